/*
 * Declares layout, view setup and data loading hooks for screens.
 */
package com.jalsavik.zhaimao;

public interface IBaseActivity {

    Object getContentResView();

    void initView();

    void initData();

}
