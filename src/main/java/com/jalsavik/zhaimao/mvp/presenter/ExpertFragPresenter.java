/*
 * Runs an expert search by city, coordinates, radius and keyword, and splits the model's map
 * result into two lists for the view. Failures go to view.error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISearchExpertModel;
import com.jalsavik.zhaimao.mvp.model.SearchExpertModel;
import com.jalsavik.zhaimao.mvp.view.IExpertFragView;

import java.util.List;
import java.util.Map;

public class ExpertFragPresenter implements IExpertFragPresenter {
    private ISearchExpertModel<Map<String, Object>> model = new SearchExpertModel();
    private IExpertFragView view;

    public ExpertFragPresenter(IExpertFragView view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, double latitude,
                             double longitude, int radius, String keyword) {
        model.search(type, currentPage, cityId, latitude, longitude, radius, keyword, new Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // The map is keyed by string, so a missing key yields null. The cast is unchecked,
                // and a non-list value under this key throws ClassCastException here.
                List<ExpertBean> fBeans = (List<ExpertBean>) map.get("fBeans");
                // This list is optional: view.fExperts runs only when it is present. moreExperts
                // below runs every time, even with null.
                if (fBeans != null) {
                    view.fExperts(fBeans);
                }
                List<ExpertBean> expertBeans = (List<ExpertBean>) map.get("expertBeans");
                view.moreExperts(expertBeans);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }
}
