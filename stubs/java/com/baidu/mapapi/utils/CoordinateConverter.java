/* Stand-in for Baidu Map SDK's CoordinateConverter (not served by any registry): the conversion is the
 * identity, convert() returns the given point unchanged, since the stand-in holds no datum offsets. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** Returns null when no point was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        // This copies the point unchanged and ignores from. Baidu's converter shifts GPS points
        // into its own BD-09 coordinates.
        return new LatLng(coord.latitude, coord.longitude);
    }
}
