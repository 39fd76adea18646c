package com.jalsavik.zhaimao.mvp.view;

/**
 * Minimal view contract with the same error signature as IView, though it does not extend it.
 */
public interface MvpView {

    /**
     * 显示错误信息
     *
     * @param errCode
     * @param errString
     */
    public void error(int errCode, String errString);
}
