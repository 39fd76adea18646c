/*
 * Declares paged expert loading, either by city, area and keyword or by page alone.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IExpertErSPresenter {
    void loadMoreData(int cityId, int areaId, int currentPage, String kwords);

    void loadMoreData(int currentPage);
}
