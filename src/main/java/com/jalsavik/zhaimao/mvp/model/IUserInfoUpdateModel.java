/*
 * Declares a user-info update taking a UserBean, a Callback for T and trailing int arguments, with
 * six distinct code constants, 1 through 6, declared beside it.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;

public interface IUserInfoUpdateModel<T> {
    int USER_INFO_EDIT_NAME = 1;//修改用户名
    int USER_INFO_EDIT_SEX = 2;//修改性别
    int USER_INFO_EDIT_INFO = 3;//修改个性签名
    int USER_INFO_EDIT_INFO2 = 4;//修改个性签名
    int USER_INFO_EDIT_IMGURL=5;//修改头像
    int USER_INFO_EDIT_THEMEID=6;//修改主题

   /**
    * The int varargs may be empty, so a caller can pass none, one or several codes.
    */
   void update(UserBean userBean, Callback<T> callback, int ...arg);
}
