/*
 * Shows one help topic. The heading comes from the "content" extra, and the body text is chosen by
 * the "position" extra. initView binds the two text views, and initData must run after it to fill
 * them.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

public class HelpItemActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;

    private String TAG = "HelpItemActivity.class";

    @Override
    public Object getContentResView() {
        return R.layout.activity_help_item;
    }

    @Override
    public void initView() {
        initTitleBar();
        tv_title = (TextView) findView(R.id.tv_title);
        tv_content = (TextView) findView(R.id.tv_content);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText(R.string.zm_help_text);
        titleText.setVisibility(View.VISIBLE);
    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no position extra the default 0 applies, so the first topic's body text is shown.
        int position = intent.getIntExtra("position", 0);
        String content = intent.getStringExtra("content");

        tv_title.setText(content);
        tv_content.setText(getContent(position));
    }

    /**
     * Maps positions 0 to 8 onto the string resources help_item_0 to help_item_8, matching the
     * nine rows of the help list; any other position leaves the body empty.
     */
    private String getContent(int position) {
        String content = "";
        switch (position){
            case 0:
                content = getString(R.string.help_item_0);
                break;
            case 1:
                content = getString(R.string.help_item_1);
                break;
            case 2:
                content = getString(R.string.help_item_2);
                break;
            case 3:
                content = getString(R.string.help_item_3);
                break;
            case 4:
                content = getString(R.string.help_item_4);
                break;
            case 5:
                content = getString(R.string.help_item_5);
                break;
            case 6:
                content = getString(R.string.help_item_6);
                break;
            case 7:
                content = getString(R.string.help_item_7);
                break;
            case 8:
                content = getString(R.string.help_item_8);
                break;
        }
        return content;
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }
}
