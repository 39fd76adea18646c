/*
 * Confirms a finished payment and offers two ways out: the title bar's back and the view-order
 * button both return to the screen that opened it, while the home button goes to the main screen.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;

import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.zaltelio.android.module.widget.TitleBarView;

public class OrderResultActivity extends com.jalsavik.zhaimao.pro.b.v.BaseActivity<BasePresenter> implements View.OnClickListener {
    @Override
    protected int getContentResView() {
        return R.layout.activity_order_result;
    }

    @Override
    protected void initView() {

        TitleBarView title_bar = (TitleBarView) findView(R.id.title_bar);
        title_bar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findView(R.id.tv_look_order).setOnClickListener(this);
        findView(R.id.tv_back_home).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_home:
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task the activities above it
                // are closed instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_look_order:
                onBackPressed();
                break;
        }
    }
}
