/*
 * Receives a payment result string, such as the SDK result or "fail".
 */
package app.pay.callback;

public interface PayCallback {
    void onPayResult(String msg);
}
