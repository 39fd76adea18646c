/*
 * Loads one order's details and cancels an order's payment, built on the shared base presenter
 * that supplies the context, model and view. Each response is first checked by StatusUtils.status
 * against the view, and only a response that passes reaches the matching view method.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.bean.resultbean.OrderDetailsResultBean;
import com.jalsavik.zhaimao.bean.resultbean.ResultBean_;
import com.jalsavik.zhaimao.businesstool.StatusUtils;
import com.jalsavik.zhaimao.callback.ResultBeanCallback;
import com.jalsavik.zhaimao.mvp.model.OrderDetailsModel;
import com.jalsavik.zhaimao.mvp.view.IOrderDetailsView;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;

/**
 * 订单详情
 */
public class OrderDetailsPresenter extends BasePresenter<OrderDetailsModel, IOrderDetailsView> {

    public OrderDetailsPresenter(Context context) {
        super(context);
    }

    /**
     * Creates the model this presenter works through, built with the presenter's own context.
     */
    @Override
    protected OrderDetailsModel bindModel() {
        return new OrderDetailsModel(getContext());
    }

    public void loadDate(int id) {
        getModel().loadDate(id, new ResultBeanCallback<OrderDetailsResultBean>(getView()) {
            // The callback's own id parameter shadows the order id passed to loadDate, so inside
            // this method that name means the callback's value.
            @Override
            public void onResponse(OrderDetailsResultBean response, int id) {
                if (StatusUtils.status(response, getView())) {
                    getView().setData(response);
                }
            }
        });
    }

    public void cancelPay(int id, String reasonTags, String reason) {
        getModel().cancelPay(id, reasonTags, reason, new ResultBeanCallback<ResultBean_>(getView()) {
            @Override
            public void onResponse(ResultBean_ response, int id) {
                // On a passing status only the response's message text goes to the view, not the
                // whole response.
                if (StatusUtils.status(response, getView())) {
                    getView().cancelPaySuc(response.getMsg());
                }
            }
        });
    }

}
