/*
 * Searches experts by type, tag type, city and keyword a page at a time. Each page goes to the
 * view's moreExpert, and any failure goes to its error method.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ISearchExpert1Model;
import com.jalsavik.zhaimao.mvp.model.SearchExpert1Model;
import com.jalsavik.zhaimao.mvp.view.ISearchExpertView;

import java.util.List;

public class SearchExpertPresenter implements ISearchExpertPresenter {
    /**
     * Typed to the ISearchExpert1Model interface; SearchExpert1Model is the implementation this
     * presenter builds.
     */
    private ISearchExpert1Model<List<ExpertListBean>> model;
    private ISearchExpertView view;

    public SearchExpertPresenter(ISearchExpertView view) {
        model = new SearchExpert1Model();
        this.view = view;
    }

    @Override
    public void search(int type, int tagType, int currentPage, int cityId, String keyword) {
        model.search(type, tagType, currentPage, cityId, keyword, new Callback<List<ExpertListBean>>() {

            @Override
            public void onSuccess(List<ExpertListBean> been) {
                view.moreExpert(been);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
