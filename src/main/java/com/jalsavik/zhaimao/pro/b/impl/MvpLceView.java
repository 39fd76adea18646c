package com.jalsavik.zhaimao.pro.b.impl;

import com.jalsavik.zhaimao.mvp.view.MvpView;

/**
 * View contract for load, content and error screens; M is the model passed to showData().
 */
public interface MvpLceView<M> extends MvpView {

    /**
     * 显示请求内容
     *
     * @param model
     */
    public void showData(M model);


    /**
     * 显示加载中或加载中取消。
     */
    public void showLoading(boolean pullToRefresh);

    /**
     * 显示请求内容
     */
    public void showContent();

    /**
     * 显示错误信息
     *
     * @param e
     * @param pullToRefresh
     */
    public void showError(Exception e, boolean pullToRefresh);
}
