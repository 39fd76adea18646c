/*
 * Declares two list loaders, for new and old communities, that take the same city, sort, type,
 * area, price and last-id filters.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommunityListPresenter {
    void setCommunityNewList(int cityId, int sort, int type, int areaId, int average_price, int lastId);

    void setCommunityOldList(int cityId, int sort, int type, int areaId, int average_price, int lastId);

}
