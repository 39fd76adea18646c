/*
 * Requests pages of experts filtered by type, city and keyword from the model and passes each page
 * list to the view, or the status and message on failure. A one-argument overload fills in fixed
 * filters, so callers that only page need not supply them.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ExpertErSModel;
import com.jalsavik.zhaimao.mvp.model.IExpertErSModel;
import com.jalsavik.zhaimao.mvp.view.IExpertErSView;

import java.util.List;

public class ExpertErSPresenter implements IExpertErSPresenter {
    private IExpertErSModel<List<ExpertBean>> model = new ExpertErSModel();
    private IExpertErSView<List<ExpertBean>> view;

    public ExpertErSPresenter(IExpertErSView<List<ExpertBean>> view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, String keyword) {
        model.loadMoreData(type, currentPage, cityId, keyword, new Callback<List<ExpertBean>>() {
            @Override
            public void onSuccess(List<ExpertBean> expertBeen) {
                view.moreDataList(expertBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }

    // Defaults to type 1 and city 1 with no keyword
    @Override
    public void loadMoreData(int currentPage) {
        // The four-argument overload does the actual request, and the null keyword is handed to
        // the model unchanged.
        loadMoreData(1, currentPage, 1, null);
    }
}
