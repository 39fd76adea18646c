package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.CommentBean;

import java.util.List;

/**
 * 小区评论列表页（presenter.CommunityPresenter 的视图）
 */
public interface CommentsView extends ErrorHandler {

    /** One page of the community's comments. */
    void showComments(List<CommentBean> list);

    /** A comment was posted; the server's message. */
    void onSendSuccess(String message);
}
