/*
 * Declares submitting a complaint as a single content string.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IComplainPresenter {
    void commitContent(String content);
}
