/*
 * Declares the three hooks an activity supplies: its layout, view setup and data loading.
 */
package com.jalsavik.zhaimao.find.ui;

public interface ActivityContract {
    Object getLayoutId();

    void initView();

    void initData();
}
