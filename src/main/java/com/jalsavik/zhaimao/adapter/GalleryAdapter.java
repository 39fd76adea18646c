/*
 * Supplies expert cards to an AdapterView from a list of ExpertBean, inflating
 * item_layout_expert_1 only when no view is offered for reuse. Every getView call looks up the
 * head image, the rating bar and three text views again through the inherited findView. It then
 * fills in the name, rating, community and info and loads the head image with the options built in
 * the constructor.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GalleryAdapter extends MyBaseAdapter {
    private final Context mContext;
    /**
     * Display density scale factor, read once from the context's display metrics at construction.
     */
    private final float mDensity;
    private List<ExpertBean> list;
    private DisplayImageOptions options;

    public GalleryAdapter(Context context, List<ExpertBean> list) {
        mContext = context;
        this.list = list;
        mDensity = context.getResources().getDisplayMetrics().density;
        // One placeholder shows while loading and a different one for an empty URL or a failed
        // load.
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The expert's id serves as the row id.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertBean bean = list.get(position);
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_layout_expert_1, null);
        }
        CircleImageView imageView = (CircleImageView) findView(convertView, R.id.iv_head);
        RatingBar ratingBar = (RatingBar) findView(convertView, R.id.ratingBar);

        TextView tv_name = (TextView) findView(convertView, R.id.tv_name);
        TextView tv_content = (TextView) findView(convertView, R.id.tv_content);
        TextView tv_content1 = (TextView) findView(convertView, R.id.tv_content1);

        tv_name.setText(bean.getName());
        // The level must be whole-number text: "4" gives four stars, while "4.5" or non-numeric
        // text throws NumberFormatException.
        ratingBar.setRating(Integer.parseInt(bean.getLevel()));
        tv_content.setText(bean.getCommunityName());
        tv_content1.setText(bean.getInfo());
        imageLoader.displayImage(bean.getImgUrl(), imageView, options);

        LinearLayout ll_1 = (LinearLayout) findView(convertView, R.id.ll_1);
        return convertView;
    }
}
