/*
 * Shows residential communities on a Baidu map alongside a swipeable card pager, where a result's
 * list index, marker index and card index are the same number. Results come from a keyword search
 * named in the launching intent, from a nearby query sent on a location update when no keyword is
 * set, or from the prev/next page reloads. All of them are rendered by showCommunities, which
 * refills the shared communities list and rebuilds the markers and cards from it. Swiping a card
 * selects its marker, and tapping a marker moves the pager to the card index stored in that
 * marker's extras. Each card offers calling, navigation, a details screen and sharing.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.core.LocationTracker;
import com.jalsavik.zhaimao.find.entity.MessageEvent;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.map.marker.CommunityMarkerFragment;
import com.jalsavik.zhaimao.find.pro.map.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.map.nearby.NearbyPresenter;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import app.permission.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指定位置搜索小区
 */
public class MapSearchCommunityActivity extends BaseActivity<NearbyPresenter> implements View.OnClickListener, CommunitySearchView, BaiduMapManager.LocationCallback {
    /**
     * Map controller taken from mapView; showCommunities uses it to recenter on the first result.
     */
    private BaiduMap baiduMap;
    private LocationTracker locationManager;
    private LocationTracker.LocationCallback locationCallback;
    /**
     * Owns the community markers and which one is selected. It also serves as the base activity's
     * lifecycleHelper and as the location source whose fixes reach onLocationChanged.
     */
    private BaiduMapManager overlayManager;

    /**
     * The one list read by both the pager adapter and the marker indices. It is created once and
     * refilled in place, so the adapter always sees the current results.
     */
    private List<ProjectBean> communities;
    /**
     * A non-empty value means keyword mode, which hides the paging buttons and stops location
     * fixes from loading nearby results. The search button and the next button set it back to
     * null.
     */
    private String keyword;
    /**
     * Latest fix from onLocationChanged, used as the origin of web directions. It stays 0.0 until
     * the first fix arrives.
     */
    private double latitude;
    private double longitude;
    private String district;
    private MapView mapView;
    private ViewPager viewPager;
    /**
     * Index of the chosen result taken from the intent. In keyword mode showCommunities turns it
     * into an index within the current page.
     */
    private int position;
    private View prevButton;
    private View nextButton;
    /**
     * One-based page number. The intent may override it, and the prev button never lets it drop
     * below 1.
     */
    private int page = 1;

    @Override
    protected void initView() {
        prevButton = findView(R.id.btn_prev);
        nextButton = findView(R.id.btn_next);


        // Hides the map's child at index 1, but only when that child is an ImageView or
        // ZoomControls; any other child is left as it is.
        mapView = findView(R.id.map_view);
        mapView.showZoomControls(false);
        View childAt = mapView.getChildAt(1);
        if (childAt != null && (childAt instanceof ImageView || childAt instanceof ZoomControls)) {
            childAt.setVisibility(View.INVISIBLE);
        }
        baiduMap = mapView.getMap();
        overlayManager = new BaiduMapManager(this, mapView, 0, true);
        overlayManager.setMarkerClickListener(new MarkerClickListener());
        lifecycleHelper = overlayManager;
        overlayManager.setLocationCallback(this);
        new PoiOverlayController(this, mapView);

        findView(R.id.btn_title_left).setOnClickListener(this);
        // The list must exist before initViewPager, because the adapter's getCount reads it as
        // soon as the adapter is attached.
        communities = new ArrayList<>();
        initViewPager();

        findView(R.id.btn_searchview).setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }

