/* Stand-in for Baidu Map SDK's PoiDetailResult (not served by any registry): the older, single-place detail
 * result. The stand-in PoiSearch answers detail searches with PoiDetailSearchResult only. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
