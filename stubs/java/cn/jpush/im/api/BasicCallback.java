/*
 * Stand-in for Jiguang JMessage's BasicCallback (not served by any registry): the result of an IM
 * call, answered on the main thread: code 0 is success, anything else an error with its text.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
