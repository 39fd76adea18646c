/*
 * Contract for the community life presenter: loading posts and their comments page by page,
 * posting comments and liking posts, with the results going to a CommunityView.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;

/**
 * 社区生活：帖子列表、评论列表、发表评论和点赞（CommunityLifePresenter 实现）
 */
public interface CommentPresenter2 {

    /** Likes the life post. */
    void like(int lifeId);

    /** The view of one post's comments; it also hears of comments sent and likes. */
    void setLifeView(CommunityView<CommentBean> view);

    /**
     * One page of life posts.
     *
     * @param communityType 1 专家之家，其他 业主之家
     */
    void loadLifeList(int communityType, int communityId, int page);

    /**
     * Posts a comment. type -1 comments on the community lifeId; otherwise it comments on the life
     * post lifeId (type 1) or replies to the commenter byReplyId on it (type 2).
     */
    void submitComment(int lifeId, int type, int byReplyId, String text);

    /** One page of the life post's comments. */
    void loadComments(int lifeId, int page);

    /** The same as submitComment. */
    default void sendReply(int lifeId, int type, int byReplyId, String text) {
        // Only another name for posting, so an implementation need provide only submitComment.
        // Overriding this as well would give the two names different behaviour.
        submitComment(lifeId, type, byReplyId, text);
    }
}