    private void initViewPager() {
        viewPager = findView(R.id.vp_communityList);
        // Keeps up to four cards alive on each side of the current one, so nearby swipes do not
        // re-inflate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
        CommunityPagerAdapter adapter = new CommunityPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Collects the package name of every installed package and checks for an exact match. If the
     * package manager returns a null list, the result is false.
     */
    public static boolean isAppInstalled(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List packageList = new ArrayList();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packageName = packageInfoList.get(i).packageName;
                packageList.add(packageName);
            }
        }
        if (packageList.contains(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the presenter for a keyword search on the current page in the current city;
     * showCommunities is the view callback that renders such results.
     */
    private void requestCommunities() {
        getPresenter().searchArea(1, page, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId(), keyword);
    }

    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter(this);
    }


    /**
     * Runs the GPS-to-Baidu converter forward, then reflects its output about the input as 2*input
     * - converted, which applies the converter's shift in the opposite direction. Each coordinate
     * is then rounded half-up to six decimals. Example: an input latitude of 30.000000 that
     * converts to 30.002500 gives 2*30 - 30.0025 = 29.997500.
     */
    public LatLng convertToBaiduCoord(LatLng gpsCoord) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(gpsCoord);
        LatLng sourceLatLng = converter.convert();
        //重新设置坐标
        double latitude = gpsCoord.latitude * 2 - sourceLatLng.latitude;
        double longitude = gpsCoord.longitude * 2 - sourceLatLng.longitude;
        // BigDecimal(double) holds the exact binary value, so setScale rounds that exact value
        // rather than a decimal string.
        BigDecimal roundedLatitude = new BigDecimal(latitude);
        roundedLatitude = roundedLatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal roundedLongitude = new BigDecimal(longitude);
        roundedLongitude = roundedLongitude.setScale(6, BigDecimal.ROUND_HALF_UP);
        return new LatLng(roundedLatitude.doubleValue(), roundedLongitude.doubleValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        event.getValue();
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        // Stored for navigation, which uses them as the "my location" origin of web directions.
        this.latitude = latitude;
        this.longitude = longitude;

        // Nearby results load only when there is no keyword, so a location update never replaces
        // the results of a keyword search. The first fix has just moved the map to the user, so a
        // keyword search that has shown its communities moves it back to the selected one.
        if (TextUtils.isEmpty(keyword)) {
            getPresenter().loadNearby(1, page, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId(), latitude, longitude);
        } else if (!communities.isEmpty()) {
            overlayManager.selectMarker(viewPager.getCurrentItem());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_poi_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            // Clearing the keyword returns the screen to nearby mode, so later location fixes load
            // nearby results again.
            case R.id.btn_searchview:
                keyword = null;
                startActivity(new Intent(this, CommunitySearchActivity.class));
                break;
            // Next reloads the following page of the current city without coordinates. It clears
            // the keyword so that showCommunities selects the first card.
            case R.id.btn_next:
                showProgressDialog();
                page++;
                keyword = null;
                getPresenter().reload(1, page, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId());
                break;
            // Prev lowers the page with a floor of 1. From page 2 it goes to 1 and hides the prev
            // button. From page 1 it goes to 0, is clamped back to 1, and reloads page 1 again.
            case R.id.btn_prev:
                showProgressDialog();
                page--;
                page = page < 1 ? 1 : page;
                if (page == 1) {
                    prevButton.setVisibility(View.GONE);
                }

                getPresenter().reload(1, page, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId());
                break;
        }
    }

    @Override
    public void showCommunities(List<ProjectBean> communities) {
        dismissProgressDialog();
        // Copies into the existing list instead of replacing the field, because the adapter reads
        // this same instance.
        this.communities.clear();
        this.communities.addAll(communities);
        // Centers on the first community at zoom 18. An empty result leaves the map where it was.
        if (this.communities.size() > 0) {
            LatLng latLng = new LatLng(this.communities.get(0).getLatitude(), this.communities.get(0).getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18).build());
            baiduMap.setMapStatus(mapStatusUpdate);
        }

        List<String> pictures = new ArrayList<>(communities.size());
        List<CommunityMarkerFragment> fragments = new ArrayList<>(communities.size());
        for (int i = 0; i < communities.size(); i++) {
            ProjectBean community = communities.get(i);

            // Each marker fragment stores its list index under "position", the key
            // MarkerClickListener reads from a marker's extra info.
            CommunityMarkerFragment communityMarkerFragment = new CommunityMarkerFragment(this, community.getLatitude(), community.getLongitude(), community.getName(), community.getImgUrl());
            Bundle args = new Bundle();
            args.putInt("position", i);
            communityMarkerFragment.setArguments(args);
            fragments.add(communityMarkerFragment);
            pictures.add(community.getImgUrl());
        }

        overlayManager.showMarkers(fragments.toArray(new CommunityMarkerFragment[fragments.size()]));

        // Because getItemPosition returns POSITION_NONE, this call makes the pager discard and
        // rebuild every card from the new list.
        viewPager.getAdapter().notifyDataSetChanged();
        if (this.communities.size() > 0) {
            // Nearby results always start at the first card. Keyword results start at the card
            // chosen on the search screen.
            if (TextUtils.isEmpty(keyword)) {
                viewPager.setCurrentItem(0);
                overlayManager.selectMarker(0);
            } else {
                //按每页20条换算为当前页内的位置
                if (this.position >= 20) {
                    viewPager.setCurrentItem(this.position - (page - 1) * 20);
                    overlayManager.selectMarker(this.position - (page - 1) * 20);
                } else {
                    viewPager.setCurrentItem(this.position);
                    overlayManager.selectMarker(this.position);
                }
            }
        }
    }

