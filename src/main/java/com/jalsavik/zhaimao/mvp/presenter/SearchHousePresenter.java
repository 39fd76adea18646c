/*
 * Searches house listings by type, city and keyword a page at a time. Each page goes to the view's
 * search method, and any failure goes to its error method.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISearchHouseModel;
import com.jalsavik.zhaimao.mvp.model.SearchHouseModel;
import com.jalsavik.zhaimao.mvp.view.ISearchHouseView;

import java.util.List;

public class SearchHousePresenter implements ISearchHousePresenter {
    private ISearchHouseModel<List<HouseListBean>> model;
    private ISearchHouseView view;

    public SearchHousePresenter(ISearchHouseView view) {
        model = new SearchHouseModel();
        this.view = view;
    }

    @Override
    public void search(int type, int currentPage, int cityId, String keyword) {
        // The view method shares the name search with this method. Results flow back through it,
        // not through a return value.
        model.search(type, currentPage, cityId, keyword, new Callback<List<HouseListBean>>() {
            @Override
            public void onSuccess(List<HouseListBean> been) {
                view.search(been);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
