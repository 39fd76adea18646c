/*
 * Runs the phone-number login screen. The user ticks the agreement box, requests an SMS code
 * through SessionManager.fetchRecord(phone, 4), then logs in with loginWithUser(phone, code).
 * Results come back through two SessionManager callbacks that onCreate registers and onDetach
 * removes. smsCallback opens or updates the drag-verify dialog, starts a 60-second resend
 * countdown and can log in on its own with a returned code, while actionCallback opens
 * MainActivity on state code 2. onCreate parses agreement links from SharedPreferences JSON before
 * onViewCreated turns them into clickable text, and a tap on one opens WebDetailActivity.
 */
package com.jalsavik.zhaimao.find.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.common.ad.AdGroup;
import com.jalsavik.zhaimao.common.ad.AdItem;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.callback2.OnIndexSelectedListener;
import com.jalsavik.zhaimao.find.module.session.SessionManager;
import com.jalsavik.zhaimao.find.span.IndexClickListener;
import com.jalsavik.zhaimao.find.span.IndexSpan;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhoneLoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhoneLoginFragment extends BaseViewFragment<Presenter> implements IndexClickListener {
    /**
     * Host activity, set in onAttach, which throws unless the context implements the interface;
     * onDetach clears it.
     */
    private OnIndexSelectedListener listener;
    /**
     * Created on the first status-1 onFailure and reused afterwards, so a later send restarts the
     * same 60-second countdown instead of adding another timer.
     */
    private SendCodeTimer sendCodeTimer;
    /**
     * Agreement flag, switched between 0 and 1 by the checkbox; 0 blocks both sending a code and
     * logging in.
     */
    private int agreed = 0;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeButton;
    private TextView loginButton;
    private LinearLayout agreementLayout;
    private ImageView closeButton;
    private ImageView agreeCheckBox;
    private TextView agreementText;
    private List<AdGroup> agreementGroups;
    /**
     * Starts as an empty list so the agreement text and onIndexClick still work when nothing is
     * stored; onCreate may replace it with a group's data list, which can be null, hence the null
     * checks later.
     */
    List<AdItem> agreementItems = new ArrayList<>();
    /**
     * Dialog last created or found by showVerifyDialog; onFailure resets it on failure or closes
     * it once a code is issued.
     */
    private DragVerifyDialog verifyDialog;

    public PhoneLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment PhoneLoginFragment.
     */
    public static PhoneLoginFragment newInstance(String param1) {
        // param1 is stored under the "param1" key; onCreate reads it but keeps no value.
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles fetchRecord results; any response whose type is not 4, the type this screen sends,
     * is ignored, so other flows sharing SessionManager leave this UI alone.
     */
    SessionManager.RecordCallback smsCallback = new SessionManager.RecordCallback() {
        @Override
        public void onSuccess(CaptchaResponse bean) {
            // In onSuccess, status 1 opens or refreshes the verify dialog with the response and
            // any other status shows its message; both paths first dismiss the progress dialog
            // shown by the send-code click.
            if (bean.getType() != 4) return;
            dismissProgressDialog();
            if (bean.getStatus() == 1) {
                showVerifyDialog(bean);
            } else {
                showToast(bean.getMsg());
            }
        }

        @Override
        public void onFailure(CaptchaResponse bean) {
            if (bean.getType() != 4) return;
            if (bean.getStatus() == 1) {
                // When the response carries a code, it is shown as a toast and, 1500 ms later,
                // passed to loginWithUser with the response's mobile number, so no typing is
                // needed.
                String code = bean.getCode();
                if (code != null) {
                    showToast(code);
                    phoneEdit.clearFocus();
                    codeEdit.clearFocus();
                    codeEdit.postDelayed(() -> SessionManager.getInstance().loginWithUser(bean.getMobileNumber(), code), 1500);
                }
                // 60 * 1000 ms in total with a 1000 ms tick, so the button counts down once per
                // second for a minute.
                if (sendCodeTimer == null) {
                    sendCodeTimer = new SendCodeTimer(60 * 1000, 1000);
                }
                sendCodeTimer.start();
                codeEdit.requestFocus();
                if (verifyDialog != null)
                    verifyDialog.showSuccessAndDismiss();
            } else {
                // Any other status shows the message, resets the dialog and calls fetchRecord
                // again with the same number and type 4.
                showToast(bean.getMsg());
                if (verifyDialog != null)
                    verifyDialog.resetVerify();
                SessionManager.getInstance().fetchRecord(bean.getMobileNumber(), 4);
            }
        }
    };

    /**
     * Every state change dismisses the progress dialog; only code 2 starts MainActivity with
     * CLEAR_TOP and finishes the host activity.
     */
    SessionManager.StateListener actionCallback = new SessionManager.StateListener() {
        @Override
        public void onStateChanged(int code, Object value) {
            dismissProgressDialog();
            if (code == 2) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
        }
        // Agreement JSON is read from a private preferences file, and the default "" is returned
        // when the key is absent.
        SharedPreferences spData = getContext().getSharedPreferences("AD_AGREEMENT_DATA", Context.MODE_PRIVATE);
        String agreement = spData.getString("KEY_AGREEMENT_DATA", "");
        if ("" != agreement) {
            // Gson needs the TypeToken to keep the List<AdGroup> element type at runtime; without
            // it the elements would not be built as AdGroup.
            Type agreementType = new TypeToken<List<AdGroup>>() {
            }.getType();
            Gson gson = new Gson();
            agreementGroups = gson.fromJson(agreement, agreementType);

            if (agreementGroups != null)
                for (int i = 0; i < agreementGroups.size(); i++) {
                    Log.d("code", agreementGroups.get(i).getNocode());
                    // Only a group whose nocode equals this constant supplies the links; the loop
                    // does not break, so if several match, the last one wins.
                    if (agreementGroups.get(i).getNocode().equals("202102012401")) {
                        agreementItems = agreementGroups.get(i).getDataList();
                    }
                }
        }
        // Both listeners stay registered from onCreate until onDetach, so they outlive a recreated
        // view while the fragment is attached.
        SessionManager.getInstance().addStateListener(actionCallback);
        SessionManager.getInstance().addRecordCallback(smsCallback);
    }

    private void doLogin() {
        // Needs the agreement first, then exactly 11 characters of phone and 4 of code; the phone
        // is not trimmed here, so a trailing space makes 12 characters and shows the error toast.
        if (agreed == 0) {
            Toast.makeText(getContext().getApplicationContext(), "同意示例的相关隐私服务政策才可注册", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (phone.length() == 11 && code.length() == 4) {
            SessionManager.getInstance().loginWithUser(phone, code);
            // The progress dialog is dismissed by actionCallback on its next state change.
            showProgressDialog();
            KeyboardUtil.hideKeyboard(getActivity());
        } else {
            Toast.makeText(getContext().getApplicationContext(), "请填写正确的手机号或者验证码", Toast.LENGTH_SHORT).show();
        }
    }

    private SpannableString buildAgreementLink(String text, int position) {
        SpannableString string = new SpannableString(text);
        // One IndexSpan covers the whole name and carries this fragment as its IndexClickListener
        // with the item's position, linking a tap to onIndexClick(position).
        string.setSpan(new IndexSpan(this, position), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private void showVerifyDialog(CaptchaResponse bean) {
        // Acts only while resumed; the tag lookup reuses a dialog that is already showing and
        // updates its bean, so repeated responses never stack a second dialog.
        if (isResumed()) {
            Fragment isActive = getChildFragmentManager().findFragmentByTag("verify-dialog1");
            if (isActive == null) {
                verifyDialog = DragVerifyDialog.newInstance(bean, 4);
                verifyDialog.show(getChildFragmentManager(), "verify-dialog1");
            } else {
                verifyDialog = (DragVerifyDialog) isActive;
                verifyDialog.updateBean(bean);
            }
        }
    }

    @Override
    public void onIndexClick(int index) {
        Intent intent = new Intent(getContext(), WebDetailActivity.class);
        Bundle bundle = new Bundle();
        String title = "";
        String resource = "";

        // Picks the item at index; an out-of-range index or a null list leaves title and resource
        // as empty strings, and WebDetailActivity is still launched.
        if (agreementItems != null) {
            for (int i = 0; i < agreementItems.size(); i++) {
                if (index == i) {
                    resource = agreementItems.get(i).getResourceUrl();
                    title = agreementItems.get(i).getName();
                }
            }
        }
        bundle.putString("title", title);
        bundle.putString("resource", resource);
        // The values go into a nested Bundle under the "bundle" extra, not straight onto the
        // intent.
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    public void notifyListener(int key) {
        // Passes a view id to the host; does nothing once detached.
        if (listener != null) {
            listener.onIndexSelected(key);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnIndexSelectedListener) {
            listener = (OnIndexSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentEventListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        SessionManager.getInstance().removeStateListener(actionCallback);
        SessionManager.getInstance().removeRecordCallback(smsCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.iv_phone_title_close:
            // The close icon and the title layout, which the agreement layout uses, both send
            // phone_login_close to the host.
            case R.id.layout_phone_title:
                notifyListener(R.id.phone_login_close);
                break;
            case R.id.tv_send_code:
                // The host is told before validation, so it hears of the tap even when the number
                // or the agreement check fails.
                notifyListener(R.id.phone_login_send_code);
                // Trimmed phone must be 11 characters, then the agreement must be given; only then
                // is fetchRecord(phone, 4) sent with a progress dialog that smsCallback dismisses.
                String phone = phoneEdit.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(getContext().getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (agreed == 0) {
                    Toast.makeText(getContext().getApplicationContext(), "同意示例的服务条款、隐私政策、及示例协议才可注册", Toast.LENGTH_SHORT).show();
                    return;
                }
                SessionManager.getInstance().fetchRecord(phone, 4);
                showProgressDialog();
                break;
            case R.id.iv_phone_title_check:
                // Switches the flag between 0 and 1 and swaps the checkbox drawable to match.
                if (0 == agreed) {
                    agreeCheckBox.setImageResource(R.drawable.checkbox_login_active);
                    agreed = 1;
                } else if (1 == agreed) {
                    agreeCheckBox.setImageResource(R.drawable.checkbox_login_inactive);
                    agreed = 0;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneEdit = (EditText) findView(view, R.id.et_phone);
        codeEdit = (EditText) findView(view, R.id.et_code);
        sendCodeButton = (TextView) findView(view, R.id.tv_send_code);
        loginButton = (TextView) findView(view, R.id.tv_login);
        agreementLayout = (LinearLayout) findView(view, R.id.layout_phone_title);
        closeButton = (ImageView) findView(view, R.id.iv_phone_title_close);
        agreeCheckBox = (ImageView) findView(view, R.id.iv_phone_title_check);
        agreementText = (TextView) findView(view, R.id.tv_agreement);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);

        // IME_NULL covers an Enter key press and IME_ACTION_DONE the soft keyboard's done action;
        // returning false leaves the default editor handling in place.
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                }
                return false;
            }
        });

        // Builds the prefix and then each item name as a span, joined by "、"; with items A and B,
        // A gets index 0 and B index 1, matching what onIndexClick looks up.
        if (agreementItems != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("同意示例的");
            for (int i = 0; i < agreementItems.size(); i++) {
                SpannableString spannableString = buildAgreementLink(agreementItems.get(i).getName(), i);
                spannableStringBuilder.append(spannableString);
                if (i < agreementItems.size() - 1) {
                    spannableStringBuilder.append("、");
                }
            }
            agreementText.setText(spannableStringBuilder);
            // LinkMovementMethod lets the spans in the text receive taps.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login;
    }

    /**
     * Inner class that updates the fragment's send-code button from the countdown.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Checks that the fragment is not detached before it restores the button text and
            // enables it again.
            if (!isDetached()) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isDetached()) {
                // Integer division drops the fraction, so 59500 ms left shows 59; the button stays
                // disabled on every tick.
                sendCodeButton.setText(millisUntilFinished / 1000 + "s后重新发送");
                sendCodeButton.setEnabled(false);
                // If a tick reports under one second left, onFinish is called directly so the
                // button comes back without waiting for the timer's own finish.
                if (millisUntilFinished / 1000 <= 0) sendCodeTimer.onFinish();
            }
        }
    }
}
