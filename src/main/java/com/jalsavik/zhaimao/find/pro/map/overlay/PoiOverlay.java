/*
 * Turns a Baidu POI search result into map markers, one for each place that has a location. Each
 * marker carries its place data in a Bundle, so a tap can be traced back to the result. The icon
 * depends only on the poiType fixed at construction. setData only swaps the result; addToMap must
 * be called again to redraw.
 */
package com.jalsavik.zhaimao.find.pro.map.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.jalsavik.zhaimao.find.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One marker for each place of a POI search result. poiType is the nearby category plus one
 * (1 bus, 2 subway, 3 school, 4 hospital, 5 food, 6 shopping, 7 fitness) and picks the icon; any
 * other value uses the plain map marker. Each marker's extra info holds its index in the result
 * ("index") and the place's "lat", "lon" and "address".
 */
public class PoiOverlay extends OverlayBase {
    private final int poiType;
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap, int poiType) {
        super(baiduMap);
        this.poiType = poiType;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    @Override
    protected List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // A missing result or place list gives an empty options list rather than an error.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return options;
        }
        List<PoiInfo> pois = poiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            PoiInfo info = pois.get(i);
            // Places without a location are skipped, but i still advances, so "index" is always
            // the place's position in getAllPoi and indexes can have gaps. For example, if place 1
            // lacks a location, the markers carry 0 and 2.
            if (info == null || info.getLocation() == null) {
                continue;
            }
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            // Coordinates and address are copied into the bundle, so a tap handler can use them
            // without the PoiResult.
            extra.putDouble("lat", info.getLocation().latitude);
            extra.putDouble("lon", info.getLocation().longitude);
            extra.putString("address", info.getAddress());
            // getIcon is called for every place, so each marker gets its own descriptor, all with
            // the same picture.
            options.add(new MarkerOptions()
                    .position(info.getLocation())
                    .title(info.getName())
                    .icon(getIcon())
                    .extraInfo(extra));
        }
        return options;
    }

    protected BitmapDescriptor getIcon() {
        // Example: poiType 4 gives the hospital icon; 0 or 8 fall through to the plain marker.
        switch (poiType) {
            case 1:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_bus);
            case 2:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_subway);
            case 3:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_education);
            case 4:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_hospital);
            case 5:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_food);
            case 6:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_shopping);
            case 7:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_fitness);
            default:
                return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker);
        }
    }

    /**
     * Clicks on markers of other overlays are not answered (false). A click on one of these markers
     * goes to onPoiItemClick with the place's index in the result.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without extras cannot be traced to a place, so the tap is treated as not
        // handled.
        if (!isOwnMarker(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiItemClick(marker.getExtraInfo().getInt("index"));
    }

    /** A place was tapped; subclasses handle it. Returns whether the click was handled. */
    public boolean onPoiItemClick(int index) {
        return false;
    }
}
