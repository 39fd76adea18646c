/*
 * Phone-number sign-in screen: it checks the lengths of an 11-digit number and a 4-digit code,
 * shows a progress dialog and passes both to a LoginPresenter. When the presenter calls
 * mLoginSucc, the fragment logs out of the EMClient chat session and logs in again as the current
 * user's id. It then loads groups and conversations and opens MainActivity. Close and
 * go-to-register taps are sent as resource ids to the host activity, which must implement
 * OnFragmentEventListener. A TimeCount countdown keeps the code button disabled for up to a minute
 * after each code request.
 */
package com.jalsavik.zhaimao.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.MainActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.hx.HXHelper;
import com.jalsavik.zhaimao.hx.db.HXDBManager;
import com.jalsavik.zhaimao.listener.OnFragmentEventListener;
import com.jalsavik.zhaimao.mvp.presenter.ILoginPresenter;
import com.jalsavik.zhaimao.mvp.presenter.LoginPresenter;
import com.jalsavik.zhaimao.mvp.view.ILoginView;
import com.jalsavik.zhaimao.utils.MLog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class LoginFragment extends BaseFragment implements ILoginView {
    private static final String TAG = "LoginFragment";
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed checks it for null, so events
     * raised while detached are dropped.
     */
    private OnFragmentEventListener mListener;
    /**
     * Built in onCreate with this fragment as its view, before onViewCreated wires any click that
     * could call it.
     */
    private ILoginPresenter presenter;
    private EditText
            phoneNum
            , verificationCode  //输入验证码
            ;

    private TextView
            getVerCode  //获取验证码
            , btnLonin //登录
            ;
    /**
     * Created on the first valid code request and kept; later requests call start on the same
     * timer, which restarts the 60 s countdown.
     */
    private TimeCount timeCount;
    private ImageView
            btnBack //返回按钮
            ;

    /**
     * The value goes through the arguments Bundle, so it is still there when the framework
     * recreates the fragment through the empty constructor.
     */
    public static LoginFragment newInstance(String param1) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookups run after the layout from getContentView is inflated; every click listener
        // here is this fragment, so all taps arrive in onClick.
        phoneNum = (EditText) findView(view, R.id.mobile);
        verificationCode = (EditText) findView(view, R.id.verificationCode);
        getVerCode = (TextView) findView(view, R.id.getVer);
        btnLonin = (TextView) findView(view, R.id.btn_1);
        btnBack = (ImageView) findView(view, R.id.btnBack);


        //点击登录获取验证码
        getVerCode.setOnClickListener(this);
        btnLonin.setOnClickListener(this);
        //关闭登录页面
        btnBack.setOnClickListener(this);
        //跳转注册
        findView(view, R.id.btn_reg).setOnClickListener(this);

        //添加键盘登录
        verificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key and IME_ACTION_DONE the soft keyboard's
                // done key; both run the same checks as the login button. Returning false leaves
                // the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: // 关闭登录页面
                onButtonPressed(R.id.msg_close);
                break;
            case R.id.getVer: //获取验证码
                // The event reaches the host before the number is checked, so the host hears about
                // every tap, including ones rejected below.
                onButtonPressed(R.id.msg_get_verification_code);

                // Trimmed before the check, so "13800000000" typed with a trailing space still
                // passes. Only the length is tested, not whether the characters are digits.
                String phoneNumstr = phoneNum.getText().toString().trim();
                if (phoneNumstr.length() != 11) {
                    Toast.makeText(getContext().getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.getVerCode(phoneNumstr);
                    if (timeCount == null) {
                        // A 60000 ms total with a 1000 ms interval gives one label update per
                        // second for a minute.
                        timeCount = new TimeCount(60000, 1000);
                    }
                    timeCount.start();
                }

                break;
            case R.id.btn_1: //登录
                login();
                break;
            case R.id.btn_reg: // 去注册界面
                onButtonPressed(R.id.msg_create_account);
                break;
            default:
                break;
        }
    }

    /**
     * 按钮事件发射
     *
     * @param eventId
     */
    public void onButtonPressed(int eventId) {
        if (mListener != null) {
            mListener.onFragmentEvent(eventId);
        }
    }

    /**
     * 登录
     */
    private void login() {
        // These values are not trimmed, unlike the code-request path, so an 11-digit number typed
        // with a trailing space has length 12 and is rejected.
        String phone = phoneNum.getText().toString();
        String code = verificationCode.getText().toString();

        // Both lengths must match: "13800000000" with "1234" goes on to the presenter, while the
        // same number with "123456" shows the combined error message.
        if (phone.length() != 11 || code.length() != 4) {
            Toast.makeText(getContext().getApplicationContext(), "请填写正确的手机号或者验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up through the presenter request and the chat login that follows;
            // loginHX's callbacks are what dismiss it.
            showProgressDia();
            presenter.login(phone, code);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails here, when the fragment attaches,
        // not at the first tap.
        if (context instanceof OnFragmentEventListener) {
            mListener = (OnFragmentEventListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentEventListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Both logout outcomes call loginHX, so the chat login goes ahead whether or not an earlier
     * session could be ended.
     */
    @Override
    public void mLoginSucc(String msg) {
        //先退出环信
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                loginHX();
            }

            @Override
            public void onError(int i, String s) {
                loginHX();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 登录环信,然后跳转到 MainActivity
     */
    private void loginHX() {
        // The helper's chat database is closed before the current user name changes.
        HXDBManager.getInstance().closeDB();

        // The numeric user id becomes the chat account name: id 1024 logs in as "1024", and
        // HXHelper gets the same name first.
        UserBean bean = getUserBean();
        String currentUserName = String.valueOf(bean.getUserId());

        HXHelper.getInstance().setCurrentUserName(currentUserName);

        //登录环信
        EMClient.getInstance().login(currentUserName, "PLACEHOLDER_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                MLog.d(TAG, "login: onSuccess");

                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                HXHelper.getInstance().asyncFetchContactInfosFromServer(getUserBean().getUserId());


                // 更新当前用户的nickname
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(getUserBean().getName());
                // A failed nickname update is only logged and does not block opening the main
                // screen.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                //关闭加载窗
                dismissProgressDia();
                //跳转，结束当前页
                Intent intent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TOP removes activities stacked above an existing MainActivity. The hosting
                // activity is then finished, so Back does not return to sign-in.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }

            @Override
            public void onProgress(int i, String s) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(int i, final String message) {
                Log.d(TAG, "login: onError: " + i);
                // The loading dialog closes and the failure is shown, on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDia();
                        Toast.makeText(getContext().getApplicationContext(), "登录失败:" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Tick and finish updates are skipped once the fragment is detached.
            if (!isDetached()) {
                // The button is enabled again and its original label restored when the countdown
                // runs out.
                getVerCode.setEnabled(true);
                getVerCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (!isDetached()) {
                // Integer division drops the fraction: 59500 ms left shows "59s". The button is
                // disabled again on every tick, so repeated taps cannot send another request.
                getVerCode.setText(millisUntilFinished / 1000 + "s后重新发送");
                getVerCode.setEnabled(false);
                // When the remaining whole seconds reach 0, the timer cancels itself.
                if (millisUntilFinished / 1000 <= 0) {
                    timeCount.cancel();
                }
            }
        }
    }
}
