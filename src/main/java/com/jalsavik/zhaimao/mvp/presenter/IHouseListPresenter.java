/*
 * Declares paged house-list loading by sort and type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IHouseListPresenter {
    void moreData(int sort, int type, int currentPage);
}
