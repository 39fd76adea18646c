/*
 * Stand-in for Jiguang JPush's CustomMessage (not served by any registry): a custom (pass-through)
 * message, filled by JPushMessageReceiver from the intent.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}
