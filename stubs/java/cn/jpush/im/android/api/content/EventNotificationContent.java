/*
 * Stand-in for Jiguang JMessage's EventNotificationContent (not served by any registry): a
 * group-event notice. The stand-in has no groups, so none is ever received.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {

    private String eventNotificationType;

    public String getEventNotificationType() {
        // Always null here, since nothing sets the field, unlike JMessage, which gives the event's
        // type.
        return eventNotificationType;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }
}
