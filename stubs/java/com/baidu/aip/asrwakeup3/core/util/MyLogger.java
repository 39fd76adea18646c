/* Stand-in for Baidu speech demo's MyLogger (asrwakeup3 core; not served by any registry): holds the handler
 * the project gives it; the stand-in recognizer logs nothing through it. */
package com.baidu.aip.asrwakeup3.core.util;

import android.os.Handler;

public class MyLogger {
    private static Handler handler;

    private MyLogger() {
    }

    public static void setHandler(Handler handler) {
        MyLogger.handler = handler;
    }
}
