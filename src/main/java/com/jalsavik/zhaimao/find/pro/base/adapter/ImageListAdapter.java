/*
 * Base for BaseAdapter list adapters that show images. The constructor keeps the Context for
 * subclasses. findView gives subclasses a typed view lookup.
 */
package com.jalsavik.zhaimao.find.pro.base.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.common.image.ImageLoader;

/**
 * 图片列表适配器
 */
public abstract class ImageListAdapter extends BaseAdapter {

    //上下文
    protected Context context;

    /**
     * Stores the context for subclasses and calls ImageLoader.getInstance(). The RequestOptions
     * built below stay local to the constructor and are not stored.
     */
    public ImageListAdapter(Context context) {

        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.ic_image_placeholder)
                .fallback(R.mipmap.ic_image_placeholder)
                .error(R.mipmap.ic_image_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        this.context = context;
        ImageLoader.getInstance();
    }

    /**
     * The cast is unchecked, so the caller's target type decides T. A mismatch throws
     * ClassCastException at the caller's assignment, not here.
     */
    protected static <T extends View> T findView(View itemView, int id) {
        return (T) itemView.findViewById(id);
    }
}
