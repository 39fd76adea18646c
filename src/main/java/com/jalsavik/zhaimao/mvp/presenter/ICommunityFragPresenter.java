/*
 * Declares loading communities by type, city, area and a longitude and latitude position.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommunityFragPresenter {
    void loadMoreData(int type, int cityId, int areaId, double lng, double lat);
}
