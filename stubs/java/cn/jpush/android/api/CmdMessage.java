/*
 * Stand-in for Jiguang JPush's CmdMessage (not served by any registry): the result of a push
 * command, filled by JPushMessageReceiver from the intent.
 */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
