package com.jalsavik.zhaimao.mvp.view;

/**
 * registerSuccess receives a number, passed as a string, after registration.
 */
public interface IRegistView extends IView {
    void registerSuccess(String num);
}
