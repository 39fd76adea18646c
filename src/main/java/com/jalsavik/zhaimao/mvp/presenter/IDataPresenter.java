/*
 * Declares loading data selected by a single integer type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IDataPresenter {
    void loadData(int type);
}
