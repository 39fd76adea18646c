/*
 * Stand-in for Jiguang JMessage's Message (not served by any registry): one message of a
 * conversation, kept on this client. getId is the local id (unique in this process); a sent
 * message gets the server's id once /im/send has taken it, and its send-complete callback is then
 * called on the main thread with (0, "") or the error.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    final int id;
    /** The client's key of the message, sent with it so the poll does not bring it back as new. */
    final String cid;
    final Conversation conversation;
    final UserInfo from;
    final MessageDirect direct;
    final MessageContent content;
    final long createTime;
    volatile long serverMessageId;
    volatile BasicCallback onSendComplete;

    Message(int id, String cid, Conversation conversation, UserInfo from, MessageDirect direct, MessageContent content, long createTime) {
        this.id = id;
        this.cid = cid;
        this.conversation = conversation;
        this.from = from;
        this.direct = direct;
        this.content = content;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return from;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", serverId=" + serverMessageId + ", from=" + (from == null ? null : from.getUserName())
                + ", to/with=" + conversation.target.getUserName() + ", " + direct + ", " + content.getContentType()
                + ", time=" + createTime + "}";
    }
}
