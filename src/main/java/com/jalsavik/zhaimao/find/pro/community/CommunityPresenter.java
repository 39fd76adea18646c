/*
 * Runs three queries for the community screens and pushes each successful result to the screen:
 * district names from DataRequest, and a filtered page or a keyword search from
 * CommunityListRequest. Every result is delivered by casting the presenter's context to
 * CommunitySearchView, so the context given to the constructor must be an activity that implements
 * that interface. Responses that fail ResponseUtils.isSuccess are not passed on to the screen.
 */
package com.jalsavik.zhaimao.find.pro.community;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.CommunityListResponse;
import com.jalsavik.zhaimao.find.bean.response.ItemListResponse;
import com.jalsavik.zhaimao.find.bean.response.ResultListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.DataRequest;
import com.jalsavik.zhaimao.find.mvp.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

public class CommunityPresenter extends BasePresenter<CommunityListRequest, CommunitySearchView> {

    /**
     * It is created in createModel together with the model, so it stays null until createModel has
     * run.
     */
    private DataRequest communityApi;

    public CommunityPresenter(Context context) {
        super(context);
    }

    @Override
    protected CommunityListRequest createModel() {
        // The data API is created here as well, so both requests exist as soon as the model does.
        communityApi = new DataRequest();
        return new CommunityListRequest();
    }

    public void loadCommunityTypes(int type, int districtId, String searchKeyword) {
        // Successful results go to showDistricts.
        communityApi.searchCommunityName(type, districtId, searchKeyword, new BeanCallback<ResultListResponse>(getView()) {
            @Override
            public void onResponse(ResultListResponse response, int id) {
                if (ResponseUtils.isSuccess(response, CommunityPresenter.this.getContext())) {
                    ((CommunitySearchView) CommunityPresenter.this.getContext()).showDistricts(response.getDataList());
                }
            }
        });
    }

    /**
     * Loads with every filter unrestricted, because reset clears the district, area, price, layout
     * and keyword, and a new SearchParams starts outside location mode.
     */
    public void loadFirstPage(int listType, int pageIndex) {
        CommunityListRequest.SearchParams parameters = new CommunityListRequest.SearchParams();
        parameters.reset(); //所有不限
        loadCommunitiesWithParams(listType, pageIndex, parameters);
    }

    public void loadCommunitiesWithParams(int listType, int page, CommunityListRequest.SearchParams parameters) {
        // Successful pages go to showCommunities; paging is tracked by the caller, which passes in
        // the page number.
        getModel().loadCommunities(listType, page, parameters, new BeanCallback<ItemListResponse>(getView()) {
            @Override
            public void onResponse(ItemListResponse response, int id) {
                if (ResponseUtils.isSuccess(response, CommunityPresenter.this.getContext())) {
                    ((CommunitySearchView) CommunityPresenter.this.getContext()).showCommunities(response.getDataList());
                }
            }
        });
    }

    public void searchCommunities(int listType, int page, int cityId, String keyword) {
        // Keyword search results are delivered to onHistoryLoaded.
        getModel().searchCommunities(listType, page, cityId, keyword, new BeanCallback<CommunityListResponse>(getView()) {
            @Override
            public void onResponse(CommunityListResponse response, int id) {
                if (ResponseUtils.isSuccess(response, CommunityPresenter.this.getContext())) {
                    ((CommunitySearchView) CommunityPresenter.this.getContext()).onHistoryLoaded(response.getDataList());
                }
            }
        });
    }

}
