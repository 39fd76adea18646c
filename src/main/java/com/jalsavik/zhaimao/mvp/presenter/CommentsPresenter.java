/*
 * Loads pages of comments for an item. loadMoreData asks the model for page currentPage of the
 * comments under id. It hands the resulting list to the view's moreComments, or the status and
 * message to error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommentsModel;
import com.jalsavik.zhaimao.mvp.model.ICommentsModel;
import com.jalsavik.zhaimao.mvp.view.ICommentsView;

import java.util.List;

public class CommentsPresenter implements ICommentsPresenter {

    private ICommentsModel<List<CommentBean>> model = new CommentsModel();
    private ICommentsView view;

    public CommentsPresenter(ICommentsView view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int id, int currentPage) {
        // The presenter keeps no page state, so the caller tracks and advances currentPage between
        // calls.
        model.loadMoreData(id, currentPage, new Callback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> commentBeen) {
                view.moreComments(commentBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

}
