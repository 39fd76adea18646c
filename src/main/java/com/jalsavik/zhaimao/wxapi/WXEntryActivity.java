/*
 * Receives the WeChat open SDK's callbacks after a share. onCreate builds an IWXAPI with the app
 * id and passes the launching intent to handleIntent, which calls back onReq or onResp on this
 * activity; onNewIntent does the same for later intents. A loading dialog is shown at creation and
 * dismissed on either callback and on destroy. Both callbacks finish the activity, and onResp
 * first turns the response's error code into a toast.
 */
package com.jalsavik.zhaimao.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jalsavik.zhaimao.thirdtools.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI mWxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, false);
        // handleIntent is what dispatches to onReq or onResp, so it must run after mWxApi is
        // created.
        mWxApi.handleIntent(getIntent(), this);
        showLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one and not the intent
        // the activity was first started with.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq)//微信发送的请求将回调到onReq方法
    {
        dismissLoading();
        // A request is not handled here; the activity just closes so it does not stay on screen.
        WXEntryActivity.this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //用户分享后回调到该方法。和分享的回调是同一个，成功和失败都有回调
        this.setTitle("分享");
        String result = "";
        // Only success, user cancel and auth denied get their own text; every other code, such as
        // a sent or unsupported failure, falls to the generic default.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "成功";
                this.setTitle("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "被拒绝";
                break;
            default:
                result = "返回";
                break;
        }
        Toast.makeText(getApplicationContext(), "分享" + result, Toast.LENGTH_SHORT).show();
        dismissLoading();
        WXEntryActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Null whenever no dialog is showing, so showLoading never stacks a second dialog and
     * dismissLoading is safe to call twice.
     */
    protected ProgressDialog bar;

    public void showLoading() {
        if (null == bar) bar = ProgressDialog.show(this, null, "加载中...");
    }

    protected void dismissLoading() {
        if (null != bar) {
            bar.dismiss();
            // Clearing the field lets onDestroy call dismissLoading again after a callback without
            // dismissing a dialog that is already gone.
            bar = null;
        }
    }
}
