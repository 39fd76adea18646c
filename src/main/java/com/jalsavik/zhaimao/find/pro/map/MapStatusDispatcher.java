/*
 * Fans out map status events from one Baidu map to any number of listeners and wraps common camera
 * moves. The constructor installs a single forwarding listener on the map, and addListener and
 * removeListener edit the list it walks on each event, in insertion order. The animate helpers and
 * takeSnapshot act directly on the same map.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 将地图状态变化分发给多个监听器
 */
public class MapStatusDispatcher {
    private BaiduMap baiduMap;
    /**
     * Duplicates are allowed and each copy receives every event; removeListener drops one
     * occurrence at a time. A listener must not add or remove listeners while it is being called,
     * because the for-each over an ArrayList would throw ConcurrentModificationException.
     */
    List<BaiduMap.OnMapStatusChangeListener> listeners;

    public MapStatusDispatcher(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        listeners = new ArrayList<>();
        registerDispatcher();
    }

    private void registerDispatcher() {
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                for (BaiduMap.OnMapStatusChangeListener listener : listeners) {
                    listener.onMapStatusChangeStart(mapStatus);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                for (BaiduMap.OnMapStatusChangeListener listener : listeners) {
                    listener.onMapStatusChangeStart(mapStatus,i);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                for (BaiduMap.OnMapStatusChangeListener listener : listeners) {
                    listener.onMapStatusChange(mapStatus);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                for (BaiduMap.OnMapStatusChangeListener listener : listeners) {
                    listener.onMapStatusChangeFinish(mapStatus);
                }
            }
        });
    }

    public void addListener(BaiduMap.OnMapStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BaiduMap.OnMapStatusChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Same as animateTo with a fixed zoom of 15.
     */
    public void moveTo(LatLng latLng) {
        animateTo(latLng, 15.0f);
    }

    /**
     * Starts from the current status so other settings carry over, but resets rotation and
     * overlook to 0. A null target does nothing.
     */
    public void animateTo(LatLng latLng, float zoom) {
        if (latLng != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
                    .target(latLng).rotate(0).zoom(zoom).overlook(0).build());
            baiduMap.animateMapStatus(update);
        }
    }

    /**
     * 动画移动到指定范围，再缩放到指定等级
     */
    public void zoomToBounds(LatLngBounds bounds, float zoom) {
        // The second update is built from getMapStatus right after the first animation is started,
        // and its target is the bounds center at the given zoom.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
        baiduMap.animateMapStatus(update);
        update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus()).target(bounds.getCenter()).zoom(zoom).build());
        baiduMap.animateMapStatus(update);
    }

    public interface SnapshotCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /**
     * 截屏
     */
    public void takeSnapshot(SnapshotCallback callback) {
        // With a null map no snapshot is requested and the callback never runs; with a null
        // callback the snapshot is still requested but the bitmap is dropped.
        if (baiduMap != null) {
            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if(callback!=null) {
                        callback.onSnapshotReady(bitmap);
                    }
                }
            });
        }
    }


}
