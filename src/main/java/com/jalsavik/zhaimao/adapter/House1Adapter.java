/*
 * Binds HouseBean listings to rows with a cover image, title and a price whose label and unit
 * depend on the listing type. Rows reuse recycled views, and child lookups and image loading go
 * through findView and imageLoader inherited from MyBaseAdapter. Listings without an image URL get
 * one of four loading drawables at random instead of a network load. The Context passed in must be
 * an Activity, because getView casts it when sizing the image.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Random;

public class House1Adapter extends MyBaseAdapter {
    private final Context mContext;
    private List<HouseBean> list;
    private final float mDensity;
    /**
     * Shared image settings: a drawable while loading, a fallback for empty URIs and failures, and
     * memory plus disk caching so rows scrolled back into view do not refetch.
     */
    private DisplayImageOptions options;
    Random random=new Random();
    /**
     * Placeholders for listings with no image, indexed 0 to 3 by random.nextInt(4).
     */
    private int[] nullimage={R.mipmap.house_loading_one,R.mipmap.house_loading_two,
            R.mipmap.house_loading_three,R.mipmap.house_loading_four};
    public House1Adapter(Context c, List<HouseBean> list){
        this.mContext=c;
        this.list=list;
        mDensity = c.getResources().getDisplayMetrics().density;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1) // resource or drawable
                .showImageForEmptyUri(R.mipmap.house_false) // resource or drawable
                .showImageOnFail(R.mipmap.house_false) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HouseBean bean = list.get(position);
        if (convertView == null) {
            // Inflation happens only when no recycled view is offered; otherwise the old row's
            // views are rebound in place.
            convertView = View.inflate(parent.getContext(), R.layout.item_layout_house_2, null);
        }
        ImageView imageView = (ImageView) findView(convertView, R.id.iv_head);
        TextView tv_price = (TextView) findView(convertView, R.id.tv_price);
        TextView tv_type = (TextView) findView(convertView, R.id.tv_type);
        TextView tv_content = (TextView) findView(convertView, R.id.tv_content);
        TextView tv_house_xiaoqu= (TextView) findView(convertView, R.id.tv_house_xiaoqu);

        // Type 3 shows as rent in 元/月; any other type as a total price in 万, so a price of 120
        // reads "120万".
        if(bean.getType() == 3){
            tv_type.setText("租金");
            tv_price.setText(bean.getPrice()+"元/月");
        }else{
            tv_type.setText("总房款");
            tv_price.setText(bean.getPrice()+"万");
        }

        // The community line in this layout is hidden on every bind.
        tv_house_xiaoqu.setVisibility(View.GONE);
        tv_content.setText(bean.getTitle());
        // A null or empty URL takes the placeholder branch.
        if(bean.getImgUrl() != null && !bean.getImgUrl().equals("")){
            imageLoader.displayImage(bean.getImgUrl(), imageView, options);
        }else{
            // 无图片时随机显示一张占位图
            int placeholderIndex=random.nextInt(4);
            // Cancelling first stops a load started earlier for this recycled ImageView from
            // finishing later and covering the placeholder.
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageResource(nullimage[placeholderIndex]);
        }
        // Throws ClassCastException if mContext is not an Activity.
        DensityUtil.setViewWHForW((Activity) mContext, imageView, 750, 426);
        return convertView;
    }

}
