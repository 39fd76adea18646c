/*
 * Loads a page of experts narrowed by type, tag type, city, district and area and hands the list
 * to the view, or the failure status and message to view.error. The model is created in the
 * constructor and kept for the presenter's lifetime.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ExpertListModel;
import com.jalsavik.zhaimao.mvp.model.IExpertListModel;
import com.jalsavik.zhaimao.mvp.view.IExpertListView;

import java.util.List;

public class ExpertListPresenter implements IExpertListPresenter{
    private IExpertListView view;
    private IExpertListModel<List<ExpertListBean>> model;

    public ExpertListPresenter(IExpertListView view) {
        this.view = view;
        this.model = new ExpertListModel();
    }


    @Override
    public void setExpertList(int type, int tagType, int currentPage, int cityId, int districtId, int areaId) {
        // No state is kept between calls, so each page request carries all six filter values
        // again.
        model.setExpertList(type, tagType, currentPage, cityId, districtId, areaId, new Callback<List<ExpertListBean>>() {
            @Override
            public void onSuccess(List<ExpertListBean> expertListBeen) {
                view.setExpertList(expertListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
