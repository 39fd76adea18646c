/*
 * Declares paged loading of a community's houses by city, sort and type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommunityMoreHousePresenter {
    void loadMoreData(int communityId, int cityId, int sort, int type, int currentPage);
}
