/*
 * Declares fetching a city's areas, and paged community filtering by six criteria plus a page
 * number.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommunityFilterPresenter {
    void getArea(int cityId);

    void loadMoreData(int cityId, int sizeId, int houseTypeId, int priceId, int sortId, int areaId, int currentPage);
}
