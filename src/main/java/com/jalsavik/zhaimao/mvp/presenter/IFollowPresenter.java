/*
 * Declares paged loading of followed items by type, and following or unfollowing by id.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IFollowPresenter {

    void loadMoreData(int type, int currentPage);

    void follow(int id, boolean isFollow);

}
