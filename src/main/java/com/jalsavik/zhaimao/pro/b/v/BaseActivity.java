/*
 * Base Activity for presenter-backed screens, running a fixed startup sequence in onCreate. That
 * sequence registers the activity with the application, sets up the keyboard manager, status bar,
 * statistics and image loader, then calls setContentView(getContentResView()), initView and
 * initData in that order. The lifecycle methods forward resume, pause and destroy to an optional
 * MapLifeBase and to StatService. They also tear down the single shared loading dialog and
 * unregister the activity on destroy. Helpers cover toasts, the loading dialog, view lookup,
 * keyboard hiding, dialing and returning home.
 */
package com.jalsavik.zhaimao.pro.b.v;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.jalsavik.zhaimao.MainActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.mvp.presenter.impl.MvpBasePresenter;
import com.jalsavik.zhaimao.pro.b.impl.MvpActivity;
import com.jalsavik.zhaimao.service.location.MapLifeBase;
import com.jalsavik.zhaimao.utils.ImageLoader;
import com.zaltelio.android.module.util.StatusBarUtil;

public abstract class BaseActivity<P extends MvpBasePresenter> extends MvpActivity<P>{

    // 弹出对话框
    protected ProgressDialog bar;
    // 自定义地图

    protected MapLifeBase mapLifeBase;

    //键盘管理类
    protected  InputMethodManager inputMethodManager;

    /**
     * One ImageLoader per activity instance, built in onCreate before initView runs.
     */
    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Paired with removeActiviyt in onDestroy, so the application's activity list holds this
        // screen only while it is alive.
        MyApplication.getInstance().addActivity(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        StatusBarUtil.StatusBarLightMode(this);

        StatService.start(this);

        imageLoader = new ImageLoader(this);

        // Must come before initView, because subclasses look up views there and findViewById
        // returns null before a layout is set.
        setContentView(getContentResView());

        initView();

        // Runs after initView, so a subclass may use views and adapters built there;
        // CollectingLikeActivity relies on this for its adapter.
        initData();

    }

    /**
     * Activity控件初始化
     */
    protected void initView() {

    }

    /**
     * 获得页面数据
     */
    protected void initData() {

    }

    /**
     * 设置显示View
     *
     * @return
     */
    protected abstract int getContentResView();

    @Override
    public P bindPresenter() {
        // Returns null unless a subclass overrides it, as CollectingLikeActivity does with its own
        // presenter.
        return null;
    }

    @Override
    protected void onResume() {
        // mapLifeBase is null unless a subclass assigns it, so each lifecycle forward is guarded.
        if (mapLifeBase != null) {
            mapLifeBase.onResume();
        }
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        if (mapLifeBase != null) {
            mapLifeBase.onPause();
        }
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mapLifeBase != null) {
            mapLifeBase.onDestroy();
        }
        super.onDestroy();

        // Dismisses a still-open dialog before the activity goes away; the method is a no-op when
        // bar is null.
        dismissLoading();

        MyApplication.getInstance().removeActiviyt(this);
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only one dialog is kept. Repeated calls while bar is set do nothing, and a finishing
     * activity never opens one.
     */
    public void showLoading() {
        if (this.isFinishing()) {
            return;
        }
        if (bar == null) {
            String msg = getString(R.string.loading);
            bar = ProgressDialog.show(this, null, msg);
        }
    }

    protected void dismissLoading() {
        if (bar != null) {
            bar.dismiss();
            // Clearing bar lets the next showLoading build a fresh dialog instead of reusing a
            // dismissed one.
            bar = null;
        }
    }

    private void checkLoadingDialog() {
        if (bar != null && bar.isShowing()) {
            dismissLoading();
            showLoading();
        }
    }

    /**
     * 显示错误信息
     *
     * @param errStatus
     * @param error
     */
    @Override
    public void error(int errStatus, String error) {

        // The base handling only closes the loading dialog; the status and message are not shown
        // here.
        dismissLoading();
    }

    /*
  获得UserBean
   */
    protected UserBean getUserBean() {
        return MyApplication.getInstance().getUserBean();
    }

    //隐藏输入法
    protected void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is already the hidden state, and also
        // when no view has focus, since a window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong View subtype fails with ClassCastException
     * where the result is assigned.
     */
    protected  <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected  <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }


    /**
     * A length of 0 hides v (GONE) and returns true; any other length, for example 3, shows it and
     * returns false.
     */
    protected boolean setVisible(int len, View v) {
        boolean isEditMode = false;
        if (len == 0) {
            v.setVisibility(View.GONE);
            isEditMode = true;
        } else {
            v.setVisibility(View.VISIBLE);
        }
        return isEditMode;
    }

    /**
     * 拨打电话
     */
    protected void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    protected void startHomeActivity() {
        Intent toHome = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished; this one is then finished explicitly as well.
        toHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toHome);
        finish();
    }
}
