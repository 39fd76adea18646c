/*
 * Stand-in for Jiguang JPush's NotificationMessage (not served by any registry): the fields of a
 * notification that the app's receiver reads, filled by JPushMessageReceiver from the intent.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public int notificationType;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationTitle=" + notificationTitle
                + ", notificationContent=" + notificationContent + ", notificationExtras=" + notificationExtras
                + ", notificationType=" + notificationType + "}";
    }
}
