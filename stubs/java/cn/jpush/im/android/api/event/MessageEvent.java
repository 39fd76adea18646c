/*
 * Stand-in for Jiguang JMessage's MessageEvent (not served by any registry): posted to the event
 * receivers when a message from another user arrives while signed in.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent extends MessageBaseEvent {

    public MessageEvent(Message message) {
        super(message);
    }
}
