/*
 * View callback that receives the auth string once login succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface ILoginView extends IView {

    void mLoginSucc(String auth);
}
