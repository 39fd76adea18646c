/*
 * Runs three kinds of community lookups through NearbyModel (around a point, by keyword near a
 * point, and by area) and sends each result list that passes ResponseUtils.check to
 * showCommunities on the presenter's context. loadNearby stores the coordinates it is given so
 * that reload can repeat a nearby lookup with a new type, page or city. Each request builds its
 * BeanCallback from getView().
 */
package com.jalsavik.zhaimao.find.pro.map.nearby;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.ItemListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.map.model.NearbyModel;
import com.jalsavik.zhaimao.find.pro.map.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

public class NearbyPresenter extends BasePresenter<NearbyModel, CommunitySearchView> {

    /**
     * The coordinates from the most recent loadNearby call. They stay 0.0 until the first call,
     * and searchKeyword never updates them.
     */
    private double lat, lng;

    public NearbyPresenter(Context context) {
        super(context);
    }

    @Override
    protected NearbyModel createModel() {
        return new NearbyModel();
    }

    /**
     * Repeats a nearby lookup at the stored position. A call made before any loadNearby searches
     * around 0.0, 0.0.
     */
    public void reload(int type, int page, int cityId) {
        loadNearby(type, page, cityId, lat, lng);
    }

    public void loadNearby(int type, int page, int cityId, double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        // Results go to the context, which must implement CommunitySearchView; showCommunities runs
        // only when ResponseUtils.check passes.
        getModel().fetchNearby(type, page, cityId, lat, lng, new BeanCallback<ItemListResponse>(getView()) {

            @Override
            public void onResponse(ItemListResponse response, int tag) {
                if (ResponseUtils.check(response, NearbyPresenter.this.getContext())) {
                    ((CommunitySearchView) NearbyPresenter.this.getContext()).showCommunities(response.getDataList());
                }
            }
        });
    }
    
    /**
     * The coordinates are passed straight to the model and not stored, so a later reload still
     * uses the position from the last loadNearby.
     */
    public void searchKeyword(int page, double lat, double lng, String keyword) {
        getModel().searchByKeyword(page, lat, lng, keyword, new BeanCallback<ItemListResponse>(getView()) {

            @Override
            public void onResponse(ItemListResponse response, int tag) {
                if (ResponseUtils.check(response, NearbyPresenter.this.getContext())) {
                    ((CommunitySearchView) NearbyPresenter.this.getContext()).showCommunities(response.getDataList());
                }
            }
        });
    }
    
    /**
     * Searches by city and keyword without coordinates, so the stored position is neither used nor
     * changed.
     */
    public void searchArea(int type, int page, int cityId, String keyword) {
        getModel().searchByArea(type, page, cityId, keyword, new BeanCallback<ItemListResponse>(getView()) {

            @Override
            public void onResponse(ItemListResponse response, int tag) {
                if (ResponseUtils.check(response, NearbyPresenter.this.getContext())) {
                    ((CommunitySearchView) NearbyPresenter.this.getContext()).showCommunities(response.getDataList());
                }
            }
        });
    }
}
