package com.jalsavik.zhaimao.find.mvp.view;

import java.util.List;

/**
 * 社区生活：帖子或评论列表、发表评论、点赞（CommentPresenter2 的视图）
 *
 * @param <T> the items of a loaded page: life posts, or the comments of one post
 */
public interface CommunityView<T> extends ErrorHandler {

    /** One page of items; page 1 replaces the list, later pages append. */
    void onDataLoaded(List<T> list);

    /** A comment or reply was posted; the server's message. */
    void onCommentSent(String message);

    /** A like was recorded; the server's message. */
    void onReplyClick(String message);
}
