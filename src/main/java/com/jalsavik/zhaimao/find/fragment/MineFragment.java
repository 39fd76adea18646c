/*
 * initViews finds the name line, makes this fragment its click handler and builds the shortcut
 * grid; onResume sets the name text from the sign-in state, and onClick checks that state again at
 * the moment of the tap.
 */
package com.jalsavik.zhaimao.find.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.ShortcutMenu;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.ui.PersonCenterInfoActivity;

/**
 * 我的：the signed-in user's name over the shortcut grid (ShortcutMenu). Signed out, the name
 * line asks to sign in and opens LoginActivity; signed in, it opens the profile (PersonCenterInfoActivity).
 */
public class MineFragment extends BaseViewFragment<Presenter> {

    private TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        nameView = findView(view, R.id.tv_me_name);
        // Passing this means BaseViewFragment is a View.OnClickListener; onClick below handles the
        // tap.
        nameView.setOnClickListener(this);
        new ShortcutMenu(getContext(), (GridLayout) findView(view, R.id.gl_1));
    }

    /**
     * Read again on every resume, so signing in or out elsewhere shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            // Signed in, the name comes from the user bean held by MyApplication.
            nameView.setText(MyApplication.getInstance().getUserBean().getName());
        } else {
            nameView.setText(R.string.mine_login_hint);
        }
    }

    @Override
    public void onClick(View v) {
        // The sign-in state is read at tap time rather than from the shown text, so a change since
        // the last resume still opens the right screen.
        if (v.getId() == R.id.tv_me_name && !MyApplication.getInstance().getDataImp().isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else if (v.getId() == R.id.tv_me_name) {
            startActivity(new Intent(getContext(), PersonCenterInfoActivity.class));
        }
    }
}
