package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.PlateBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IPlateModel;
import com.jalsavik.zhaimao.mvp.model.PlateModel;
import com.jalsavik.zhaimao.mvp.view.IPlateView;

import java.util.List;

public class PlatePresenter implements IPlatePresenter {
    private IPlateModel<List<PlateBean>> model;
    private IPlateView<List<PlateBean>> view;

    public PlatePresenter(IPlateView<List<PlateBean>> view) {
        model = new PlateModel();
        this.view = view;
    }

    /**
     * Loads one page of plates of the given type. The list for currentPage goes to moreDataList
     * exactly as received.
     */
    @Override
    public void loadMoreData(int type, int currentPage) {
        model.loadMoreData(type, currentPage, new Callback<List<PlateBean>>() {
            @Override
            public void onSuccess(List<PlateBean> plateBeen) {
                view.moreDataList(plateBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
