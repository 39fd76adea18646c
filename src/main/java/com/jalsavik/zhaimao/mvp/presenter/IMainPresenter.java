/*
 * Declares a single init call with no arguments and no result.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IMainPresenter {
    void init();
}
