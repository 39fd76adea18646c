/*
 * Static checks that an answer from the server has status 1, in two forms. A raw JSONObject is
 * reported to a callback LoginListener, and a parsed BaseResponse is reported to a view's onError
 * or shown as a toast. Each check returns whether the caller may go on to read the data. check and
 * checkSuccess are only other names for the same checks. A null answer always counts as a failure
 * with status -1.
 */
package com.jalsavik.zhaimao.find.net;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

import org.json.JSONObject;

/**
 * 服务器返回检查：status 为 1 表示成功，否则把 status 和 msg 交给监听者
 */
public class ResponseUtils {

    public static final int STATUS_SUCCESS = 1;

    private ResponseUtils() {
    }

    /** A JSON answer: true on success; otherwise the listener (when given) gets status and msg. */
    public static boolean checkResponse(JSONObject response, LoginListener<?> listener) {
        // A missing answer, or one with a missing or non-numeric status, becomes -1, so it can
        // never equal STATUS_SUCCESS.
        int status = response == null ? -1 : response.optInt("status", -1);
        if (status == STATUS_SUCCESS) {
            return true;
        }
        if (listener != null) {
            // The failure goes to the listener's onFailure. A null answer sends an empty message.
            listener.onFailure(status, response == null ? "" : response.optString("msg"));
        }
        return false;
    }

    public static boolean check(JSONObject response, LoginListener<?> listener) {
        return checkResponse(response, listener);
    }

    public static boolean checkSuccess(JSONObject response, LoginListener<?> listener) {
        return checkResponse(response, listener);
    }

    /** A parsed answer: true on success; otherwise the view (when given) gets status and msg. */
    public static boolean checkResponse(BaseResponse response, ErrorHandler view) {
        if (isSuccess(response)) {
            return true;
        }
        if (view != null) {
            // A null answer reports code -1 with an empty message, the same as the JSON form.
            view.onError(response == null ? -1 : response.getStatus(), response == null ? "" : response.getMsg());
        }
        return false;
    }

    public static boolean check(BaseResponse response, ErrorHandler view) {
        return checkResponse(response, view);
    }

    public static boolean isSuccess(BaseResponse response) {
        return response != null && response.getStatus() == STATUS_SUCCESS;
    }

    /** A parsed answer checked where only a context is at hand: a failure's msg is shown as a toast. */
    public static boolean isSuccess(BaseResponse response, Context context) {
        if (isSuccess(response)) {
            return true;
        }
        // A null answer or an empty or null message shows no toast, and the method still returns
        // false.
        if (context != null && response != null && response.getMsg() != null && !response.getMsg().isEmpty()) {
            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static boolean check(BaseResponse response, Context context) {
        return isSuccess(response, context);
    }

    public static void handleError(int code, String message) {
        Log.w("ResponseUtils", "request failed: " + code + " " + message);
    }
}
