/*
 * Binds a CommentBean into a list row: its title, price and subtitle text, a divider above each
 * row except the first, and a circular image loaded with Glide. The views are looked up in
 * onViewCreated rather than in the constructor. The Glide options in requestOptions are built once
 * for each holder and reused on every bind.
 */
package com.jalsavik.zhaimao.find.pro.community;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class CommunityListViewHolder extends ItemViewHolder<CommentBean> {

    private TextView titleText, priceText, subtitleText;
    private ImageView photoView;
    private View divider;

    public CommunityListViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_house, parent, false);
    }

    @Override
    protected void onViewCreated(View view, int viewType) {
        // onBindData dereferences these fields, so this lookup has to run before the first bind.
        divider = findView(view, R.id.line_item_top);
        titleText = (TextView) findView(view, R.id.text_description);
        priceText = (TextView) findView(view, R.id.text_price);
        photoView = (ImageView) findView(view, R.id.image_house);
        subtitleText = (TextView) findView(view, R.id.text_desc);
    }

    /**
     * The placeholder, fallback and error images are all the default avatar. Images load at high
     * priority, are center-cropped and are then cut to a circle.
     */
    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .priority(com.bumptech.glide.Priority.HIGH)
            .dontAnimate()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.ic_avatar_default)
            .fallback(R.mipmap.ic_avatar_default)
            .error(R.mipmap.ic_avatar_default)
            .dontAnimate()
            .centerCrop()
            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop());

    @Override
    public void onBindData(CommentBean data) {
        titleText.setText(data.getTitle());
        priceText.setText(data.getPrice());
        subtitleText.setText(data.getSubtitle());

        // Position 0 hides its top divider and every other row shows it. Both branches are needed
        // because holders are recycled and would otherwise keep the visibility of a previous row.
        if (getPosition() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // An empty or null image URL falls back to AppConfig.randomAvatar().
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getContext())
                .load(TextUtils.isEmpty(data.getImgUrl()) ? AppConfig.randomAvatar() : data.getImgUrl())
                .apply(requestOptions);
        requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(photoView);
    }

}
