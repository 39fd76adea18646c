/*
 * Requests a page of houses filtered by id and type from the house list model and hands the
 * resulting list to view.moreData.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.HouseListModel;
import com.jalsavik.zhaimao.mvp.model.IHouseListModel;
import com.jalsavik.zhaimao.mvp.view.IHouseListView;

import java.util.List;

public class HouseListPresenter implements IHouseListPresenter {

    private IHouseListView view;
    private IHouseListModel<List<HouseListBean>> model;

    public HouseListPresenter(IHouseListView view) {
        this.view = view;
        // The model is built in the constructor, so each presenter owns its own instance.
        model = new HouseListModel();
    }

    @Override
    public void moreData(int id, int type, int currentPage) {
        // id, type and currentPage are forwarded unchanged, and no paging state is kept here.
        model.moreData(id, type, currentPage, new Callback<List<HouseListBean>>() {
            @Override
            public void onSuccess(List<HouseListBean> houseListBeen) {
                view.moreData(houseListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {

            }
        });
    }
}
