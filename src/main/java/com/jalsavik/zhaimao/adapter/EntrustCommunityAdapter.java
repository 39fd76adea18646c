/*
 * Binds a list of CommunityNewListBean entries to RecyclerView rows that show a name, a
 * district/area line, a neighbour count and a round head image. Images go through the shared
 * ImageLoader, which uses one fallback picture for the loading, empty-URL and failure states. Each
 * ViewHolder sends row clicks to the listener from the constructor, along with this adapter and
 * the adapter position.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EntrustCommunityAdapter extends RecyclerView.Adapter<EntrustCommunityAdapter.ViewHolder> {

    private List<CommunityNewListBean> list;
    private Context context;
    private OnRecycleViewItemClickListener mListener;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public EntrustCommunityAdapter(Context context, List<CommunityNewListBean> houseBeanList, OnRecycleViewItemClickListener mListener) {
        super();
        this.context = context;
        this.list = houseBeanList;
        this.mListener = mListener;
        // The same head picture is used for all three states, so the slot shows it while loading,
        // when the URL is empty and after a failed load, with results cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor's context is replaced with the parent's, so once the first holder is
        // created, context refers to the RecyclerView's context.
        context = parent.getContext();
        // Inflating against parent with attachToRoot false keeps the root's layout params from the
        // parent type while leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_entrust_community,
                parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommunityNewListBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Example: district "X" and area "Y" give "X/Y".
        holder.tv_address.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle());
        // A count of 3 is shown as "3位邻里".
        holder.tv_number.setText(bean.getExpertCount() + "位邻里");
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id comes from the bean and is used by RecyclerView only when stable ids are
        // enabled.
        return list.get(i).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnRecycleViewItemClickListener mListener;
        private TextView tv_name;
        private TextView tv_address;
        private TextView tv_number;
        private CircleImageView iv_head;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the row was removed before
                // the click was processed.
                mListener.onRecycleItemClick(EntrustCommunityAdapter.this, getAdapterPosition());
            }
        }
    }
}
