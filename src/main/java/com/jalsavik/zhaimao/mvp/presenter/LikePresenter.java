/*
 * Connects the like view to a like model. It loads the like-mark list, adds likes from an id
 * string and deletes one like by numeric id. Each call passes an anonymous callback that forwards
 * the model's result to the view method of the same name, or sends the status and message to
 * view.error on failure.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.LikeMarkBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ILikeModel;
import com.jalsavik.zhaimao.mvp.model.LikeModel;
import com.jalsavik.zhaimao.mvp.view.ILikeView;

import java.util.List;

public class LikePresenter implements ILikePresenter {
    /**
     * Built in the constructor, so each presenter instance talks to its own LikeModel.
     */
    private ILikeModel model;
    private ILikeView view;

    public LikePresenter(ILikeView view) {
        this.view = view;
        model = new LikeModel();
    }

    @Override
    public void setLikeList(int lastId) {
        model.setLikeList(lastId, new Callback<List<LikeMarkBean>>() {
            @Override
            public void onSuccess(List<LikeMarkBean> likeListBeen) {
                view.setLikeList(likeListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void addLike(String likemarkIdStr) {
        // Ids to add go to the model as one string, while deletion below takes a single int id.
        model.addLike(likemarkIdStr, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.addLike(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }

        });
    }

    @Override
    public void deletelike(int likemarkId) {
        model.deletelike(likemarkId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.deletelike(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

}
