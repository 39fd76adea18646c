/*
 * Form screen that collects a description, remark, price and contact details and sends them
 * through ApplyProxyPresenter as an application for the service type given in the intent extra
 * "type". Submitting applies a one-second debounce, requires a contact name and phone, turns the
 * price into an integer budget, and passes the current city id. The presenter answers through
 * onApplySuccess, which shows a dialog whose button closes the screen. The back and submit
 * controls both hide the soft keyboard after acting.
 */
package com.jalsavik.zhaimao.find.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.EntrustBean;
import com.jalsavik.zhaimao.find.presenter.ApplyProxyPresenter;
import com.jalsavik.zhaimao.find.mvp.view.ApplyProxyView;

import java.util.List;

/**
 * 申请代办界面
 */
public class ApplyProxyActivity extends com.jalsavik.zhaimao.find.ui.BaseActivity<ApplyProxyPresenter>
        implements View.OnClickListener, ApplyProxyView {
    private TextView submitButton;
    private EditText descriptionEdit, remarkEdit, priceEdit, contactNameEdit, contactPhoneEdit;
    /**
     * proxyType is read from the intent in initData. ownerType, rate and extraInfo keep their
     * initial values in this class, so every submission sends those values.
     */
    private int proxyType, ownerType = 0;
    private float rate = 0;
    private String extraInfo = "";
    /**
     * Static, so the debounce spans all instances of this screen: a submit within 1000 ms of the
     * last one on any instance is ignored.
     */
    private static long lastSubmitTime = 0;

    @Override
    public ApplyProxyPresenter createPresenter() {
        return new ApplyProxyPresenter(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_apply_proxy;
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the tapped view's window token; HIDE_NOT_ALWAYS leaves the keyboard open if the
        // user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void initView() {
        setupTitleBar();
        descriptionEdit = findView(R.id.edit_description);
        remarkEdit = findView(R.id.edit_remark);
        priceEdit = findView(R.id.edit_price);
        contactNameEdit = findView(R.id.edit_contact);
        contactPhoneEdit = findView(R.id.edit_phone);

        submitButton = findView(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Falls back to 0 when the extra is missing.
        proxyType = getIntent().getIntExtra("type", 0);
    }

    private void setupTitleBar() {
        findView(R.id.flBack).setOnClickListener(this);

        ImageView titleBackIcon = findView(R.id.icon_title_back);
        titleBackIcon.setBackgroundResource(R.drawable.icon_cancle);
        titleBackIcon.setVisibility(View.VISIBLE);

        TextView text = findView(R.id.tvTitle);
        text.setText("申请代办");
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProxyListLoaded(List<EntrustBean> data) {

    }

    @Override
    public void onApplySuccess(String msg) {
        showSuccessDialog();
    }

    private void showSuccessDialog() {
        // No dialog is shown once the screen is finishing, for example when back was pressed while
        // the request was still in flight.
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyProxyActivity.this);
        View view = View.inflate(ApplyProxyActivity.this, R.layout.dialog_apply_success, null);
        AlertDialog dialog = builder.setView(view).create();
        dialog.show();
        // The dialog layout reuses the id btn_submit, but findChildView searches only the inflated
        // dialog view, so this is the dialog's button, not the form's. The dialog is dismissed
        // before finish so its window closes ahead of the activity.
        findChildView(view, R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                // finish only schedules the close, so the view's window token is still valid for
                // hiding the keyboard.
                hideKeyBoard(v);
                break;
            case R.id.btn_submit:
                submitApply();
                // Runs even when submitApply returned early on a debounce or a validation error.
                hideKeyBoard(v);
                break;
        }
    }

    private void submitApply() {
        long sysTime = System.currentTimeMillis();
        // Example: taps at 10000 ms and 10600 ms are 600 ms apart, so the second tap returns here.
        // A tap at 11100 ms is 1100 ms after the stored 10000 and goes through.
        if (sysTime - lastSubmitTime < 1000)
            return;
        // Stamped before validation, so a rejected attempt such as an empty contact also blocks
        // another try for one second.
        lastSubmitTime = sysTime;
        String description = descriptionEdit.getText().toString();
        String remark = remarkEdit.getText().toString();
        String price = priceEdit.getText().toString();
        String contactName = contactNameEdit.getText().toString();
        String contactPhone = contactPhoneEdit.getText().toString();
        // Only the contact name and phone are required, and only emptiness is checked, so a value
        // of spaces passes. The description and remark may be empty.
        if (TextUtils.isEmpty(contactName)) {
            showToast("联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("联系人手机号不能为空");
            return;
        }
        // An empty price means a budget of 0. Any other value must parse as a decimal int, so
        // "12.5" or a value above 2147483647 shows the format toast.
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        int budget;
        try {
            budget = Integer.parseInt(price);
        } catch (NumberFormatException e) {
            showToast("价格格式不正确");
            return;
        }
        // The city id is read from the application's shared data at submit time, not when the
        // screen opened.
        getPresenter().applyProxy(MyApplication.getInstance().getDataImp().getCity().getId(),
                proxyType,
                contactPhone,
                contactName,
                ownerType,
                description,
                remark,
                rate,
                budget,
                extraInfo
        );
    }
}
