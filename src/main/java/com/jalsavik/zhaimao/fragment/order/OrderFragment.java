/*
 * Shows two tabs, "all statuses" and "pending payment", and each tab is an OrderListFragment for
 * one order category taken from the "title" argument. The pager adapter builds each page with that
 * category and a sub-type. Switching tabs, and each resume after a switch, looks up the visible
 * page by the pager's tag and calls setSelected on it to reload its data.
 */
package com.jalsavik.zhaimao.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private TabLayout tabs;
    private ViewPager viewPager;
    private String title;
    /**
     * The "title" argument maps "买卖" to 1, "租赁" to 2 and anything else to 0; without arguments it
     * stays 0.
     */
    private int orderType;
    OrderListFragment orderListFragment;
    private List<String> tabStrs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle =getArguments();
        if(bundle!=null){

            title=bundle.getString("title");
            switch (title){
                case "买卖":
                    orderType=1;
                    break;
                case "租赁":
                    orderType=2;
                    break;
                default:
                    orderType=0;
                    break;
            }

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initContentView(View view) {
        tabStrs = new ArrayList<>();
        tabStrs.add("全部状态");
        tabStrs.add("待支付");
        tabs = findView(view, R.id.tabs);
        viewPager = findView(view, R.id.pager);
        // Child manager because the pages are nested in this fragment; the page-change listener
        // searches it for pages by tag.
        mFragmentManager = getChildFragmentManager();
        MyAdapter adapter = new MyAdapter(mFragmentManager);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // FragmentPagerAdapter tags each page with this name, so the lookup finds the page
                // it created at that position.
                String tag = makeFragmentName(viewPager.getId(),position);
                Fragment fragment=mFragmentManager.findFragmentByTag(tag);
                orderListFragment= (OrderListFragment) fragment;//指向当前正在显示的
                orderListFragment.setSelected();//刷新视图
            }
        });
    }
    FragmentManager mFragmentManager;

    @Override
    public void onResume() {
        super.onResume();
        // orderListFragment is set only after the first page change, so before that nothing
        // reloads here and the first page relies on its own load in onViewCreated.
        if(orderListFragment!=null ){

            orderListFragment.setSelected();
        }
    }

    @Override
    public void onClick(View v) {

    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Tab 0 passes sub-type -1, meaning all statuses, and tab 1 passes sub-type 1.
            return OrderListFragment.newInstance(orderType, position==0?-1:position);
        }

        @Override
        public int getCount() {
            // Must not exceed tabStrs.size(), because getPageTitle indexes that list.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabStrs.get(position);
        }
    }
    // FragmentPagerAdapter 给页面 Fragment 使用的 tag
    private static String makeFragmentName(int viewId, long id) {
        // For example, pager id 5 and position 1 give "android:switcher:5:1".
        return "android:switcher:" + viewId + ":" + id;
    }

}
