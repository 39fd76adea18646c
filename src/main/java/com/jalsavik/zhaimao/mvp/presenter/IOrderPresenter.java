/*
 * Declares paged order loading by type and an int kwords value, and paying an order.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IOrderPresenter {
    void loadMoreData(int type, int kwords, int currentPage);

    void pay(int orderId, int payWay);
}
