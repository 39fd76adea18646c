/*
 * Declares saving chat content by chat id, and editing own info with an order state.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IChatPresenter {
    void saveChatContent(int chatId, String content);

    void editMyInfo(int from, String orderState);
}
