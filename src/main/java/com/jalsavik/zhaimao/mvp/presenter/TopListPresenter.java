/*
 * Fetches further pages of top news items for a list screen. loadMoreData passes the category and
 * page to the TopListModel built in the constructor. The model's callback then sends the result
 * list to moreDataList, or the error status and message to error, on the view.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ITopListModel;
import com.jalsavik.zhaimao.mvp.model.TopListModel;
import com.jalsavik.zhaimao.mvp.view.ITopListView;

import java.util.List;

public class TopListPresenter implements ITopListPresenter {
    private ITopListView<List<NewsTopBean>> view;
    private ITopListModel<List<NewsTopBean>> model;

    public TopListPresenter(ITopListView<List<NewsTopBean>> view) {
        this.model = new TopListModel();
        this.view = view;
    }

    @Override
    public void loadMoreData(int catgory, int currentPage) {
        model.loadMoreDate(catgory, currentPage, new Callback<List<NewsTopBean>>() {
            @Override
            public void onSuccess(List<NewsTopBean> newsTopBeen) {
                view.moreDataList(newsTopBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
