/*
 * Runs POI searches on a Baidu map through the MapSearchBase parent and draws what they return. On
 * success, onGetPoiResult clears the map, adds the POIs through a PoiOverlay and zooms to fit
 * them, then redraws the centre marker and circle that drawCenterMarker last stored. An ambiguous
 * keyword only shows a toast listing the suggested cities, and a null or not-found result is just
 * logged. The constructor also attaches a MapStatusDispatcher to MapHelper and creates a
 * RoutePlanController for the same map view.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.core.location.MapSearchBase;
import com.jalsavik.zhaimao.find.pro.map.overlay.PoiOverlay;
import com.jalsavik.zhaimao.find.utils.Logger;
import app.permission.ToastUtil;

import java.util.Iterator;

public class PoiOverlayController extends MapSearchBase {

    private static final String logTag = Logger.makeTag(PoiOverlayController.class);
    private MapHelper overlayHelper;
    private LatLng center;
    private int radius;

    private MapStatusDispatcher clickListener;

    /**
     * baiduMap comes from the MapSearchBase constructor, so super must run before the dispatcher
     * is built on it.
     */
    protected PoiOverlayController(Context context, MapView mapView) {
        super(context, mapView);
        initSearch();
        overlayHelper = new MapHelper(mapView);
        clickListener = new MapStatusDispatcher(baiduMap);
        overlayHelper.setOverlayManager(clickListener);
        new RoutePlanController(context, mapView);
    }

    @Override
    protected void initSearch() {
        super.initSearch();
    }

    /**
     * Stores the centre and radius so that a later successful search, which clears the map, can
     * draw them again.
     */
    public void drawCenterMarker(LatLng latLng, int radius) {
        this.center = latLng;
        this.radius = radius;
        //构建Marker图标
        BitmapDescriptor center = BitmapDescriptorFactory
                .fromResource(R.mipmap.loc_addr);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions markOptions = new MarkerOptions()
                .position(latLng)
                .icon(center);
        baiduMap.addOverlay(markOptions);
        //构建圆形的覆盖物
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(Color.TRANSPARENT)
                .center(latLng)
                .stroke(new Stroke(2, ContextCompat.getColor(context, R.color.orange_dark)))
                .radius(radius);
        //在地图上加入圆形覆盖物
        baiduMap.addOverlay(circleOptions);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult != null &&
                poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // clear removes every overlay, the centre marker and circle included, which is why
                // they are redrawn at the end of this branch.
                baiduMap.clear();
                PoiClickListener listener = new PoiClickListener(baiduMap);
                // Registered as the map's marker click listener before its markers are added.
                baiduMap.setOnMarkerClickListener(listener);
                listener.setData(poiResult);
                listener.addToMap();
                listener.zoomToSpan();
                // center stays null until drawCenterMarker has been called once, so without it
                // only the POIs are drawn.
                if (center != null) {
                    drawCenterMarker(center, radius);
                }
                return;
            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
                // With suggested cities A and B the toast reads 在A,B,找到结果, with a comma after each
                // city, the last one included.
                Iterator result = poiResult.getSuggestCityList().iterator();
                String rectStr = "在";
                while (result.hasNext()) {
                    CityInfo info = (CityInfo)result.next();
                    rectStr += info.city;
                    rectStr += ",";
                }
                rectStr += "找到结果";
                ToastUtil.show(context, rectStr);
            }
            return;
        }
        Logger.log(logTag, "onGetPoiResult: 未找到结果");
    }

    private class PoiClickListener extends PoiOverlay {

        public PoiClickListener(BaiduMap map) {
            super(map, 0);
        }

        @Override
        public boolean onPoiItemClick(int i) {
            // Returning true marks every POI marker click as handled.
            PoiInfo info = getPoiResult().getAllPoi().get(i);
            return true;
        }
    }
}
