/*
 * Shows the about screen. BaseActivity.onCreate inflates the layout returned by getContentResView
 * and then calls initView, which sets up the title bar and writes the app name and installed
 * version name into one text view. The back button in the title bar closes the screen through
 * onClick.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.TextView;

import com.zaltelio.android.module.util.AppUtils;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_1;

    @Override
    public Object getContentResView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        initTitleBar();
        tv_1 = findView(R.id.tv_1);
        // The name and version are joined by a single space, and the version is read at runtime
        // rather than stored.
        tv_1.setText(getString(R.string.app_name) + " " + AppUtils.getVersionName(this));
    }

    private void initTitleBar() {
        TextView btnBack = findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = findView(R.id.top_mid_tv);
        titleText.setText("关于我们");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }
}
