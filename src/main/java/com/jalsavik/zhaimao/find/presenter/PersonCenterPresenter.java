/*
 * Fetches the account profile through AccountApi and hands its data to the UserProfileView when
 * the reply arrives.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.AccountApi;
import com.jalsavik.zhaimao.find.bean.response.DataResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.UserProfileView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 个人中心：账户信息（/m/profile/account/v2）
 */
public class PersonCenterPresenter extends BasePresenter<AccountApi, UserProfileView> {

    public PersonCenterPresenter(Context context) {
        super(context);
    }

    @Override
    protected AccountApi createModel() {
        return new AccountApi();
    }

    public void loadUserInfo() {
        getModel().fetchAccountProfile(new BeanCallback<DataResponse>(getView()) {
            @Override
            public void onResponse(DataResponse response, int id) {
                // Three conditions must all hold before the view is called: the view is still
                // attached, ResponseUtils accepts the reply, and the data is non-null. Otherwise
                // onUserInfoLoaded is never reached and no empty profile is shown.
                if (getView() != null && ResponseUtils.checkResponse(response, getView())
                        && response.getData() != null) {
                    getView().onUserInfoLoaded(response.getData());
                }
            }
        });
    }
}
