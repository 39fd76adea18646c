package com.jalsavik.zhaimao.find.pro.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;

/**
 * Text item plus an image loaded with Glide, inflated from item_news_image_list, which must also
 * hold iv_photo.
 */
public class NewsImageHolder extends NewsItemHolder {
    private ImageView imageView;

    private RequestOptions glideOptions;
    public NewsImageHolder(ViewGroup root) {
        super(root);
        imageView = (ImageView) view.findViewById(R.id.iv_photo);
        // Built once per holder and applied on every bind, not rebuilt per item.
        glideOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(),
                        new GlideRoundTransform(5))
                .centerCrop();
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        return LayoutInflater.from(root.getContext()).inflate(R.layout.item_news_image_list, root, false);
    }

    @Override
    public void onBindData(Banner2 data) {
        super.onBindData(data);
        // A null or empty image URL loads the local image_tupian resource instead. Transform and
        // disk cache strategy are set again on the request after the shared options.
        // Loading into the same ImageView replaces any earlier request for it, so a reused holder
        // does not show the previous image.
        Glide.with(getItemView().getContext())
                .load(TextUtils.isEmpty(data.getImageUrl()) ? R.mipmap.image_tupian : data.getImageUrl())
                .apply(glideOptions)
                .transform(new CenterCrop(),
                        new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
