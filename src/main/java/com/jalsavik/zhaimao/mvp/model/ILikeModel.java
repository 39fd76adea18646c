/*
 * Declares a paged list of LikeMarkBean plus add and delete operations, each asynchronous and
 * reporting through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.LikeMarkBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface ILikeModel {
    void setLikeList(int currentPage, Callback<List<LikeMarkBean>> callback);
    void addLike(String type,Callback<String> callback);
    void deletelike(int idCollect, Callback<String> callback);
}
