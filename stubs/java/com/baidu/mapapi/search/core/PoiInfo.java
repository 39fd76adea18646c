/* Stand-in for Baidu Map SDK's PoiInfo (not served by any registry): one place found by a POI search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    private String name;
    private String address;
    private LatLng location;

    /**
     * Always null here, where the Baidu SDK fills it from the result.
     */
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
