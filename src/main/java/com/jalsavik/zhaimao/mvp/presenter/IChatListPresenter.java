/*
 * Declares paged chat-list loading by type and keyword, and resetting an expert's unread count.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IChatListPresenter {
    void loadMoreData(int type, String kwords, int currentPage);
    void resetUnreadMsgNum(int expId);
}
