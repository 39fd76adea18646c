/*
 * Animates a Baidu map camera to new positions. Each method copies the map's current MapStatus,
 * overrides a few fields, and animates to the result, so any field not overridden keeps its
 * present value. The constructor also registers a status-change listener whose callbacks do
 * nothing.
 */
package com.jalsavik.zhaimao.pro.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图方向旋转角度归零
 */
public class MapControlHelper {
    private BaiduMap mBaiduMap;
    private LatLng currentPt;

    public MapControlHelper(BaiduMap mBaiduMap) {
        this.mBaiduMap = mBaiduMap;
        initListener();
    }

    private void initListener() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });
    }

    public void updateMapState(LatLng latLng,float rotateAngle,float zoom,float lookAngle){
        // Sets target, rotation, zoom and tilt in one animated step. Scale and other fields are
        // carried over from the current status.
        MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus())
                .target(latLng)
                .rotate(rotateAngle)
                .zoom(zoom)
                .overlook(lookAngle)
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.animateMapStatus(u);
    }

    public void setLatLng(LatLng latLng) {
        MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus())
                .target(latLng)
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        // Moves only the centre, keeping rotation, zoom and tilt, over a 500 ms animation.
        mBaiduMap.animateMapStatus(u,500);
    }


    /**
     * 归位事件
     */
    public void returnPosition(LatLng center) {
        // A null center does nothing. Otherwise the map recentres with rotation and tilt reset to
        // 0 and zoom set to 17.
        if (center == null)
            return;
        MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus())
                .target(center)
                .rotate(0)
                .zoom(17)
                .overlook(0)
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.animateMapStatus(u);
    }

}
