/*
 * Stand-in for Jiguang JMessage's MessageDirect (not served by any registry): whether a message
 * was sent by the signed-in user or received by them.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
