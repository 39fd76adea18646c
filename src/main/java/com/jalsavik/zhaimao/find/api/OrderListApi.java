/*
 * Requests one page of the order list as a form POST, adding an optional type filter before
 * handing the call to executeCall.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

public class OrderListApi extends ApiModel {

    public void fetchOrderList(int type,int status,int currentPage,Callback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/order/list/v2"));
        // A type of 0 leaves orderType out of the form, while status and currentPage are always
        // sent; (0, 2, 1) posts only status=2 and currentPage=1.
        if (type!=0){
            postFormBuilder.addParams("orderType",String.valueOf(type));
        }
        postFormBuilder.addParams("status",String.valueOf(status));
        postFormBuilder.addParams("currentPage",String.valueOf(currentPage));
        executeCall(postFormBuilder.build(),callback);
    }
}
