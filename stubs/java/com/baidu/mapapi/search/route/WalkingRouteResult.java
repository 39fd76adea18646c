/* Stand-in for Baidu Map SDK's WalkingRouteResult (not served by any registry): the walking routes found; the
 * list is empty, never null. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines = new ArrayList<>();
    private SuggestAddrInfo suggestAddrInfo;

    public List<WalkingRouteLine> getRouteLines() {
        // This list is always empty here. Baidu's result lists the walking routes that its search
        // found.
        return routeLines;
    }

    public SuggestAddrInfo getSuggestAddrInfo() {
        return suggestAddrInfo;
    }
}
