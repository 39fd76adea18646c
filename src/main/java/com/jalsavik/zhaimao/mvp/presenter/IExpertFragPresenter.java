/*
 * Declares paged expert loading by city, area, coordinates, flag and keyword, with flag constants
 * for callers to pass.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IExpertFragPresenter {
    int FLAG_SEARCH_1 = 1;
    int FLAG_SEARCH_2 = 1;
    int FLAG_SEARCH_3 = 1;
    int FLAG_SEARCH_4 = 1;
    int FLAG_SERCH = 0;

    void loadMoreData(int cityId, int areaId, int currentPage, double lng, double lat, int flag, String keyword);
}
