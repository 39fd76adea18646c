/*
 * Backs a community detail screen. getData fetches one map for a community id, splits it into its
 * parts and hands each part to its own view setter. getCommunityNearby, favoritesAdd and
 * favoritesCancel are separate requests. Every failure reaches the view through error. Both
 * favourite calls report through the view's favorites method, told apart by a boolean.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityModel;
import com.jalsavik.zhaimao.mvp.model.ICommunityModel;
import com.jalsavik.zhaimao.mvp.view.ICommunityView;

import java.util.List;
import java.util.Map;

public class CommunityPresenter implements ICommunityPresenter {

    private ICommunityModel<Map<String, Object>> model = new CommunityModel();

    private ICommunityView view;

    public CommunityPresenter(ICommunityView view) {
        this.view = view;
    }


    @Override
    public void getData(int id) {
        model.getData(id, new Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // Each value is cast from Object to the type the view expects, so the model must
                // store every key with that type or the cast throws ClassCastException. The list
                // casts are unchecked and only fail once an element is used as the wrong type.
                String shareUrl = (String) map.get("shareUrl");
                // Unboxing to int means a missing or null favoriteStatus throws
                // NullPointerException here, before setStatus or any later setter runs.
                int favorietsStatus = (Integer) map.get("favoriteStatus");
                view.setStatus(shareUrl, favorietsStatus);

                // The setters run in this fixed order, so an exception from any cast stops every
                // setter after it.
                CommunityBean bean = (CommunityBean) map.get("bean");
                view.setCommunityBean(bean);

                List<String> uls = (List<String>) map.get("imgUrlList");
                view.setImgUrls(uls);

                String option = (String) map.get("optionList");
                view.setOptionList(option);

                List<ExpertBean> beanList = (List<ExpertBean>) map.get("expertList");
                view.setExpertList(beanList);


                List<HouseListBean> houseBeans = (List<HouseListBean>) map.get("houseList");
                view.setHouseList(houseBeans);

                List<LifeBean> lifeBeen = (List<LifeBean>) map.get("lifeCommunityList");
                view.setCommunityLifes(lifeBeen);

                List<CommentBean> commentBeen = (List<CommentBean>) map.get("commentList");
                view.setCommentList(commentBeen);

                List<CommunityBean> communityBeen = (List<CommunityBean>) map.get("communityList");
                view.setNearbyCommunities(communityBeen);


            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void getCommunityNearby(int id) {
        // The second argument is always 0 from this presenter, and the result reaches the view as
        // a plain list of strings.
        model.getCommunityNearby(id, 0, new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                view.setCommunityNearby(strings);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }


    @Override
    public void favoritesAdd(int type, int id) {
        model.favoritesAdd(type, id, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // true marks an add and false a cancel, so one view method can update the
                // favourite state for both calls.
                view.favorites(s, true);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void favoritesCancel(int type, int id) {
        model.favoritesCancel(type, id, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.favorites(s, false);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

}
