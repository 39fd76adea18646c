/*
 * Builds the four bottom tabs from TabItem entries, each pairing a title string, icons and a
 * fragment class. It registers them with an MFragmentTabHost that shows the chosen fragment in
 * R.id.main_content. Tab changes come back to onTabChanged, which updates every TabItem's selected
 * state by comparing titles. onCreate also starts an update check, and onResume and onPause keep
 * the static isForeground flag.
 */
package com.jalsavik.zhaimao.find.ui;

import android.os.Bundle;
import android.widget.TabHost;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jalsavik.zhaimao.common.update.UpdateManager;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.fragment.ConversationListFragment;
import com.jalsavik.zhaimao.find.fragment.MineFragment;
import com.jalsavik.zhaimao.find.fragment.home.HomeFragment;
import com.jalsavik.zhaimao.find.tab.TabItem;
import com.jalsavik.zhaimao.find.widget.MFragmentTabHost;
import com.jalsavik.zhaimao.fragment.entrust.EntrustFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部四个标签（首页、委托、消息、我的）。Each tab's fragment is tagged with its title, so the
 * home page is found by getString(R.string.main_home_text). Started with CLEAR_TOP and no extras.
 */
public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

    /**
     * True while this screen is resumed; push messages about payments are handled only then.
     */
    public static boolean isForeground = false;

    private MFragmentTabHost tabHost;
    /**
     * The order of this list is the order of the tabs on screen; the first tab added becomes the
     * one shown at start.
     */
    private final List<TabItem> tabs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs.add(new TabItem(this, R.drawable.tab_icon_normal, R.drawable.tab_icon_selected,
                R.string.main_home_text, HomeFragment.class));
        tabs.add(new TabItem(this, R.drawable.tab_icon_normal, R.drawable.tab_icon_selected,
                R.string.main_commission_text, EntrustFragment.class));
        tabs.add(new TabItem(this, R.drawable.tab_icon_normal, R.drawable.tab_icon_selected,
                R.string.main_communication_text, ConversationListFragment.class));
        tabs.add(new TabItem(this, R.drawable.tab_icon_normal, R.drawable.tab_icon_selected,
                R.string.main_mine_text, MineFragment.class));

        tabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab, so the host knows its fragment manager and the
        // container its fragments go into.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        tabHost.getTabWidget().setDividerDrawable(null);
        for (TabItem tab : tabs) {
            // The title doubles as the tab tag, which is what onTabChanged receives and compares
            // against.
            TabHost.TabSpec spec = tabHost.newTabSpec(tab.getTitle()).setIndicator(tab.getView());
            tabHost.addTab(spec, tab.getFragmentClass(), tab.buildArguments());
        }
        tabHost.setOnTabChangedListener(this);
        // The first tab became current while it was being added, before the listener was set, so
        // it is marked selected by hand here.
        onTabChanged(tabHost.getCurrentTabTag());

        // 检查更新（应用类型 4）：有新版本时 UpdateManager 打开更新提示
        UpdateManager.Companion.getInstance().checkUpdate(this, AppConfig.getInstance().getCommonUrl() + "/version/check", 4,
                getCacheDir() + "/update", "find.apk", null);
    }

    /**
     * Marks the tab whose title is tabId as selected and the others as not.
     */
    @Override
    public void onTabChanged(String tabId) {
        for (TabItem tab : tabs) {
            // As long as titles are distinct, exactly one tab ends up selected.
            tab.setSelected(tab.getTitle().equals(tabId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        // The flag is set false before super.onPause, so it is already off while the rest of
        // pausing runs.
        isForeground = false;
        super.onPause();
    }
}
