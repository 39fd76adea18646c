/*
 * Common activity base: onCreate sets up the permission helper, input method manager, screen
 * utilities, Baidu statistics and image loader, then inflates getLayoutId and runs initView then
 * initData. It also holds a single progress dialog, login checks that can open the login screen, a
 * network check, and dialing and messaging shortcuts. Pause, resume and destroy are forwarded to
 * an optional lifecycleHelper. onError closes the progress dialog before handing off to onError2.
 */
package com.jalsavik.zhaimao.find.pro.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.android.base.handler.WeakHandler;
import app.permission.ScreenUtils2;

import com.baidu.mobstat.StatService;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.core.location.MapSearchBase;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;
import com.jalsavik.zhaimao.find.pro.base.impl.MvpActivity;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;

public abstract class BaseActivity<P extends Presenter> extends MvpActivity<P> {

    /**
     * Optional; when a subclass sets it, it gets pause, resume and destroy calls before the
     * framework's.
     */
    protected MapSearchBase lifecycleHelper;
    protected ImageLoader commonHelper;
    protected PermissionHelper permissionHelper;
    /**
     * Null whenever this class holds no dialog: showProgressDialog creates one only when null, and
     * dismissProgressDialog resets it.
     */
    protected ProgressDialog progressDialog;
    /**
     * Set in onCreate; hideKeyboard depends on it.
     */
    protected InputMethodManager inputMethodManager;

    /**
     * Dials the given number through PhoneDialer with permissionHelper, which exists only after
     * onCreate.
     */
    protected void showMessage(String phone) {
        PhoneDialer.callWithPermission(this, phone, permissionHelper);
    }

    /**
     * Resetting to null lets the next showProgressDialog build a new dialog; with no dialog held
     * this does nothing.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * T is inferred from the assignment target, so a wrong type fails with ClassCastException at
     * the caller.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    protected <T extends View> T findViewIn(View view, @IdRes int id) {
        return view.findViewById(id);
    }

    protected UserBean getUserBean() {
        return MyApplication.getInstance().getUserBean();
    }

    protected void hideKeyboard() {
        // 软键盘模式已是隐藏状态时不处理
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            // The focused view's window token picks the window; HIDE_NOT_ALWAYS leaves the
            // keyboard open if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same as checkLogin(true): true when logged in, otherwise opens the login screen and returns
     * false.
     */
    protected boolean requireLogin() {
        return checkLogin(true);
    }

    /**
     * Login state comes from the application's data object. When not logged in it returns false,
     * whether or not goToLogin started LoginActivity with the extra from=base.
     */
    protected boolean checkLogin(boolean goToLogin) {
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            return true;
        } else if (goToLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", "base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return false;
    }

    /**
     * False for a null context or no active network; otherwise reports whether the active network
     * is available. It uses the context passed in, not this activity.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Opens nothing when not logged in (the login screen is shown instead); the int id is passed
     * on as a string.
     */
    protected void openMessage(int id, String name, String portrait, String gender) {
        if (!requireLogin()) {
            return;
        }

        MessageTranspondActivity.start(this, String.valueOf(id), name, portrait, gender);
    }

    /**
     * Skipped once the activity is finishing, and skipped while a dialog is held, so repeated
     * calls show one dialog. This dialog can be cancelled with back or an outside touch.
     */
    public void showProgressDialog() {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.pro_pro));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * CLEAR_TOP brings an existing MainActivity in the task forward and drops activities above it;
     * this screen then finishes itself.
     */
    protected void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Hook run right after setContentView in onCreate; empty by default.
     */
    protected void initView() {
    }

    /**
     * Runs right after initView in onCreate; empty by default.
     */
    protected void initData() {
    }


    @Override
    public void onError(int code, String message) {
        dismissProgressDialog();
        onError2(code, message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers are set before getLayoutId, so they are available there and in initView.
        permissionHelper = new PermissionHelper(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ScreenUtils2.init(this);

        StatService.start(this); //百度统计

        commonHelper = ImageLoader.getInstance();
        // Runs after super.onCreate, so the presenter already exists here.
        int layoutId = getLayoutId();
        // getLayoutId may finish the screen (the launcher handing a push to the running task):
        // nothing is built then.
        if (isFinishing()) {
            return;
        }
        setContentView(layoutId);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The helper is destroyed before super.onDestroy detaches the presenter.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroy();
        }
        super.onDestroy();
        // Closing the dialog keeps its window from outliving the activity.
        dismissProgressDialog();
    }

    @Override
    protected void onPause() {
        // The helper pauses before the framework's onPause; in onResume it resumes before
        // super.onResume.
        if (lifecycleHelper != null) {
            lifecycleHelper.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handles the result first, then permissionHelper, which was made in
        // onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        if (lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
        super.onResume();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Default of no presenter, so MvpActivity skips attach and detach.
     */
    @Override
    public P createPresenter() {
        return null;
    }

    /**
     * Handler base tied to an activity through WeakHandler; getActivity exposes get() with the
     * activity's own type.
     */
    public static abstract class ActivityHelper<T extends AppCompatActivity> extends WeakHandler<T> {

        protected ActivityHelper(T activity) {
            super(activity);
        }

        protected T getActivity() {
            return get();
        }
    }
}
