/* Stand-in for Baidu Map SDK's IndoorRouteResult (not served by any registry): a indoor route search result. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * An empty body here, unlike Baidu's result, which carries the routes found.
 */
public class IndoorRouteResult extends SearchResult {
}
