/*
 * View callback that receives a String once a submission succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IApplyProxyView extends IView {
    void submitSuccess(String s);
}
