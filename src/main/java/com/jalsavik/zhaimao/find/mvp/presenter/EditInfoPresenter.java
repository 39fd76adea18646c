package com.jalsavik.zhaimao.find.mvp.presenter;

/**
 * 编辑资料
 */
public interface EditInfoPresenter {

    /** Saves the user's name. */
    void updateInfo(String name);
}
