package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.OrderBean;

import java.util.List;

/**
 * 订单列表页面
 */
public interface OrderListView extends ErrorHandler {

    /** One page of orders; empty when the page has none. */
    void showOrders(List<OrderBean> orders);
}
