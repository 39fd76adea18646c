/*
 * Posts a comment on a community and reports the result. comment hands the community id and text
 * to the model, whose callback calls commentSuccess with the returned string or error with the
 * status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommentModel;
import com.jalsavik.zhaimao.mvp.model.ICommentModel;
import com.jalsavik.zhaimao.mvp.view.ICommentView;

public class CommentCommunityPresenter implements ICommentCommunityPresenter {

    /**
     * Each presenter creates its own model when it is constructed.
     */
    private ICommentModel model = new CommentModel();
    private ICommentView view;

    public CommentCommunityPresenter(ICommentView view) {
        this.view = view;
    }

    @Override
    public void comment(int communityId, String content) {
        model.comment(communityId, content, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.commentSuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
