/*
 * View callback that receives a String after a complaint succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IComplainView extends IView {
    void complainSuccess(String s);
}
