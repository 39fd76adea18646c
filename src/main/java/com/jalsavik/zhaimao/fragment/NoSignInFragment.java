/*
 * Plain Fragment, apart from BaseFragment, that inflates a fixed layout on every onCreateView and
 * wires its one button in onViewCreated.
 */
package com.jalsavik.zhaimao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ui.LoginActivity;

/**
 * Shows a layout whose btn_auth button opens LoginActivity.
 */
public class NoSignInFragment extends Fragment implements View.OnClickListener {

    /**
     * Not an override, since Fragment has no such method; only onCreateView here calls it.
     */
    protected int getContentView() {
        return R.layout.no_sign_in_layout_note_1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered anew each time the view is created, because every onCreateView inflates a
        // fresh view.
        view.findViewById(R.id.btn_auth).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_auth:
                // A plain start with no extras or flags, unlike the login redirect of the base
                // activities.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}
