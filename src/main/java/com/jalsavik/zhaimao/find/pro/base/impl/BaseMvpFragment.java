/*
 * Fragment base that makes its presenter once the view exists and attaches itself as the view,
 * then detaches it on destroy. createPresenter may return null, and both steps are then skipped.
 */
package com.jalsavik.zhaimao.find.pro.base.impl;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

public abstract class BaseMvpFragment<P extends Presenter> extends Fragment implements ErrorHandler {

    protected P presenter;

    protected P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when createPresenter returned null or the view was never created.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
