package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface DetailSource<T> {
    /**
     * 获取详情
     */
    void loadDetail(int id, final LoginListener<T> listener);

    /**
     * 加载评论列表数据
     */
    void loadCommentPage(int id, int page, final LoginListener<String> listener);

    /**
     * 加载回复列表数据
     */
    void loadReplyPage(int id, int page, final LoginListener<String> listener);
}
