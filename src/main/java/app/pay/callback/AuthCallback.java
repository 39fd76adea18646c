/*
 * Receives the AuthResult built by QQ and Weibo login, typed as Object.
 */
package app.pay.callback;

public interface AuthCallback {
    void onAuth(Object result);
}
