/*
 * Screen that shows a web page from a configured URL under a title bar whose back control closes
 * the screen. BaseActivity drives it: getLayoutId supplies the layout, and initView wires the
 * title bar and starts the page load. It has no presenter, and its data and completion hooks are
 * empty.
 */
package com.jalsavik.zhaimao.find.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;

@Deprecated
public class AboutUsActivity extends BaseActivity<Presenter> implements View.OnClickListener {

    private WebView webView;

    @Override
    public Object getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setupTitleBar();
        webView = findView(R.id.web);
        // WebView loads the page asynchronously, so initView returns before the page is shown.
        webView.loadUrl(AppConfig.aboutUrl);
    }

    private void setupTitleBar() {
        ImageView titleBackIcon = findView(R.id.icon_title_back);
        findView(R.id.flBack).setOnClickListener(this);

        titleBackIcon.setBackgroundResource(R.drawable.icon_cancle);
        titleBackIcon.setVisibility(View.VISIBLE);

        TextView text = findView(R.id.tvTitle);
        text.setText("关于我们");
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitComplete() {

    }

    @Override
    public void onClick(View v) {
        // Only the back container is registered with this listener, so no other id reaches this
        // switch.
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }
}
