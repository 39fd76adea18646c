/*
 * Loads the districts of a city. setDistrictList passes cityId to the model and gives the
 * resulting DistrictBean list to the view's setDistrictList, or the failure status and message to
 * error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.DistrictListModel;
import com.jalsavik.zhaimao.mvp.model.IDistrictListModel;
import com.jalsavik.zhaimao.mvp.view.IDistrictListView;

import java.util.List;

public class DistrictListPresenter implements IDistrictListPresenter {
    private IDistrictListModel<List<DistrictBean>> model = new DistrictListModel();
    private IDistrictListView view;

    public DistrictListPresenter(IDistrictListView view) {
        this.view = view;
    }

    @Override
    public void setDistrictList(int cityId) {
        // The presenter keeps no copy of past results, so repeating a cityId goes back to the
        // model each time.
        model.setDistrictList(cityId, new Callback<List<DistrictBean>>() {
            @Override
            public void onSuccess(List<DistrictBean> districtBeen) {
                view.setDistrictList(districtBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });

    }
}
