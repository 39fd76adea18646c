package com.jalsavik.zhaimao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsavik.zhaimao.LoadingActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.mvp.presenter.ISignInPresenter;
import com.jalsavik.zhaimao.mvp.presenter.SignInPresenter;
import com.jalsavik.zhaimao.mvp.view.ISignInView;

/**
 * Shows a layout whose btn_auth button opens LoadingActivity.
 */
public class NoSignInFragment extends BaseFragment implements ISignInView {
    @Override
    protected void initFragment() {

    }

    @Override
    protected int getContentView() {
        return R.layout.no_sign_in_layout_note_1;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, R.id.btn_auth).setOnClickListener(this);

        // onViewCreated runs on every view recreation, so the presenter and listener are set again
        // each time, unlike initData.
        presenter = new SignInPresenter(this);
    }

    private ISignInPresenter presenter;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_auth:
                // A plain start with no extras or flags, unlike the login redirect in
                // BaseFragment.isLogin.
                startActivity(new Intent(getActivity(), LoadingActivity.class));
                break;
        }
    }

    /**
     * Nothing happens on success.
     */
    @Override
    public void signInSuccess(String msg) {
    }

}
