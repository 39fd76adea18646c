/*
 * Lets the user give part of their fund balance to another user, identified by a phone number.
 * initView binds the amount field, the phone field and the balance label. initData shows the
 * current balance and creates the presenter. The submit button checks the inputs, then calls
 * giveFund and shows a loading indicator. The presenter reports back through setGive, which hides
 * the indicator and shows its message.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.mvp.presenter.GivePresenter;
import com.jalsavik.zhaimao.mvp.presenter.IGivePresenter;
import com.jalsavik.zhaimao.mvp.view.IGiveView;

/**
 * 想好友转赠基金页面
 */
public class GiveFriendsActivity extends BaseActivity implements View.OnClickListener, IGiveView{

    private EditText et_fund;
    private EditText et_ta_phone;
    private TextView tv_fund;
    private IGivePresenter presenter;

    private String TAG = "GiveFriendsActivity.class";

    @Override
    public Object getContentResView() {
        return R.layout.activity_give_friends;
    }

    @Override
    public void initView() {
        initTitleBar();
        et_fund = (EditText) findView(R.id.et_fund);
        et_ta_phone = (EditText) findView(R.id.et_ta_phone);
        tv_fund = (TextView) findView(R.id.tv_fund);
        findView(R.id.btn_1).setOnClickListener(this);
    }
    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("转赠基金给好友");
        titleText.setVisibility(View.VISIBLE);
    }
    @Override
    public void initData() {
        // The fund value is concatenated with an empty string so setText gets a String.
        tv_fund.setText(getUserBean().getFund()+"");
        presenter = new GivePresenter(this);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;

            case R.id.btn_1:
                String fund = et_fund.getText().toString();
                String phone = et_ta_phone.getText().toString();
                // Each failed check shows a toast and breaks out of the switch, so giveFund is
                // reached only when all four checks pass.
                if(fund.length() == 0) {
                    showShortToast("转赠金额不能为空");
                    break;
                }
                if(fund.equals("0")){
                    showShortToast("转赠金额不能为0");
                    break;
                }
                // Amount and balance are compared as integers: with a balance of 50, an entry of
                // 60 is rejected and 50 goes through.
                if(Integer.parseInt(fund)>Integer.parseInt(getUserBean().getFund())){
                    showShortToast("无法赠送更多");
                   break;
                }
                // Only the length is checked; any 11 characters pass.
                if(phone.length() != 11) {
                    showShortToast("请填写真确手机号");
                    break;
                }

                // The loading indicator shown next stays up until setGive dismisses it.
                presenter.giveFund(phone, Integer.parseInt(fund));
                showLoading();

                break;
        }
    }
    @Override
    public void setGive(String msg) {
        dismissLoading();
        showShortToast(msg);
    }
}