    /**
     * Relies on initView having already found the paging buttons.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        locationManager = LocationTracker.getInstance();
        keyword = intent.getStringExtra("keyWords");
        position = intent.getIntExtra("position", 0);
        // Falls back to the field's current value, 1, when the intent has no page extra.
        page = intent.getIntExtra("page", page);
        // Keyword mode hides both paging buttons and searches at once. Without a keyword, results
        // wait for the first location fix.
        if (!TextUtils.isEmpty(keyword)) {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
            requestCommunities();
        }
        // The callback is kept in a field so onDestroy can remove the same instance.
        locationManager.addCallback(locationCallback = new LocationTracker.LocationCallback() {
            @Override
            public void onLocation(City city, double lat, double lon) {
                district = city.getName();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The tracker and the bus outlive the screen, so a closed screen leaves both.
        locationManager.removeCallback(locationCallback);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Moves the pager to the tapped marker's card. The resulting page change then selects the
     * marker through PageChangeListener. Returns true to consume the tap only when the marker
     * carries extras.
     */
    private class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.i("asdf", "onMarkerClick: " + marker.getTitle());
            if (marker == null) {
                return false;
            }
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return false;
            }
            // Bundle.getInt returns 0 when the key is absent, so such a marker selects the first
            // card.
            int position = bundle.getInt("position");
            viewPager.setCurrentItem(position);
            return true;
        }
    }

    /**
     * Inflates a fresh card for each position without recycling. A card is removed from the
     * container when the pager destroys it.
     */
    private class CommunityPagerAdapter extends PagerAdapter {

        public CommunityPagerAdapter() {
            super();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return communities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ProjectBean community = communities.get(position);
            CommunityViewHolder holder = new CommunityViewHolder(LayoutInflater.from(MapSearchCommunityActivity.this).inflate(R.layout.item_community_bubble, null, false));
            holder.bind(community);
            View view = holder.getItemView();
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing card as stale, so notifyDataSetChanged never
            // leaves cards bound to an old list.
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            // Each card takes the pager's full width; the page margin set in initViewPager
            // separates neighbouring cards.
            return 1f;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the card view itself as the page key, so identity comparison
            // is enough.
            return view == object;

        }
    }

    /**
     * Binds one card and handles clicks on its four buttons and on the card itself. The community
     * field holds the item the card was last bound to.
     */
    private class CommunityViewHolder implements View.OnClickListener {

        private View itemView;
        TextView titleView;
        TextView priceView;
        TextView tagView;
        TextView nameView;
        ImageView imageView;
        View shareButton;
        View detailButton;
        View navButton;
        View phoneButton;
        RequestOptions requestOptions;
        ProjectBean community;

        public CommunityViewHolder(View view) {
            itemView = view;
            imageView = findViewIn(view, R.id.iv_communityIcon);
            nameView = findViewIn(view, R.id.tv_communityName);
            titleView = findViewIn(view, R.id.tv_title);
            priceView = findViewIn(view, R.id.tv_price);
            tagView = findViewIn(view, R.id.tv_tag);
            phoneButton = findViewIn(view, R.id.btn_communityPhone);
            navButton = findViewIn(view, R.id.btn_communityNav);
            detailButton = findViewIn(view, R.id.btn_communityDetail);
            shareButton = findViewIn(view, R.id.btn_communityShare);
            phoneButton.setOnClickListener(this);
            navButton.setOnClickListener(this);
            detailButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // Shared load options: placeholder and fallback images, an error image, full disk
            // caching, no animation, and center-crop with rounded corners.
            requestOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.niukl).fallback(R.mipmap.niukl).error(R.mipmap.ic_image_error).dontAnimate().transform(new CenterCrop(), new GlideRoundTransform(5)).centerCrop();

        }

        public View getItemView() {
            return itemView;
        }

        public void bind(ProjectBean communityModel) {
            this.community = communityModel;
            // An empty image URL is replaced by AppConfig.randomAvatar(), so every card gets some
            // image.
            Glide.with(MapSearchCommunityActivity.this).asBitmap().load(TextUtils.isEmpty(communityModel.getImgUrl()) ? AppConfig.randomAvatar() : communityModel.getImgUrl()).apply(requestOptions).transform(new CenterCrop(), new GlideRoundTransform(5)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            nameView.setText(communityModel.getName() + "物业");
            titleView.setText(communityModel.getUnitPriceText());
            // The separators are four and two spaces, so two values share one text view.
            priceView.setText(communityModel.getDistrictTitle() + "    " + communityModel.getAreaTitle());
            tagView.setText(communityModel.getPurpose() + "  " + communityModel.getCovered());
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.btn_communityPhone:
                     // The number is shown with every comma replaced by 转.
                     final String phoneNumber =   community.getPhoneNumberOut();
                    final String phoneNumberNew = phoneNumber.replace(",", "转");
                    AlertDialog.Builder builder = new AlertDialog.Builder(MapSearchCommunityActivity.this);
                    View confirmDialogView = View.inflate(MapSearchCommunityActivity.this, R.layout.dialog_common_callphone,null);
                    final AlertDialog dialog =  builder.setView(confirmDialogView).create();
                    // A transparent window background lets the dialog layout's own shape show.
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    dialog.show();
                    TextView contentView = findViewIn(confirmDialogView,R.id.tv_message);
                    contentView.setText("是否拨打电话:" + phoneNumberNew);
                    findViewIn(confirmDialogView, R.id.btn_dialogCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    findViewIn(confirmDialogView, R.id.btn_dialogConfirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            MapSearchCommunityActivity.this.showMessage(community.getPhoneNumberOut());
                        }
                    });
                    break;
                // Converts the community's coordinates with convertToBaiduCoord. If either of the
                // two checked map packages is installed, it opens a geo: URI with the name as the
                // query and lets the system pick the app. Otherwise it shows a toast and opens web
                // driving directions from the last fix to the converted point, using the current
                // city's code as the region.
                case R.id.btn_communityNav:
                    LatLng endLatLng = new LatLng(community.getLatitude(), community.getLongitude());
                    LatLng latLng = convertToBaiduCoord(endLatLng);

                    if (isAppInstalled(MapSearchCommunityActivity.this, "com.baidu.BaiduMap") || isAppInstalled(MapSearchCommunityActivity.this, "com.autonavi.minimap")) {
                        String uri = "geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + community.getName();
                        Uri parse = Uri.parse(uri);
                        intent = new Intent(Intent.ACTION_VIEW, parse);
                        startActivity(intent);
                        // Returning here ends onClick exactly as break would, since nothing
                        // follows the switch.
                        return;
                    } else {
                        ToastUtil.show(MapSearchCommunityActivity.this, "您尚未安装地图");
                        String uri = new StringBuffer()
                                .append("http://api.map.baidu.com/direction")
                                .append("?origin=latlng:")
                                .append(latitude).append(",")
                                .append(longitude).append("|name:")
                                .append("我的位置")
                                .append("&destination=latlng:")
                                .append(latLng.latitude).append(",")
                                .append(latLng.longitude).append("|name:")
                                .append(community.getName())
                                .append("&mode=driving")
                                .append("&region=")
                                .append(MyApplication.getInstance().getDataImp().getCurrentCity().getCode())
                                .append("&output=html")
                                .toString();
                        Uri parse = Uri.parse(uri);
                        intent = new Intent(Intent.ACTION_VIEW, parse);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_communityDetail:
                    break;
                // Java matches cases by value, not by their order, so default still catches the
                // card itself and any other view after the share case is checked. It opens the
                // details screen for this community's id.
                default:
                    intent = new Intent(MapSearchCommunityActivity.this, CommunityActivity.class);
                    intent.putExtra("id", community.getId());
                    startActivity(intent);
                    break;
                case R.id.btn_communityShare:
                    // Builds a link share from the tapped view. The text is the name, and the
                    // message joins district, area, name and covered values.
                    ShareBean shareBean = ShareManager.create(MapSearchCommunityActivity.this, 0).createBean(v);
                    shareBean.setTypeLink();
                    shareBean.setText(community.getName());
                    shareBean.setMessage(community.getDistrictTitle() + "    " + community.getAreaTitle() + community.getName() + community.getCovered());
                    shareBean.setUrl(community.getImgUrl());
                    shareBean.setTitle(community.getShareUrl());
                    shareBean.setListener(new ShareClickListener() {
                        @Override
                        public void onPlatformClick(View view, int position) {

                        }
                    });
                    shareBean.share();
                    break;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Selects the marker with the same index as the card. Prev shows only on the first card of
         * a page after page 1. In nearby mode, next shows only on the last card. In keyword mode
         * next is left as initData set it, hidden.
         */
        @Override
        public void onPageSelected(int position) {
            ProjectBean community = communities.get(position);
            overlayManager.selectMarker(position);
            if (page != 1 && position == 0) {
                prevButton.setVisibility(View.VISIBLE);
            } else {
                prevButton.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(keyword)) {
                if (position == communities.size() - 1) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
