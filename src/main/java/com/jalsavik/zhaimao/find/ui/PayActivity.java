/*
 * Starts payment for one order and closes itself once a success result arrives. Each pay button
 * asks RatingPresenter for a payment request, sending the order id, the price and a type number.
 * showRatingResult then branches on that type. Types 1 and 2 go to ThirdTools, and type 2 reports
 * back through onPayResult. Type 3 launches the Payeco plugin, whose answer comes back as a
 * broadcast to resultReceiver. Every path posts a PayResultBean on EventBus, and payResult
 * finishes the activity on status 1. The receiver and the EventBus subscription are set up in
 * initView and released in onDestroy.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltelio.android.module.thirdtools.ThirdTools;
import app.pay.callback.PayCallback;

import com.jalsavik.zhaimao.find.bean.PayResultBean;
import com.jalsavik.zhaimao.find.bean.PayType;
import com.jalsavik.zhaimao.find.presenter.RatingPresenter;
import com.jalsavik.zhaimao.find.mvp.view.PayView;
import com.jalsavik.zhaimao.find.observer.EventDispatcher;
import com.jalsavik.zhaimao.find.utils.Logger;
import app.permission.ToastUtil;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.yalantis.ucrop.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener, PayView, PayCallback {
    /**
     * orderId and price are read from the intent in initData and passed unchanged to submitRating.
     */
    int orderId;
    float price;
    private TextView priceView;
    ThirdTools payHelper = ThirdTools.getInstance();
    /**
     * Built in initReceiver, which must run before registerPayReceiver. It is set to null on
     * unregister, so a second unregister call is skipped.
     */
    private BroadcastReceiver resultReceiver;
    private RatingPresenter payPresenter;

    private void initReceiver() {
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only broadcasts with the action name also given to the plugin in
                // showRatingResult are handled. Any other action is logged and ignored.
                if (!"com.jalsavik.zhaimao.broadcast".equals(action)) {
                    Logger.warn("test", "接收到广播，但与注册的名称不一致[" + action + "]");
                    return;
                }
                Bundle bundle = intent.getExtras();
                String result = bundle.getString("upPay.Rsp");
                Logger.debug("test", "接收到广播内容：" + result);
                PayResultBean resultBean = new PayResultBean();
                // The posted bean is fixed as a union-pay success before the payload is parsed.
                // The JSON parse below does not change what was posted.
                resultBean.setStatus(1);
                resultBean.setType(PayType.yinlian);
                resultBean.setResult("银联支付成功");
                EventBus.getDefault().post(resultBean);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    resultObj.has("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void initTitleBar() {
        ((FrameLayout) findView(R.id.btn_left)).setOnClickListener(this);
        ImageView btn = (ImageView) findView(R.id.btn_right);
        btn.setBackgroundResource(R.mipmap.ic_rubbish);
        btn.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findView(R.id.tv_title);
        tv.setText("支付");
        tv.setVisibility(View.VISIBLE);
    }

    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalsavik.zhaimao.broadcast");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // From O onward the receiver is registered as not exported, so it takes broadcasts only
        // from within the app. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, filter);
        }
    }

    private void unregisterPayReceiver() {
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    @Override
    public void onPayResult(String result) {
        // Only the text before the first ';' is checked. For "x9000;y" the segment "x9000"
        // contains 9000, so the result counts as success. Any other text counts as failure.
        String resultInfo = result.split(";")[0];  //获得支付结果信息
        PayResultBean bean = new PayResultBean();
        bean.setType(PayType.alipay);
        if (resultInfo.contains("9000")) {
            bean.setResult("支付宝支付成功");
            bean.setStatus(1);
            // A success is also announced to EventDispatcher listeners with a null payload and
            // code 1.
            EventDispatcher.getInstance().dispatchEvent(null, 1);
        } else {
            bean.setResult("支付宝支付失败");
            bean.setStatus(-1);
            ToastUtil.show(this, "支付宝支付失败");
        }
        // The bean is posted on both branches, but payResult finishes only on status 1, so after a
        // failure the screen stays open for another try.
        EventBus.getDefault().post(bean);
    }

    @Override
    public void showRatingResult(int type, String result) {
        // The type values match the third argument of submitRating: 1 comes from dialog_friend and
        // 2 from dialog_wechat. Type 2 passes this as the PayCallback so the outcome lands in
        // onPayResult.
        dismissProgress();
        switch (type) {
            case 1:
                payHelper.toDo(new ThirdTools.DoParams(this, 40, result));
                break;
            case 2:
                payHelper.toDo(new ThirdTools.DoParams(this, 50, result, this));
                break;
            case 3:
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String signStr = resultObj.toString();
                    Logger.debug("TAG", "\n\n\n" + signStr);

                    // 创建Intent，然后将upPayReq报文设置为intent参数
                    Intent intent = new Intent(PayActivity.this, PayecoPluginLoadingActivity.class);
                    // The broadcast extra uses the same action that resultReceiver filters on,
                    // which is how the plugin's reply reaches this activity.
                    intent.putExtra("upPay.Req", resultObj.toString());
                    intent.putExtra("Broadcast", "com.jalsavik.zhaimao.broadcast");
                    intent.putExtra("Environment", "01");

                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        initTitleBar();
        findView(R.id.dialog_wechat).setOnClickListener(this);
        findView(R.id.dialog_friend).setOnClickListener(this);
        priceView = (TextView) findView(R.id.tv_title1);

        // The receiver must be created before it is registered. The EventBus registration here is
        // paired with the unregister in onDestroy.
        initReceiver();
        registerPayReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("id", 0);
        // finish() does not return from this method, so the price is still read and the presenter
        // still created when the id is 0.
        if (orderId == 0) finish();
        price = intent.getFloatExtra("price", 0);
        priceView.setText("¥" + price);
        // The presenter is created here rather than in initView, so the pay buttons depend on
        // initData having run.
        payPresenter = new RatingPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.dialog_wechat:
                showProgress();
                payPresenter.submitRating(orderId, price, 2);
                break;
            case R.id.dialog_friend:
                showProgress();
                payPresenter.submitRating(orderId, price, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterPayReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posts can come from the broadcast receiver or the pay callback, and MAIN delivery makes
     * finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultBean bean) {
        if (bean.getStatus() == 1) {
            finish();
        }
    }

    public void initListener() {}
}
