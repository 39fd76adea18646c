/*
 * Presents one house listing by relaying requests from the house view to two models and pushing
 * their results back. getData gets one keyed map from the house model and unpacks it into seven
 * separate view setters. Each other action sends one request and forwards the returned string to a
 * matching success method on the view. Favorite add and cancel go through the other model with a
 * boolean flag, and every remaining call uses the house model. Every failure goes to view.error
 * with its status code and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseBean;
import com.jalsavik.zhaimao.bean.HouseImgBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.HouseModel;
import com.jalsavik.zhaimao.mvp.model.IHouseModel;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IHouseView;

import java.util.HashMap;
import java.util.List;

public class HousePresenter implements IHousePresenter {
    /**
     * The result type is a HashMap of Object values, so getData's result arrives as one loosely
     * typed map that the callback must cast entry by entry.
     */
    private IHouseModel<HashMap<String, Object>> model;
    /**
     * Created when the field is initialized and used only by the two favorite methods below.
     */
    private IOtherModel otherModel = new OtherModel();
    private IHouseView view;

    public HousePresenter(IHouseView view) {
        this.view = view;
        model = new HouseModel();
    }

    @Override
    public void getData(int id) {
        model.getData(id, new Callback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                // Each entry is read by its string key and cast without a type check; an entry of
                // another type throws ClassCastException inside the callback, and a missing key
                // passes null on to the view.
                HouseBean bean = (HouseBean) map.get("bean");
                view.setHouseBean(bean);
                ExpertBean expertBean = (ExpertBean) map.get("expertBean");
                view.setExpData(expertBean);
                List<HouseTagBean> houseTagBeanList = (List<HouseTagBean>) map.get("houseTagBeanList");
                view.setHouseTags(houseTagBeanList);
                List<HouseImgBean> houseImgBeanList = (List<HouseImgBean>) map.get("houseImgBeanList");
                view.setImgUrlList(houseImgBeanList);
                List<InfoBean> infoBeanList = (List<InfoBean>) map.get("infoBeanList");
                view.setCommunityInfo(infoBeanList);
                String shareUrl = (String) map.get("shareUrl");
                // Unboxing needs an Integer under favoriteStatus; if the key is absent, the null
                // unboxes into a NullPointerException before setStatus and the later setter run.
                int favoriteStatus = (Integer) map.get("favoriteStatus");
                view.setStatus(shareUrl, favoriteStatus);

                // Read last, so the more-houses list is set only after every earlier setter has
                // returned without throwing.
                List<HouseListBean> houseBeen = (List<HouseListBean>) map.get("houseBeanList");
                view.setHouseMoreList(houseBeen);

            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void deprecatedHouse(int id) {
        model.deprecatedHouse(id, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.deprecatedHouseSuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void addVisitHouse(int houseId, String name, String time) {
        model.addVisitHouse(houseId, name, time, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.addVisitSuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void askForMake(int houseId, String agreementNumber) {
        model.askForMake(houseId, agreementNumber, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.askForMakeSuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void favoritesAdd(int typeId, int favoriteId) {
        // true selects adding, and favoritesCancel below sends false through the same model call;
        // the flag is echoed to view.favorites so the view can tell the two outcomes apart.
        otherModel.favorCommunity(true, typeId, favoriteId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.favorites(s, true);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void favoritesCancel(int typeId, int favoriteId) {
        otherModel.favorCommunity(false, typeId, favoriteId, new Callback<String>() {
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
