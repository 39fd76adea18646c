/*
 * Loads pages of shop evaluations for an id through a comment-management model and forwards each
 * page to the view. When the load fails, it forwards the error status and message instead. The
 * model is built in the constructor, so each presenter owns its own instance.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.ShopBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommentManageModel;
import com.jalsavik.zhaimao.mvp.model.ICommentManageModel;
import com.jalsavik.zhaimao.mvp.view.IEvaluationManageView;

import java.util.List;

public class EvaluationManagePresenter implements IEvaluationManagePresenter{
    private IEvaluationManageView view;
    private ICommentManageModel<List<ShopBean>> model;

    public EvaluationManagePresenter(IEvaluationManageView view) {
        this.view = view;
        this.model = new CommentManageModel();
    }

    @Override
    public void loadMoreData(int id, int currentPage) {
        // currentPage is passed through unchanged, and the presenter keeps no paging state of its
        // own.
        model.loadMoreData(id, currentPage, new Callback<List<ShopBean>>() {
            @Override
            public void onSuccess(List<ShopBean> commentMBeen) {
                view.moreDataList(commentMBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }

    @Override
    public void follow(int id, boolean favorited) {

    }
}
