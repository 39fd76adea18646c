/*
 * Fetches the current user's account data through a model this presenter creates itself. It hands
 * the outcome to the view: a UserBean on success, or the error status and message on failure.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IMyAccModel;
import com.jalsavik.zhaimao.mvp.model.MyAccModel;
import com.jalsavik.zhaimao.mvp.view.IMyAccView;

public class MyAccPresenter implements IMyAccPresenter {
    private IMyAccModel<UserBean> model;
    private IMyAccView<UserBean> view;

    public MyAccPresenter(IMyAccView<UserBean> view) {
        this.view = view;
        this.model = new MyAccModel();
    }

    @Override
    public void getMyAcc() {
        // getMyAcc returns nothing. The view is updated only from inside this callback, once the
        // model reports back.
        model.getMyData(new Callback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                view.setMyData(bean);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }
}
