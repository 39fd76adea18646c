/*
 * Updates the user's profile from a UserBean.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;

public interface IEditUserInfoModel<T> {
    void update(UserBean bean, Callback<T> callback);
}
