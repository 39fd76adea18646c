/*
 * Hosts the home screen header and a tabbed pager of five child fragments. initContentView binds a
 * TabLayout to a ViewPager whose MyAdapter builds each tab fragment by position. initData loads
 * the saved city into the header and into the application's data store. Tapping the city label
 * goes through a location-permission check to CityPickerActivity; the picked city is stored and
 * announced to ObserverService with message type 10, which HouseFragment handles by reloading its
 * list. A banner click handler maps banner item types to detail screens.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalsavik.zhaimao.CityPickerActivity;
import com.jalsavik.zhaimao.CommunityActivity;
import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.SearchActivity;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.jalsavik.zhaimao.ad.HomeNetworkImageHolderView;
import com.jalsavik.zhaimao.bean.City;
import com.jalsavik.zhaimao.bean.HeadListBean;
import com.jalsavik.zhaimao.bean.resultbean.HomeResultBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.b.v.BaseFragment;
import com.jalsavik.zhaimao.service.observer.ObserverService;
import com.jalsavik.zhaimao.utils.LogUtils;
import com.zaltelio.android.module.util.CharacterParser;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面 主办房源、资讯tab
 */
public class MainHomeFragment extends BaseFragment<BasePresenter> implements EasyPermissions.PermissionCallbacks, View.OnClickListener, IDataView<HomeResultBean> {
    private static final String TAG = LogUtils.makeLogTag(MainHomeFragment.class);
    /**
     * Tab titles; their count sets the pager size and each index must match a case in
     * MyAdapter.getItem, which falls back to HomeFragment for any index without a case.
     */
    private String[] titles = new String[]{"宅猫", "社区", "邻里", "房源", "资讯"};
    private FragmentManager mFragmentManager;
    private TabLayout tl_tabs;
    private ViewPager viewPager;
    private TextView tv_city;
    private TextView tv_title;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the picker's answer.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0; // 选城市
    private static final int FLAG_PERMISSION_LOCATION = 111;

    private ConvenientBanner<HeadListBean> convenientBanner;
    private List<HeadListBean> headList;

