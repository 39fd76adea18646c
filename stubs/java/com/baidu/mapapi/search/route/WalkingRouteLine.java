/* Stand-in for Baidu Map SDK's WalkingRouteLine (not served by any registry): a walking route made of walking
 * steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    /**
     * This step adds nothing here, while Baidu's walking step carries its instructions.
     */
    public static class WalkingStep extends RouteStep {
    }
}
