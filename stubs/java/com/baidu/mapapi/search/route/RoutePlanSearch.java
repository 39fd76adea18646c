/* Stand-in for Baidu Map SDK's RoutePlanSearch (not served by any registry): route planning is a remote
 * service and the stand-in has no data; the project only creates it and sets its listener, and never plans
 * a route, so nothing is ever answered. */
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        // The listener is only stored. No route search here ever calls it, while Baidu's
        // RoutePlanSearch answers its searches through it.
        this.listener = listener;
    }
}
