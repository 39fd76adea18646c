/*
 * Vertical RecyclerView for chat rows. Its typed setAdapter overload sets up animation and layout
 * before attaching a MessageAdapter, and hands that adapter the same LinearLayoutManager it
 * installs.
 */
package com.jalsavik.zhaimao.im.chat.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.chat.adapter.MessageAdapter;

/**
 * <pre>
 *     desc   : 聊天信息列表
 * </pre>
 */
public class MessageList extends RecyclerView {

    public MessageList(@NonNull Context context) {
        this(context, null);
    }

    public MessageList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Java picks this overload only when the argument's static type is a MessageAdapter. A call
     * through the plain RecyclerView.setAdapter signature skips the setup below.
     */
    public <MESSAGE extends ChatMessage>  void setAdapter(MessageAdapter<MESSAGE> adapter) {
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, a row updated in place is redrawn without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        setItemAnimator(animator);

        // With reverseLayout set to true, adapter position 0 is laid out at the bottom edge and
        // later positions stack above it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }
}
