/*
 * Collects a proxy application form (district, community, price, contact name and mobile) and
 * passes it to an ApplyProxyPresenter created in initData. Tapping the submit button runs submit,
 * which debounces, checks and parses the fields before calling presenter.submit. The presenter
 * reports back through submitSuccess, which opens a success dialog whose button closes the screen.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.mvp.presenter.ApplyProxyPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IApplyProxyPresenter;
import com.jalsavik.zhaimao.mvp.view.IApplyProxyView;

/**
 * 申请代办
 */

public class ApplyProxyActivity extends BaseActivity implements View.OnClickListener, IApplyProxyView {
    /**
     * Time in milliseconds of the last submit that passed the debounce. Because it is static,
     * every instance of this activity shares it, so the one-second window also covers a reopened
     * screen.
     */
    private static long CLICK_TIME = 0;
    private EditText et_1;
    private EditText et_2;
    private EditText et_3;
    private EditText et_4;
    private EditText et_5;
    private TextView btn_1;
    private IApplyProxyPresenter presenter;

    @Override
    public Object getContentResView() {
        return R.layout.activity_apply_proxy;
    }

    @Override
    public void initView() {
        initTitleBar();
        et_1 = findView(R.id.et_1);
        et_2 = findView(R.id.et_2);
        et_3 = findView(R.id.et_3);
        et_4 = findView(R.id.et_4);
        et_5 = findView(R.id.et_5);
        btn_1 = findView(R.id.btn_1);
        btn_1.setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView btnBack = findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = findView(R.id.top_mid_tv);
        titleText.setText("申请代办");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        presenter = new ApplyProxyPresenter(this);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                submit();
                // The keyboard is hidden even when submit returns early on a debounce or a failed
                // check.
                hideKeyBoard(view);

                break;
            case R.id.top_left_tvImg:
                finish();
                hideKeyBoard(view);

                break;
        }
    }

    private void submit() {
        //点击防抖
        long nNowTime = System.currentTimeMillis();
        // A tap within 1000 ms of the last accepted one is ignored. For example, taps at 5000 and
        // 5600 ms send only the first. Ignored taps do not move CLICK_TIME.
        if ((nNowTime - CLICK_TIME) < 1000) {
            return;
        }
        // The time is recorded before the fields are checked, so a tap that then fails a check
        // still blocks another tap for one second.
        CLICK_TIME = nNowTime;
        String district = et_1.getText().toString();
        String community = et_2.getText().toString();
        String price = et_3.getText().toString();
        String name = et_4.getText().toString();
        String mobile = et_5.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShortToast("联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showShortToast("联系人手机号不能为空");
            return;
        }
        // An empty price is sent as 0. Any text Integer.parseInt rejects, such as "12.5" or a
        // number above 2147483647, shows an error toast and sends nothing.
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        int priceValue;
        try {
            priceValue = Integer.parseInt(price);
        } catch (NumberFormatException e) {
            showShortToast("价格格式不正确");
            return;
        }
        presenter.submit(name, mobile, priceValue, community, district);
    }

    @Override
    public void submitSuccess(String msg) {
        showSuccessDialog();
    }

    private void showSuccessDialog() {
        // No dialog is built once the activity is finishing, because it would be attached to a
        // closing window.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_layout_apply_success, null);
        final AlertDialog dialog = builder.setView(view).create();
        dialog.show();
        findView(view, R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
