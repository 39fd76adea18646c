/*
 * Searches communities by type, city and keyword one page at a time. Each page of results goes to
 * the view's moreCommunity, and a failure goes to its error method as status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISearchCommunityModel;
import com.jalsavik.zhaimao.mvp.model.SearchCommunityModel;
import com.jalsavik.zhaimao.mvp.view.ISearchCommunityView;

import java.util.List;

public class SearchCommunityPresenter implements ISearchCommunityPresenter {
    private ISearchCommunityModel<List<CommunityNewListBean>> model;
    private ISearchCommunityView view;

    public SearchCommunityPresenter(ISearchCommunityView view) {
        model = new SearchCommunityModel();
        this.view = view;
    }

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, String keyword) {
        // currentPage comes from the caller and no page counter is kept here, so repeating a page
        // number repeats the request for that page.
        model.loadMoreData(type, currentPage, cityId, keyword, new Callback<List<CommunityNewListBean>>() {
            @Override
            public void onSuccess(List<CommunityNewListBean> communityBeen) {
                view.moreCommunity(communityBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
