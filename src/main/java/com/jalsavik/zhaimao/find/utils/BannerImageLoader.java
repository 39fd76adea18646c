package com.jalsavik.zhaimao.find.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads one banner image (its URL) into the view the banner made for it.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.jalsavik.zhaimao.common.image.ImageLoader.getInstance()
                .loadImage(context, path == null ? null : path.toString(), imageView);
    }
}
