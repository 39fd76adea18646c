/*
 * Posts comment text for a community id through CommentModel.addComment. When checkResponse
 * accepts the reply, the server message goes to the view's onCommentSuccess. The same view is
 * given to BeanCallback and to checkResponse.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.CommentModel;
import com.jalsavik.zhaimao.find.mvp.view.CommentCommunityView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class CommentPresenter extends BasePresenter<CommentModel, CommentCommunityView> {

    public CommentPresenter(Context context) {
        super(context);
    }

    @Override
    protected CommentModel createModel() {
        return new CommentModel();
    }

    /**
     * Sends text as a new comment on communityId; nothing is fetched, and the outcome arrives
     * through the callback.
     */
    public void loadComment(int communityId, String text) {
        getModel().addComment(communityId, text, new BeanCallback<BaseResponse>(getView()) {
            @Override
            public void onResponse(BaseResponse response, int requestId) {
                // A failed post goes to the view's onError instead.
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().onCommentSuccess(response.getMsg());
                }
            }
        });
    }
}
