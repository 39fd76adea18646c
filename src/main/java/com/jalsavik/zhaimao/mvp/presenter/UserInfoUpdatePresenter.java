/*
 * Sends user profile changes to one of two models and passes the outcome to the view. The
 * full-bean overload goes through UserInfoUpdateModel with an extra int array, and the name-only
 * overload goes through EditUserInfoModel. In both, success calls setUserInfo and failure calls
 * error with the status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.EditUserInfoModel;
import com.jalsavik.zhaimao.mvp.model.IEditUserInfoModel;
import com.jalsavik.zhaimao.mvp.model.IUserInfoUpdateModel;
import com.jalsavik.zhaimao.mvp.model.UserInfoUpdateModel;
import com.jalsavik.zhaimao.mvp.view.IUserInfoUpdateView;

public class UserInfoUpdatePresenter implements IUserInfoUpdatePresenter {
    private IUserInfoUpdateModel model;
    private IUserInfoUpdateView view;
    private IEditUserInfoModel<String> infoModel;

    public UserInfoUpdatePresenter(IUserInfoUpdateView view) {
        model=new UserInfoUpdateModel();
        infoModel=new EditUserInfoModel();
        this.view = view;
    }

    @Override
    public void update(UserBean bean, int message[]) {
        model.update(bean, new Callback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                view.setUserInfo(bean);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        },message);

    }

    @Override
    public void update(String name) {
        UserBean bean=new UserBean();
        bean.setName(name);
        infoModel.update(bean, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // Shows the locally built bean, which carries only the new name; the String
                // returned by the model is not used.
                view.setUserInfo(bean);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus,errorMsg);
            }
        });
    }
}
