/*
 * Loads pages of rental house listings filtered by city, district, area, price type and bedroom
 * count. Each page goes to the view's setData, and a failure goes to its error method.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.RentListModel;
import com.jalsavik.zhaimao.mvp.view.IDataView;

import java.util.List;

public class RentListPresenter {
    private RentListModel model;
    private IDataView<List<HouseListBean>> view;

    public RentListPresenter(IDataView<List<HouseListBean>> view) {
        model = new RentListModel();
        this.view = view;
    }

    public void loadMoreData(int type, int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom) {
        // All seven filters and the page go to the model in this order. The presenter adds no
        // defaults, so callers must supply every value.
        model.loadMoreData(type, currentPage, cityId, districtId, areaId, priceType, bedroom, new Callback<List<HouseListBean>>() {
            @Override
            public void onSuccess(List<HouseListBean> s) {
                view.setData(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
