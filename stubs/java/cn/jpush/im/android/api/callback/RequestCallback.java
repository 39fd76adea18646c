/*
 * Stand-in for Jiguang JMessage's RequestCallback (not served by any registry): the result of an
 * IM request with its value, answered on the main thread: code 0 is success, anything else an
 * error with its text (and a null value).
 */
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    public RequestCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
