/*
 * Fetches pages of recent entries filtered by an id and a keyword. Each page's RecentBean list
 * goes to the view's moreData, and a failure goes to its error method.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.RecentBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IRecentModel;
import com.jalsavik.zhaimao.mvp.model.RecentModel;
import com.jalsavik.zhaimao.mvp.view.IRecentView;

import java.util.List;

public class RecentPresenter implements IRecentPresenter {
    private IRecentModel<List<RecentBean>> model;
    private IRecentView view;

    public RecentPresenter(IRecentView view) {
        model = new RecentModel();
        this.view = view;
    }

    @Override
    public void loadMoreData(int id, String keyword, int currentPage) {
        // Arguments go to the model unchanged; the presenter neither checks the keyword nor tracks
        // the current page.
        model.loadMoreData(id, keyword, currentPage, new Callback<List<RecentBean>>() {
            @Override
            public void onSuccess(List<RecentBean> list) {
                view.moreData(list);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
