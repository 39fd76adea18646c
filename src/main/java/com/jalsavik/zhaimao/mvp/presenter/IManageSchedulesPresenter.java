/*
 * Declares paged schedule loading by type, implemented by ManageSchedulesPresenter.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IManageSchedulesPresenter {
    void loadMoreData(int type, int currentPage);
}
