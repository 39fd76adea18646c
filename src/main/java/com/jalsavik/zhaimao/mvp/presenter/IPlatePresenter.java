/*
 * Declares loading one more page of plate data for a given type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IPlatePresenter {
    void loadMoreData(int type, int currentPage);
}
