/*
 * Receives WeChat sharing callbacks and turns each one into a toast before closing itself.
 * onCreate builds a WeChat API handle, passes the launching intent to it with this activity as the
 * handler, and shows a progress dialog. The SDK then calls onResp or onReq, and both close the
 * dialog and finish the activity. The progressDialog field is the state shared by showProgress and
 * dismissProgress, so at most one dialog exists at a time.
 */
package com.jalsavik.zhaimao.find.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Non-null only while a dialog is on screen; dismissProgress resets it to null so a later
     * showProgress can create a new one.
     */
    protected ProgressDialog progressDialog;
    private IWXAPI wxApi;

    /**
     * A second call does nothing, because the field is already null.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress() {
        if(progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "加载中...");
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        wxApi.handleIntent(getIntent(), this);


        showProgress();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return this delivery rather than
        // the first launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override public void onResp(BaseResp resp) {

        setTitle("分享");

        String result = "返回";
        // Only three codes get their own wording; any other code keeps the default "返回", so a user
        // cancel shows the toast "分享取消" while an unlisted error shows "分享返回".
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "成功";
                setTitle("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "被拒绝";
                break;
            default:
        }
        Toast.makeText(getApplicationContext(), "分享" + result, Toast.LENGTH_SHORT).show();
        dismissProgress();

        finish();
    }

    /**
     * Incoming requests from WeChat are not handled; the activity closes the dialog and finishes.
     */
    @Override public void onReq(BaseReq req) {
        dismissProgress();

        finish();
    }
}
