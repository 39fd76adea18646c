/*
 * Binds one HouseListBean to the house list item layout. It fills a label chosen by tagType, the
 * price text, title, community and district, area in square meters, and a photo loaded through
 * Glide with centre-crop and rounded corners. The view fields are initialised right after the
 * super constructor returns, so they depend on the item view already being set by it. One
 * RequestOptions is built per holder and reused on each bind.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class ItemHouseHolder extends ItemViewHolder<HouseListBean> {

    /**
     * Carries no members and no constraints; it only marks the int fields and parameters that take
     * a tag value.
     */
    public @interface Tag {
    }

    private TextView typeLabel = (TextView) ItemViewHolder.findView(view, R.id.tv_where);
    private TextView ownerText = (TextView) ItemViewHolder.findView(view, R.id.tv_housetype);
    private ImageView photoView = (ImageView) ItemViewHolder.findView(view, R.id.img_photo);
    private TextView titleText = (TextView) ItemViewHolder.findView(view, R.id.tv_title);
    /**
     * Each field is tied to the id it is given: price text goes to tv_price, area to tv_address,
     * community and district to view_line, and the ownership text to tv_housetype.
     */
    private TextView addressText = (TextView) ItemViewHolder.findView(view, R.id.tv_price);
    private TextView areaText = (TextView) ItemViewHolder.findView(view, R.id.tv_address);
    private TextView priceText = (TextView) ItemViewHolder.findView(view, R.id.view_line);
    private ImageView actionButton = (ImageView) ItemViewHolder.findView(view, R.id.iv_shield);
    @Tag
    private int tagType;
    private RequestOptions requestOptions;


    public ItemHouseHolder(ViewGroup parent, @Tag int type) {
        super(parent);
        this.tagType = type;
        requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .centerCrop();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_house_item2, parent, false);
    }

    @Override
    public void onBindData(HouseListBean bean) {
        int houseType = bean.getType();
        String expertName = bean.getOwnership();
        // Only case 2 shows ownerText. The ownership text is still written to it for every case
        // after the switch, so the hidden cases also hold that text.
        switch (tagType) {
            case 0:
                typeLabel.setVisibility(View.VISIBLE);
                ownerText.setVisibility(View.GONE);
                typeLabel.setText(bean.getExpertName());
                break;
            case 1:
                typeLabel.setVisibility(View.VISIBLE);
                ownerText.setVisibility(View.GONE);
                // Type 1 and type 2 have their own labels; every other type, including 0, gets the
                // third label.
                typeLabel.setText(houseType == 1 ? "二手房" : houseType == 2 ? "新房" : "租房");
                break;
            case 2:
                typeLabel.setVisibility(View.VISIBLE);
                ownerText.setVisibility(View.VISIBLE);
                ownerText.setText(bean.getOwnership());
                typeLabel.setText(houseType == 1 ? "二手房" : houseType == 2 ? "新房" : "租房");
                break;
            case 12:
                typeLabel.setVisibility(View.VISIBLE);
                ownerText.setVisibility(View.GONE);
                typeLabel.setText("企业产");
                break;
            case 11:
                typeLabel.setVisibility(View.VISIBLE);
                ownerText.setVisibility(View.GONE);
                typeLabel.setText(bean.getOwnership());
                break;
            default:
                typeLabel.setVisibility(View.GONE);
                ownerText.setVisibility(View.GONE);
        }
        addressText.setText(bean.getPriceText());
        ownerText.setText(expertName);
        titleText.setText(bean.getTitle());
        // Community and district are joined with one space, so null values appear as the text
        // "null".
        priceText.setText(String.format("%s %s", bean.getCommunityName(), bean.getDistrictTitle()));
        // The acreage is printed as is with a ㎡ suffix, so 89.5 shows as 89.5㎡.
        areaText.setText(String.format("%s㎡", bean.getAcreage()));
        // a missing image URL falls back to a local placeholder resource
        Object imageModel;
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            imageModel = Integer.valueOf(AppConfig.randomPlaceholder());
        } else {
            imageModel = bean.getImgUrl();
        }
        // The transform and disk cache strategy are applied again after the shared options, on
        // this request only.
        Glide.with(getItemView().getContext()).load(imageModel)
                .apply(requestOptions)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
    }


    /**
     * Hides the action button and wires it to report the bound item and its position; a null
     * listener makes the click do nothing.
     */
    public void setActionListener(final OnItemClickListener<HouseListBean> listener) {
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick2(getData(), getPosition());
                }
            }
        });
    }
}
