/*
 * Stand-in for Jiguang JMessage's CommandNotificationEvent (not served by any registry): a transparent command from another user. The stand-in's
 * server has no such thing, so it is never posted.
 */
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
}
