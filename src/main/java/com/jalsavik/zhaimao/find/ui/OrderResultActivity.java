/*
 * Screen shown after a payment with status 1, as opened by OrderDetailsActivity.payResult. The
 * title-bar back arrow and the return text both go back.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.zaltelio.android.module.widget.TitleBarView;

public class OrderResultActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_result;
    }

    @Override
    protected void initView() {
         TitleBarView titleBar=findView(R.id.titlebar);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findView(R.id.return_text).setOnClickListener(this);
        findView(R.id.home_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_text:
                onBackPressed();
                break;
            case R.id.home_btn:
                //返回首页
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing
                // MainActivity in the task instead of leaving them underneath a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
