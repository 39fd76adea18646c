/*
 * Chat row that shows a single image. It inflates the sent or received picture layout, finds the
 * image view, and after the base binding loads the message path through the shared ImageLoader.
 */
package com.jalsavik.zhaimao.im.chat.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.R;
import com.jalsavik.zhaimao.im.commons.ImageLoader;

public class PictureViewHolder<MESSAGE extends ChatMessage> extends MessageViewHolder<MESSAGE> {
    private ImageView imageView;

    public PictureViewHolder(Context context, ViewGroup parent, boolean isSender, ImageLoader imageLoader) {
        super(context, parent, LayoutInflater.from(context)
                .inflate(isSender ? R.layout.im_row_sent_picture : R.layout.im_row_received_picture,
                        parent, false), imageLoader);
    }

    @Override
    public void findViews(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.image);
    }

    @Override
    public void bind(MESSAGE message) {
        super.bind(message);
        // Runs after super.bind, so the avatar and click handlers are already set. getPath goes to
        // the loader unchanged.
        imageLoader.loadImage(imageView, message.getPath());
    }
}
