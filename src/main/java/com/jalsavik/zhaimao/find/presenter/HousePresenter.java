/*
 * Drives a house detail screen. One request loads the house index and spreads its parts over the
 * ContactView. A separate favourites model adds or cancels favourites and reports through
 * FavoriteListener. Both paths drop the result when the view has gone. The detail path stops
 * silently when ResponseUtils.checkResponse rejects the reply. The favourite path passes failures
 * to onError itself.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.DetailSource;
import com.jalsavik.zhaimao.find.api.HouseIndexApi;
import com.jalsavik.zhaimao.find.api.MapRepositoryImpl;
import com.jalsavik.zhaimao.find.bean.response.HouseDetailResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.view.ContactView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房源详情：加载详情（/m/house/index/v2），收藏和取消收藏
 */
public class HousePresenter extends BasePresenter<HouseIndexApi, ContactView> {

    /**
     * Adds and cancels favourites (/m/favorites/my/add|cancel/v2).
     */
    private DetailSource<Map<String, Object>> favoriteModel = new MapRepositoryImpl();

    public HousePresenter(Context context) {
        super(context);
    }

    @Override
    protected HouseIndexApi createModel() {
        return new HouseIndexApi();
    }

    /**
     * The house goes to the view first, as the other parts (banner, recent list) use it. Missing
     * lists are shown as empty ones.
     */
    public void loadHouse(int houseId) {
        getModel().loadHouseIndex(houseId, new BeanCallback<HouseDetailResponse>(getView()) {
            @Override
            public void onResponse(HouseDetailResponse response, int id) {
                ContactView view = getView();
                if (view == null || !ResponseUtils.checkResponse(response, view)) {
                    return;
                }
                view.showHouseDetail(response.getData());
                // The share link and the favourite status are read from the top level of the
                // response, not from the house data.
                view.setFavorite(response.getShareUrl(), response.getFavoriteStatus());
                view.showBanner(orEmpty(response.getImgUrlList()));
                // The expert part is optional: with no expert data, showExpert is not called at
                // all. The lists always reach the view, if only as empty ones.
                if (response.getExpertData() != null) {
                    view.showExpert(response.getExpertData());
                }
                view.showPhotos(orEmpty(response.getHouseTagsList()));
                view.showFacilities(orEmpty(response.getCommunityInfoList()));
                view.showNearbyHouses(orEmpty(response.getHouseList()));
            }
        });
    }

    /**
     * @param type 收藏类型，1 房源
     */
    public void collect(int type, int id) {
        // The flag given to FavoriteListener is the new state the view is told on success: true
        // after adding, false after cancelling.
        favoriteModel.addFavorite(type, id, new FavoriteListener(true));
    }

    public void cancelCollect(int type, int id) {
        favoriteModel.cancelFavorite(type, id, new FavoriteListener(false));
    }

    /**
     * Null becomes a new empty list, so the view methods never receive null. A non-null list is
     * passed on as it is.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private class FavoriteListener implements LoginListener<String> {
        /**
         * Fixed for each request, so every listener reports the direction of the call it was made
         * for.
         */
        private boolean favorite;

        FavoriteListener(boolean favorite) {
            this.favorite = favorite;
        }

        @Override
        public void onSuccess(String msg) {
            if (getView() != null) {
                getView().onFavoriteChanged(msg, favorite);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (getView() != null) {
                getView().onError(code, msg);
            }
        }
    }
}
