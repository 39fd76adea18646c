/*
 * Fetches a page of experts narrowed by type, city, district and area. It forwards the resulting
 * list to the view, or the error status and message if the model reports a failure.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ExpertFilterModel;
import com.jalsavik.zhaimao.mvp.model.IExpertFilterModel;
import com.jalsavik.zhaimao.mvp.view.IExpertFilterView;

import java.util.List;

public class ExpertFilterPresenter implements IExpertFilterPresenter{
    private IExpertFilterModel model = new ExpertFilterModel();
    private IExpertFilterView view;

    public ExpertFilterPresenter(IExpertFilterView view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int type,int currentPage,int cityId, int districtId,int areaId) {
        // The five filter values reach the model unchanged and in the same order. The presenter
        // does no checking of its own.
        model.loadMoreData(type, currentPage, cityId, districtId,areaId, new Callback<List<ExpertBean>>() {
            @Override
            public void onSuccess(List<ExpertBean> expertBeen) {
                view.moreDataList(expertBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
