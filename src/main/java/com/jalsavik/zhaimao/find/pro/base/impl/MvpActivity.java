/*
 * Activity base that asks createPresenter for a presenter in onCreate, attaches this activity to
 * it, and detaches it in onDestroy. A null presenter is allowed and is skipped both times.
 */
package com.jalsavik.zhaimao.find.pro.base.impl;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

public abstract class MvpActivity<P extends Presenter> extends AppCompatActivity implements ErrorHandler {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made after super.onCreate, so the activity is set up before the presenter is attached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }
}
