/* Stand-in for Baidu Map SDK's MapStatusUpdate (not served by any registry): a change to the map's status,
 * made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus / animateMapStatus. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * The status after this update. Bounds move the centre to the middle of the bounds and keep the zoom:
     * the stand-in draws no map, so it has no viewport to fit the bounds into.
     */
    MapStatus applyTo(MapStatus current) {
        if (bounds != null) {
            return new MapStatus.Builder(current).target(bounds.getCenter()).build();
        }
        return status == null ? current : status.over(current);
    }
}
