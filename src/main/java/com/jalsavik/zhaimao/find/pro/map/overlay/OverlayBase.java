/*
 * Base for groups of map overlays. It remembers each overlay it added, so the group can be
 * removed, can tell whether a tapped marker is its own, and can be framed by the camera.
 * Subclasses supply the options. They may also change the click handling and the points to frame.
 */
package com.jalsavik.zhaimao.find.pro.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays drawn together on one map: subclasses build the options from their data,
 * addToMap draws them (replacing what this group drew before), zoomToSpan fits the map to them.
 * Set as the map's marker click listener, a subclass answers clicks on its own markers.
 */
public abstract class OverlayBase implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap baiduMap;
    /**
     * Holds only what addToMap added; removeFromMap never touches other overlays on the same map.
     */
    private final List<Overlay> overlays = new ArrayList<>();

    public OverlayBase(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The overlays to draw, built from the data last set. */
    protected abstract List<OverlayOptions> getOverlayOptions();

    public void addToMap() {
        if (baiduMap == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate overlays. The options are
        // rebuilt from the subclass's current data on every call.
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            Overlay overlay = baiduMap.addOverlay(options);
            // A null result from addOverlay is skipped, so the list holds only overlays that were
            // actually returned.
            if (overlay != null) {
                overlays.add(overlay);
            }
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** True when the marker is one this group drew. */
    protected boolean isOwnMarker(Marker marker) {
        return marker != null && overlays.contains(marker);
    }

    /** The points zoomToSpan keeps in view: by default the positions of this group's markers. */
    protected List<LatLng> getSpanPoints() {
        // A new list on each call, so subclasses may add to it; PoiMarkerOverlay adds its centre.
        List<LatLng> points = new ArrayList<>();
        for (Overlay overlay : overlays) {
            // Only markers count here. A group of polylines alone frames nothing unless
            // getSpanPoints is overridden, as RouteOverlay does.
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            }
        }
        return points;
    }

    /** Moves the map to the box around the span points; with no points the map stays as it is. */
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }
        List<LatLng> points = getSpanPoints();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
