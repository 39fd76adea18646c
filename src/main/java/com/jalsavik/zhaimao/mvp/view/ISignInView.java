/*
 * Declares the callback a sign-in screen receives, with an info string, when sign-in succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface ISignInView extends IView {

    void signInSuccess(String info);

}
