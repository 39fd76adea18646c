/*
 * Runs one combined search by city and keyword whose result map carries community, expert and
 * house lists. Each list is passed to its own view method, and a failure goes to the view's error
 * method instead.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISearchModel;
import com.jalsavik.zhaimao.mvp.model.SearchModel;
import com.jalsavik.zhaimao.mvp.view.ISearchView;

import java.util.List;
import java.util.Map;

public class SearchPresenter implements ISearchPresenter {
    ISearchModel<Map<String, Object>> model;
    private ISearchView view;


    public SearchPresenter(ISearchView view) {
        model = new SearchModel();
        this.view = view;
    }

    @Override
    public void search(int currentPage, int cityId, String keyword) {
        model.search(currentPage, cityId, keyword, new Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                List<CommunityNewListBean> communityBeans = (List<CommunityNewListBean>)
                        map.get("communityList");
                // Only the community list is null-checked. A missing "expertList" or "houseList"
                // key reaches the view as null, so those view methods must accept null.
                if (communityBeans != null) {
                    view.moreCommunities(communityBeans);
                }
                List<ExpertListBean> expertBeans = (List<ExpertListBean>)
                        map.get("expertList");
                // The view receives the lists one by one in this order: communities, experts, then
                // houses.
                view.moreExperts(expertBeans);

                List<HouseListBean> houseListBeans = (List<HouseListBean>)
                        map.get("houseList");

                view.moreHouse(houseListBeans);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });

    }
}
