/*
 * Loads tracking information for one id through a TrackingModel this presenter creates. It passes
 * the resulting TrackingBean to the view's setData, or the failure status and message to its error
 * method.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.TrackingBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.TrackingModel;
import com.jalsavik.zhaimao.mvp.view.IDataView;

public class OrderTrackingPresenter implements IDataPresenter {
    private TrackingModel model;
    private IDataView<TrackingBean> view;

    public OrderTrackingPresenter(IDataView<TrackingBean> view) {
        model = new TrackingModel();
        this.view = view;
    }

    @Override
    public void loadData(int id) {
        // No state is kept between calls, and each loadData builds its own callback.
        model.loadData(id, new Callback<TrackingBean>() {
            @Override
            public void onSuccess(TrackingBean bean) {
                view.setData(bean);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
