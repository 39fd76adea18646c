/* Stand-in for Baidu Map SDK's DrivingRouteResult (not served by any registry): a driving route search result. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * An empty body here, unlike Baidu's result, which carries the routes found.
 */
public class DrivingRouteResult extends SearchResult {
}
