/*
 * Loads experts for a city page, optionally near given coordinates, and unpacks the model's map
 * result into a friend-expert list and a general expert list for the view. It uses the concrete
 * model class and implements no presenter interface. getExpertData is the coordinate-free entry
 * point and delegates to setExpertData.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.ExpertFriendListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ExpertNearbyListModel;
import com.jalsavik.zhaimao.mvp.view.IExpertNearbyListView;

import java.util.HashMap;
import java.util.List;

public class ExpertNearbyListPresenter {
    private IExpertNearbyListView view;
    private ExpertNearbyListModel model;

    public ExpertNearbyListPresenter(IExpertNearbyListView view) {
        this.view = view;
        this.model = new ExpertNearbyListModel();
    }

    public void setExpertData(int type, int tagType, int currentPage, int cityId, String latitude, String longitude) {
        model.getExpertData(type, tagType, currentPage, cityId, latitude, longitude, new Callback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                List<ExpertFriendListBean> expertFriendListBeanList = (List<ExpertFriendListBean>) map.get("expertFriendListBeen");
                // The friend list is optional and forwarded only when present. The general list
                // below is forwarded even when it is null.
                if(expertFriendListBeanList!=null){
                    view.setFrienfExpertList(expertFriendListBeanList);
                }
                List<ExpertListBean> expertListBeen = (List<ExpertListBean>) map.get("expertListBeen");
                view.setExpertList(expertListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    public void getExpertData(int type,int tagType,int currentPage, int cityId) {
        // Latitude and longitude go to the model as null.
        setExpertData(type,tagType,currentPage,cityId,null,null);
    }
}
