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

import com.bumptech.glide.c_2;
import com.bumptech.glide.p.m.d_2;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

/**
 * Binds an ExpertListBean to a list card. The position tag on photoView keeps a recycled image
 * load from landing on the wrong row.
 */
public class ExpertItemHolder extends ItemViewHolder<ExpertListBean> {

    private TextView nameView;
    private TextView addressView;
    private TextView countView;
    private ImageView photoView;
    private ImageView badgeView;
    private RatingBar ratingBar;
    private int photoHeight;
    private com.bumptech.glide.p.h photoOptions;

    public ExpertItemHolder(ViewGroup parent) {
        super(parent);
        // If decoding fails, the exception is caught and photoHeight stays 0, giving the rating
        // bar zero height.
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


        // The cast requires the rating bar's parent in cell_agenter_house to be a LinearLayout.
        // Its height is matched to the header image.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ratingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = photoHeight;
        ratingBar.setLayoutParams(params);

        photoOptions = new com.bumptech.glide.p.h()
                .g()
                .f(com.bumptech.glide.load.o.j.a_4)
                .V(R.drawable.ico_default)
                .j(R.drawable.ico_default)
                .i(R.drawable.ico_default)
                .g()
                .c();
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
        // %d needs integer counts. For example, 3 and 5 give "3套在售\n5套在租".
        countView.setText(String.format("%d套在售\n%d套在租", expert.getSellNum(), expert.getRentNum()));

        // Set both ways because a recycled holder may carry the previous row's badge.
        if(expert.getTagType()==1){
            badgeView.setVisibility(View.VISIBLE);
        }else {
            badgeView.setVisibility(View.GONE);
        }

        // With no URL, any pending load is dropped, the default icon is shown at once, and the
        // position is tagged.
        if(TextUtils.isEmpty(expert.getImgUrl())) {
            c_2.v(photoView).n(photoView);
            photoView.setImageDrawable(null);
            photoView.setImageResource(R.drawable.ico_default);
            photoView.setTag(R.id.photo, position);
        }

        // 复用的视图若属于其他位置，先取消旧的加载
        Object tagPosition = photoView.getTag(R.id.photo);
        if(tagPosition != null && (int)tagPosition != position) {
            c_2.v(photoView).n(photoView);
        }

        // The custom target below sets every state's drawable itself, so loaded, error,
        // placeholder and cleared images all go to photoView.
        com.bumptech.glide.i<Drawable> builder = c_2.u(getItemView().getContext())
                .s(TextUtils.isEmpty(expert.getImgUrl()) ? R.drawable.ico_default : expert.getImgUrl())
                .a(photoOptions);
        builder.G0(com.bumptech.glide.load.q.e.c_2.h());
        builder.f0(new com.bumptech.glide.load.q.c.i())
                .f(com.bumptech.glide.load.o.j.a_4)
                .t0(new com.bumptech.glide.p.l.c_2<Drawable>() {


                    @Override
                    public void b(@NonNull Drawable resource, @Nullable d_2<? super Drawable> transition) {
                        photoView.setImageDrawable(resource);
                    }

                    @Override
                    public void e(@Nullable Drawable errorDrawable) {
                        super.e(errorDrawable);
                        photoView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void g(@Nullable Drawable placeholder) {
                        super.g(placeholder);
                        photoView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void i(@Nullable Drawable placeholder) {
                        photoView.setImageDrawable(placeholder);
                    }

                });
        // Recorded after the request so the next rebind can tell whether this view changed rows.
        photoView.setTag(R.id.photo, position);
        // getLevel() must parse as a float, for example "4.5" shows 4.5. A null or non-numeric
        // level throws.
        ratingBar.setRating(Float.parseFloat(expert.getLevel()));
    }
}
