/*
 * Receives WeChat payment results and rebroadcasts them inside the app. It does not create its own
 * API handle but reuses the one held by the WeChatPay singleton, and it closes at once when that
 * handle is absent. onResp turns the result code into a PayResultBean, posts it on the default
 * EventBus, and finishes the activity.
 */
package com.jalsavik.zhaimao.find.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.pay.wechat.WeChatPay;

import com.jalsavik.zhaimao.find.bean.PayResultBean;
import com.jalsavik.zhaimao.find.bean.PayType;
import com.jalsavik.zhaimao.find.observer.EventDispatcher;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        wxApi = WeChatPay.getInstance().getApi();
        // 没有发起过微信支付时没有可交给的 api，直接关闭
        if (wxApi == null) {
            finish();
            return;
        }
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // wxApi stays null when onCreate found no handle, so this check stops a new intent from
        // causing a NullPointerException.
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {

        Logger.log("TAG", resp.toString());

        PayResultBean result = new PayResultBean();
        result.setType(PayType.weixin);

        // Code 0 is the only success value; cancel and every error code fall into the failure
        // branch with status -1.
        if (resp.errCode == 0) {
            result.setResult("微信支付成功");
            result.setStatus(1);

            // This second dispatch happens only on success and comes before the EventBus post.
            EventDispatcher.getInstance().dispatchEvent(null, 1);
        } else {
            result.setResult("微信支付失败");
            result.setStatus(-1);
        }

        // Posted for both outcomes, so subscribers must check the status field (1 or -1).
        EventBus.getDefault().post(result);

        finish();
    }
}
