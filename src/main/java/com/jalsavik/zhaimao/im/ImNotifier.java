/*
 * Bridges JMessage IM events to listeners registered inside the app. The constructor registers
 * this object with JMessageClient, which then calls the matching onEvent or onEventMainThread
 * overload for each event's type. Some events are forwarded through notifyListeners with an
 * integer type: 1 for a conversation refresh, 20 for an incoming text, image or voice message, 30
 * for a notification click and 40 for a login state change. Every other event is only logged.
 * Listeners are held in one shared list and called in the order they were added.
 */
package com.jalsavik.zhaimao.im;

import android.content.Context;
import android.util.Log;

import cn.jmessage.biz.httptask.task.GetEventNotificationTaskMng;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.BaseNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MyInfoUpdatedEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * IM事件通知，多个本地注册
 */
public class ImNotifier {

    private final static String TAG = "c";

    private List<NotificationListener> listeners;

    /**
     * After registration, the SDK picks which public onEvent overload to call by the event's
     * parameter type.
     */
    public ImNotifier(Context context) {
        JMessageClient.registerEventReceiver(this);
        listeners = new ArrayList<>();
    }

    /**
     * The duplicate check uses equals, so a listener added twice is still called once per event.
     */
    public void addListener(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners must not add or remove listeners from inside onNotification, because ArrayList's
     * iterator would then throw ConcurrentModificationException.
     */
    void notifyListeners(int type, Object object) {
        if (object != null)
        Log.w(TAG, "notification: " + object.toString());

        for (NotificationListener listener : listeners) {
            listener.onNotification(type, object);
        }
    }

    public void removeListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    public void onEvent(ConversationRefreshEvent event) {
        // Listeners receive the refreshed conversation object itself, not a ChatMessage.
        notifyListeners(1, event.getConversation());
        Log.w(TAG, "会话刷新事件" + event.toString());
    }

    /**
     * The same entity type also arrives at the onEvent overload below; neither one forwards it.
     */
    public void onEventMainThread(GetEventNotificationTaskMng.EventEntity entity) {
        Log.w(TAG, "极光im主线程事件：" + entity.toString());
    }

    public void onEvent(LoginStateChangeEvent event){
        Log.w(TAG, "登录状态改变: " + event.toString());

        // The payload is null, so notifyListeners skips its log line, and listeners must query the
        // login state themselves.
        notifyListeners(40, null);
    }

    public void onEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        MessageContent content = null;
        // Only the text, image and voice branches reach listeners, each as type 20 with a
        // ChatMessage bound to the raw Message. Event notifications, prompts, custom content and
        // other types are not forwarded.
        switch (msg.getContentType()) {
            case text:
                //处理文字消息
                content = msg.getContent();
                // The cast relies on the content type being text, as matched by the case label.
                TextContent textContent = (TextContent) content;
                final String text = textContent.getText();

                ChatMessage message = new ChatMessage();
                message.bindMessage(msg);
                notifyListeners(20, message);
                break;
            case image:
                //处理图片消息
                content = msg.getContent();
                ImageContent imageContent = (ImageContent) content;
                String localPath = imageContent.getLocalPath();
                //也可以直接获取缩略图
                String localThumbnailPath = imageContent.getLocalThumbnailPath();

                ChatMessage message2 = new ChatMessage();
                message2.bindMessage(msg);
                notifyListeners(20, message2);

                break;
            case voice:
                //处理语音消息
                content = msg.getContent();
                VoiceContent voiceContent = (VoiceContent) content;
                String localPath2 = voiceContent.getLocalPath();
                int duration = voiceContent.getDuration();

                ChatMessage message3 = new ChatMessage();
                message3.bindMessage(msg);
                notifyListeners(20, message3);
                break;
            case eventNotification:
                //处理事件提醒消息
                content = msg.getContent();
                EventNotificationContent eventNotificationContent = (EventNotificationContent) content;
                eventNotificationContent.getEventNotificationType();
                break;
            case unknown:
                //处理提示消息
                content = msg.getContent();
                // Content of unknown type may not be a prompt, so the instanceof check guards the
                // cast.
                if (content instanceof PromptContent) {
                    PromptContent promptContent = (PromptContent) content;
                    promptContent.getPromptType();
                    promptContent.getPromptText();
                }
                break;
            case custom:
                //处理自定义消息
                content = msg.getContent();
                Number number = ((CustomContent) content).getNumberValue("custom_num");
                Boolean booleanValue = ((CustomContent) content).getBooleanValue("custom_boolean");
                String stringValue = ((CustomContent) content).getStringValue("custom_string");
                break;
            default:
                break;
        }
    }

    public void onEvent(NotificationClickEvent event) {
        Log.w(TAG, "onEvent:事件点击 " + event.toString());

        Message msg = event.getMessage(); //获取被点击的消息

        ChatMessage message = new ChatMessage();
        message.bindMessage(msg);
        // A click is forwarded as type 30, separate from the type 20 used for new messages, so
        // listeners can tell opening from arrival.
        notifyListeners(30, message);
    }

    public void onEvent(GetEventNotificationTaskMng.EventEntity entity) {
        Log.w(TAG, "极光im子线程事件：" + entity.toString());
    }

    public void onEvent(MyInfoUpdatedEvent eventEntity) {
        Log.w(TAG, "用户信息被更新事件：" + eventEntity.toString());
    }

    public void onEvent(UserLogoutEvent logOutEvent) {
        Log.w(TAG, "UserLogoutEvent更新事件：" + logOutEvent.toString());

    }

    /**
     * Events of these base and command types are only logged; listeners never see them.
     */
    public void onEvent(BaseNotificationEvent event) {
        Log.w(TAG, "BaseNotificationEvent: " + event.toString());

    }


    public void onEvent(CommandNotificationEvent event) {
        Log.w(TAG, "CommandNotificationEvent: " + event.toString());
    }

    public void onEvent(MessageBaseEvent event) {
        Log.w(TAG, "MessageBaseEvent: " + event.toString());

    }
}
