/* Stand-in for Baidu Map SDK's CircleOptions (not served by any registry): keeps a circle's centre, radius
 * (metres), fill and outline; BaiduMap.addOverlay adds it as a plain Overlay. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // A plain Overlay without these settings, where the Baidu SDK returns a Circle.
        return new Overlay();
    }
}
