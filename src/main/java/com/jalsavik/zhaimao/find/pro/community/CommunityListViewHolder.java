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

/**
 * List row for a CommentBean: title, price, subtitle, photo and a top divider.
 */
public class CommunityListViewHolder extends ItemViewHolder<CommentBean> {

    private TextView titleText, priceText, subtitleText;
    private ImageView photoView;
    private View divider;

    public CommunityListViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext2()).inflate(R.layout.item_house, parent, false);
    }

    @Override
    protected void onViewCreated(View view, int viewType) {
        divider = findView(view, R.id.line_item_top);
        titleText = (TextView) findView(view, R.id.text_description);
        priceText = (TextView) findView(view, R.id.text_price);
        photoView = (ImageView) findView(view, R.id.image_house);
        subtitleText = (TextView) findView(view, R.id.text_desc);
    }

    /**
     * Field initializer, so the options are built once per holder and reused for every bind.
     */
    com.bumptech.glide.p.h requestOptions = new com.bumptech.glide.p.h()
            .W(com.bumptech.glide.g.HIGH)
            .g()
            .f(com.bumptech.glide.load.o.j.a_4)
            .V(2131624132)
            .j(2131624132)
            .i(2131624132)
            .g()
            .c()
            .j0(new com.bumptech.glide.load.q.c.g(), new com.bumptech.glide.load.q.c.i());

    @Override
    public void onBindData(CommentBean data) {
        titleText.setText(data.getTitle());
        // The price is shown exactly as the bean's string.
        priceText.setText(data.getPrice());
        subtitleText.setText(data.getSubtitle());

        // Only the first row hides its top divider. The else branch matters because holders are
        // recycled between positions.
        if (getPosition() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // A null or empty image URL falls back to AppConfig.randomAvatar().
        com.bumptech.glide.i<Drawable> requestBuilder = com.bumptech.glide.c_2.u(getContext2())
                .s(TextUtils.isEmpty(data.getImgUrl()) ? AppConfig.randomAvatar() : data.getImgUrl())
                .a(requestOptions);
        requestBuilder.G0(com.bumptech.glide.load.q.e.c_2.h());
        requestBuilder.j0(new com.bumptech.glide.load.q.c.g(), new com.bumptech.glide.load.q.c.i()).f(com.bumptech.glide.load.o.j.a_4).w0(photoView);
    }

}
