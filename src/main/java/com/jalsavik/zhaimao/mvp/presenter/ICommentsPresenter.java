/*
 * Declares loading more comments for an id under a given type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommentsPresenter {
    void loadMoreData(int id, int type);
}
