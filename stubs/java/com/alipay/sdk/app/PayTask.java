/* Stand-in for the Alipay SDK's PayTask (not served by any registry): no payment is made. pay()
 * answers "user cancelled" (resultStatus 6001) unless a test has set the answer with
 * setResultForTest; nothing in the app sets it. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The SDK's result string for a payment the user cancelled. */
    static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String resultForTest;

    public PayTask(Activity activity) {
    }

    /** Answers the cancelled result, or the one a test set. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Returns at once with no payment screen; the Alipay SDK's pay() blocks until the user
        // finishes paying.
        String result = resultForTest;
        return result != null ? result : RESULT_CANCELLED;
    }

    /** Names this stand-in; there is no SDK version. */
    public String getVersion() {
        return "stand-in";
    }

    /** For tests only: the string pay() answers from now on; null restores the cancelled one. */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
