/*
 * Turns a list of CommunityBean entries into Android list rows showing a community's name,
 * neighbour count, listing count and image, with no click handling. The list-facing getView hands
 * off to itemView, which reuses rows through a ViewHolder kept in the view tag. A getView overload
 * builds a standalone row from one bean using the same layout. Both paths load the image through
 * the inherited imageLoader with options1 and size it through DensityUtil, which needs the
 * constructor's context to be an Activity.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CommunityFilterAdapter extends MyBaseAdapter {

    /**
     * Must be an Activity, since both view builders cast it for DensityUtil; another Context type
     * throws ClassCastException.
     */
    private Context context;
    /**
     * Held by reference, so later changes to the caller's list show up in count, items and ids; a
     * null list makes getCount throw.
     */
    private List<CommunityBean> list;
    private int type;
    private DisplayImageOptions options;
    private DisplayImageOptions options1;

    public CommunityFilterAdapter(Context context, final List<CommunityBean> data) {
        this.context = context;
        this.type = type;
        this.list = data;
        // Uses head_img_default_2 for loading, empty URI and failure, with memory and disk
        // caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The options used for each row image: expert_head_default_1 while loading, house_false
        // for an empty URI or a failed load.
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false)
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
        return list.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 yields type 0 and every later position yields 1; e.g. positions 0, 1, 2 give
        // 0, 1, 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return itemView(i, convertView, viewGroup);
    }


    /**
     * Always inflates a fresh row from the bean alone, ignoring i and convertView, so it never
     * reuses views.
     */
    public View getView(int i, View convertView, CommunityBean communityBean) {
        View view = View.inflate(context, R.layout.item_layout_community_1, null);
        ImageView iv_head = findView(view, R.id.iv_head);
        TextView tv_name = findView(view, R.id.tv_name);
        TextView tv_house_num = findView(view, R.id.tv_house_num);
        TextView tv_expert_num = findView(view, R.id.tv_expert_num);
        tv_name.setText(communityBean.getName());
        // Concatenates the count with the label, e.g. 5 experts shows "5位邻里".
        tv_expert_num.setText(communityBean.getExpertCount() + "位邻里");
        tv_house_num.setText(communityBean.getHouseCount() + "套房源");
        imageLoader.displayImage(communityBean.getImgUrl(), iv_head, options1);
        DensityUtil.setViewWHForW((Activity) context, iv_head, 750, 430);
        return view;
    }

    private View itemView(final int i, View convertView, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view lacking a ViewHolder tag is replaced with a newly inflated one, which keeps the
        // holder and convertView paired.
        if (null == convertView) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.item_layout_community_1, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            if (null == viewHolder) {
                convertView = View.inflate(viewGroup.getContext(), R.layout.item_layout_community_1, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }
        CommunityBean communityBean = list.get(i);
        // Looks the views up again on each bind and stores them in the holder before filling them
        // from the bean at position i.
        viewHolder.iv_head = findView(convertView, R.id.iv_head);
        viewHolder.tv_name = findView(convertView, R.id.tv_name);
        viewHolder.tv_house_num = findView(convertView, R.id.tv_house_num);
        viewHolder.tv_expert_num = findView(convertView, R.id.tv_expert_num);
        viewHolder.tv_name.setText(communityBean.getName());
        viewHolder.tv_expert_num.setText(communityBean.getExpertCount() + "位邻里");
        viewHolder.tv_house_num.setText(communityBean.getHouseCount() + "套房源");
        imageLoader.displayImage(communityBean.getImgUrl(), viewHolder.iv_head, options1);
        DensityUtil.setViewWHForW((Activity) context, viewHolder.iv_head, 750, 430);
        return convertView;
    }


    /**
     * Caches one row's child views and is stored as the row's tag, which is how itemView
     * recognises a reusable row.
     */
    static class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_expert_num;
        TextView tv_house_num;

        public ViewHolder(View convertView) {
            this.iv_head = findView(convertView, R.id.iv_head);
            this.tv_name = findView(convertView, R.id.tv_name);
            this.tv_house_num = findView(convertView, R.id.tv_house_num);
            this.tv_expert_num = findView(convertView, R.id.tv_expert_num);
        }
    }
}
