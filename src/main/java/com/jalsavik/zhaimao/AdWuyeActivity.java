/*
 * Shows a fixed advertisement page and a title bar whose text comes from a string resource. Setup
 * happens in initView, which BaseActivity.onCreate calls after the layout is set. No data is
 * loaded, and the back button simply finishes the activity.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.TextView;

/**
 * 广告-物业
 */
public class AdWuyeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public Object getContentResView() {
        return R.layout.activity_ad_wuye;
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        TextView btnBack = findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = findView(R.id.top_mid_tv);
        titleText.setText(R.string.ad_wuye_title);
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
        // The back button is the only view that registers this listener here, so no other id is
        // handled.
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }
}
