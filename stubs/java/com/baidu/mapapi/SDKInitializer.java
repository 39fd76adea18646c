/* Stand-in for Baidu Map SDK's SDKInitializer (not served by any registry): initialize only records the
 * application context; there is no engine to start. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        SDKInitializer.context = app != null ? app : context;
    }
}
