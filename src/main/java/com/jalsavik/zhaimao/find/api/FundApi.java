/*
 * Sends a fund transfer request to the server and passes the reply, unparsed, to the caller's
 * callback.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class FundApi extends ApiModel {

    /** Gives amount of the user's fund to the friend with the mobile number phone. */
    public void loadGiveFriend(String phone, int amount, final Callback callback) {
        // The phone string is sent unchanged under "mobile", and the amount as its decimal form;
        // for example, 50 becomes "50".
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/profile/fund/givefriend/v2"))
                .addParams("mobile", phone)
                .addParams("amount", String.valueOf(amount))
                .build();
        executeCall(call, callback);
    }
}
