package com.jalsavik.zhaimao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IView;
import com.jalsavik.zhaimao.find.utils.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.ui.MainActivity;
/**
 * Base class for the app's screens. It fixes the order in which subclasses are set up and shares
 * helpers for login, the loading dialog, calling and messaging. onCreate registers the activity
 * with MyApplication, sets the content from getContentResView, starts statistics, then calls
 * initView, initData and getNetData in that order, so views are bound before data setup uses them.
 * onDestroy dismisses any loading dialog and unregisters the activity. Actions that need a user go
 * through isLoginToJumpLogin, which opens LoginActivity when no one is logged in.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity, IView {

    /**
     * Holds the current progress dialog, or null when none is tracked. showLoading and
     * dismissLoading keep it that way, so showLoading never opens a second dialog while one is
     * tracked.
     */
    protected ProgressDialog bar;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected Handler mHandler = new Handler();

    /**
     * Used in this class only by callPhone(int, String), to record a call.
     */
    IOtherModel model = new OtherModel();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDarkStatusText(this, true);
        MyApplication.getInstance().addActivity(this);
        // A subclass may return either a layout resource id or a ready View. Anything else,
        // including null, stops creation with an IllegalStateException.
        Object res = getContentResView();
        if (res instanceof Integer)
            setContentView((Integer) res);
        else if (res instanceof View) {
            setContentView((View) res);
        } else {
            throw new IllegalStateException("getContentResView返回不是integer或者view类型");
        }
        StatService.start(this);
        // Cached for hideSoftKeyboard. It is set before initView, so subclass setup can already
        // use it.
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        initView();
        initData();
        getNetData();
    }

    protected void getNetData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void showLoading() {
        // Doing nothing when a dialog already exists prevents stacked dialogs, and no dialog is
        // shown once the activity is finishing.
        if (null == bar && !isFinishing()) {
            bar = ProgressDialog.show(this, null, "加载中...");
        }
    }

    protected void dismissLoading() {
        if (null != bar) {
            bar.dismiss();
            // Clearing the field lets the next showLoading create a fresh dialog.
            bar = null;
        }
    }

    private void checkLoadingDialog() {
        if (bar != null && bar.isShowing()) {
            dismissLoading();
            showLoading();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    public void error(int errStatus, String error) {
        // Any error reported through IView ends the loading dialog.
        dismissLoading();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    /**
     * Hides v and returns true when len is 0; otherwise it shows v and returns false. For example,
     * a list size of 3 makes v visible and returns false.
     */
    protected boolean setVisible(int len, View v) {
        if (len == 0) {
            v.setVisibility(View.GONE);
            return true;
        } else
            v.setVisibility(View.VISIBLE);
        return false;
    }

    public View showSkipDialog(@LayoutRes int layoutId) {
        return null;
    }

    protected InputMethodManager inputMethodManager;

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * 跳转主页
     */
    protected void startHomeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity before it comes forward,
        // and this screen finishes as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 获取登陆用户信息
     */
    protected UserBean getUserBean() {
        return MyApplication.getInstance().getUserBean();
    }

    /**
     * 打电话并记录
     *
     * @param expertId 专家id
     * @param phoneNum 专家电话
     */
    protected void callPhone(int expertId, String phoneNum) {
        if (!isLoginToJumpLogin()) {
            return;
        }
        UserBean userBean = getUserBean();
        // The call is recorded against the logged-in user's mobile before the dialer opens.
        // getUserBean is reached only after the login check has passed.
        model.oneKeyCall(expertId, userBean.getMobile(), phoneNum);
        callPhone(phoneNum);
    }

    protected void callPhone(String phoneStr) {
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + phoneStr);
        phoneIntent.setData(data);
        startActivity(phoneIntent);
    }

    protected void sendMsgTo(int id, String name, String httpImg, String tel) {
        if (!isLoginToJumpLogin()) {
            return;
        }
        MessageTranspondActivity.start(this, String.valueOf(id), name, httpImg, tel);
    }


    /**
     * Returns true when logged in. Otherwise it opens the login screen and returns false, so
     * callers just return on false.
     */
    protected boolean isLoginToJumpLogin() {
        return isLogin(true);
    }

    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        return isLogin(false);
    }

    /**
     * When not logged in and isJumpLogin is true, starts LoginActivity with from=base; returns
     * false in both cases.
     */
    protected boolean isLogin(boolean isJumpLogin) {
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            return true;
        }
        if (isJumpLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", "base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }
        return false;
    }


    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // The keyboard is left alone when the window's soft-input mode is already set to hidden.
        // Nothing happens without a focused view, because its window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 静态实现不存在内存泄露
     */
    protected static abstract class BaseHandler<T extends AppCompatActivity> extends com.jalsavik.zhaimao.os.BaseHandler<T> {
        protected BaseHandler(T t) {
            super(t);
        }

    }

}
