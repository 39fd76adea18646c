package com.jalsavik.zhaimao.find.pro.house;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.o.j;
import com.bumptech.glide.load.q.c.g;
import com.bumptech.glide.p.h;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

/**
 * Binds one HouseListBean to a card showing the title, price text, area and rounded photo.
 */
public class HouseViewHolder extends ItemViewHolder<HouseListBean> {
    private ImageView photoView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView areaView;
    private h imageOptions;

    public HouseViewHolder(ViewGroup parent) {
        super(parent);
        photoView = view.findViewById(R.id.photoView);
        titleView = view.findViewById(R.id.titleView);
        subtitleView = view.findViewById(R.id.subtitleView);
        areaView = view.findViewById(R.id.areaView);
        // The image options are built once per holder and applied on every bind.
        imageOptions = new h()
                .g()
                .f(j.a_4)
                .g()
                .j0(new g(), new GlideRoundTransform(5))
                .c();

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
        // Appends the square-metre sign to the acreage, e.g. 89 becomes "89㎡".
        areaView.setText(String.format("%s㎡", model.getAcreage()));

        i<Bitmap> requestBuilder = c_2.u(getContext2()).f();
        // A null or empty image URL falls back to AppConfig.randomPlaceholder(), so cards without
        // a photo still get a loaded image.
        Object loadSource = TextUtils.isEmpty(model.getImgUrl()) ?
                AppConfig.randomPlaceholder()
                : model.getImgUrl();

        requestBuilder.z0(loadSource);
        requestBuilder
                .a(imageOptions)
                .j0(new g(), new GlideRoundTransform(5))
                .f(j.a_4)
                .w0(photoView);
    }
}
