/*
 * Shows a map centred on a point passed in by start(), searches for one category of places near it
 * and lists the chosen place's name, distance and address tags under the map. initView binds views
 * and registers for EventBus, then initData reads the extras, runs the first nearby search and
 * wires the category RadioGroup to new searches. Search results arrive in onGetPoiResult, which
 * redraws the centre marker plus a result overlay and fills the info panel from the first result.
 * Later marker taps arrive as MarkerHolder events in onMarkerEvent, which refills the same panel.
 * centerLat and centerLon stay fixed, while poiType follows the selected category.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.entity.MarkerHolder;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.map.BaiduMapManager;
import com.jalsavik.zhaimao.find.pro.map.overlay.PoiMarkerOverlay;
import com.jalsavik.zhaimao.find.pro.map.overlay.PoiOverlay;
import com.zaltelio.android.module.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapActivity extends BaseActivity<BasePresenter> implements OnGetPoiSearchResultListener {

    private TitleBarView titleBar;
    private BaiduMap baiduMap;
    private String content;
    /**
     * center* is the point from the launching Intent and the origin for every distance shown;
     * marker* is the position of the marker last shown in the info panel.
     */
    private double centerLon, centerLat, markerLat, markerLon;
    private RadioButton busButton, subwayButton, schoolButton, hospitalButton, foodButton, shopButton, gymButton;
    private MapView mapView;
    private BaiduMapManager mapManager;
    private RadioGroup radioGroup;
    private PoiSearch poiSearch;
    private int poiType;
    private TextView titleText;
    private TextView distanceText;
    private TagGroup tagGroup;
    private LinearLayout infoLayout;
    private NestedScrollView scrollView;
    /**
     * Reused backing list for the address tags; it is cleared before each refill so tags from an
     * earlier place never remain.
     */
    private List<String> addresses = new ArrayList<>();

    /**
     * Fills in the given option with this location, keyword, a 2000 radius and the first page (0),
     * then starts the request. The result comes back through onGetPoiResult because this activity
     * is the search listener.
     */
    private void searchNearby(PoiNearbySearchOption poiNearbySearchOption, double lat, double lng, String content) {
        poiNearbySearchOption.location(new LatLng(lat, lng));
        poiNearbySearchOption.keyword(content);
        poiNearbySearchOption.radius(2000);
        poiNearbySearchOption.pageNum(0);
        poiSearch.searchNearby(poiNearbySearchOption);// 发起检索请求
    }

    /**
     * Launch helper. The extra keys used here must match the ones initData reads; note that lon is
     * passed before lat.
     */
    public static void start(Context context, String content, double lon, double lat, int poiType) {
        Intent starter = new Intent(context, MapActivity.class);
        starter.putExtra("content", content);
        starter.putExtra("lon", lon);
        starter.putExtra("lat", lat);
        starter.putExtra("poi", poiType);
        context.startActivity(starter);
    }

    /**
     * Makes the tags display-only: each child gets the plain border background and loses focus,
     * enabled and click state. It must run after setTags, because setTags creates new child views.
     */
    private void clearTagStyles() {
        int count = tagGroup.getChildCount();
        tagGroup.setEnabled(false);
        tagGroup.setClickable(false);
        for (int i = 0; i < count; i++) {
            tagGroup.getChildAt(i).setBackgroundResource(R.drawable.border);
            tagGroup.getChildAt(i).setFocusable(false);
            tagGroup.getChildAt(i).setEnabled(false);
            tagGroup.getChildAt(i).setClickable(false);
        }
    }

    /**
     * Runs on the main thread because it changes views. A null marker only hides the info panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkerEvent(MarkerHolder markerHolder) {
        Marker marker = markerHolder.getMarker();
        if (marker != null) {
            infoLayout.setVisibility(View.VISIBLE);
            titleText.setText(marker.getTitle());
            if (marker.getExtraInfo() != null){
                markerLat = marker.getExtraInfo().getDouble("lat");
                markerLon = marker.getExtraInfo().getDouble("lon");
            }
            // The displayed position and the distance come from the marker's own position.
            markerLat = marker.getPosition().latitude;
            markerLon = marker.getPosition().longitude;
            LatLng latLng = new LatLng(markerLat, markerLon);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(latLng).build());
            baiduMap.animateMapStatus(mapStatusUpdate);
            // DistanceUtil gives a double, and the cast truncates it, so 153.7 is shown as "153米".
            int distance = (int) DistanceUtil.getDistance(new LatLng(centerLat, centerLon), new LatLng(markerLat, markerLon));
            // Exact equality means the centre marker itself was selected, so no distance line is
            // shown for it.
            if (centerLat == markerLat && centerLon == markerLon) {
                distanceText.setVisibility(View.GONE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText("距离:\t\t" + distance + "米");
            }
            tagGroup.removeAllViews();
            addresses.clear();
            if (marker.getExtraInfo() != null && marker.getExtraInfo().getString("address") != null) {
                // The address is split on ';', so "A;B" becomes the two tags "A" and "B". An
                // address without ';' gives a single tag.
                String address[] = marker.getExtraInfo().getString("address").split("[\\;]");
                for (int i = 0; i < address.length; i++) {
                    addresses.add(i, address[i]);
                }
            }
            tagGroup.setTags(addresses);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
        clearTagStyles();
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroy. The subscriber must be registered before any MarkerHolder
        // event can reach onMarkerEvent.
        EventBus.getDefault().register(this);
        titleBar = (TitleBarView) findView(R.id.titleBar);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        busButton = (RadioButton) findView(R.id.bus_rb);
        subwayButton = (RadioButton) findView(R.id.subway_rb);
        schoolButton = (RadioButton) findView(R.id.school_rb);
        hospitalButton = (RadioButton) findView(R.id.hospital_rb);
        foodButton = (RadioButton) findView(R.id.food_rb);
        shopButton = (RadioButton) findView(R.id.store_rb);
        gymButton = (RadioButton) findView(R.id.gym_rb);
        mapView = (MapView) findView(R.id.map_view);
        radioGroup = (RadioGroup) findView(R.id.rg_mode);
        titleText = (TextView) findView(R.id.title_tv);
        distanceText = (TextView) findView(R.id.distance_tv);
        tagGroup = (TagGroup) findView(R.id.tagGroup);
        infoLayout = (LinearLayout) findView(R.id.layout_info);
        scrollView = (NestedScrollView) findView(R.id.scroll_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_polymerize_map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        centerLon = intent.getDoubleExtra("lon", 0);
        centerLat = intent.getDoubleExtra("lat", 0);
        poiType = intent.getIntExtra("poi", 0);
        titleBar.setMiddleText(content);
        // The map manager and both overlays get poiType + 1, so a category change must rebuild the
        // map manager with the new value.
        mapManager = new BaiduMapManager(this, mapView, poiType + 1, true);
        poiSearch = PoiSearch.newInstance();
        baiduMap = mapView.getMap();
        LatLng ll = new LatLng(centerLat, centerLon);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(ll).zoom(18).build());
        baiduMap.setMapStatus(mapStatusUpdate);
        mapView.showZoomControls(false);
        poiSearch.setOnGetPoiSearchResultListener(this);
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        // Checks the button and runs the first search directly. The change listener is attached
        // only after this switch, so setChecked here does not trigger a second search. An unknown
        // poiType checks nothing and searches nothing.
        switch (poiType) {
            case 0:
                busButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "公交");
                break;
            case 1:
                subwayButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "地铁");
                break;
            case 2:
                schoolButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "教育");
                break;
            case 3:
                hospitalButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "医院");
                break;
            case 4:
                foodButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "美食");
                break;
            case 5:
                shopButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "购物");
                break;
            case 6:
                gymButton.setChecked(true);
                searchNearby(poiNearbySearchOption, centerLat, centerLon, "健身");
                break;
            default:
                break;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                poiSearch.setOnGetPoiSearchResultListener(MapActivity.this);
                PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
                switch (i) {
                    case R.id.bus_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "公交");
                        poiType = 0;
                        break;
                    case R.id.subway_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "地铁");
                        poiType = 1;
                        break;
                    case R.id.school_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "教育");
                        poiType = 2;
                        break;
                    case R.id.hospital_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "医院");
                        poiType = 3;
                        break;
                    case R.id.food_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "美食");
                        poiType = 4;
                        break;
                    case R.id.store_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "购物");
                        poiType = 5;
                        break;
                    case R.id.gym_rb:
                        searchNearby(poiNearbySearchOption, centerLat, centerLon, "健身");
                        poiType = 6;
                        break;
                    default:
                        break;
                }
                mapManager = new BaiduMapManager(MapActivity.this, mapView, poiType + 1, true);
            }
        });
        // Draws the centre marker, labelled with the launch text, before any search result
        // arrives.
        mapManager.showMarker(centerLat, centerLon, content, 0);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null) {
            return;
        }

        if (SearchResult.ERRORNO.RESULT_NOT_FOUND == poiResult.error) {
            // With no results, the map is redrawn with just the centre marker, marker taps are
            // switched off, the panel says "暂无数据" and the address and distance areas are hidden.
            baiduMap.clear();
            mapManager.showMarker(centerLat, centerLon, content, 0);
            PoiOverlay poiOverlay = new PoiOverlay(baiduMap, poiType + 1);
            baiduMap.setOnMarkerClickListener(null);
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
            titleText.setText("暂无数据");
            tagGroup.removeAllViews();
            scrollView.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            return;
        }

        // The first result fills the info panel, and its distance from the centre is shown the
        // same way as in onMarkerEvent.
        if (SearchResult.ERRORNO.NO_ERROR == poiResult.error) {
            if (poiResult != null) {
                if (poiResult.getAllPoi().get(0) != null) {
                    infoLayout.setVisibility(View.VISIBLE);
                    //设置标题
                    titleText.setText(poiResult.getAllPoi().get(0).getName());
                    int distance = (int)
                            DistanceUtil.getDistance(new LatLng(centerLat, centerLon),
                                    new LatLng(poiResult.getAllPoi().get(0).getLocation().latitude, poiResult.getAllPoi().get(0).getLocation().longitude));

                    distanceText.setVisibility(View.VISIBLE);
                    distanceText.setText("距离:\t\t" + distance + "米");
                    scrollView.setVisibility(View.VISIBLE);
                    tagGroup.removeAllViews();
                    addresses.clear();
                    if (poiResult.getAllPoi().get(0).getAddress() != null) {
                        String address[] = poiResult.getAllPoi().get(0).getAddress().split("[\\;]");
                        for (int i = 0; i < address.length; i++) {
                            addresses.add(i, address[i]);
                        }
                    }
                    tagGroup.setTags(addresses);

                } else {
                    infoLayout.setVisibility(View.GONE);
                }
                clearTagStyles();
                // Clearing the map also removes the centre marker, so it is drawn again before the
                // new overlay. The overlay is set as the marker-click listener so taps on its
                // markers are handled.
                baiduMap.clear();
                mapManager.showMarker(centerLat, centerLon, content, 0);
                PoiMarkerOverlay poiOverlay = new PoiMarkerOverlay(baiduMap, centerLat, centerLon, poiType + 1);
                baiduMap.setOnMarkerClickListener(poiOverlay);
                poiOverlay.setData(poiResult);
                poiOverlay.addToMap();// 将所有的overlay添加到地图上
                poiOverlay.zoomToSpan();
            } else {
                poiSearch.destroy();
            }
        }
    }

    /**
     * Detail and indoor callbacks are required by the listener interface. The only search this
     * activity issues is a nearby search.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        poiDetailResult.getAddress();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }
}
