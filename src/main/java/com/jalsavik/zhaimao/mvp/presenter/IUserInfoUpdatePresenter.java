/*
 * Declares updating the user image alone, or a UserBean together with an int array of wheres.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.UserBean;

public interface IUserInfoUpdatePresenter {
    void update(String userimg);

    void update(UserBean userBean, int[] wheres);
}
