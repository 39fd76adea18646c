/*
 * Binds a ProjectBean to one row of the cell_hot_community layout. The constructor looks up the
 * row's views and builds the Glide options once. onBindData fills the text, shows or hides the
 * house-count label and loads the photo as a bitmap with those options. setOnActionListener wires
 * the action icon, so per-row work on each bind is a few text updates and one image load.
 */
package com.jalsavik.zhaimao.find.pro.community;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class CommunityItemHolder extends ItemViewHolder<ProjectBean> {
    private TextView nameView;
    private TextView addressView;
    private TextView priceView;
    private ImageView photoView;
    private ImageView actionView;
    private TextView countView;
    /**
     * Built once per holder and applied on every bind; it center-crops the image and rounds its
     * corners with GlideRoundTransform(5).
     */
    private com.bumptech.glide.request.RequestOptions photoOptions;

    public CommunityItemHolder(ViewGroup parent) {
        super(parent);
        nameView = (TextView)findView(view, R.id.community_name);
        addressView = (TextView)findView(view, R.id.community_address);
        priceView = (TextView)findView(view, R.id.community_price);

        photoView = (ImageView)findView(view, R.id.community_photo);
        actionView = (ImageView)findView(view, R.id.community_action);
        countView = (TextView)findView(view, R.id.community_house_count);

        getContext().getResources().getDimensionPixelSize(R.dimen.house_photo_extra);
        photoOptions = new com.bumptech.glide.request.RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(5))
                        .centerCrop();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_hot_community, parent, false);
    }

    @Override
    public void onBindData(ProjectBean data) {
        ProjectBean bean = data;
        addressView.setText(bean.getUnitPriceText());
        // The count label is hidden when there are no houses or the item's type is 2; otherwise a
        // count of 12 reads " | 12套房源".
        if(bean.getHouseCount() == 0 || bean.getType() == 2) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.format(" | %s套房源", String.valueOf(bean.getHouseCount())));
        }
        // District and area titles are joined with a bar, for example "A | B".
        priceView.setText(String.format("%s | %s", bean.getDistrictTitle(), bean.getAreaTitle()));
        nameView.setText(bean.getName());

        com.bumptech.glide.RequestBuilder<Bitmap> builder =  Glide.with(getItemView().getContext())
                .asBitmap();

        // A null or empty image URL falls back to AppConfig.randomAvatar() as the load source, so
        // a row without a URL still starts an image load.
        builder.load(TextUtils.isEmpty(bean.getImgUrl()) ? AppConfig.randomAvatar() : bean.getImgUrl());
        builder.apply(photoOptions)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(photoView);
    }

    /**
     * Hides the action icon and gives it a click handler that reads the holder's data and position
     * at click time, so a recycled holder reports whatever it is bound to then; with a null
     * listener clicks do nothing.
     */
    public void setOnActionListener(final OnItemClickListener<ProjectBean> listener) {
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick2(getData(), getPosition());
                }
            }
        });
    }
}
