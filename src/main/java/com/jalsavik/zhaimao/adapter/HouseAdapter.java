/*
 * Binds HouseBean listings to rows with a cover image, title and a price always shown in 万. Rows
 * are recycled, child views are found with findView, and images load through imageLoader, both
 * inherited from MyBaseAdapter. Every row, with or without a URL, goes to the image loader, so
 * rows with no image get the options' empty-URI drawable. The Context must be an Activity, because
 * getView casts it when sizing the image.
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

public class HouseAdapter extends MyBaseAdapter {
    private final Context mContext;
    private List<HouseBean> list;
    private final float mDensity;
    private DisplayImageOptions options;
    public HouseAdapter(Context c, List<HouseBean> list){
        this.mContext=c;
        this.list=list;
        mDensity = c.getResources().getDisplayMetrics().density;

        // Shows a drawable while loading, a fallback for empty URIs and failures, and caches in
        // memory and on disk so scrolled-back rows reuse the image.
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
            // A row is inflated only when no recycled view is offered.
            convertView = View.inflate(parent.getContext(), R.layout.item_layout_house_2, null);
        }
        ImageView imageView = (ImageView) findView(convertView, R.id.iv_head);
        TextView tv_price = (TextView) findView(convertView, R.id.tv_price);
        TextView tv_content = (TextView) findView(convertView, R.id.tv_content);

        // Every listing is priced in 万 here, whatever its type; a price of 150 reads "150万".
        tv_price.setText(bean.getPrice()+"万");
        tv_content.setText(bean.getTitle());
        imageLoader.displayImage(bean.getImgUrl(),imageView,options);
        // The cast throws ClassCastException if mContext is not an Activity.
        DensityUtil.setViewWHForW((Activity) mContext, imageView,695,426);
        return convertView;
    }

}
