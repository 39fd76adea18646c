/*
 * Holds the messages in one list that ChatItemFactory turns into holders by view type. The
 * listeners set here are handed to each holder on every bind, so a new listener reaches a row the
 * next time it is bound. addMessage can scroll only after setLayoutManager; the AudioPlayer is
 * only held, passed state changes and exposed.
 */
package com.jalsavik.zhaimao.im.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.chat.messages.MessageViewHolder;
import com.jalsavik.zhaimao.im.media.AudioPlayer;
import com.jalsavik.zhaimao.im.ui.ChatItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表的适配器。位置 0 是最新的消息（列表倒序显示，位置 0 在底部）：新消息插入到 0，
 * 更早的消息追加到末尾。
 */
public class MessageAdapter<MESSAGE extends ChatMessage> extends RecyclerView.Adapter<MessageViewHolder<ChatMessage>> {

    public interface OnItemClickListener {
        void onMessageClick(ChatMessage message, int position);
    }

    public interface OnItemLongClickListener {
        boolean onMessageLongClick(ChatMessage message, int position);
    }

    public interface OnAvatarClickListener {
        /** userId: the IM user name of the message's sender. */
        void onAvatarClick(String userId, int position);
    }

    private final ChatItemFactory itemFactory;
    private final AudioPlayer audioPlayer;
    /**
     * Newest message at index 0; duplicates are not checked, so a message added twice shows twice.
     */
    private final List<MESSAGE> items = new ArrayList<>();
    /**
     * Null until setLayoutManager is called, and while null addMessage does not scroll.
     */
    private LinearLayoutManager layoutManager;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnAvatarClickListener onAvatarClickListener;

    public MessageAdapter(Context context, ChatItemFactory itemFactory, AudioPlayer audioPlayer) {
        this.itemFactory = itemFactory;
        this.audioPlayer = audioPlayer;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /** Routes voice playback: 0 loudspeaker, 1 headset, 2 earpiece. */
    public void setState(int state) {
        // The value is passed straight to the AudioPlayer; nothing in this adapter reads it.
        audioPlayer.setState(state);
    }

    /**
     * Adds a page of messages, newest first, after those shown: the first page, then each older
     * page as the list is pulled.
     */
    public void setData(List<MESSAGE> messages) {
        // A null or empty page changes nothing and sends no notify.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Notifying only the new range leaves shown rows alone; with 20 shown and a page of 20,
        // rows 20 to 39 are inserted.
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Adds the newest message at position 0; with scrollToBottom the list shows it. */
    public void addMessage(MESSAGE message, boolean scrollToBottom) {
        // Every existing row moves up one index; notifyItemInserted(0) lets RecyclerView shift
        // them instead of rebinding all.
        items.add(0, message);
        notifyItemInserted(0);
        if (scrollToBottom && layoutManager != null) {
            // Index 0 is the newest message, so scrolling to it shows the bottom of the list.
            layoutManager.scrollToPosition(0);
        }
    }

    /** Removes the message with the same id. */
    public void removeItem(MESSAGE message) {
        // Only the first match is removed; a message not in the list changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == message.getId()) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        onAvatarClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // getType is the value ChatMessage stores, a MessageType ordinal, and becomes the viewType
        // that onCreateViewHolder hands to the factory.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public MessageViewHolder<ChatMessage> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return itemFactory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder<ChatMessage> holder, int position) {
        // Set on every bind because holders are reused for other positions.
        holder.setClickListener(onItemClickListener);
        holder.setLongClickListener(onItemLongClickListener);
        holder.setAvatarClickListener(onAvatarClickListener);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
