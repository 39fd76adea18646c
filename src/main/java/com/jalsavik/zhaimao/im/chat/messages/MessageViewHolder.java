/*
 * Base holder for one chat row. The constructor caches display density and view references, and
 * bind loads the sender's avatar and wires bubble and avatar clicks to listeners. Subclasses
 * inflate their own sent or received layout and find their extra views in findViews. Listener
 * fields are read only when a click happens, so the chainable setters may be called before or
 * after bind.
 */
package com.jalsavik.zhaimao.im.chat.messages;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.R;
import com.jalsavik.zhaimao.im.chat.adapter.MessageAdapter;
import com.jalsavik.zhaimao.im.commons.BaseViewHolder;
import com.jalsavik.zhaimao.im.commons.ImageLoader;
import com.zaltelio.android.module.widget.CircleImageView;

public abstract class MessageViewHolder<MESSAGE extends ChatMessage> extends BaseViewHolder<MESSAGE> {

    protected MessageAdapter.OnItemClickListener clickListener;
    protected MessageAdapter.OnAvatarClickListener avatarClickListener;
    protected MessageAdapter.OnItemLongClickListener longClickListener;

    protected Context context;
    protected CircleImageView avatarView;
    protected View bubbleView;
    /**
     * Pixels per dp, which subclasses use to turn dp widths into pixels.
     */
    protected float density;
    protected ImageLoader imageLoader;

    public MessageViewHolder(Context context,
                             ViewGroup parent,
                             @NonNull View itemView,
                             ImageLoader imageLoader) {
        super(itemView);
        this.context = context;
        this.imageLoader = imageLoader;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // findViews runs inside this constructor, before any subclass constructor body or field
        // initializer. Subclass fields that it assigns must have no initializer, or the
        // initializer would overwrite the found view once super returns.
        initViews(itemView);
    }

    /**
     * 初始化view
     *
     */
    private void initViews(View itemView) {
        findViews(itemView);
        TextView timeTextView = (TextView) itemView.findViewById(R.id.timestamp);
        // Every row layout needs views with these ids, because bind calls setOnClickListener on
        // both and a null view would fail there.
        avatarView = (CircleImageView) itemView.findViewById(R.id.iv_userhead);
        bubbleView = itemView.findViewById(R.id.bubble);
    }

    @Override
    public void bind(final MESSAGE message) {

        //加载用户头像
        imageLoader.loadAvatarImage(avatarView, message.getSender().getAvatar());

        //绑定点击
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves since binding
                    // and is RecyclerView.NO_POSITION if the row was removed.
                    clickListener.onMessageClick(message, getAdapterPosition());
                }
            }
        });

        bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    return longClickListener.onMessageLongClick(message, getAdapterPosition());
                } else {
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false;
                }
            }
        });

        //绑定头像点击
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message.getSender().getId(),
                            getAdapterPosition());
                }
            }
        });
    }

    /**
     * Returns this so a holder can be configured in a chain after construction.
     */
    public MessageViewHolder setAvatarClickListener(MessageAdapter.OnAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
        return this;
    }

    public MessageViewHolder setClickListener(MessageAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public MessageViewHolder setLongClickListener(MessageAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }
}
