/* Stand-in for Jiguang JMessage's MessageBaseEvent (not served by any registry): an IM event about one message. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public abstract class MessageBaseEvent {

    private final Message message;

    protected MessageBaseEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + message + "}";
    }
}
