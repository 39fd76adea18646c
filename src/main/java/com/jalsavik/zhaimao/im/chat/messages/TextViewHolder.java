/*
 * Plain text chat row. It inflates the sent or received message layout, finds its text view, and
 * fills it once the base binding has set the avatar and click handlers.
 */
package com.jalsavik.zhaimao.im.chat.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.R;
import com.jalsavik.zhaimao.im.commons.ImageLoader;

public class TextViewHolder<MESSAGE extends ChatMessage> extends MessageViewHolder<MESSAGE> {
    private TextView textView;

    /**
     * isSender only picks which XML is inflated, so the same binding code serves both sent and
     * received rows.
     */
    public TextViewHolder(Context context, ViewGroup parent, boolean isSender, ImageLoader imageLoader) {
        super(context, parent, LayoutInflater.from(context)
                .inflate(isSender ? R.layout.im_row_sent_message : R.layout.im_row_received_message
                        , parent, false), imageLoader);
    }

    @Override
    public void findViews(View itemView) {
        textView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void bind(MESSAGE message) {
        super.bind(message);
        // The row shows getText as its text.
        textView.setText(message.getText());
    }
}
