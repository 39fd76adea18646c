/*
 * Contract for an in-memory store of the logged-in user, selected city, nickname and flag-keyed
 * cached data; FLAG_DISTRICT and FLAG_AREA are the only keys setData and getData act on.
 */
package com.jalsavik.zhaimao.data;

import com.jalsavik.zhaimao.bean.City;
import com.jalsavik.zhaimao.bean.UserBean;

public interface ILocalDataLasting {
    void setUserBean(UserBean bean);

    UserBean getUserBean();

    void setCity(City city);

    City getCity();

    void clearUserBean();

    boolean isLogin();

    void setCurrentNikeName(String currentNikeName);

    String getCurrentNikeName();


    int FLAG_DISTRICT = 1;
    int FLAG_AREA = 2;

    void setData(int flag, Object o);

    Object getData(int flag);


}
