/* Stand-in for Baidu Map SDK's InfoWindow (not served by any registry): a view shown for a point on the map,
 * raised by yOffset pixels. BaiduMap.showInfoWindow adds the view to the map view. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
