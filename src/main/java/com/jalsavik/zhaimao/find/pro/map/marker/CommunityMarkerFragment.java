/*
 * Keeps one community marker's data and its selection state. The marker's icon is redrawn from
 * whichever view matches that state.
 */
package com.jalsavik.zhaimao.find.pro.map.marker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalsavik.zhaimao.find.R;

/**
 * One community marker of the map search: position, name and the extras the marker carries
 * ("position" = the page of the community in the pager). BaiduMapManager adds the marker and hands
 * over the normal and selected views; refreshIcon writes the name into them and shows the one that
 * matches the selection as the marker's icon. The picture is shown on the card, not the marker.
 */
public class CommunityMarkerFragment {
    public final LatLng position;
    private final String title;
    private Bundle arguments;
    private boolean selected;
    /**
     * The marker and both views are public and filled in from outside after construction; until
     * then refreshIcon has nothing to draw.
     */
    public Marker marker;
    public View normalView;
    public View selectedView;

    public CommunityMarkerFragment(Context context, double latitude, double longitude, String title, String imgUrl) {
        this.position = new LatLng(latitude, longitude);
        this.title = title;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return arguments;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Redraws at once so the icon follows the new state. Setting the same state again still
        // rebuilds the icon.
        refreshIcon();
    }

    /** Does nothing until the marker and its views are set. */
    public void refreshIcon() {
        View view = selected ? selectedView : normalView;
        if (marker == null || view == null) {
            return;
        }
        // A view that lacks tv_marker_name is still drawn, just without the name.
        TextView nameView = view.findViewById(R.id.tv_marker_name);
        if (nameView != null) {
            nameView.setText(title);
        }
        // The icon is a bitmap taken from the view at this moment. Later changes to the view show
        // only after another refresh.
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
    }
}
