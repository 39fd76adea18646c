/*
 * Declares posting a text comment on a place identified by placeId.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommentCommunityPresenter {
    void comment(int placeId, String content);
}
