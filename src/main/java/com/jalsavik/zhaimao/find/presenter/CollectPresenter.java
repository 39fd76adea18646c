/*
 * Loads one page at a time of a user's favourite houses, favourite communities or followed experts
 * from FavoriteListApi and hands each page to CollectView. Adding or cancelling a favourite or a
 * follow goes through a separate UserActionSource. Every list callback checks that the view is
 * still attached and that the status is 1, and a failed status reaches the view's onError. Changes
 * report only failures, so the screen updates its own list without waiting for the answer.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.api.FavoriteListApi;
import com.jalsavik.zhaimao.find.api.UserActionSource;
import com.jalsavik.zhaimao.find.bean.response.CommunityListResponse;
import com.jalsavik.zhaimao.find.bean.response.ExpertListResponse;
import com.jalsavik.zhaimao.find.bean.response.HouseListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.view.CollectView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 我的收藏（房源、小区）和关注的专家，分页从 1 开始；取消收藏 / 关注
 */
public class CollectPresenter extends BasePresenter<FavoriteListApi, CollectView> {

    /**
     * Used only for the favourite and follow changes. The lists go through the model.
     */
    private UserActionSource actionSource = new ApiServiceImpl();

    public CollectPresenter(Context context) {
        super(context);
    }

    @Override
    protected FavoriteListApi createModel() {
        return new FavoriteListApi();
    }

    public void loadCollectedHouses(int userId, int page) {
        getModel().loadFavoriteHouses(userId, page, new BeanCallback<HouseListResponse>(getView()) {
            @Override
            public void onResponse(HouseListResponse response, int id) {
                // Both checks matter: a detached view is skipped, and a failed status goes to
                // onError instead of showHouses.
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().showHouses(response.getDataList());
                }
            }
        });
    }

    /** The favourite houses, for picking one to send in a chat. */
    public void loadCollectList(int userId, int page) {
        // Makes the same request as loadCollectedHouses and delivers to the same showHouses
        // callback.
        loadCollectedHouses(userId, page);
    }

    public void loadCollectedCommunities(int userId, int page) {
        getModel().loadFavoriteCommunities(userId, page, new BeanCallback<CommunityListResponse>(getView()) {
            @Override
            public void onResponse(CommunityListResponse response, int id) {
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().showCommunities(response.getDataList());
                }
            }
        });
    }

    public void loadFollowedExperts(int userId, int page) {
        // Followed experts come from the model's loadFriendships list.
        getModel().loadFriendships(userId, page, new BeanCallback<ExpertListResponse>(getView()) {
            @Override
            public void onResponse(ExpertListResponse response, int id) {
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().showExperts(response.getDataList());
                }
            }
        });
    }

    /**
     * Adds or cancels a favourite.
     *
     * @param type 1 房源，3 小区
     */
    public void changeCollect(int type, int id, boolean collect) {
        // collect true adds the favourite and false cancels it. Each call gets its own
        // ActionListener.
        actionSource.setLikeState(collect, type, id, new ActionListener());
    }

    /** Follows or unfollows an expert. */
    public void changeFollow(int expertId, boolean follow) {
        actionSource.setFollowState(follow, expertId, new ActionListener());
    }

    /** The screen has already updated its list; only a failure is reported. */
    private class ActionListener implements LoginListener<String> {
        @Override
        public void onSuccess(String msg) {
        }

        @Override
        public void onFailure(int code, String message) {
            // A failure that arrives after the view has detached is dropped without notice.
            if (getView() != null) {
                getView().onError(code, message);
            }
        }
    }
}
