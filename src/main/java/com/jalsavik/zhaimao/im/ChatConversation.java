package com.jalsavik.zhaimao.im;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对话
 */
public class ChatConversation implements Serializable {

    private static final String TAG = ChatConversation.class.getSimpleName();

    protected String id;

    /** 对方的id */
    protected String targetId = "";

    /** 对话的名称 */
    protected String title = "";

    /** 头像文件路径 */
    protected File avatarFile = null;

    /** 头像文件网络地址 */
    protected String avatar = "";

    /** 文本消息 */
    protected String latestText = "";

    protected String latestType;

    protected ChatMessage latestMessage;

    /** 最新消息时间戳 */
    protected long lastMsgDate;

    /**
     * 对方的用户信息
     */
    private ImUserInfo userInfo;

    /** 对方的信息 */
    protected Object targetInfo;

    /** 未读消息数量 */
    protected int unReadMsgCnt;

    /** 实际的会话对象 */
    private Conversation conversation;

    public String getTargetId() {
        Log.i(TAG, "getTargetId: " + conversation.getTargetInfo().toString());
        return ((UserInfo) conversation.getTargetInfo()).getUserName();
    }

    /**
     * 创建一个图片消息
     */
    public ChatMessage createImageMessage(final File image) throws FileNotFoundException {
        Message msg = conversation.createSendImageMessage(image);
        ChatMessage message= new ChatMessage();
        message.bindMessage(msg);
        return message;
    }

    /**
     * 创建一个文本消息
     */
    public ChatMessage createTextMessage(final String text) {
        return createTextMessageWithExtra(text, null, null);
    }
    /**
     * 创建一个文本消息，带有一个extra信息
     */
    public ChatMessage createTextMessageWithExtra(final String text, String extraKey, String extraValue) {
        MessageContent content = new TextContent(text);
        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)) {
            content.setStringExtra(extraKey,
                    extraValue);
        }
        Message msg = conversation.createSendMessage(content);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Log.i(TAG, "JMessageClient.createSingleTextMessage, responseCode = " + responseCode + " ; LoginDesc = " + responseMessage);
                } else {
                    Log.i(TAG, "JMessageClient.createSingleTextMessage, responseCode = " + responseCode + " ; LoginDesc = " + responseMessage);
                }
            }
        });

        ChatMessage message= new ChatMessage();
        message.bindMessage(msg);
        return message;
    }

    public ChatMessage createVoiceMessage(final File voice, final int duration) throws FileNotFoundException {
        Message msg = conversation.createSendVoiceMessage(voice, duration);

        ChatMessage message= new ChatMessage();
        message.bindMessage(msg);
        return message;
    }

    /**
     * 删除全部记录
     */
    public boolean deleteAllMessages() {
        return conversation.deleteAllMessage();
    }

    public void deleteMessage(int msgId) {
        conversation.deleteMessage(msgId);
    }

    /**
     * 获取全部记录
     */
    public List<ChatMessage> getAllMessages() {
        List<Message> messages = conversation.getAllMessage();
        if (messages != null) {
            List<ChatMessage> chatMessages = new ArrayList<>();
            for(Message message : messages) {
                ChatMessage cm = new ChatMessage();
                cm.bindMessage(message);
                chatMessages.add(cm);
            }
            return chatMessages;
        }
        return null;
    }

    public String getTargetName() {
        return userInfo.getUserName();
    }

    public String getConversationId() {
        return conversation.getId();
    }

    public long getLastMsgDate() {
        return conversation.getLastMsgDate();
    }

    public String getLatestText() {

        Log.e(TAG, "getLatestText: " + conversation.getId());
        Log.e(TAG, "getLatestText: " + conversation.getAllMessage().size());

        if (conversation.getAllMessage().size() == 0) {
            return "";
        }

        if (conversation.getLatestMessage().getContentType() == ContentType.image) {
            return "[图片]";
        } else if (conversation.getLatestMessage().getContentType() == ContentType.voice) {
            return "[语音]";
        } else if (conversation.getLatestMessage().getContentType() == ContentType.text && ((TextContent)conversation.getLatestMessage().getContent()).getText().contains("!@!@zgspdyd!@!@")) {
            return "[转发房源]";
        } else {
            return ((TextContent)conversation.getLatestMessage().getContent()).getText();
        }
    }

    public List<ChatMessage> getRecentMessages(int offset, int limit) {
        List<Message> messages = conversation.getMessagesFromNewest(offset, limit);
        if (messages != null) {
            List<ChatMessage> chatMessages = new ArrayList<>();
            for(Message message : messages) {
                ChatMessage cm = new ChatMessage();
                cm.bindMessage(message);
                chatMessages.add(cm);
            }
            return chatMessages;
        }
        return null;
    }

    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public int getUnReadMsgCnt() {
        return conversation.getUnReadMsgCnt();
    }

    public ImUserInfo getUserInfo() {
        return userInfo;
    }

    public void resetUnreadCount() {
        conversation.resetUnreadCount();
    }

    public void setAvatarFile(File avatar) {
        this.avatarFile = avatar;
    }

    /**
     * 绑定原生会话
     */
    public ChatConversation bind(Conversation conversation) {
        this.conversation = conversation;
        this.userInfo = new ImUserInfo();
        this.userInfo.setUserInfo((UserInfo) conversation.getTargetInfo());
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public void setLatestText(String text) {
        this.latestText = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