    /**
     * Initial city until initData replaces both fields with the values saved by AccountUtils.
     */
    public int cityId = 1;
    public String cityName="天津市";

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_city:
                jumpCityPicker();
                break;
        }
    }

    @Override
    protected void initContentView(View viewContent) {
        tv_title = (TextView) findView(viewContent, R.id.tv_title);
        tv_city = (TextView) findView(viewContent, R.id.tv_city);
        tv_city.setOnClickListener(this);
        tl_tabs = (TabLayout) findView(viewContent, R.id.tl_tabs);
        viewPager = (ViewPager) findView(viewContent, R.id.viewPager);
        tl_tabs.setupWithViewPager(viewPager);
        // The child manager keeps the tab fragments nested inside this fragment's lifecycle.
        mFragmentManager = getChildFragmentManager();
        viewPager.setAdapter(new MyAdapter(mFragmentManager));
        findView(viewContent, R.id.ll_search).setOnClickListener(this);
    }

    private void initBanner(View view) {
        convenientBanner = (ConvenientBanner) findView(view, R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banner positions index the headList field, so the pages given to convenView must
                // come from that same list for clicks to open the right item.
                if (headList != null) {
                    HeadListBean headListBean = headList.get(position);
                    // Type 2 does nothing; 3, 4 and 5 open house, expert and community details
                    // with the matching id; any other type opens the web page only when its URL is
                    // non-empty.
                    switch (headListBean.getType()) {
                        case 2:
                            break;
                        case 3:
                            Intent intent3 = new Intent(getContext(), HouseActivity.class);
                            intent3.putExtra("id", headListBean.getHouseId());
                            startActivity(intent3);
                            break;
                        case 4:
                            Intent intent4 = new Intent(getContext(), ExpertActivity.class);
                            intent4.putExtra("id", headListBean.getExpertId());
                            startActivity(intent4);
                            break;
                        case 5:
                            Intent intent5 = new Intent(getContext(), CommunityActivity.class);
                            intent5.putExtra("id", headListBean.getCommunityId());
                            startActivity(intent5);
                            break;
                        default:
                            //H5
                            if (!TextUtils.isEmpty(headListBean.getWebpageUrl())) {
                                WebDetailActivity.startWebDetailAct(getContext(), headListBean.getWebpageUrl(), headListBean.getTitle(),
                                        headListBean.getSource(), headListBean.getWebpageDesc());
                            }
                            break;
                    }
                }
            }
        });
    }


    private void convenView(List<HeadListBean> headList) {
        // Each banner page gets a new HomeNetworkImageHolderView from the creator, and the pager
        // then uses DefaultTransformer for page changes.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public HomeNetworkImageHolderView createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, headList)
                .getViewPager().setPageTransformer(true, new DefaultTransformer());
        convenientBanner.setScrollDuration(4000);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void initData() {
        // Reads the saved city and stores it as a City built from the id, the name and
        // CharacterParser's getFirstSell value for that name, then shows the name in the header.
        cityId = AccountUtils.getCurrentCity(getContext());//默认的城市
        cityName= AccountUtils.getCurrentCityName(getContext());
        MyApplication.getInstance().getDataImp().setCity(new City(cityId,cityName, CharacterParser.getInstance().getFirstSell(cityName)));
        tv_city.setText(cityName);
    }

    @Override
    public void setData(HomeResultBean respon) {
        // Shows the title carried in the home result's head data.
        tv_title.setText(respon.getHeadData().getTitle());
    }

    //返回fragment NAME
    private static String makeFragmentName(int viewId, long id) {
        // Builds the tag FragmentPagerAdapter gives its fragments, e.g. viewId 7 and id 3 give
        // "android:switcher:7:3", which can be used to look up an existing tab fragment in the
        // child manager.
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is already in the
     * manager, so the wiring in getItem runs for newly created fragments only.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    HomeFragment mHomeFragment = HomeFragment.newInstance(position);
                    // The HomeFragment gets the page-switch callback and a reference to this
                    // fragment, so it can move the pager to another tab.
                    mHomeFragment.setOnPageSelected(onPageSelected);
                    mHomeFragment.setMainHomeFragment(MainHomeFragment.this);
                    fragment = mHomeFragment;
                    break;
                case 1:
                    CommunityFragment communityFragment = CommunityFragment.newInstance(position);
                    fragment = communityFragment;
                    break;
                case 2:
                    ExpertFragment expertFragment = ExpertFragment.newInstance(position);
                    fragment = expertFragment;
                    break;
                case 3:
                    HouseFragment houseFragment = HouseFragment.newInstance(position);
                    fragment = houseFragment;
                    break;
                case 4:
                    NewsFragment newsFragment = NewsFragment.newInstance(position);
                    fragment = newsFragment;
                    break;
                default:
                    fragment = HomeFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int FLAG_PERMISSION = 888;

    /**
     * EasyPermissions calls this annotated method again once FLAG_PERMISSION is granted, so the
     * picker opens after the grant without a second tap; until then it asks for fine location with
     * the given rationale.
     */
    @AfterPermissionGranted(FLAG_PERMISSION)
    public void jumpCityPicker() {
        if (EasyPermissions.hasPermissions(getActivity(), permissions[0])) {
            startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
        } else {
            EasyPermissions.requestPermissions(this, "需要请求定位权限", FLAG_PERMISSION, permissions[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted,
        // onPermissionsDenied and the annotated jumpCityPicker.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing needed here, because jumpCityPicker is re-run through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only when the user has blocked future prompts, and only for this screen's request code,
        // it offers a dialog that leads to the app settings page; a plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (FLAG_PERMISSION == requestCode)
                new AppSettingsDialog.
                        Builder(this).
                        setRationale("当前App需要申请位置权限,需要打开设置页面么?").
                        setTitle("权限申请").
                        setPositiveButton("确认").
                        setNegativeButton("取消").
                        setRequestCode(requestCode)
                        .build().show();
        }

    }

    /**
     * Lets a child tab ask this fragment to switch the pager to another position.
     */
    interface OnPageSelected {
        void onPageSelected(int position);
    }

    private OnPageSelected onPageSelected = new OnPageSelected() {
        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
        }
    };

    /**
     * Handles only an OK result from the city picker that carries data; the chosen City is read
     * from the "picked_city" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择城市
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK && data != null) {
            final City city = data.getParcelableExtra("picked_city");
            LogUtils.LOGI(TAG, "onActivityResult: " + city);
            //重新更换城市
            cityId = city.getId();
            tv_city.setText(city.getName());
            // show returns at once, so whatever the user later taps, the lines after the dialog
            // store and broadcast the picked city first; "no" only dismisses.
            if (!city.getName().equals("天津市")) {
                //弹出dialog询问是否直接切换天津市
                new AlertDialog.Builder(getContext()).setCancelable(true).setMessage("该城市暂未开通，是否切换天津市？")
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing yes rewrites the header, cityId and the picked City object to
                        // id 1, stores it and broadcasts message 10 again so observers reload for
                        // that city.
                        tv_city.setText("天津市");
                        cityId = 1;
                        city.setName("天津市");
                        city.setId(1);
                        MyApplication.getInstance().getDataImp().setCity(city);
                        ObserverService.getInstance().notifyObserver(null, 10);
                        dialog.dismiss();
                    }
                }).create().show();
            }
            // Message type 10 is the city-change signal; HouseFragment reacts to it by resetting
            // to page 1 and reloading.
            MyApplication.getInstance().getDataImp().setCity(city);
            ObserverService.getInstance().notifyObserver(null, 10);//发送通知让所有数据更新
        }

    }

}
