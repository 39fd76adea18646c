package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 评论小区页（CommentPresenter 的视图）
 */
public interface CommentCommunityView extends ErrorHandler {

    /** The comment was posted; the server's message. */
    void onCommentSuccess(String message);
}
