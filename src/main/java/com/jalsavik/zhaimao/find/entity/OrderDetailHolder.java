/*
 * Turns order JSON into an OrderInfo and tags it with a flag held locally.
 */
package com.jalsavik.zhaimao.find.entity;

import com.jalsavik.zhaimao.common.utils.JsonUtils;

/**
 * 订单详情
 */
public class OrderDetailHolder {
    private int orderFlag;
    private OrderInfo order;

    public void parseOrder(String json){
        this.order= JsonUtils.fromJson(json,OrderInfo.class);
        // The flag is copied at parse time, so setOrderFlag must run before parseOrder to reach
        // the order.
        this.order.setLocalFlag(orderFlag);
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }
}
