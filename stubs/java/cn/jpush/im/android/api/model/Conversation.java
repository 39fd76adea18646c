/*
 * Stand-in for Jiguang JMessage's Conversation (not served by any registry): a one-to-one
 * conversation of the signed-in user with another IM user, kept on this client as the SDK keeps
 * it locally: its messages (oldest first), its unread count (each received message adds one), and
 * the messages created here to be sent (added at once; JMessageClient.sendMessage sends them).
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Conversation {

    final StandInImClient.Account account;
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    int unread;

    Conversation(StandInImClient.Account account, UserInfo target) {
        this.account = account;
        this.target = target;
    }

    /** The conversation with the user, made when there is none; null while nobody is signed in. */
    public static Conversation createSingleConversation(String username) {
        return StandInImClient.get().createConversation(username);
    }

    /** The app key is not used: all users are of this app. */
    public static Conversation createSingleConversation(String username, String appKey) {
        return createSingleConversation(username);
    }

    /** The other user's IM username. */
    public String getId() {
        return target.getUserName();
    }

    /** The other user's UserInfo. */
    public Object getTargetInfo() {
        return target;
    }

    public List<Message> getAllMessage() {
        synchronized (StandInImClient.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    /** Up to limit messages, skipping the offset newest ones, oldest first; empty past the start. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (StandInImClient.LOCK) {
            int end = Math.max(0, messages.size() - Math.max(0, offset));
            int start = Math.max(0, end - Math.max(0, limit));
            return new ArrayList<>(messages.subList(start, end));
        }
    }

    public Message getLatestMessage() {
        synchronized (StandInImClient.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** The time of the latest message (ms), 0 without messages. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.createTime;
    }

    public int getUnReadMsgCnt() {
        synchronized (StandInImClient.LOCK) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (StandInImClient.LOCK) {
            unread = 0;
            return true;
        }
    }

    /** Removes the message (by its local id) from this client. */
    public boolean deleteMessage(int messageId) {
        synchronized (StandInImClient.LOCK) {
            for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                if (it.next().id == messageId) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /** Removes all messages from this client. */
    public boolean deleteAllMessage() {
        synchronized (StandInImClient.LOCK) {
            messages.clear();
            unread = 0;
            return true;
        }
    }

    public Message createSendMessage(MessageContent content) {
        synchronized (StandInImClient.LOCK) {
            Message message = new Message(StandInImClient.get().nextLocalId(), UUID.randomUUID().toString(), this,
                    account.me, MessageDirect.send, content, System.currentTimeMillis());
            account.cids.add(message.cid);
            messages.add(message);
            return message;
        }
    }

    public Message createSendImageMessage(File image) throws FileNotFoundException {
        if (image == null || !image.isFile()) {
            throw new FileNotFoundException(String.valueOf(image));
        }
        return createSendMessage(new ImageContent(image));
    }

    public Message createSendVoiceMessage(File voice, int duration) throws FileNotFoundException {
        if (voice == null || !voice.isFile()) {
            throw new FileNotFoundException(String.valueOf(voice));
        }
        return createSendMessage(new VoiceContent(voice, duration));
    }

    @Override
    public String toString() {
        synchronized (StandInImClient.LOCK) {
            return "Conversation{with=" + target.getUserName() + ", messages=" + messages.size() + ", unread=" + unread + "}";
        }
    }
}
