/*
 * Declares paged expert filtering by city, area, sort order and type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IExpertFilterPresenter {
    void loadMoreData(int cityId, int areaId, int sort, int currentPage, int type);
}
