/* Stand-in for Baidu Map SDK's OverlayOptions (not served by any registry): the description of an overlay
 * that BaiduMap.addOverlay turns into an Overlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay createOverlay();
}
