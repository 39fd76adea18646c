/*
 * Stand-in for Jiguang JMessage's MyInfoUpdatedEvent (not served by any registry): a change of the signed-in user's info. The stand-in's
 * server has no such thing, so it is never posted.
 */
package cn.jpush.im.android.api.event;

public class MyInfoUpdatedEvent {
}
