/*
 * View that receives each further batch of CommentBean items.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommentBean;

import java.util.List;

public interface ICommentsView extends IView {
    void moreComments(List<CommentBean> commentBeen);
}
