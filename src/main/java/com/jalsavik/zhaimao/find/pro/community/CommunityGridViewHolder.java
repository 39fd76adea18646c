/*
 * Binds one community (ProjectBean) into a grid cell: its name, a "district | area" subtitle, its
 * house count and a rounded cover image loaded with Glide. The constructor looks up the cell's
 * views and builds the image options once, and onBindData reuses them on every bind.
 */
package com.jalsavik.zhaimao.find.pro.community;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class CommunityGridViewHolder extends ItemViewHolder<ProjectBean> {

    private TextView nameText, detailText, countText;
    private ImageView photoView;
    private com.bumptech.glide.request.RequestOptions requestOptions;

    public CommunityGridViewHolder(ViewGroup parent) {
        super(parent);

        nameText = (TextView) findView(view, R.id.text_title);
        detailText = (TextView) findView(view, R.id.text_subtitle);
        countText = (TextView) findView(view, R.id.text_count);
        photoView = (ImageView) findView(view, R.id.image_official);

        // The placeholder and fallback images show while loading or when the model is null, and
        // the error image shows after a failed load; images are center-cropped, then rounded with
        // radius 5, and DiskCacheStrategy.ALL keeps both the source and the resized copy on disk.
        requestOptions = new com.bumptech.glide.request.RequestOptions().dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_image_placeholder).fallback(R.mipmap.ic_image_placeholder).error(R.mipmap.ic_image_error).dontAnimate().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(5)).centerCrop();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_grid_community, parent, false);
    }

    @Override
    public void onBindData(ProjectBean data) {
        // The int count is turned into text so that setText does not treat it as a resource ID.
        countText.setText(String.valueOf(data.getHouseCount()));
        // Example: district "A" and area "B" give "A | B".
        detailText.setText(String.format("%s | %s", data.getDistrictTitle(), data.getAreaTitle()));
        nameText.setText(data.getName());

        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(getItemView().getContext()).asBitmap();
        // An empty or null image URL falls back to AppConfig.randomAvatar().
        requestBuilder.load(TextUtils.isEmpty(data.getImgUrl()) ? AppConfig.randomAvatar() : data.getImgUrl());
        requestBuilder.apply(requestOptions).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(5)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(photoView);
    }

}
