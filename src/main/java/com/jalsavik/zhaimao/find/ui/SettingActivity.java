/*
 * Builds the settings screen. It shows the app version and the total cache size, and shows the VIP
 * row only when the user status is non-zero. Ad items from two ad groups are listed in one
 * container. Clicks open the complaint screen, clear the cache and refresh the size label, or log
 * out. adItems is shared by appendAdItems and renderAdItems, so the order of those two calls in
 * initView decides what is drawn.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.permission.ToastUtil;
import app.permission.AppUtils;

import com.jalsavik.zhaimao.common.ad.AdItem;
import com.jalsavik.zhaimao.common.ad.AdGroup;
import com.jalsavik.zhaimao.common.floatingwindow.FloatingService;
import com.jalsavik.zhaimao.common.utils.CacheUtils;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.module.session.SessionManager;
import com.jalsavik.zhaimao.find.ad.AdPopup;
import com.jalsavik.zhaimao.find.adapter.AdItemAdapter;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.zaltelio.android.module.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;

/**
 * 设置页
 *
 */
public class SettingActivity extends BaseActivity<Presenter> implements View.OnClickListener {

    private TextView logoutButton;
    private TextView versionText;
    private TextView cacheSizeText;
    private LinearLayout vipLayout;
    private LinearLayout adContainer;
    /**
     * Collects ads from both groups; renderAdItems draws whatever it holds when it runs.
     */
    private List<AdItem> adItems = new ArrayList<>();
    private AdItemAdapter adAdapter;

    @Override
    public Object getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Any exception while measuring the cache is printed and the label is left as it was.
     */
    private void showCacheSize() {
        try {
            String cacheSizeStr = CacheUtils.INSTANCE.getTotalCacheSize(this);
            cacheSizeText.setText(cacheSizeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setupTitleBar();

        findView(R.id.complainLayout).setOnClickListener(this);
        findView(R.id.clearCacheLayout).setOnClickListener(this);

        logoutButton = (TextView) findView(R.id.logout);
        vipLayout = (LinearLayout) findView(R.id.vipLayout);
        adContainer = (LinearLayout) findView(R.id.adContainer);
        logoutButton.setOnClickListener(this);

        versionText = (TextView) findView(R.id.versionName);
        cacheSizeText = (TextView) findView(R.id.cacheSize);
        showCacheSize();

        versionText.setText(AppUtils.getVersionName(this));

        //用户信息
        if (MyApplication.getInstance().getUserStatus() == 0) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }

        //广告
        AdPopup adPopup = AdPopup.instance;
        // The head group is appended first, then the bottom group renders everything collected, so
        // head ads come before bottom ads in one container. If these calls were swapped, the head
        // ads would never be drawn. Either group may be null when there is no ad data.
        AdGroup headAdGroup = adPopup.getAdGroup("202102012402");
        appendAdItems(headAdGroup);
        AdGroup bottomAdGroup = adPopup.getAdGroup("202102012401");
        renderAdItems(bottomAdGroup);

    }

    private void setupTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.titleBarView);
        titleBarView.setLeftOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Clears the container, adds this group's items to those already collected, and then inflates
     * one view per item through the adapter with no view to reuse.
     */
    private void renderAdItems(AdGroup adGroup) {
        adContainer.removeAllViews();
        if (adGroup != null) {
            adItems.addAll(adGroup.getDataList());
        }
        adAdapter = new AdItemAdapter(this, adItems);
        for (int i = 0; i < adItems.size(); i++) {
            adContainer.addView(adAdapter.getView(i, null, adContainer));
        }
    }

    /**
     * Only collects items; nothing is drawn until renderAdItems runs.
     */
    private void appendAdItems(AdGroup adGroup) {
        if (adGroup != null) {
            adItems.addAll(adGroup.getDataList());
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.complainLayout:
                startActivity(new Intent(this, ComplainActivity.class));
                break;
            case R.id.clearCacheLayout:
                CacheUtils cacheUtils = CacheUtils.INSTANCE;
                cacheUtils.clearCache(this);
                // The size is read again after clearing, so the label shows what remains.
                String cacheSizeStr = cacheUtils.getTotalCacheSize(this);
                cacheSizeText.setText(cacheSizeStr);
                ToastUtil.show(this, "清理完毕");
                break;
            case R.id.logout:
                //退出当前账号
                SessionManager.getInstance().logout();
                finish();
                FloatingService.stop(this);
                AppConfig.getInstance().setTestMode(false);
                break;
        }
    }

    @Override
    public void onInitComplete() {

    }

    @Override
    public void initData() {
        getApplicationContext();
    }
}
