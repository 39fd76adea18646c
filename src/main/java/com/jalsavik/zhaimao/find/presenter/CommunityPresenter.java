/*
 * Works against one CommentsView with two requests: a page of the comment list from
 * CommunityModel, and posting a new comment through a separate CommentModel field. Listing checks
 * the reply with checkResponse before showComments. Posting uses isSuccess, so a rejected post
 * causes no view call from this class.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.bean.response.CommentListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.CommentModel;
import com.jalsavik.zhaimao.find.api.CommunityModel;
import com.jalsavik.zhaimao.find.mvp.view.CommentsView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class CommunityPresenter extends BasePresenter<CommunityModel, CommentsView> {

    /**
     * Created along with the presenter, independently of the model built by createModel.
     */
    private CommentModel commentModel = new CommentModel();

    public CommunityPresenter(Context context) {
        super(context);
    }

    @Override
    protected CommunityModel createModel() {
        return new CommunityModel();
    }

    /**
     * communityId and page go to fetchCommentList unchanged; only the comment list from the reply
     * reaches the view.
     */
    public void loadCommunityDetail(int communityId, int page) {
        getModel().fetchCommentList(communityId, page, new BeanCallback<CommentListResponse>(getView()) {
            @Override
            public void onResponse(CommentListResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showComments(response.getCommentList());
                }
            }
        });
    }

    /**
     * Posts text as a comment on nodeId, and the server message goes to onSendSuccess.
     */
    public void loadCommunityComments(int nodeId, String text) {
        commentModel.addComment(nodeId, text, new BeanCallback<BaseResponse>(getView()) {
            @Override
            public void onResponse(BaseResponse response, int requestId) {
                if (ResponseUtils.isSuccess(response)) {
                    getView().onSendSuccess(response.getMsg());
                }
            }
        });
    }
}
