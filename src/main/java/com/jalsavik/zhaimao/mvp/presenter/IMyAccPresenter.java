/*
 * Declares a single argument-free request for the current user's account.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IMyAccPresenter {
    void getMyAcc();
}
