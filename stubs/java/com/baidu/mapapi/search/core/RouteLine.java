/* Stand-in for Baidu Map SDK's RouteLine (not served by any registry): one planned route, a list of steps. */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> steps = new ArrayList<>();

    public List<T> getAllStep() {
        return steps;
    }
}
