/* Stand-in for Baidu Map SDK's Overlay (not served by any registry): something added to a BaiduMap
 * (a Marker, or a circle or polyline); it can be removed again. */
package com.baidu.mapapi.map;

public class Overlay {
    /** The map it is on; null once removed or cleared. */
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
