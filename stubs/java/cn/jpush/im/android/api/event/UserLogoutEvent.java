/*
 * Stand-in for Jiguang JMessage's UserLogoutEvent (not served by any registry): the user being signed out by the server. The stand-in's
 * server has no such thing, so it is never posted.
 */
package cn.jpush.im.android.api.event;

public class UserLogoutEvent {
}
