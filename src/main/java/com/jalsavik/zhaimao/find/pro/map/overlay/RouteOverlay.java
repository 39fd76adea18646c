/*
 * Draws one route from a Baidu route plan. The way points of its steps are joined in order into a
 * single list. From that list it draws a polyline and, optionally, a start and an end marker.
 * Subclasses choose the marker icons by overriding getStartIcon and getEndIcon.
 */
package com.jalsavik.zhaimao.find.pro.map.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned route: a line through the way points of all its steps, and a marker at the
 * first and the last point when getStartIcon / getEndIcon give an icon (null draws no marker).
 */
public class RouteOverlay extends OverlayBase {
    /**
     * Null until setData. Without a route nothing is drawn and nothing is framed.
     */
    private RouteLine<? extends RouteStep> routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(RouteLine<? extends RouteStep> routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartIcon() {
        return null;
    }

    public BitmapDescriptor getEndIcon() {
        return null;
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine == null) {
            return points;
        }
        // Steps are joined in route order. A null step, or one without way points, adds nothing.
        for (RouteStep step : routeLine.getAllStep()) {
            if (step != null && step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        return points;
    }

    @Override
    protected List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = getPoints();
        if (points.isEmpty()) {
            return options;
        }
        // A polyline needs two points.
        if (points.size() > 1) {
            // The line is 10 wide, in blue with alpha 178 of 255, so the map shows through it.
            options.add(new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255)));
        }
        BitmapDescriptor startIcon = getStartIcon();
        // With a single point there is no line, but the start and end markers, if any, both sit on
        // that point.
        if (startIcon != null) {
            options.add(new MarkerOptions().position(points.get(0)).icon(startIcon));
        }
        BitmapDescriptor endIcon = getEndIcon();
        if (endIcon != null) {
            options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(endIcon));
        }
        return options;
    }

    /** The whole route, markers or not. */
    @Override
    protected List<LatLng> getSpanPoints() {
        return getPoints();
    }

    /** The route's markers take no action on a tap. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
