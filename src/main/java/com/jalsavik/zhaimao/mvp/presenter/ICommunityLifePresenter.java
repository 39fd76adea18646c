/*
 * Declares paging life comments from a last id, with or without an expert id, commenting, liking,
 * and attaching an IExpCom receiver for CommentBean results.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.mvp.view.IExpCom;

public interface ICommunityLifePresenter {
    void getExpLifeComList(int lifeId, int expertId, int lastId);

    void getMoreCLifeCList(int lifeId, int lastId);

    void comment(int id, int commentId, int type, String content);

    void like(int id);

    void setIExpCom(IExpCom<CommentBean> expLifeCom);
}
