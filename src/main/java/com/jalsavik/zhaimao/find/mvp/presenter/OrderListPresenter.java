/*
 * loadOrders sends type, status and page to OrderListApi; the reply is parsed as OrderListResponse
 * and, once the view is present and checkResponse passes, its dataList goes to showOrders.
 */
package com.jalsavik.zhaimao.find.mvp.presenter;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.jalsavik.zhaimao.find.api.OrderListApi;
import com.jalsavik.zhaimao.find.bean.OrderBean;
import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.OrderListView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表：按订单类型和状态分页加载
 */
public class OrderListPresenter extends BasePresenter<OrderListApi, OrderListView> {

    public OrderListPresenter(Context context) {
        super(context);
    }

    @Override
    protected OrderListApi createModel() {
        return new OrderListApi();
    }

    /**
     * type 0 is every order type and status -1 every status; page is 1-based. Failures go to the
     * view's onError.
     */
    public void loadOrders(int type, int status, int page) {
        getModel().fetchOrderList(type, status, page, new BeanCallback<OrderListResponse>(getView()) {
            @Override
            public void onResponse(OrderListResponse response, int id) {
                // Drops the reply when the view has gone.
                if (getView() == null) {
                    return;
                }
                if (ResponseUtils.checkResponse(response, getView())) {
                    List<OrderBean> orders = response.getDataList();
                    // A reply without dataList is shown as an empty list, so showOrders never gets
                    // null, and an empty page looks the same either way.
                    getView().showOrders(orders != null ? orders : new ArrayList<>());
                }
            }
        });
    }

    /**
     * 订单列表的返回数据
     */
    public static class OrderListResponse extends BaseResponse {

        /**
         * Gson leaves this null when the key is missing, which loadOrders turns into an empty
         * list.
         */
        @SerializedName("dataList")
        private List<OrderBean> dataList;

        public List<OrderBean> getDataList() {
            return dataList;
        }
    }
}
