package com.jalsavik.zhaimao.find.mvp.presenter;

/**
 * 专家主页的业务
 */
public interface ExpertPresenter {

    /** Loads the whole page of the expert. */
    void loadDetail(int expertId);

    /** isFollow true follows the expert, false cancels the follow. */
    void follow(int expertId, boolean isFollow);
}
