/*
 * Wraps one Baidu map Marker, set in the constructor and afterwards only readable, since there is
 * no setter.
 */
package com.jalsavik.zhaimao.find.entity;

import com.baidu.mapapi.map.Marker;

public class MarkerHolder {
    private Marker marker;

    public MarkerHolder(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }
}
