/*
 * Stand-in for Jiguang JMessage's NotificationClickEvent (not served by any registry): a tap on the
 * SDK's own message notification. The stand-in shows no notifications, so it is never posted.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent extends MessageBaseEvent {

    public NotificationClickEvent(Message message) {
        super(message);
    }
}
