/*
 * Holds a chat-list view given at construction; loadMoreData and resetUnreadMsgNum have empty
 * bodies, so calling them changes nothing.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.mvp.view.IChatListView;

public class ChatListStringPresenter implements IChatListPresenter {

    private IChatListView<String> view;

    public ChatListStringPresenter(IChatListView iChatListView) {
        this.view = iChatListView;
    }

    @Override
    public void loadMoreData(int id, String keyword, int currentPage) {

    }

    @Override
    public void resetUnreadMsgNum(int expertId) {

    }
}
