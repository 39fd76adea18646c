/*
 * Binds one house listing (title, price text, area and photo) into an item view for the project's
 * ItemViewHolder base. The constructor finds the child views and prepares shared Glide options.
 * onBindData fills the text fields and starts an image load into the photo view.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

/**
 * View holder for HouseListBean items. The view used in the constructor comes from the base class.
 */
public class HouseViewHolder extends ItemViewHolder<HouseListBean> {
    private ImageView photoView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView areaView;
    private RequestOptions imageOptions;

    public HouseViewHolder(ViewGroup parent) {
        super(parent);
        photoView = view.findViewById(R.id.photoView);
        titleView = view.findViewById(R.id.titleView);
        subtitleView = view.findViewById(R.id.subtitleView);
        areaView = view.findViewById(R.id.areaView);
        // The request options are built once per holder and reused on every bind.
        imageOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .centerCrop();

    }


    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_house_new, parent, false);
    }


    @Override
    public void onBindData(HouseListBean model) {

        titleView.setText(model.getTitle());
        subtitleView.setText(model.getPriceText());
        // %s accepts any acreage type through its string form and appends the square-metre sign.
        areaView.setText(String.format("%s㎡", model.getAcreage()));

        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
        // An empty or null image URL is replaced by AppConfig.randomPlaceholder, so the photo view
        // is never left without a load source.
        Object loadSource = TextUtils.isEmpty(model.getImgUrl()) ?
                AppConfig.randomPlaceholder()
                : model.getImgUrl();

        requestBuilder.load(loadSource);
        // The load targets photoView, so a rebind of this holder starts a new request for the same
        // view.
        requestBuilder
                .apply(imageOptions)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);
    }
}
