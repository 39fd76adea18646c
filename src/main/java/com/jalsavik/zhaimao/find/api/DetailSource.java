/*
 * Asynchronous contract for loading a T by id and for adding or cancelling a favorite; every
 * result or failure is delivered through a LoginListener, never returned.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface DetailSource<T> {
    /**
     * 获取详情
     */
    void loadDetail(int id, final LoginListener<T> listener);

    /**
     * 提交收藏
     */
    void addFavorite(int type, int favoriteId, final LoginListener<String> listener);

    /**
     * 取消收藏
     */
    void cancelFavorite(int type, int favoriteId, final LoginListener<String> listener);
}
