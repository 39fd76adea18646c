/*
 * Fills a RecyclerView of house listings from a list of HouseListBean, one
 * item_frg_layout_house_list row per bean. Binding sets the title, the area in square metres and a
 * community/district address. It then picks a tag label, a tag background and a price unit from
 * the listing type. A row with an image URL loads it through the shared ImageLoader with rounded
 * corners, and a row without one gets one of four bundled placeholders chosen at random. Whole-row
 * taps are forwarded, with the adapter and the position, to the listener passed at construction.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

/**
 * 房源列表 Adapter
 */
public class FrgHouseListAdapter extends RecyclerView.Adapter<FrgHouseListAdapter.ViewHolder> {
    private OnRecycleViewItemClickListener mListener;
    /**
     * Captured from the parent in onCreateViewHolder, before any row is bound.
     */
    private Context context;
    private List<HouseListBean> beans;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by all rows, so a row without an image may show a different placeholder each time it
     * is rebound.
     */
    Random random = new Random();
    /**
     * Four placeholders, matching the bound of random.nextInt(4), which returns 0 to 3.
     */
    private int[] nullimage = new int[]{R.mipmap.house_loading_one, R.mipmap.house_loading_two, R.mipmap.house_loading_three, R.mipmap
            .house_loading_four};

    public FrgHouseListAdapter(List<HouseListBean> beans, OnRecycleViewItemClickListener mListener) {
        this.beans = beans;
        this.mListener = mListener;
        // RoundedBitmapDisplayer(4) rounds the loaded bitmap's corners with a radius of 4 pixels;
        // one default image covers loading, an empty URL and a failed load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1) // resource or drawable
                .showImageForEmptyUri(R.mipmap.expert_head_default_1) // resource or drawable
                .showImageOnFail(R.mipmap.expert_head_default_1) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(4))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frg_layout_house_list, parent, false),
                mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseListBean bean = beans.get(position);
        holder.tv_house_title.setText(bean.getTitle());
        holder.tv_house_area.setText(bean.getAcreage() + "平米");
        holder.tv_house_address.setText(bean.getCommunityName() + "/" + bean.getDistrictTitle());
        // Types 1 and 2 show the price in 万 and type 3 in 元/月, so a price of 120 gives "120万" and
        // a rent of 3000 gives "3000元/月". Any other type sets neither tag nor price, leaving those
        // views as they were.
        switch (bean.getType()) {
            case 1://二手房
                holder.tv_house_tag.setText("二手房");
                holder.tv_house_tag.setBackgroundResource(R.drawable.rectangle_house_old_tag_20dp);
                holder.tv_house_price.setText(bean.getPrice() + "万");
                break;
            case 2://新房
                holder.tv_house_tag.setText("新房");
                holder.tv_house_tag.setBackgroundResource(R.drawable.rectangle_house_new_tag_20dp);
                holder.tv_house_price.setText(bean.getPrice() + "万");
                break;
            case 3://租房
                holder.tv_house_tag.setText("租房");
                holder.tv_house_tag.setBackgroundResource(R.drawable.rectangle_house_rent_tag_20dp);
                holder.tv_house_price.setText(bean.getPrice() + "元/月");
                break;
        }
        // A null or empty URL takes the placeholder path.
        if (bean.getImgUrl() != null && !bean.getImgUrl().equals("")) {
            imageLoader.displayImage(bean.getImgUrl(), holder.iv_house_img, options);
        } else {
            // 无图片时随机显示一张占位图
            int index = random.nextInt(4);
            holder.iv_house_img.setImageResource(nullimage[index]);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnRecycleViewItemClickListener mListener;
        private ImageView iv_house_img;
        private TextView tv_house_title, tv_house_address, tv_house_price, tv_house_area, tv_house_tag;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
            iv_house_img = (ImageView) itemView.findViewById(R.id.iv_house_img);
            tv_house_title = (TextView) itemView.findViewById(R.id.tv_house_title);
            tv_house_address = (TextView) itemView.findViewById(R.id.tv_house_address);
            tv_house_price = (TextView) itemView.findViewById(R.id.tv_house_price);
            tv_house_area = (TextView) itemView.findViewById(R.id.tv_house_area);
            tv_house_tag = (TextView) itemView.findViewById(R.id.tv_house_tag);
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) while the row is being removed,
            // and the listener receives it unchanged.
            if (mListener != null) {
                mListener.onRecycleItemClick(FrgHouseListAdapter.this, getAdapterPosition());
            }
        }
    }
}
