/*
 * Declares following by type, and paged loading of evaluation management data.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IEvaluationManagePresenter {
    void follow(int type, boolean isFollow);

    void loadMoreData(int type, int currentPage);
}
