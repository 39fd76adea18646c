/*
 * Drives a filtered community list and its location picker. loadMoreData forwards the page number
 * and every filter value (type, city, district, area, price type, bedroom count) to the model,
 * then gives the resulting CommunityBean list to moreDataList. getArea fetches the DistrictBean
 * children of a given id for setArea. Both send failures to the view's error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityFilterModel;
import com.jalsavik.zhaimao.mvp.model.ICommunityFilterModel;
import com.jalsavik.zhaimao.mvp.view.ICommunityFilterView;

import java.util.List;

public class CommunityFilterPresenter implements ICommunityFilterPresenter {

    private ICommunityFilterModel<List<CommunityBean>> model = new CommunityFilterModel();

    private ICommunityFilterView view;

    public CommunityFilterPresenter(ICommunityFilterView view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom) {
        model.loadMoreData(type, currentPage, cityId, districtId, areaId, priceType, bedroom, new Callback<List<CommunityBean>>() {
            @Override
            public void onSuccess(List<CommunityBean> communityBeen) {
                view.moreDataList(communityBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    /**
     * id is final so the anonymous callback can capture it and pass it back with the list, letting
     * the view tell which request a result answers.
     */
    @Override
    public void getArea(final int id) {
        model.getArea(id, new Callback<List<DistrictBean>>() {
            @Override
            public void onSuccess(List<DistrictBean> districtBeen) {
                view.setArea(id, districtBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

}
