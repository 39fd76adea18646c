/*
 * Declares paged community search by type, city and keywords.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISearchCommunityPresenter {
    void loadMoreData(int type, int cityId, int currentPage, String kwords);
}
