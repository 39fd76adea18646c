/*
 * Shows one help topic: the "content" extra becomes the heading and the "position" extra picks the
 * body text. initView finds the two text views and initData fills them, so initData depends on
 * initView having run first.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;

public class HelpItemActivity extends BaseActivity<Presenter> implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;

    /**
     * Maps positions 0 to 8 to fixed help string resources, in the same order as the rows in
     * HelpActivity; any other position returns empty text. For example, position 7 shows
     * e_help_deposit and position 9 shows no body.
     */
    private String getHelpContent(int position) {
        switch (position) {
            case 0:
                return getString(R.string.e_help_navigator);
            case 1:
                return getString(R.string.e_help_bind);
            case 2:
                return getString(R.string.e_help_points);
            case 3:
                return getString(R.string.e_help_activation);
            case 4:
                return getString(R.string.e_help_vip);
            case 5:
                return getString(R.string.e_help_companion);
            case 6:
                return getString(R.string.e_help_relationship);
            case 7:
                return getString(R.string.e_help_deposit);
            case 8:
                return getString(R.string.e_help_other);
            default:
        }
        return "";
    }

    private void setupTitleBar() {
        FrameLayout frameLayout = findView(R.id.frameLayoutBack);
        frameLayout.setOnClickListener(this);
        ImageView imageView = findView(R.id.btnBack);
        imageView.setBackgroundResource(R.drawable.back_icon);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = findView(R.id.tv_title);
        textView.setText(R.string.e_help_center);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.f_activity_help_item;
    }

    @Override
    public void initView() {
        setupTitleBar();
        titleText = (TextView) findView(R.id.textViewName);
        contentText = (TextView) findView(R.id.textViewContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.frameLayoutBack) {
            finish();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing "position" defaults to 0, which shows the e_help_navigator text; a missing
        // "content" passes null to setText, leaving the heading blank.
        int position = intent.getIntExtra("position", 0);
        String content = intent.getStringExtra("content");
        titleText.setText(content);
        contentText.setText(getHelpContent(position));
    }

    public void initListener() {}
}
