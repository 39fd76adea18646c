/*
 * Hosts a two-tab ViewPager of OrderListFragment pages, one for all statuses and one for pending
 * payment, with titles from a fixed list. onCreate derives the order type from the "title"
 * argument, and every page gets that same type. When a tab is selected, its page is found through
 * the tag FragmentPagerAdapter gives it, kept as currentFragment and told to reload. onResume
 * reloads that page again.
 */
package com.jalsavik.zhaimao.find.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderTabsFragment extends BaseViewFragment<Presenter> {

    private String title;
    private int type;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> titles;
    FragmentManager childFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_tab;
    }

    @Override
    protected void initViews(View view) {
        titles = new ArrayList<>();
        titles.add("全部状态");
        titles.add("待支付");

        tabLayout = findView(view,R.id.tabs);
        viewPager = findView(view,R.id.todayOrderViewPager);

        // Pages are added through the child manager, so they live under this fragment and can be
        // looked up there by tag.
        childFragmentManager = getChildFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(childFragmentManager);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: position 1 on a pager with id V gives "android:switcher:V:1".
                String tag = buildSwitcherTag(viewPager.getId(), position);
                Fragment fragmentByTag = childFragmentManager.findFragmentByTag(tag);
                // Because this listener is added after the adapter, currentFragment stays null
                // until the user first selects a tab.
                currentFragment = (OrderListFragment) fragmentByTag;
                currentFragment.refreshOnSelect();
            }
        });

    }

    OrderListFragment currentFragment;

    // Tag under which FragmentPagerAdapter stores its page fragments
    private static String buildSwitcherTag(int viewId, long id) {
        // Matches the adapter's tag format, where the default item id equals the position.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void onClick(View v) {

    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 passes status -1 for all statuses; position 1 passes status 1.
            return OrderListFragment.newInstance(type,position == 0 ? -1 : position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two entries in titles.
            return 2;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            title = arguments.getString("title");
            // "买卖" maps to type 1 and "租赁" to type 2; any other title gives 0.
            switch (title){
                case "买卖":
                    type = 1;
                    break;
                case "租赁":
                    type = 2;
                    break;
                default:
                    type = 0;
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until a tab has been selected at least once.
        if (currentFragment != null)
            currentFragment.refreshOnSelect();
    }
}
