/* Stand-in for Baidu Map SDK's PoiIndoorResult (not served by any registry): an indoor POI search result. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
