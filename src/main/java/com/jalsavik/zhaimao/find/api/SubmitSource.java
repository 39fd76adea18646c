/*
 * Contract for submitting a UserBean and receiving a T result through a LoginListener.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface SubmitSource<T> {
    void submitUser(UserBean bean, final LoginListener<T> listener);
}
