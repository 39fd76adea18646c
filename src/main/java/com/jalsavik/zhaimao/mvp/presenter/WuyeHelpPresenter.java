/*
 * Loads data for a given id from WuyeHelpModel as one map. It splits the map into an expert list
 * and a house list for the view, or forwards the error status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IWuyeHelpModel;
import com.jalsavik.zhaimao.mvp.model.WuyeHelpModel;
import com.jalsavik.zhaimao.mvp.view.IWuyeHelpView;

import java.util.HashMap;
import java.util.List;

public class WuyeHelpPresenter implements IWuyeHelpPresenter {
    private IWuyeHelpView view;
    private IWuyeHelpModel<HashMap<String,Object>> model;

    public WuyeHelpPresenter(IWuyeHelpView view) {
        this.view = view;
        model=new WuyeHelpModel();
    }

    @Override
    public void getWuyeHelpDate(int id) {
        model.getWuyeHelpDate(id, new Callback<HashMap<String,Object>>() {
            @Override
            public void onSuccess(HashMap<String,Object> map ) {
                // These are unchecked casts, so the model must store these exact keys with lists
                // of these types; a missing key yields null, which is passed to the view as it is.
                List<ExpertListBean> expertList= (List<ExpertListBean>) map.get("expertListBeen");
                view.setexpertList(expertList);
                List<HouseListBean> houseList= (List<HouseListBean>) map.get("houseListBeen");
                view.setHouseList(houseList);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }
}
