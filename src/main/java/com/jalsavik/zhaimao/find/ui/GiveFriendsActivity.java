/*
 * Lets the user transfer part of their fund balance to another user identified by phone number.
 * initData shows the current balance from the user bean, onClick validates the amount and phone
 * before calling GivePresenter.giveFund, and onTransferMessage closes the progress dialog and
 * shows whatever message the presenter reports.
 */
package com.jalsavik.zhaimao.find.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.mvp.presenter.GivePresenter;
import com.jalsavik.zhaimao.find.mvp.view.RecordView;

public class GiveFriendsActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<GivePresenter>
        implements View.OnClickListener, RecordView {
    private EditText phoneInput;
    private EditText amountInput;
    private TextView balanceText;

    private void setupTitleBar() {
        ImageView imageView = findView(R.id.btnBack);
        imageView.setBackgroundResource(R.drawable.back_icon);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        TextView textView = findView(R.id.tv_title);
        textView.setText("转赠基金给好友");
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransferMessage(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public GivePresenter createPresenter() {
        return new GivePresenter(this);
    }

    @Override
    public void initView() {
        setupTitleBar();
        amountInput = findView(R.id.editTextAmount);
        phoneInput = findView(R.id.editTextPhone);
        balanceText = findView(R.id.textViewBalance);
        findView(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        balanceText.setText(getUserBean().getFund() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_activity_give_fund;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                String amount = amountInput.getText().toString();
                String phone = phoneInput.getText().toString();
                // Checks run in order and stop at the first failure: empty amount, amount "0",
                // amount above the balance, then a phone that is not exactly 11 characters. For
                // example, amount 50 with a balance of 30 is refused at the third check before the
                // phone is looked at.
                if (amount.length() == 0) {
                    showToast("转赠金额不能为空");
                } else if ("0".equals(amount)) {
                    showToast("转赠金额不能为0");
                } else if (Integer.parseInt(amount) > Integer.parseInt(getUserBean().getFund())) {
                    showToast("无法赠送更多");
                } else if (phone.length() != 11) {
                    showToast("请填写正确手机号");
                } else {
                    // The progress dialog shown here is dismissed in onTransferMessage when the
                    // presenter reports back.
                    getPresenter().giveFund(phone, Integer.parseInt(amount));
                    showProgressDialog();
                }
                break;
        }
    }
}
