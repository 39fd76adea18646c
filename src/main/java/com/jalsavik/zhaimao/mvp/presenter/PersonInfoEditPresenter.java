/*
 * Updates the user's profile one field at a time. Each method builds a UserBean holding only the
 * changed value, sends it through EditUserInfoModel, and reports success or failure to the view.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.EditUserInfoModel;
import com.jalsavik.zhaimao.mvp.model.IEditUserInfoModel;
import com.jalsavik.zhaimao.mvp.view.IPersonInfoEditView;

public class PersonInfoEditPresenter implements IPersonInfoEditPresenter {
    private IEditUserInfoModel<String> model;
    private IPersonInfoEditView view;

    public PersonInfoEditPresenter(IPersonInfoEditView view) {
        model = new EditUserInfoModel();
        this.view = view;
    }

    @Override
    public void updateImg(final String img) {
        // A fresh bean carries just the image URL; its other fields keep whatever defaults
        // UserBean gives them.
        UserBean userBean = new UserBean();
        userBean.setImgUrl(img);
        model.update(userBean, new Callback<String>() {

            @Override
            public void onSuccess(String s) {
                // Success reports back the img value that was sent, not the string the model
                // returned.
                view.updateImgSuccess(img);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void updateSex(final String img) {
        UserBean userBean = new UserBean();
        userBean.setSex(img);
        model.update(userBean, new Callback<String>() {


            @Override
            public void onSuccess(String s) {
                // Unlike updateImg, this passes the model's returned string to the view rather
                // than the value that was sent.
                view.updateImgSex(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
