/*
 * Shows contract orders in three tabs (all, buy/sell, rental), each backed by OrderTabsFragment.
 * initView builds the TabItem list, then adds each item as a FragmentTabHost tab, then wires a
 * drop-down filter panel. Picking a type in that panel switches tabs by tag and closes the panel,
 * and onTabChanged keeps each TabItem's selected state in line with the current tab.
 */
package com.jalsavik.zhaimao.find.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.order.OrderTabsFragment;
import com.jalsavik.zhaimao.find.order.TabItem;
import com.zaltelio.android.module.widget.RadioBtnGroup;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener {
    private List<TabItem> tabItems;
    private FrameLayout filterLayout;
    private TextView filterTitleView;
    private ImageView arrowIcon;
    private FragmentTabHost tabHost;
    private RadioBtnGroup typeGroup;

    /**
     * Closing the panel also puts the arrow back to 0°. The arrow reads 180° only while the panel
     * is open.
     */
    private void hideFilterPanel() {
        filterLayout.setVisibility(View.GONE);
        arrowIcon.setRotation(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_order;
    }


    @Override
    public void initView() {
        // The tab items must exist before setupTabs iterates over them.
        initTabItems();
        setupTabs();
        findView(R.id.back_arrow).setOnClickListener(this);
        arrowIcon = (ImageView) findView(R.id.arrows);
        arrowIcon.setOnClickListener(this);
        filterLayout = (FrameLayout) findView(R.id.fl_filter);
        filterLayout.setOnClickListener(this);
        filterTitleView = (TextView) findView(R.id.tv_filter);
        filterTitleView.setOnClickListener(this);
        typeGroup = (RadioBtnGroup) findView(R.id.trade_type_group);
        typeGroup.setListener((view, select) -> onTypeSelected(view, select));
    }

    /**
     * Switches tabs by tag. The literals here must equal the TabItem titles used as tab tags, or
     * setCurrentTabByTag will not find the tab. The panel closes on every selection, including
     * unknown indexes.
     */
    private void onTypeSelected(View view, int select) {
        switch (select) {
            case 0:
                filterTitleView.setText("全部");
                tabHost.setCurrentTabByTag("全部");
                break;
            case 1:
                filterTitleView.setText("买卖");
                tabHost.setCurrentTabByTag("买卖");
                break;
            case 2:
                filterTitleView.setText("租赁");
                tabHost.setCurrentTabByTag("租赁");
                break;
            default:break;
        }
        hideFilterPanel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            // The panel background acts as a dismiss area. The arrow and the filter title both
            // toggle the panel.
            case R.id.fl_filter:
                hideFilterPanel();
                break;
            case R.id.arrows:
            case R.id.tv_filter:
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                    arrowIcon.setRotation(0);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                    arrowIcon.setRotation(180);
                }
                break;
            default:break;
        }
    }

    private void setupTabs() {
        tabHost = (FragmentTabHost) findView(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);
        // Each tab tag is the item's title, which onTabChanged compares against later. The first
        // item is marked selected to match the tab the host shows at start.
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            TabHost.TabSpec tab = tabHost.newTabSpec(item.getTitle()).setIndicator(item.getView());
            tabHost.addTab(tab, item.getFragmentClass(), item.buildArguments());
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tabHost.setOnTabChangedListener(this);
            if (i == 0) {
                item.setSelected(true);
            }
        }
    }


    private void initTabItems() {
        tabItems = new ArrayList<>();
        tabItems.clear();
        tabItems.add(new TabItem(this,
                R.string.all_contract, OrderTabsFragment.class));
        tabItems.add(new TabItem(this,
                R.string.deal_contract, OrderTabsFragment.class));
        tabItems.add(new TabItem(this,
                R.string.rent_contract, OrderTabsFragment.class));
    }


    @Override
    public void onTabChanged(String tabId) {

        // Exactly one item is selected, the one whose title equals the new tab id. All the others
        // are deselected.
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            item.setSelected(tabId.equals(item.getTitle()));
        }

    }
}
