/*
 * Presenter base that keeps the Context it was built with and a model of type M made by the
 * subclass.
 */
package com.jalsavik.zhaimao.find.pro.base.impl;

import android.content.Context;

import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

public abstract class BasePresenter<M extends ApiModel, V extends ErrorHandler> extends Presenter<V> {

    private Context context;
    private M model;

    public BasePresenter(Context context) {
        this.context = context;
        // createModel runs inside this constructor, before subclass field initialisers, so an
        // override must not rely on subclass fields.
        this.model = createModel();
    }

    public Context getContext() {
        return context;
    }

    public M getModel() {
        return model;
    }

    protected abstract M createModel();
}
