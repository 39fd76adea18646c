/*
 * Fills RecyclerView rows with community name, house count, district and area, and a picture, for
 * CommunityOldListBean items, and sends a row tap's position to the listener supplied at
 * construction. Items without a picture URL get a random one of five bundled images. Before that
 * image is set, any image load still running for the view is cancelled so a recycled row's
 * download cannot replace it.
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
import com.jalsavik.zhaimao.bean.CommunityOldListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class CommunityOldListAdapter extends RecyclerView.Adapter<CommunityOldListAdapter.ViewHolder> {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images are shown with corner radius 4, scaled EXACTLY, and cached in memory and on disk,
     * with the default head image while loading, for an empty URI and on failure.
     */
    private  DisplayImageOptions options;
    private List<CommunityOldListBean> list;
    private Context context;
    Random random = new Random();
    /**
     * The index comes from nextInt(5), so every value 0 to 4 is valid for these five entries. A
     * fresh pick happens on each bind, so a rebound row may change images.
     */
    private int[] nullimage = new int[]{R.mipmap.community_one,R.mipmap.community_two,R.mipmap.community_three,R.mipmap.community_four,R.mipmap.community_five,};
    private OnRecycleViewItemClickListener mListener;
    public CommunityOldListAdapter(Context context, List<CommunityOldListBean> list, OnRecycleViewItemClickListener mListener) {
        this.context = context;
        this.list = list;
        this.mListener = mListener;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.expert_head_default_1).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(4))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder creation overwrites the stored context with the parent's.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frg_layout_community_list, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityOldListBean bean = list.get(position);
        // A house count of 8 shows as "8" above the "房源" label, because of the inserted line
        // break.
        holder.tv_community_number.setText(bean.getHouseCount()+"\n房源");
        holder.tv_community_address.setText(bean.getDistrictTitle() + "," +bean.getAreaTitle());
        holder.tv_community_name.setText(bean.getName());
        // Both a null URL and an empty one fall through to the random fallback.
        if (bean.getImgUrl() != null && !bean.getImgUrl().equals("")) {
            imageLoader.displayImage(bean.getImgUrl(), holder.iv_community, options);
        }else {
            // 无图时随机显示一张默认图
            int j = random.nextInt(5);
            // The pending load is cancelled first, otherwise a download finishing later for this
            // recycled view would replace the fallback image.
            imageLoader.cancelDisplayTask(holder.iv_community);
            holder.iv_community.setImageResource(nullimage[j]);
        }

    }

    @Override
    public long getItemId(int position) {
        // The bean id matters only if the adapter has stable ids enabled.
        return list.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnRecycleViewItemClickListener mListener;
        private TextView tv_community_name;
        private TextView tv_community_number;
        private TextView tv_community_address;
        private ImageView iv_community;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
            tv_community_name = (TextView) itemView.findViewById(R.id.tv_community_name);
            tv_community_number = (TextView) itemView.findViewById(R.id.tv_community_number);
            tv_community_address = (TextView) itemView.findViewById(R.id.tv_community_address);
            iv_community= (ImageView) itemView.findViewById(R.id.iv_community);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, tapping a row is a no-op.
            if (mListener != null) {
                mListener.onRecycleItemClick(CommunityOldListAdapter.this, getAdapterPosition());
            }
        }
    }
}
