/*
 * Lists the experts followed for an id, one page per call, and changes follow state through a
 * second model. Loaded pages go to view.moreDataList, and failures from either call go to
 * view.error with the status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.FollowModel;
import com.jalsavik.zhaimao.mvp.model.IFollowModel;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IFollowView;

import java.util.List;

public class FollowPresenter implements IFollowPresenter {
    private IFollowModel<List<ExpertListBean>> model = new FollowModel();
    private IOtherModel otherModel = new OtherModel();
    private IFollowView view;

    public FollowPresenter(IFollowView view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int id, int currentPage) {
        model.loadMoreData(id, currentPage, new Callback<List<ExpertListBean>>() {
            @Override
            public void onSuccess(List<ExpertListBean> been) {
                view.moreDataList(been);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void follow(int id, boolean favorited) {
        // The argument order differs from this method's own: the flag comes first, then the id.
        otherModel.follow(favorited, id, new Callback<String>() {
            // A successful follow or unfollow triggers no view call; only failures reach the view.
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
