/*
 * Binds an ExpertListBean to one cell_agenter_house row: name, a district/area/community path,
 * sell and rent counts, an optional badge, a circular avatar and a rating bar. The constructor
 * sizes the rating bar to the height of the header_default drawable and prepares Glide options
 * with ico_default as placeholder, fallback and error image. onBindData tags the avatar view with
 * the bound position, so that a recycled view tagged with another position has its old load
 * cancelled before the new one starts.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class ExpertItemHolder extends ItemViewHolder<ExpertListBean> {

    private TextView nameView;
    private TextView addressView;
    private TextView countView;
    private ImageView photoView;
    private ImageView badgeView;
    private RatingBar ratingBar;
    /**
     * Pixel height of the decoded header_default bitmap; if decoding throws, including a null
     * bitmap failing on getHeight, the exception is caught and the value stays 0.
     */
    private int photoHeight;
    private com.bumptech.glide.request.RequestOptions photoOptions;

    public ExpertItemHolder(ViewGroup parent) {
        super(parent);
        try {
            photoHeight = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.header_default).getHeight();
        } catch(Exception e) {
            e.printStackTrace();
        }
        nameView = (TextView)view.findViewById(R.id.name);
        addressView = (TextView)view.findViewById(R.id.address);
        countView = (TextView)view.findViewById(R.id.houseCount);
        photoView = (ImageView)view.findViewById(R.id.photo);
        badgeView = (ImageView)view.findViewById(R.id.badgeIcon);
        ratingBar = (RatingBar)view.findViewById(R.id.rating);


        // The cast requires the rating bar to sit in a LinearLayout; its height is forced to
        // photoHeight and its width wraps its content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ratingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = photoHeight;
        ratingBar.setLayoutParams(params);

        photoOptions = new com.bumptech.glide.request.RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ico_default)
                .fallback(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .dontAnimate()
                .centerCrop();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_agenter_house, parent, false);
    }

    @Override
    public void onBindData(ExpertListBean data) {
        ExpertListBean expert = data;
        nameView.setText(expert.getName());
        addressView.setText(String.format("%s/%s/%s", expert.getDistrictTitle(), expert.getAreaTitle(), expert.getCommunityName()));
        // Two lines of counts; for example sellNum 3 and rentNum 5 give "3套在售" above "5套在租".
        countView.setText(String.format("%d套在售\n%d套在租", expert.getSellNum(), expert.getRentNum()));

        // The badge appears only for tagType 1; every other value hides it, which also clears a
        // badge left on a recycled row.
        if(expert.getTagType()==1){
            badgeView.setVisibility(View.VISIBLE);
        }else {
            badgeView.setVisibility(View.GONE);
        }

        // With no URL the old request is cleared and the default icon is shown at once, and the
        // tag is set to this position so the reuse check below does not clear again.
        if(TextUtils.isEmpty(expert.getImgUrl())) {
            Glide.with(photoView).clear(photoView);
            photoView.setImageDrawable(null);
            photoView.setImageResource(R.drawable.ico_default);
            photoView.setTag(R.id.photo, position);
        }

        // 复用的视图若属于其他位置，先取消旧的加载
        Object tagPosition = photoView.getTag(R.id.photo);
        if(tagPosition != null && (int)tagPosition != position) {
            Glide.with(photoView).clear(photoView);
        }

        com.bumptech.glide.RequestBuilder<Drawable> builder = Glide.with(getItemView().getContext())
                .load(TextUtils.isEmpty(expert.getImgUrl()) ? R.drawable.ico_default : expert.getImgUrl())
                .apply(photoOptions);
        builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        // The custom target copies each state Glide reports straight onto photoView: placeholder
        // while loading, the result, the error drawable on failure and the placeholder on clear.
        builder.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(photoView) {


                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        photoView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        photoView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceLoading(@Nullable Drawable placeholder) {
                        super.onResourceLoading(placeholder);
                        photoView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceCleared(@Nullable Drawable placeholder) {
                        photoView.setImageDrawable(placeholder);
                    }

                });
        // Records the position this view now loads for; the reuse check reads it on the next bind.
        photoView.setTag(R.id.photo, position);
        // getLevel must hold a numeric string such as "4.5"; Float.parseFloat throws on null or
        // non-numeric text.
        ratingBar.setRating(Float.parseFloat(expert.getLevel()));
    }
}
