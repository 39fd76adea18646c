/*
 * Pages chat entries and resets an expert's unread message count.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IChatListModel<T> {
    void loadMoreData(int id, String expertId, int currentPage, Callback<T> callback);

    void resetUnreadMsgNum(int expertId);
}
