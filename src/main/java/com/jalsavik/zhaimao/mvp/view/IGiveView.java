/*
 * View callback that receives a single String through setGive.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IGiveView extends IView{
    void setGive(String give);
}
