/*
 * Shows communities on a Baidu map together with a horizontally paged card list, and keeps the
 * selected card and the highlighted marker in step. When the intent carries a non-empty "keyWords"
 * extra, initData runs a keyword search. Otherwise nothing loads until onLocation supplies
 * coordinates and requests a nearby page. Lists reaching the view callback setData replace the
 * shared list, rebuild the markers and select a card. Paging the cards selects the matching
 * marker, tapping a marker pages to its card, and the prev/next buttons step the page counter and
 * reload. The stored location later serves as the start of walking routes planned from a card.
 */
package com.jalsavik.zhaimao.pro.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalsavik.zhaimao.CommunityActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.pro.b.v.BaseActivity;
import com.jalsavik.zhaimao.pro.map.i.ICommunityNearbyView;
import com.jalsavik.zhaimao.pro.map.p.MapSearchPresenter;
import com.jalsavik.zhaimao.service.location.MapLifeBase;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.widget.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSearchCommunityActivity extends BaseActivity<MapSearchPresenter> implements View.OnClickListener, ICommunityNearbyView, BaiduMapHelper.LocationListener {
    private MapView mapView;
    private BaiduMapHelper mapHelper;
    private MapInCommunityHelper mapInCommunityHelper;
    /**
     * Card index requested by the caller through the "position" extra; setData applies it only in
     * search mode.
     */
    private int position;
    /**
     * Backing list shared by the pager adapter, the page listener and the markers, whose extra
     * info holds the list index; all three rely on the indices lining up.
     */
    private List<CommunityNewListBean> nearbyCommunities;
    private ViewPager viewPager;
    /**
     * A non-empty value puts the screen in search mode: both paging buttons stay hidden and
     * location fixes do not trigger nearby loads.
     */
    private String keyWords;
    private EditText et_search;
    private View btn_pre;
    private View btn_next;
    //定位的 经纬度
    private double latitude;
    private double longitude;
    /**
     * 1-based page number sent to the presenter; btn_pre never lets it fall below 1.
     */
    private int page = 1;

    @Override
    protected int getContentResView() {
        return R.layout.activity_map_search_community;
    }

    @Override
    public MapSearchPresenter bindPresenter() {
        return new MapSearchPresenter(this);
    }

    @Override
    protected void initView() {
        et_search = (EditText) findView(R.id.et_search);
        btn_pre = findView(R.id.btn_pre);
        btn_next = findView(R.id.btn_next);
        mapView = (MapView) findView(R.id.b_mapView);

        mapView.showZoomControls(false);
        //去掉logo
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mapHelper = new BaiduMapHelper(this, mapView, true);
        mapHelper.setMarkerClickListener(new MOnMarkerClickListener());
        // Hands mapHelper to the inherited mapLifeBase field.
        mapLifeBase = mapHelper;
        // Location fixes arrive in onLocation, which drives the first nearby load.
        mapHelper.setLocationListener(this);

        mapInCommunityHelper = new MapInCommunityHelper(this, mapView);

        findView(R.id.iv_back).setOnClickListener(this);
        nearbyCommunities = new ArrayList<>();
        initViewpager();
        et_search.setOnClickListener(this);
        btn_pre.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void initViewpager() {
        viewPager = (ViewPager) findView(R.id.viewPager);
        // Keeps up to four cards on each side of the current one alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(4);

        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10));

        viewPager.setAdapter(new MViewPager());
        viewPager.addOnPageChangeListener(new MOnPageChangeListener());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        keyWords = intent.getStringExtra("keyWords");
        position = intent.getIntExtra("position", 0);
        // Search mode loads once with both paging buttons hidden; without keywords the first load
        // waits for a location fix.
        if (!TextUtils.isEmpty(keyWords)) {
            btn_next.setVisibility(View.GONE);
            btn_pre.setVisibility(View.GONE);
            loadSearchData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapInCommunityHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapInCommunityHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapInCommunityHelper.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.et_search:
                Intent intent = new Intent(this, CommunitySearchActivity.class);
                startActivity(intent);
                break;
            // Decrement then clamp, so pressing prev on page 1 gives 0, then 1, and reloads page 1
            // again. Unlike onLocation, these reloads pass no coordinates.
            case R.id.btn_pre:
                showLoading();
                page--;
                page = page < 1 ? 1 : page;
                if (page == 1) {
                    btn_pre.setVisibility(View.GONE);
                }
                getPresenter().getCommunityNearBy(1, page, AccountUtils.getCurrentCity(this));
                break;
            case R.id.btn_next:
                showLoading();
                page++;
                getPresenter().getCommunityNearBy(1, page, AccountUtils.getCurrentCity(this));
                break;
        }
    }

    @Override
    public void setData(List<CommunityNewListBean> communityNewListBeen) {
        dismissLoading();
        nearbyCommunities.clear();
        nearbyCommunities.addAll(communityNewListBeen);
        List<String> urls = new ArrayList<>(communityNewListBeen.size());
        List<BaiduMapHelper.MarkBean> list = new ArrayList<>(communityNewListBeen.size());
        for (int i = 0; i < communityNewListBeen.size(); i++) {
            CommunityNewListBean b = communityNewListBeen.get(i);
            BaiduMapHelper.MarkBean markBean = new BaiduMapHelper.MarkBean(b.getLatitude(),
                    b.getLongitude(),
                    b.getName(),
                    b.getImgUrl());
            Bundle extraInfo = new Bundle();
            // The list index stored here is what MOnMarkerClickListener reads back to page to the
            // matching card.
            extraInfo.putInt("position", i);
            markBean.setExtraInfo(extraInfo);
            list.add(markBean);
            urls.add(b.getImgUrl());
        }
        mapHelper.addMapMarks(list.toArray(new BaiduMapHelper.MarkBean[list.size()]));
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild every card for the new list.
        viewPager.getAdapter().notifyDataSetChanged();
        // selectMarker is called directly rather than left to onPageSelected, because the pager
        // does not report a selection when the index is already current. For example, it stays at
        // 0 across reloads.
        if (nearbyCommunities.size() > 0) {
            if (!TextUtils.isEmpty(keyWords)) {
                viewPager.setCurrentItem(position);
                mapHelper.selectMarker(position);
            } else {
                viewPager.setCurrentItem(0);
                mapHelper.selectMarker(0);
            }
        }
    }


    /**
     * 小区搜索
     */
    private void loadSearchData() {
        getPresenter().searchCommunity(1, page, AccountUtils.getCurrentCity(this), keyWords);
    }

    @Override
    public void onLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (TextUtils.isEmpty(keyWords)) {
            getPresenter().getCommunityNearBy(1, page, AccountUtils.getCurrentCity(this), latitude, longitude);
        }
    }


    /**
     * One full-width card per entry of nearbyCommunities, built on demand through ViewHolder.
     */
    private class MViewPager extends PagerAdapter {
        public MViewPager() {
        }

        @Override
        public int getCount() {
            return nearbyCommunities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CommunityNewListBean bean = nearbyCommunities.get(position);
            // The card is inflated without a parent and added to the container by hand;
            // destroyItem removes the same view object.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(MapSearchCommunityActivity.this).inflate(R.layout.map_gallery_item, null, false));
            holder.setBean(bean);
            View view = holder.getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return 1;
        }
    }

    /**
     * Binds one community card and keeps its bean so the card's click handlers act on that
     * community.
     */
    private class ViewHolder implements View.OnClickListener {
        View view;
        ImageView imageView;
        TextView tv_title;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        View tv_bottom_1;
        View tv_bottom_2;
        View tv_bottom_3;
        View iv_share_1;
        CommunityNewListBean bean;

        public ViewHolder(View view) {
            this.view = view;
            imageView = (ImageView) findView(view, R.id.imageView);
            tv_title = (TextView) findView(view, R.id.tv_title);
            tv_1 = (TextView) findView(view, R.id.tv_1);
            tv_2 = (TextView) findView(view, R.id.tv_2);
            tv_3 = (TextView) findView(view, R.id.tv_3);
            tv_bottom_1 = findView(view, R.id.tv_bottom_1);
            tv_bottom_2 = findView(view, R.id.tv_bottom_2);
            tv_bottom_3 = findView(view, R.id.tv_bottom_3);
            iv_share_1 = findView(view, R.id.iv_share_1);
            tv_bottom_1.setOnClickListener(this);
            tv_bottom_2.setOnClickListener(this);
            tv_bottom_3.setOnClickListener(this);
            iv_share_1.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        public void setBean(CommunityNewListBean bean) {
            // Text is built by concatenation: unit price gets "元/m²", and district and area are
            // joined with four spaces.
            this.bean = bean;
            imageLoader.loadImage(bean.getImgUrl(), imageView);
            tv_title.setText(bean.getName() + "物业");
            tv_1.setText(bean.getUnitPrice() + "元/m²");
            tv_2.setText(bean.getDistrictTitle() + "    " + bean.getAreaTitle());
            tv_3.setText(bean.getPurpose() + "  " + bean.getCovered());
        }

        public View getView() {
            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bottom_1:
                    callPhone(bean.getMobile());
                    break;
                case R.id.tv_bottom_2:
                    //小区导航
                    LatLng myLatLng = new LatLng(latitude, longitude);
                    LatLng communityLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    mapInCommunityHelper.searchRoutePlan(myLatLng, communityLatLng, MapLifeBase.RoutePlanType.WALKING);
                    break;
                case R.id.tv_bottom_3:
                    break;
                case R.id.iv_share_1:
                    PopupUtil.showShareCustomPopup(MapSearchCommunityActivity.this, v, new OnPopupItemClickLis() {
                        @Override
                        public void onPopupItemClick(View v, int position) {
                            // Popup items 1 and 2 build the same ShareBean except for the final
                            // argument, which passes that item number; any other item does
                            // nothing.
                            switch (position) {
                                case 1:
                                    ShareUtil.share(new ShareBean(MapSearchCommunityActivity.this, bean.getName(), bean.getDistrictTitle() + "    " + bean.getAreaTitle() + bean.getName() + bean.getCovered(), bean.getShareUrl(), bean.getImgUrl(), 1));
                                    break;
                                case 2:
                                    ShareUtil.share(new ShareBean(MapSearchCommunityActivity.this, bean.getName(), bean.getDistrictTitle() + "    " + bean.getAreaTitle() + bean.getName() + bean.getCovered(), bean.getShareUrl(), bean.getImgUrl(), 2));
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    Intent intent = new Intent(MapSearchCommunityActivity.this, CommunityActivity.class);
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                    break;
            }

        }
    }

    private class MOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            CommunityNewListBean bean = nearbyCommunities.get(position);
            mapHelper.selectMarker(position);

            if (page != 1 && position == 0) {
                btn_pre.setVisibility(View.VISIBLE);
            } else {
                btn_pre.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(keyWords) && position == nearbyCommunities.size() - 1) {
                btn_next.setVisibility(View.VISIBLE);
            } else {
                btn_next.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class MOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.i("asdf", "onMarkerClick: " + marker.getTitle());
            int position = marker.getExtraInfo().getInt("position");
            viewPager.setCurrentItem(position);
            return true;
        }
    }
}
