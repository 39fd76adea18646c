package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.UserBean;

/**
 * 个人中心：账户信息
 */
public interface UserProfileView extends ErrorHandler {

    /** The signed-in user's account: avatar, name, mobile, fund and score. */
    void onUserInfoLoaded(UserBean userBean);
}
