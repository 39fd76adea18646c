/*
 * Runs a login screen where the user enters a phone number and a code, then hands them to
 * SessionManager. The send-code button asks SessionManager for a type 3 record. The record
 * callback then either opens a drag verification dialog or starts a 60-second countdown on the
 * send button. Both callbacks are registered with the SessionManager singleton in onCreate and
 * removed in onDetach. A message event of 1 opens MainActivity and finishes the host activity, and
 * typing a number that starts with "+88#" switches AppConfig into test mode and starts the
 * floating service.
 */
package com.jalsavik.zhaimao.find.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalsavik.zhaimao.find.listener.EmptyTextWatcher;
import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.common.floatingwindow.FloatingService;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.callback2.OnIndexSelectedListener;
import com.jalsavik.zhaimao.find.module.session.SessionManager;
import com.jalsavik.zhaimao.find.ui.MainActivity;

public class LoginFragment extends BaseViewFragment<Presenter> {

    private static final String ARG_PARAM1 = "param1";

    private EditText phoneEdit;

    private TextView submitButton;
    private TextView sendCodeButton;
    private ImageView backButton;
    private EditText codeEdit;
    /**
     * Taken from the host context in onAttach and cleared in onDetach, so notifyActivityEvent
     * checks it for null.
     */
    private OnIndexSelectedListener listener;
    private TextView clearButton;
    /**
     * Created on the first successful send and reused for every later send, so one timer instance
     * drives sendCodeButton.
     */
    private CodeCountDownTimer countDownTimer;

    public LoginFragment() {
        // Required empty public constructor
    }

