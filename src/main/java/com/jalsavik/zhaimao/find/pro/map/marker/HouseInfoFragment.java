/*
 * Holds one house marker's position, label, extras and selection state. It swaps the marker's icon
 * between the normal and the selected view.
 */
package com.jalsavik.zhaimao.find.pro.map.marker;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * One numbered house marker of the find-house map: its position, its label (name) and its extras
 * ("position" in the list, the "bean"). HouseMapView adds the marker and hands over the normal and
 * selected views; refresh shows the one that matches the selection as the marker's icon.
 */
public class HouseInfoFragment {
    public final LatLng latLng;
    public final String name;
    public Bundle extras;
    public Marker marker;
    public View markerView;
    public View selectedView;
    private boolean selected;

    public HouseInfoFragment(double latitude, double longitude, String name) {
        this.latLng = new LatLng(latitude, longitude);
        this.name = name;
    }

    /**
     * setArguments and setExtras do the same thing: both replace the single extras bundle.
     */
    public void setArguments(Bundle args) {
        this.extras = args;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public LatLng getPosition() {
        return latLng;
    }

    public String getTitle() {
        return name;
    }

    public Bundle getExtraInfo() {
        return extras;
    }

    /**
     * The state is kept even when no marker is attached yet, and the next refresh call picks it
     * up.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        refresh();
    }

    /** Does nothing until the marker and its views are set. */
    public void refresh() {
        View view = selected ? selectedView : markerView;
        if (marker != null && view != null) {
            // No text is written into the view here, so it is drawn exactly as the caller prepared
            // it, as a bitmap taken now.
            marker.setIcon(BitmapDescriptorFactory.fromView(view));
        }
    }
}
