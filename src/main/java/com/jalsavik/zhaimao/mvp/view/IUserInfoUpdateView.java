/*
 * View contract for the user-info edit screen, which is handed a UserBean to display.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.UserBean;

/**
 * Description: 用户信息修改
 *
 */
public interface IUserInfoUpdateView extends IView {

    void setUserInfo(UserBean userBean);

}
