/*
 * Order detail view that extends only MvpView: it receives the detail result bean and a message
 * after a cancel succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.resultbean.OrderDetailsResultBean;

public interface IOrderDetailsView extends MvpView {
    void setData(OrderDetailsResultBean orderDetails);
    void cancelPaySuc(String message);
}
