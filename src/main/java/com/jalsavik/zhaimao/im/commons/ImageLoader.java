package com.jalsavik.zhaimao.im.commons;

import android.widget.ImageView;

/**
 * 聊天条目的图片加载
 */
public interface ImageLoader {

    /** Loads the sender's avatar (a URL, may be empty) into the view. */
    void loadAvatarImage(ImageView avatarImageView, String url);

    /** Loads a message picture (a local path) into the view. */
    void loadImage(ImageView imageView, String path);
}
