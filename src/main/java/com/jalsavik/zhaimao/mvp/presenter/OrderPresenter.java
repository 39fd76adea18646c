/*
 * Pages through orders and starts payment for an order, routing each model result to the view.
 * Paging yields a list of order items and payment yields a string. A failure of either goes to the
 * view's error method as status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.OrderItemBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.OrderListModel;
import com.jalsavik.zhaimao.mvp.view.IOrderView;

import java.util.List;

public class OrderPresenter implements IOrderPresenter {
    private OrderListModel model;
    private IOrderView<List<OrderItemBean>> view;

    /**
     * Takes the raw IOrderView type, so the list element type held in the view field is unchecked.
     */
    public OrderPresenter(IOrderView view) {
        model = new OrderListModel();
        this.view = view;
    }

    @Override
    public void loadMoreData(int orderType, int status, int page) {
        // page goes straight to the model. This presenter keeps no paging state, so the caller
        // tracks which page comes next.
        model.loadMoreData(orderType, status, page, new Callback<List<OrderItemBean>>() {
            @Override
            public void onSuccess(List<OrderItemBean> beans) {
                view.moreData(beans);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void pay(int id, int paymentPlatform) {
        model.pay(id, paymentPlatform, new Callback<String>() {

            @Override
            public void onSuccess(String s) {
                view.paySuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
