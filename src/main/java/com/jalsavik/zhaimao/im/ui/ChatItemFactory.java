/*
 * Builds the chat row holder for a view type and hands every holder the same Glide-backed
 * ImageLoader. The view type is read as an ordinal of MessageType, so each sent or received kind
 * of text, picture, voice and shared house gets its own holder class with the matching side flag.
 * Anything else falls back to a received text row.
 */
package com.jalsavik.zhaimao.im.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.chat.messages.MessageViewHolder;
import com.jalsavik.zhaimao.im.chat.messages.PictureViewHolder;
import com.jalsavik.zhaimao.im.chat.messages.ShareHouseViewHolder;
import com.jalsavik.zhaimao.im.chat.messages.TextViewHolder;
import com.jalsavik.zhaimao.im.chat.messages.VoiceViewHolder;
import com.jalsavik.zhaimao.im.chat.model.MessageType;
import com.jalsavik.zhaimao.im.commons.ImageLoader;

import java.io.File;

/**
 * 按消息类型（MessageType 序号）创建聊天条目，图片用 Glide 加载
 */
public class ChatItemFactory {

    private final Context context;

    /**
     * One loader serves all rows this factory makes; its Glide requests are bound to the factory's
     * context.
     */
    private final ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadAvatarImage(ImageView avatarImageView, String url) {
            if (avatarImageView == null) {
                return;
            }
            // Clearing the drawable stops a recycled row from still showing the previous sender's
            // avatar.
            if (TextUtils.isEmpty(url)) {
                avatarImageView.setImageDrawable(null);
                return;
            }
            Glide.with(context).load(url).into(avatarImageView);
        }

        @Override
        public void loadImage(ImageView imageView, String path) {
            // With no path the view is left as it is, so a recycled view keeps whatever image it
            // showed before.
            if (imageView == null || TextUtils.isEmpty(path)) {
                return;
            }
            // path is a local file path, not a URL.
            Glide.with(context).load(new File(path)).into(imageView);
        }
    };

    public ChatItemFactory(Context context) {
        this.context = context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** A row for the view type; an unknown type gets a received text row. */
    public MessageViewHolder<ChatMessage> create(ViewGroup parent, int viewType) {
        // viewType must be a MessageType ordinal, so reordering the enum changes the mapping. An
        // out-of-range value, e.g. -1 or values().length, becomes UNKNOWN, which only the default
        // branch handles.
        MessageType type = viewType >= 0 && viewType < MessageType.values().length
                ? MessageType.values()[viewType] : MessageType.UNKNOWN;
        switch (type) {
            case TEXT_SEND:
                return new TextViewHolder<>(context, parent, true, imageLoader);
            case IMAGE_SEND:
                return new PictureViewHolder<>(context, parent, true, imageLoader);
            case IMAGE_RECEIVE:
                return new PictureViewHolder<>(context, parent, false, imageLoader);
            case VOICE_SEND:
                return new VoiceViewHolder<>(context, parent, true, imageLoader);
            case VOICE_RECEIVE:
                return new VoiceViewHolder<>(context, parent, false, imageLoader);
            case HOUSE_SEND:
                return new ShareHouseViewHolder<>(context, parent, true, imageLoader);
            case HOUSE_RECEIVE:
                return new ShareHouseViewHolder<>(context, parent, false, imageLoader);
            // TEXT_RECEIVE shares the default branch, so UNKNOWN and any type without a case
            // render as received text.
            case TEXT_RECEIVE:
            default:
                return new TextViewHolder<>(context, parent, false, imageLoader);
        }
    }
}
