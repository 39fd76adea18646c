/*
 * Declares loading like marks, adding likes from an id string, and deleting one like.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ILikePresenter {
    void setLikeList(int type);

    void addLike(String likemarkIdStr);

    void deletelike(int likemarkId);
}
