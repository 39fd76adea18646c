/*
 * A POI marker group with a fixed centre point. Taps on its markers are posted on the default
 * EventBus, and the camera frames the places together with the centre.
 */
package com.jalsavik.zhaimao.find.pro.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalsavik.zhaimao.find.entity.MarkerHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A PoiOverlay around a centre point (the place the map was opened for). A tap on one of its
 * markers brings it to the top and posts the marker as a MarkerHolder event; zoomToSpan keeps the
 * centre in view with the places.
 */
public class PoiMarkerOverlay extends PoiOverlay {
    private final LatLng center;

    public PoiMarkerOverlay(BaiduMap baiduMap, double centerLat, double centerLon, int poiType) {
        super(baiduMap, poiType);
        center = new LatLng(centerLat, centerLon);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on other overlays' markers return false and stay unhandled. This override never
        // calls onPoiItemClick.
        if (!isOwnMarker(marker)) {
            return false;
        }
        marker.setToTop();
        EventBus.getDefault().post(new MarkerHolder(marker));
        return true;
    }

    @Override
    protected List<LatLng> getSpanPoints() {
        List<LatLng> points = super.getSpanPoints();
        // With no places the centre is not added, so zoomToSpan leaves the map alone. With 3
        // places it frames 4 points.
        if (!points.isEmpty()) {
            points.add(center);
        }
        return points;
    }
}
