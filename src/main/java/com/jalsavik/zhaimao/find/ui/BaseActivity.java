/*
 * Abstract activity base that fixes the order in which screens are set up and gives subclasses
 * shared helpers. onCreate creates and attaches an optional presenter, sets the content from
 * getLayoutId (a layout id or a View), builds the permission helper and input manager, then runs
 * initView, initData and onInitComplete. onDestroy detaches the presenter and closes any progress
 * dialog. The helpers cover login checks that can open LoginActivity, one progress dialog slot,
 * toasts, view lookup, hiding the keyboard, a network check, and call and forwarding actions that
 * require login first.
 */
package com.jalsavik.zhaimao.find.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.ScreenUtils2;

import com.baidu.mobstat.StatService;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.api.UserActionSource;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.CoroutineScopeHolder;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;

/**
 * Activity模板基类
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements ActivityContract,CoroutineScopeHolder, ErrorHandler {


    /**
     * Null until onCreate sets it, and it stays null when getLayoutId returns null, because
     * onCreate returns before reaching that point.
     */
    protected InputMethodManager inputMethodManager;//提供输入管理服务
    /**
     * Holds one dialog at a time: showProgress creates a dialog only when this is null and
     * dismissProgress sets it back to null, so repeated showProgress calls reuse the dialog
     * already shown.
     */
    protected ProgressDialog progressDialog;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected Handler handler = new Handler();
    /**
     * Set in onCreate only after the content view, so the same null-layout rule as
     * inputMethodManager applies. onRequestPermissionsResult and showMessage both use it.
     */
    protected PermissionHelper permissionHelper;
    UserActionSource apiService = new ApiServiceImpl();
    /**
     * Holds whatever createPresenter returned in onCreate, so it is null for screens that do not
     * override createPresenter.
     */
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    /** Screens with a presenter create it here; it is attached in onCreate, before initView. */
    public P createPresenter() {
        return null;
    }

    /** Errors reported to the screen as an ErrorHandler go to its onRequestFailed. */
    @Override
    public void onError(int code, String message) {
        onRequestFailed(code, message);
    }

    /**
     * 登录后记录当前用户的操作，再交给 showMessage 处理
     */
    protected void submitRequest(int expertId, String phone) {
        // When the user is not logged in, requireLogin has already started LoginActivity, and
        // nothing is recorded or dialed.
        if (!requireLogin()) {
            return;
        }
        UserBean user = getCurrentUser();
        // The call record, carrying the logged-in user's mobile and the target number, is sent
        // before dialing starts.
        apiService.saveCallRecord(expertId, user.getMobile(), phone);
        showMessage(phone);
    }



    /**
     * 交给工具类处理，权限请求使用 permissionHelper
     */
    protected void showMessage(String phone) {
        PhoneDialer.callWithPermission(this,phone,permissionHelper);
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected <T extends View> T findChildView(View parent, int id) {
        return parent.findViewById(id);
    }

    protected UserBean getCurrentUser() {
        return MyApplication.getInstance().getUserBean();
    }

    protected void hideKeyboard() {
        // Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN. Otherwise
        // a focused view's token is needed, so nothing happens when no view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    //登录检查，未登录时可跳转到登录界面

     protected  boolean checkLogin(boolean isJumpLogin){
          // Returns true at once when logged in. Otherwise it opens LoginActivity with the extra
          // from=base only if isJumpLogin is set, and returns false either way.
          if(MyApplication.getInstance().getDataImp().isLogin()){
              return true;
          }
          if (isJumpLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from","base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return false;
    }

    protected boolean requireLogin() {
        return checkLogin(true);
    }

    /**
     * 检查当前网络是否可用
     */

    public boolean isNetworkAvailable(Context context) {

        // A null context or no active network gives false; otherwise the result is the active
        // network's isAvailable.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {

                return networkInfo.isAvailable(); //返回网络是否可用。

            }
        }

        return false;

    }

    //跳转到消息转发界面
    protected void startMessageTranspond(int buildingId, String cityName, String newHouseUrl, String secondhandHouseUrl) {
        //检查登录
        if (!requireLogin()) {
            return;
        }
        // The building id is passed to MessageTranspondActivity as a String.
        MessageTranspondActivity.start(this, String.valueOf(buildingId), cityName, newHouseUrl, secondhandHouseUrl);
    }

    protected boolean toggleVisibility(int visibility, View contentView) {
        // The decision uses the passed visibility, not the view's own. VISIBLE hides the view and
        // returns true; any other value shows it and returns false. Example: passing
        // View.INVISIBLE makes the view visible and returns false.
        if (visibility == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            return true;
        } else {
            contentView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            // A finishing screen gets no dialog, and the slot stays empty.
            if (isFinishing()) {
                return;
            }
            progressDialog = ProgressDialog.show(this, null, "加载中...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(int code, String message) {

        // Only closes the progress dialog; the code and message are not used here.
        dismissProgress();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before the layout is set, so it is already
        // available when initView and initData run.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }

        //set view content
        Object layoutId = getLayoutId();
        // A null layout ends setup here: no content, permission helper, input manager, statistics
        // or init hooks.
        if (layoutId == null) {
            return;
        }
        ScreenUtils2.init(this);
        if (layoutId instanceof Integer) {
            setContentView((int) layoutId);
        } else if (layoutId instanceof View) {
            setContentView((View) layoutId);
        } else {
            // Any return type other than Integer or View is rejected.
            throw new IllegalStateException("getContentResView返回不是integer或者view类型");
        }
        permissionHelper = new PermissionHelper(this);
        // The statistics service is started for every screen that sets a layout.
        StatService.start(this);//开启百度的日志收集。
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//隐藏输入框用
        // Fixed order: views are found first, then initData reads intent data, then
        // onInitComplete runs.
        initView();
        initData();
        onInitComplete();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Closes any open progress dialog so it does not outlive the screen's window.
        dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to permissionHelper, which is the helper showMessage passes to
        // PhoneDialer for the call permission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //初始化完成后调用，子类按需重写
    protected void onInitComplete() {}
}
