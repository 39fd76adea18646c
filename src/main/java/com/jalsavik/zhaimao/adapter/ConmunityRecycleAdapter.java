/*
 * Feeds a RecyclerView with community cards built from a list of CommunityBean. Each row shows an
 * image loaded through Universal Image Loader, a name/district/area line and a neighbour count.
 * The list is kept by reference, not copied, so the caller's later edits show up only after the
 * adapter is notified. A row click goes from its ViewHolder to the listener given to the
 * constructor, together with this adapter and the clicked adapter position.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConmunityRecycleAdapter extends RecyclerView.Adapter<ConmunityRecycleAdapter.ViewHolder> {

    private List<CommunityBean> mBean;
    private OnRecycleViewItemClickListener mListener;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context context;

    public ConmunityRecycleAdapter(Context context, List<CommunityBean> bean, OnRecycleViewItemClickListener mListener) {
        this.context = context;
        mBean = bean;
        this.mListener = mListener;
        // One options object serves every bind: one picture while loading, another for an empty
        // URL or a failed load, and memory plus disk caching so rows scrolled back into view can
        // reuse fetched images.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params from the item root's XML are not
        // applied; the listener is passed to the holder so its clicks can reach it.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_layout_gallery_hot_comm, null), mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must lie within mBean; List.get throws IndexOutOfBoundsException otherwise.
        CommunityBean commBean = mBean.get(position);
        imageLoader.displayImage(commBean.getImgUrl(), holder.imageView, options);
        // Example: name "A", district "B" and area "C" give "A/B/C"; a null part is printed as
        // "null" by string concatenation.
        holder.tvName.setText(commBean.getName() + "/" + commBean.getDistrictTitle() + "/" + commBean.getAreaTitle());
        // The count is followed by the unit text, so a count of 12 becomes "12位邻里".
        holder.tvContent.setText(commBean.getExpertCount() + "位邻里");
        imageLoader.displayImage(commBean.getImgUrl(), holder.imageView, options);
        // The constructor's context is cast to Activity here, so the adapter must be built with an
        // Activity; the image view and the 450/300 pair are then handed to DensityUtil.
        DensityUtil.setViewWHForW((Activity) context, holder.imageView, 450, 300);
    }

    @Override
    public long getItemId(int position) {
        // The bean's id serves as the item id; RecyclerView reads it only when stable ids are
        // turned on.
        return mBean.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnRecycleViewItemClickListener mListener;
        private TextView tv_comm_quyu;
        private ImageView imageView;
        private TextView tvName;
        private TextView tvContent;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item left the
                // data before the click was handled, and that value is passed on unchanged.
                mListener.onRecycleItemClick(ConmunityRecycleAdapter.this, getAdapterPosition());
            }
        }
    }
}
