/*
 * Declares paged top-list loading for a city.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ITopListPresenter {
    void loadMoreData(int cityId, int currentPage);
}
