/*
 * Stand-in for Jiguang JMessage's BaseNotificationEvent (not served by any registry): a group or friend notice. The stand-in's
 * server has no such thing, so it is never posted.
 */
package cn.jpush.im.android.api.event;

public class BaseNotificationEvent {
}
