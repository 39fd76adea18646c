/* Stand-in for Baidu Map SDK's PoiDetailSearchOption (not served by any registry): a detail search for the
 * place with a given uid. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
