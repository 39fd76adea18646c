/*
 * Fragment base that inflates its layout only once and keeps the root view across view
 * recreations, detaching it from any old parent before returning it. initViews runs on that first
 * inflation, and initData on the first onViewCreated, guarded by the initialized flag. It also
 * offers a progress dialog that is closed on error and on destroy, a network check and toasts. It
 * has no presenter by default.
 */
package com.jalsavik.zhaimao.find.pro.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.permission.ToastUtil;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.impl.BaseMvpFragment;

public abstract class BaseViewFragment<P extends Presenter> extends BaseMvpFragment<P> implements View.OnClickListener {

    /**
     * Lives as long as the fragment; every onCreateView after the first returns this same view.
     */
    private View rootView;
    /**
     * Set on the first onViewCreated, so initData runs once per fragment instance.
     */
    private boolean initialized;
    protected InputMethodManager inputMethodManager;
    protected ProgressDialog progressDialog;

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

    public void showProgressDialog() {
        // One dialog at a time; shown without a cancelable flag, so it stays until
        // dismissProgressDialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.pro_pro));
        }
    }

    @Override
    public void onError(int errorCode, String reason) {
        // Only closes the progress dialog; subclasses override this to react to the error.
        dismissProgressDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null until the host activity has been created.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
        }
        // A reused root may still belong to the previous container; adding a view that has a
        // parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            ImageLoader.getInstance();
            initData();
        }
    }

    public void showToast(String text) {
        // getContext is null while detached, and the toast is then skipped.
        if (getContext() != null) {
            ToastUtil.show(getContext(), text);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected <T extends View> T findView(View view, @IdRes int id) {
        return view.findViewById(id);
    }

    @Override
    protected P createPresenter() {
        // Default of no presenter, so BaseMvpFragment skips attach and detach.
        return null;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initViews(View view){}

    protected void initData(){}
}
