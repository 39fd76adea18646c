/*
 * Keeps the one view a presenter reports to: attachView sets it, detachView clears it, and getView
 * returns whatever is current.
 */
package com.jalsavik.zhaimao.find.mvp.presenter.base;

/**
 * Presenter 基类：持有视图，视图销毁时解除
 */
public abstract class Presenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** Null once the view is detached; callbacks that arrive later must check. */
    public V getView() {
        return view;
    }
}
