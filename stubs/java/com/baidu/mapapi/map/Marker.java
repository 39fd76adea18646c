/* Stand-in for Baidu Map SDK's Marker (not served by any registry): a marker overlay holding its position,
 * title, icon and extra info. setToTop moves it to the end of the map's drawing order. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class Marker extends Overlay {
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private final ArrayList<BitmapDescriptor> icons;
    private final Bundle extraInfo;
    private float rotate;

    Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
        icons = options.icons;
        extraInfo = options.extraInfo;
        rotate = options.rotate;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** The single icon, or the first frame of a multi-frame marker. */
    public BitmapDescriptor getIcon() {
        if (icon == null && icons != null && !icons.isEmpty()) {
            return icons.get(0);
        }
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }
}
