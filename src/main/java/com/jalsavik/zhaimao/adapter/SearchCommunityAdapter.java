/*
 * Binds search result communities into a RecyclerView, one card each showing the name, neighbour
 * count, district with area, and an image. onCreateViewHolder creates each row with the shared
 * click listener, and onBindViewHolder fills it from the CommunityNewListBean at that position.
 * Each ViewHolder reports its own taps back with this adapter and the row's current adapter
 * position.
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
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchCommunityAdapter extends RecyclerView.Adapter<SearchCommunityAdapter.ViewHolder> {
    private Context context;
    private List<CommunityNewListBean> list;
    private DisplayImageOptions options;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private OnRecycleViewItemClickListener mListener;

    public SearchCommunityAdapter(Context context, List<CommunityNewListBean> communityBeens, List<ExpertBean> list, OnRecycleViewItemClickListener mListener) {
        this.context = context;
        this.list = communityBeens;
        this.mListener = mListener;
        // Image options use a loading picture, plus house_false for an empty URL or a failed load,
        // with results cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public long getItemId(int i) {
        // Reports the community's own id as the row id.
        return list.get(i).getId();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public SearchCommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, replacing the one given to the constructor,
        // so inflation uses the RecyclerView's context.
        this.context = parent.getContext();
        return new SearchCommunityAdapter.ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_frg_layout_community_list, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(final SearchCommunityAdapter.ViewHolder holder, final int position) {
        final CommunityNewListBean bean = list.get(position);
        holder.tv_community_number.setText(bean.getExpertCount() + "位邻里");
        holder.tv_community_address.setText(bean.getDistrictTitle() + "," + bean.getAreaTitle());
        holder.tv_community_name.setText(bean.getName());
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_community, options);
    }

    /**
     * Registers itself as the row's click listener when built, so one handler exists per holder
     * rather than one per bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_community;
        private TextView tv_community_name;
        private TextView tv_community_address;
        private TextView tv_community_number;
        OnRecycleViewItemClickListener mListener;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
            tv_community_name = (TextView) itemView.findViewById(R.id.tv_community_name);
            tv_community_number = (TextView) itemView.findViewById(R.id.tv_community_number);
            tv_community_address = (TextView) itemView.findViewById(R.id.tv_community_address);
            iv_community = (ImageView) itemView.findViewById(R.id.iv_community);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition reads the position at tap time, so the index stays correct
                // after items shift. It can be RecyclerView.NO_POSITION while a layout update is
                // pending.
                mListener.onRecycleItemClick(SearchCommunityAdapter.this, getAdapterPosition());
            }
        }
    }
}
