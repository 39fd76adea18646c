/*
 * Implements the user-info update contract with an update method whose body is empty: calling it
 * sends no request and never calls the callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;

public class UserInfoUpdateModel implements IUserInfoUpdateModel<String> {
    private String TAG = "UserInfoEditModel.class";

    @Override
    public void update(UserBean mUserBean, final Callback<String> callback, int[] ints) {
    }
}
