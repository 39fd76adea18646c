/*
 * Loads a community detail page and toggles its favorite state through a DetailSource backed by
 * MapRepositoryImpl. Favorite and unfavorite both report through onCollectResult, with a boolean
 * telling which action succeeded. loadDetail receives one untyped map and splits it by key into
 * nine view calls in a fixed order. Each entry is cast to the type the view expects.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.api.DetailSource;
import com.jalsavik.zhaimao.find.api.MapRepositoryImpl;
import com.jalsavik.zhaimao.find.mvp.view.CommentView;

import java.util.List;
import java.util.Map;

public class InfoPresenter implements CommunityPresenter2 {

    /**
     * Detail data comes back as a map keyed by string, so every read in loadDetail depends on
     * those keys.
     */
    private DetailSource<Map<String, Object>> infoModel;
    private CommentView view;

    public InfoPresenter(CommentView view) {
        infoModel = new MapRepositoryImpl();
        this.view = view;
    }

    @Override
    public void favorite(int id, int commentNodePid) {
        infoModel.addFavorite(id, commentNodePid, new LoginListener<String>() {
            @Override
            public void onSuccess(String result) {
                // true marks that the favorite was added; the string is the server's result.
                view.onCollectResult(result, true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
            }
        });
    }

    @Override
    public void unfavorite(int commentSourcePid, int commentNodePid) {
        infoModel.cancelFavorite(commentSourcePid, commentNodePid, new LoginListener<String>() {
            @Override
            public void onSuccess(String result) {
                // false marks that the favorite was removed.
                view.onCollectResult(result, false);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
            }
        });
    }

    @Override
    public void loadDetail(int id) {
        infoModel.loadDetail(id, new LoginListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // Each key here must match one the repository puts in the map; a missing key
                // yields null.
                String shareUrl = (String) map.get("shareUrl");
                // Unboxing requires favoriteStatus to be present. A null entry throws
                // NullPointerException before any view call is made.
                int favoriteStatus = (Integer) map.get("favoriteStatus");

                view.showCollectState(shareUrl, favoriteStatus);

                CommunityBean communityInfo = (CommunityBean) map.get("bean");
                view.showCommunityInfo(communityInfo);

                // These are raw List casts, so the element types are not checked here; a wrong
                // element type shows up only when the view reads it.
                List imgUrlList = (List) map.get("imgUrlList");
                view.showBanner(imgUrlList);

                // optionList is read as a single String and shown as the address.
                String optionList = (String) map.get("optionList");
                view.showAddress(optionList);

                List expertBeanList = (List) map.get("expertList");
                view.showExperts(expertBeanList);

                List houseBeanList = (List) map.get("houseList");
                view.showHouses(houseBeanList);

                List communityBeanList = (List) map.get("lifeCommunityList");
                view.showServices(communityBeanList);

                List commentBeanList = (List) map.get("commentList");
                view.showComments(commentBeanList);

                List communityList = (List) map.get("communityList");
                view.showNearbyCommunities(communityList);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
            }
        });
    }
}
