/*
 * Like view: receives a LikeMarkBean list, and String results after a like is deleted or added.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.LikeMarkBean;

import java.util.List;

public interface ILikeView extends IView {
    void setLikeList(List<LikeMarkBean> list);

    void deletelike(String s);

    void addLike(String s);
}
