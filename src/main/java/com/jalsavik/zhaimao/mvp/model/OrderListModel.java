/*
 * Loads paged orders and starts a payment, each by posting a form and unwrapping the JSON reply
 * for a typed Callback. Both methods report network errors as onFail(-1000, "error network"), log
 * every reply, and parse only when a callback exists and StatusUtils.status accepts the reply.
 * loadMoreData turns dataList into OrderItemBean objects, and pay extracts a payment string whose
 * place in the reply depends on payType.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.OrderItemBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListModel {
    private String url=MUrl.URL_ORDER_LIST;
    private String url1=MUrl.URL_ORDER_PAY;
    public void loadMoreData(int orderType,int status,int currentPage, Callback<List<OrderItemBean>> callback){
        PostFormBuilder formBuilder= OkHttpUtils.post().url(url);
        // An orderType of 0 leaves that field out of the form, whereas status and currentPage are
        // always sent.
        if(orderType!=0){
            formBuilder.addParams("orderType",String.valueOf(orderType));
        }
          formBuilder.addParams("status",String.valueOf(status))
                .addParams("currentPage",String.valueOf(currentPage))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(callback!=null){
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.i("TAG",response);
                if(callback!=null){
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (StatusUtils.status(obj, callback)) {
                            Object json=obj.get("dataList");
                            List<OrderItemBean> orderItemBeens=Json2Beans.fromJsonToArray(json.toString(),OrderItemBean.class);
                            callback.onSuccess(orderItemBeens);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * payType is sent as the paymentPlatform field and also chooses how the reply is read below.
     */
    public void pay(int id,int payType,Callback<String> callback){
        OkHttpUtils.post()
                .url(url1)
                .addParams("id",String.valueOf(id))
                .addParams("paymentPlatform",String.valueOf(payType))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(callback!=null){
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.i("TAG",response);
                if(callback!=null){
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (StatusUtils.status(obj, callback)) {
                            String value="";
                            // With payType 1 the whole data value becomes the string; with 2, data
                            // must be an object, and its orderString is taken, so
                            // {"orderString":"x"} yields "x".
                            switch (payType){
                                case 1:
                                    value=obj.get("data").toString();
                                    break;
                                case 2:
                                    JSONObject object=obj.getJSONObject("data");
                                    value=object.get("orderString").toString();
                                    break;
                            }
                            // Any other payType leaves value as "", and onSuccess still fires with
                            // that empty string.
                            callback.onSuccess(value);
                        }
                    }catch (JSONException e){
                        // A missing data or orderString key stops here, and the callback gets no
                        // call.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
