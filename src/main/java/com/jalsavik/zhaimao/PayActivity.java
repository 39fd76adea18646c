/*
 * Lets the user pay for the order whose id arrives in the launching intent, using one of three
 * payment options, and closes the screen once a success message comes back. A click asks
 * PayPresenter for payment data with a type code. The presenter answers through setData, which
 * passes the data to ThirdTools or, for type 3, starts the Payeco plugin activity. Results come
 * back through payComplete or through a broadcast on BROADCAST_PAY_END. Both paths post a
 * PayStatusMsg on EventBus, which this activity receives itself in payResult.
 */
package com.jalsavik.zhaimao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.PayStatusMsg;
import com.jalsavik.zhaimao.bean.PayType;
import com.jalsavik.zhaimao.mvp.presenter.PayPresenter;
import com.jalsavik.zhaimao.mvp.view.IPayView;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.thirdtools.ThirdTools;
import com.zaltelio.android.module.thirdtools.i.PayListener;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener, IPayView, PayListener {

    /**
     * Action the Payeco plugin is told to broadcast its result on. The same string feeds both the
     * receiver's filter and the intent's Broadcast extra, so the two always match.
     */
    private static final String BROADCAST_PAY_END = "com.jalsavik.zhaimao.broadcast";
    private BroadcastReceiver payecoPayBroadcastReceiver;
    /**
     * Order id read in initData; 0 means the extra was missing.
     */
    int id;
    ThirdTools instance = ThirdTools.getInstance();
    private PayPresenter presenter;

    @Override
    public Object getContentResView() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        initTitleBar();
        findView(R.id.ll_1).setOnClickListener(this);
        findView(R.id.ll_2).setOnClickListener(this);
        findView(R.id.ll_3).setOnClickListener(this);

        // The receiver must be created before it is registered, because registering reads this
        // field.
        initPayecoPayBroadcastReceiver();
        registerPayecoPayBroadcastReceiver();
        // Registration lets payResult receive the PayStatusMsg this same activity posts; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("支付");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra("id", 0);
        // finish only schedules closing, so the presenter below is still created when the id is
        // missing.
        if (id == 0) {
            finish();
        }
        presenter = new PayPresenter(this);
    }

    @Override
    public void getNetData() {

    }

    @Override
    protected void onDestroy() {
        unRegisterPayecoPayBroadcastReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void registerPayecoPayBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_PAY_END);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(payecoPayBroadcastReceiver, intentFilter);
    }

    private void unRegisterPayecoPayBroadcastReceiver() {
        // The null check and reset make a second call harmless, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        if (payecoPayBroadcastReceiver != null) {
            unregisterReceiver(payecoPayBroadcastReceiver);
            payecoPayBroadcastReceiver = null;
        }

    }


    private void initPayecoPayBroadcastReceiver() {
        payecoPayBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String broadcastAction = intent.getAction();

                // Broadcasts with any other action are logged and ignored.
                if (!BROADCAST_PAY_END.equals(broadcastAction)) {
                    MLog.e("test", "接收到广播，但与注册的名称不一致[" + broadcastAction + "]");
                    return;
                }

                // 接收付款结果
                String rspMsg = intent.getExtras().getString("upPay.Rsp");
                MLog.i("test", "接收到广播内容：" + rspMsg);

                // Any broadcast with the right action is reported as a PayType.yinlian success
                // with status 1, which makes payResult finish the activity; the response text is
                // only logged.
                PayStatusMsg msg = new PayStatusMsg();
                // 提示
                msg.setStatus(1);
                msg.setType(PayType.yinlian);
                msg.setResult("银联支付成功");
                EventBus.getDefault().post(msg);

                try {
                    new JSONObject(rspMsg).has("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;

            case R.id.ll_1:
                // Each option shows a loading indicator that setData dismisses when the presenter
                // replies. The second argument is the code setData switches on: ll_1 sends 2, ll_2
                // sends 1, ll_3 sends 3.
                showLoading();
                presenter.pay(id,2);
                break;

            case R.id.ll_2:
                showLoading();
                presenter.pay(id,1);
                break;
            case R.id.ll_3:
                //银联
                showLoading();
                presenter.pay(id,3);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(int payType,String data) {
        dismissLoading();
        switch (payType) {
            case 1:
                // Type 1 passes the data to ThirdTools without a listener, unlike type 2.
                instance.toDo(new ThirdTools.DoParams(this, 40, data));
                break;
            case 2:
                // Type 2 passes this activity as the PayListener, so the outcome arrives in
                // payComplete.
                instance.toDo(new ThirdTools.DoParams(this, 50, data, this));
                break;
            case 3:
                try {
                    // The data must parse as a JSON object; it is then passed on as text in the
                    // upPay.Req extra.
                    JSONObject json = new JSONObject(data);
                    MLog.i("TAG", "\n\n\n" + json.toString());
                    // 创建Intent
                    Intent intent = new Intent(this, PayecoPluginLoadingActivity.class);
                    // 传递参数upPay.Req：订单信息
                    intent.putExtra("upPay.Req", json.toString());
                    // 传递付款结果接收广播名称，与广播接收器的IntentFilter一致
                    intent.putExtra("Broadcast", BROADCAST_PAY_END);
                    intent.putExtra("Environment", "01");

                    // 启动插件
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }

                break;
        }
    }

    @Override
    public void payComplete(String data) {
        // Only the text before the first semicolon is examined. For example, "9000;abc" is checked
        // as "9000".
        data = data.split(";")[0];
        PayStatusMsg msg = new PayStatusMsg();
        msg.setType(PayType.alipay);
        // A value containing 9000 posts status 1, so payResult closes the screen. A value
        // containing 4000, 6001 or 6002 posts status -1 and the screen stays open. For any other
        // value, the message is posted without a status being set here.
        if (data.contains("9000")) {
            msg.setResult("支付宝支付成功");
            msg.setStatus(1);
        } else if (data.contains("4000") || data.contains("6001") || data.contains("6002")) {
            msg.setResult("支付宝支付失败");
            msg.setStatus(-1);
        }
        EventBus.getDefault().post(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayStatusMsg msg) {
        // Only status 1 closes the screen; a failure leaves the user on the payment options.
        if (msg.getStatus() == 1){
            finish();
        }
    }

}
