/*
 * Wraps an IM SDK Message as a parcelable chat item. bindMessage copies the id, the sender, the
 * text, the media path and the voice duration out of the message. It then derives a view type from
 * the message's content type and direction. The view type is an ordinal of MessageType, so list
 * code can switch on getType() without touching the SDK object. Parceling carries only the copied
 * fields and the sender, not the Message itself.
 */
package com.jalsavik.zhaimao.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import com.jalsavik.zhaimao.im.chat.model.MessageType;

import java.util.Map;

public class ChatMessage implements Parcelable {
    private int id;
    private String text;
    private String path;
    private long duration;
    /**
     * Ordinal of MessageType chosen by determineViewType. It is set only by bindMessage or read
     * back from a Parcel, so a default-constructed instance keeps 0.
     */
    private int type;
    private ImUserInfo sender;
    /**
     * The bound SDK message, which getExtras and determineViewType read directly. It is not
     * written to a Parcel, so an instance rebuilt through CREATOR holds null here.
     */
    private Message message;

    public ChatMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: sender, id, text, path,
     * duration, type. Changing one side without the other shifts every later field.
     */
    protected ChatMessage(Parcel in) {
        sender = in.readParcelable(ImUserInfo.class.getClassLoader());
        id = in.readInt();
        text = in.readString();
        path = in.readString();
        duration = in.readLong();
        type = in.readInt();
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public long getDuration() {
        return duration;
    }

    public Map<String, String> getExtras() {
        return message.getContent().getStringExtras();
    }

    public ImUserInfo getSender() {
        return sender;
    }

    /**
     * Returns the same sender object as getSender.
     */
    public ImUserInfo getUser() {
        return sender;
    }

    public String getPath() {
        return path;
    }

    /**
     * A text message becomes HOUSE_SEND or HOUSE_RECEIVE when its body, or its non-empty "house"
     * string extra, contains the fixed marker string; other text becomes TEXT_SEND or
     * TEXT_RECEIVE. Image and voice messages map to their own send/receive pair by direction, and
     * any other content type maps to UNKNOWN. For example, an incoming text without the marker and
     * without a house extra gives TEXT_RECEIVE.
     */
    protected int determineViewType() {
        if (message.getContentType() == ContentType.text) {
            String house = ((TextContent) message.getContent()).getStringExtra("house");
            if (((TextContent) message.getContent()).getText().contains("!@!@zgspdyd!@!@")
                    || !TextUtils.isEmpty(house) && house.contains("!@!@zgspdyd!@!@")) {
                if (message.getDirect() == MessageDirect.send) {
                    return MessageType.HOUSE_SEND.ordinal();
                } else {
                    return MessageType.HOUSE_RECEIVE.ordinal();
                }
            }

            if (message.getDirect() == MessageDirect.send) {
                return MessageType.TEXT_SEND.ordinal();
            } else {
                return MessageType.TEXT_RECEIVE.ordinal();
            }
        } else if (message.getContentType() == ContentType.image) {
            if (message.getDirect() == MessageDirect.send) {
                return MessageType.IMAGE_SEND.ordinal();
            } else {
                return MessageType.IMAGE_RECEIVE.ordinal();
            }
        } else if (message.getContentType() == ContentType.voice) {
            if (message.getDirect() == MessageDirect.send) {
                return MessageType.VOICE_SEND.ordinal();
            } else {
                return MessageType.VOICE_RECEIVE.ordinal();
            }
        } else {
            return MessageType.UNKNOWN.ordinal();
        }
    }

    public Message getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    /**
     * Must run before getType, getPath or getExtras are meaningful. It replaces the sender with a
     * fresh ImUserInfo built from the message's from-user. It fills only the fields that match the
     * content type and leaves the others as they were.
     */
    ChatMessage bindMessage(Message message) {
        this.message = message;
        sender = new ImUserInfo();
        sender.bindUserInfo(message.getFromUser());
        this.id = message.getId();

        if (message.getContentType() == ContentType.text) {
            this.text = ((TextContent) message.getContent()).getText();
        }

        if (message.getContentType() == ContentType.image) {
            String localPath = ((MediaContent) message.getContent()).getLocalPath();
            // An image with no local path of its own falls back to its local thumbnail path.
            if (TextUtils.isEmpty(localPath)) {
                path = ((ImageContent) message.getContent()).getLocalThumbnailPath();
            } else {
                path = localPath;
            }
        }
        if (message.getContentType() == ContentType.voice) {
            VoiceContent vc = (VoiceContent) message.getContent();
            duration = vc.getDuration();
            MediaContent mc = (MediaContent) message.getContent();
            path = mc.getLocalPath();
        }


        // Computed last because determineViewType reads this.message, which is assigned at the
        // top.
        this.type = determineViewType();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sender, flags);
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeString(path);
        dest.writeLong(duration);

        dest.writeInt(type);
    }


}
