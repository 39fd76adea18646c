/*
 * Requests a user's month schedule from the same month endpoint SchedulesDayModel uses. It passes
 * the raw response text to the callback. The body is parsed only so StatusUtils.status can judge
 * it, and the caller receives the original string. Transport errors report -1000.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SchedulesMonthModel implements ISchedulesMonthModel<String> {
    private String url = MUrl.URL_TIME_MONTH;

    @Override
    public void getData(int uerId,String month,final Callback<String> callback) {
        // The id and month are logged at error level before the request is sent.
        Logger.error("TAG","id----->"+ uerId);
        Logger.error("TAG","month-->"+month);
        OkHttpUtils.post()
                .url(url)
                .addParams("id", String.valueOf(uerId))
                .addParams("month", String.valueOf(month))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);

                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                if (StatusUtils.status(jsonObject, callback)) {
                                    // The unparsed response is returned, not a field of it, so the
                                    // caller must parse the JSON again.
                                    callback.onSuccess(response);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }



                });
    }


}
