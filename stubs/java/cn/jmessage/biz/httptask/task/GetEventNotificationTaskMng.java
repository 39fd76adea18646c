/*
 * Stand-in for Jiguang JMessage's internal GetEventNotificationTaskMng (not served by any
 * registry), for its EventEntity that the app's event receiver names: a group-event record. The
 * stand-in has no groups, so no EventEntity is ever posted.
 */
package cn.jmessage.biz.httptask.task;

public class GetEventNotificationTaskMng {

    public static class EventEntity {
    }
}
