/*
 * Loads pages of schedule entries for a schedule-management view. loadMoreData passes the type and
 * page number to the model, then hands the returned list to view.moreData, or the failure status
 * and message to view.error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.SchedulesBaseBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IManageSchedulesModel;
import com.jalsavik.zhaimao.mvp.model.ManageSchedulesModel;
import com.jalsavik.zhaimao.mvp.view.IManageSchedulesView;

import java.util.List;

public class ManageSchedulesPresenter implements IManageSchedulesPresenter {
    private IManageSchedulesModel<List<SchedulesBaseBean>> model;
    private IManageSchedulesView view;

    public ManageSchedulesPresenter(IManageSchedulesView view) {
        this.view = view;
        model = new ManageSchedulesModel();
    }

    @Override
    public void loadMoreData(int type, int currentPage) {
        // The interface's loadMoreData maps onto the model's loadMore. Each call yields one page,
        // and the view receives each page separately, since nothing here merges them.
        model.loadMore(type, currentPage, new Callback<List<SchedulesBaseBean>>() {
            @Override
            public void onSuccess(List<SchedulesBaseBean> s) {
                view.moreData(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
