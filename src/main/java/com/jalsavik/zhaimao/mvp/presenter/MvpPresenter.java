package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.mvp.view.MvpView;

/**
 * Contract for a presenter that holds one view between attaching and detaching it.
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * @param mvpView the view to attach to this presenter
     */
    void attachView(V mvpView);

    //presenter销毁时需要调用
    void detachView();
}
