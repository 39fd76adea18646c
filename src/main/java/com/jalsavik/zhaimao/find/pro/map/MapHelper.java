/*
 * Holds a map mode that starts as normal, the BaiduMap of the given MapView (left null when the
 * view is null), a Handler on the main looper and an empty list of trace points, plus a fixed
 * static list of five sample coordinates.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地图操作辅助工具
 */

public class MapHelper {
    public enum MapMode{
        window_follow,
        normal         // 普通模式
    }
    private MapMode mapMode;
    private BaiduMap baiduMap;
    private Handler handler;
    public MapHelper(MapView mapView) {
        mapMode = MapMode.normal;
        if (mapView != null) {
            baiduMap = mapView.getMap();
        }
        // Tied to the main looper, so anything posted to it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        traceLocations = new ArrayList<>();
    }

    public void setOverlayManager(MapStatusDispatcher overlayManager) {
    }

    protected List<LatLng> traceLocations;
    private static final List<LatLng> testPoints = Arrays.asList(
            new LatLng(39.112755, 117.198093),
            new LatLng(39.112765, 117.198593),
            new LatLng(39.112585, 117.194493),
            new LatLng(39.112655, 117.197393),
            new LatLng(39.112955, 117.199193)
    );
}