    private void submitLogin() {
        // The test prefix is removed before the length check, so "+88#" followed by 11 digits
        // counts as 11 characters; no trim is applied here, so surrounding spaces count toward the
        // length.
        String phoneNumber = phoneEdit.getText().toString().replace("+88#", "");
        String code = codeEdit.getText().toString();
        // Only exactly 11 characters of number and 4 of code proceed; anything else, including
        // empty fields, shows a toast and sends nothing.
        if (phoneNumber.length() != 11 || code.length() != 4) {
            Toast.makeText(getContext().getApplicationContext(), "请填写正确的手机号或者验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The result comes back through eventCallback, and the keyboard is hidden once the
            // request is sent.
            SessionManager.getInstance().loginWithSession(phoneNumber, code);
            KeyboardUtil.hideSoftInput(getActivity());
        }
    }

    /*
     * @param param1 Parameter 1.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
        }
        // These registrations are paired with the removals in onDetach.
        SessionManager.getInstance().addMessageListener(eventCallback);
        SessionManager.getInstance().addRecordCallback(loginCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    // 刷新手机验证码
    SessionManager.RecordCallback loginCallback = new SessionManager.RecordCallback() {
        @Override
        public void onSuccess(CaptchaResponse messageResponse) {
            // Only type 3 responses, the type this fragment asks for in fetchRecord, are handled;
            // the progress dialog is dismissed and status 1 opens or updates the verification
            // dialog, while any other status shows the server message.
            if (messageResponse.getType() == 3) {
                dismissProgressDialog();
                if (messageResponse.getStatus() == 1) {
                    showVerifyDialog(messageResponse);
                } else {
                    showToast(messageResponse.getMsg());
                }
            }
        }

        @Override
        public void onFailure(CaptchaResponse messageResponse) {
            if (messageResponse.getType() == 3) {
                // Status 1 is handled as a completed send: the code is toasted if present, the
                // countdown starts, focus moves to the code field and an open verification dialog
                // shows success and closes.
                if (messageResponse.getStatus() == 1) {
                    String code = messageResponse.getCode();
                    if (code != null) {
                        showToast(code);
                        phoneEdit.clearFocus();
                        codeEdit.clearFocus();
                    }
                    if (countDownTimer == null) {
                        countDownTimer = new CodeCountDownTimer(60000, 1000);
                    }
                    countDownTimer.start();
                    codeEdit.requestFocus();
                    if (verifyDialog != null) {
                        verifyDialog.showSuccessAndDismiss();
                    }
                } else { // 手机验证码错误
                    // Any other status shows the message, resets the dialog's drag check and
                    // requests a fresh type 3 record for the same mobile number, whose answer
                    // arrives again through this callback.
                    showToast(messageResponse.getMsg());
                    if (verifyDialog != null) {
                        verifyDialog.resetVerify();
                    }
                    SessionManager.getInstance().fetchRecord(messageResponse.getMobileNumber(), 3);
                }
            }
        }
    };

    SessionManager.MessageListener eventCallback = new SessionManager.MessageListener() {
        @Override
        public void onMessage(int eventCode, Object object) {
            // The progress dialog is dismissed for every event code, not only for the two handled
            // below.
            dismissProgressDialog();
            // Event 1 opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the host
            // activity if it is still attached.
            if (eventCode == 1) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //关闭在当前之上的activify
                startActivity(intent);
                if (getActivity() != null) getActivity().finish();
            }
            if (eventCode == 1024) {
                // Calling onFinish directly re-enables the send button and restores its label, but
                // it does not cancel the running timer.
                if (countDownTimer != null)
                    countDownTimer.onFinish();
            }
        }
    };

    /**
     * Forwards a view id to the host; onClick calls this with login_back, login_send_code or
     * login_register.
     */
    public void notifyActivityEvent(int eventCode) {
        if (listener != null)
            listener.onIndexSelected(eventCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnIndexSelectedListener throws, so every
        // host must implement it.
        if (context instanceof OnIndexSelectedListener) {
            this.listener = (OnIndexSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentEventListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                submitLogin();
                break;
            case R.id.loginBackButton:
                notifyActivityEvent(R.id.login_back);
                break;
            case R.id.loginSendCodeButton:
                // The host is notified before validation, so it hears the click even when the
                // number is then rejected.
                notifyActivityEvent(R.id.login_send_code);
                // Here the text is trimmed before the prefix is removed and must then be exactly
                // 11 characters; the progress dialog stays up until a type 3 success or any
                // message event dismisses it.
                String phoneNumber = phoneEdit.getText().toString().trim().replace("+88#", "");
                if (phoneNumber.length() == 11) {
                    SessionManager.getInstance().fetchRecord(phoneNumber, 3);
                    showProgressDialog();
                } else {
                    Toast.makeText(getContext().getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.loginRegisterButton: //切换到注册
                notifyActivityEvent(R.id.login_register);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the listener assignment from onAttach and the two registrations from onCreate.
        listener = null;
        SessionManager.getInstance().removeMessageListener(eventCallback);
        SessionManager.getInstance().removeRecordCallback(loginCallback);
    }

    /**
     * An inner class, so it can reach sendCodeButton, countDownTimer and isDetached of the
     * enclosing fragment.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks that arrive after the fragment is detached leave the views untouched.
            if (!isDetached()) {
                // Integer division truncates: 45500 ms left shows 45 and keeps the button
                // disabled.
                sendCodeButton.setText(millisUntilFinished / 1000 + "s后重新发送");
                sendCodeButton.setEnabled(false);
                // Less than 1000 ms left gives 0, which restores the button through onFinish
                // before the timer's own final callback.
                if (millisUntilFinished / 1000 <= 0) {
                    countDownTimer.onFinish();
                }
            }
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            if (!isDetached()) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
            }
        }
    }

    private void showVerifyDialog(CaptchaResponse messageResponse) {
        // Only shown while resumed, since showing a DialogFragment after state has been saved can
        // throw.
        if (isResumed()) {
            // Looking up TAG_DRAG_DIALOG first keeps to one dialog: an existing one is reused and
            // given the new response instead of stacking a second.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_DRAG_DIALOG);
            if (fragment == null) {
                verifyDialog = DragVerifyDialog.newInstance(messageResponse, 3);
                verifyDialog.show(getChildFragmentManager(), TAG_DRAG_DIALOG);
            } else {
                verifyDialog = (DragVerifyDialog) fragment;
                verifyDialog.updateBean(messageResponse);
            }
        }
    }

    private static final String TAG_DRAG_DIALOG = "verify-dialog";
    private DragVerifyDialog verifyDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 51632 the floating service is started, whatever the result code.
        if (requestCode == 51632) {
            FloatingService.start(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = findView(view,R.id.phoneEdit);
        clearButton = findView(view,R.id.clear_button);
        codeEdit = findView(view,R.id.codeEdit);
        sendCodeButton = findView(view,R.id.loginSendCodeButton);
        submitButton = findView(view,R.id.submitButton);
        backButton = findView(view,R.id.loginBackButton);
        // All four buttons route to onClick, which switches on the view id.
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        View reg = findView(view,R.id.loginRegisterButton);
        reg.setOnClickListener(this);
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { //监听输入法动作
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the default editor handling.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    // IME_NULL is reported for the Enter key, so either Enter or the Done action
                    // submits.
                    submitLogin();
                }
                return false;
            }
        });

        phoneEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; the visibility checks make the floating service start or
                // stop only when the prefix state changes, not on each keystroke.
                if (s.toString().startsWith("+88#")) { //测试模式
                    AppConfig.getInstance().setTestMode(true);
                    if (clearButton.getVisibility() != View.VISIBLE) {
                        clearButton.setVisibility(View.VISIBLE);
                        FloatingService.start(getActivity());
                    }
                } else {
                    AppConfig.getInstance().setTestMode(false);
                    if (clearButton.getVisibility() != View.GONE) {
                        clearButton.setVisibility(View.GONE);
                        FloatingService.stop(getActivity());
                    }
                }
            }
        });

        // When test mode is still on, the prefix is pre-filled, which fires the watcher above and
        // shows the clear button and floating service again.
        if (AppConfig.testMode) {
            phoneEdit.setText("+88#");
        }
    }
}
