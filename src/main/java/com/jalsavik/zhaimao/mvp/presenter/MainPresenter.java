/*
 * Holds the main screen's view reference; init belongs to the presenter contract and does no work.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.mvp.view.IMainView;

public class MainPresenter implements IMainPresenter {
    private IMainView view;

    public MainPresenter(IMainView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

}
