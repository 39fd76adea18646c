/*
 * View that receives a result code and an order id through setData.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IPayView extends IView {
    void setData(int code,String orderId);
}
