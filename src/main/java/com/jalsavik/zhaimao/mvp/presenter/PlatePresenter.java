/*
 * Loads pages of news items for a given plate type. Each page goes to the view as a list, and a
 * failure goes to its error method as status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.NewsThemeBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IPlateModel;
import com.jalsavik.zhaimao.mvp.model.PlateModel;
import com.jalsavik.zhaimao.mvp.view.IPlateView;

import java.util.List;

public class PlatePresenter implements IPlatePresenter {
    private IPlateModel<List<NewsThemeBean.NewsItem>> model;
    private IPlateView<List<NewsThemeBean.NewsItem>> view;

    public PlatePresenter(IPlateView<List<NewsThemeBean.NewsItem>> view) {
        model = new PlateModel();
        this.view = view;
    }

    @Override
    public void loadMoreData(int type, int currentPage) {
        // The caller supplies currentPage. The presenter keeps no paging state, so each call asks
        // for exactly the page it is given.
        model.loadMoreData(type, currentPage, new Callback<List<NewsThemeBean.NewsItem>>() {
            @Override
            public void onSuccess(List<NewsThemeBean.NewsItem> plateBeen) {
                view.moreDataList(plateBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
