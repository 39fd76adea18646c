/*
 * Adapts Tencent's IUiListener callbacks to a single onLoginResult(code, data) hook. Cancel
 * reports -1 and error reports -2. A null or empty JSON response reports -3, and any other
 * response reports 1 with the JSONObject. Subclasses supply only onLoginResult.
 */
package app.login.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import com.jalsavik.zhaimao.find.utils.Logger;

import org.json.JSONObject;

public abstract class BaseUiListener implements IUiListener {
    @Override
    public void onCancel() {
        onLoginResult(-1, null);
    }

    @Override
    public void onComplete(Object response) {
        if (null == response) {
            Logger.log("TAG", "onComplete.request=null");
            onLoginResult(-3, null);
            return;
        }
        // The cast expects the SDK to hand back a JSONObject; any other type throws
        // ClassCastException here instead of reporting a code.
        JSONObject jsonResponse = (JSONObject) response;
        if (null != jsonResponse && jsonResponse.length() == 0) {
            Logger.log("TAG", "onComplete.request.length=0");
            onLoginResult(-3, null);
            return;
        }
        onLoginResult(1, jsonResponse);
    }

    @Override
    public void onError(UiError uiError) {
        onLoginResult(-2, null);
    }

    // code: 1 success, -1 cancelled, -2 error, -3 empty response
    public abstract void onLoginResult(int code, JSONObject data);
}
