/* Stand-in for Baidu Map SDK's PoiDetailInfo (not served by any registry): the details of one place from a
 * POI detail search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
