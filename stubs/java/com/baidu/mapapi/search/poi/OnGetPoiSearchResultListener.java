/* Stand-in for Baidu Map SDK's OnGetPoiSearchResultListener (not served by any registry): receives PoiSearch
 * answers. onGetPoiDetailResult(PoiDetailSearchResult) is a default method, since some of the project's
 * listeners implement only the older PoiDetailResult one. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult poiResult);

    void onGetPoiDetailResult(PoiDetailResult poiDetailResult);

    default void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult);
}
