/*
 * Adapts the SDK's three UI callbacks into one doComplete(tag, values) call using the Constant
 * result codes; only SUCCESS carries a JSON object, and every other code passes null.
 */
package com.zaltelio.android.module.thirdtools.qq;

import com.zaltelio.android.module.thirdtools.Constant;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class BaseUiListener implements IUiListener {

    private final static String TAG = "BaseUiListener";

    @Override
    public void onCancel() {
        doComplete(Constant.CANCEL, null);
    }

    @Override
    public void onComplete(Object response) {
		// A null response and an empty JSON object both map to LOGIN_REQUEST_NULL; a response that
		// is not a JSONObject fails the cast.
		if (response == null) {
			Logger.debug("TAG", "onComplete.request=null");
			doComplete(Constant.LOGIN_REQUEST_NULL, null);
		} else {
			JSONObject jsonObject = (JSONObject)response;
			if (jsonObject != null && jsonObject.length() == 0) {
				Logger.debug("TAG", "onComplete.request.length=0");
				doComplete(Constant.LOGIN_REQUEST_NULL, null);
			} else {
				doComplete(Constant.SUCCESS, jsonObject);
			}
		}
	}

	@Override
	public void onError(UiError error) {
		doComplete(Constant.ERROR, null);
	}

	public abstract void doComplete(int tag, JSONObject values);
}
