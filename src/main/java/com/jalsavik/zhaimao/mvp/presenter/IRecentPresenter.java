/*
 * Declares paged recent loading by type and an order id string.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IRecentPresenter {
    void loadMoreData(int type, String orderId, int currentPage);
}
