/*
 * Binds HouseListBean items to RecyclerView rows that show a price text, a title, the district and
 * community, and an image loaded through the ImageLoader singleton. Each ViewHolder is created
 * with the click listener given to the adapter. A tap on a row reports this adapter and the
 * holder's current adapter position back to that listener. Image placeholders and caching come
 * from options built once in the constructor.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RentHouseRecycleAdapter extends RecyclerView.Adapter<RentHouseRecycleAdapter.ViewHolder> {
    private List<HouseListBean> rentHouseBeen;
    private Context context;
    private OnRecycleViewItemClickListener mListener;
    protected ImageLoader imageLoader = ImageLoader.getInstance();//加载图片工具类
    private DisplayImageOptions options;

    public RentHouseRecycleAdapter(Context context,
                                   List<HouseListBean> rentHouseBeen, OnRecycleViewItemClickListener mListener) {
        this.context = context;
        this.rentHouseBeen = rentHouseBeen;
        this.mListener = mListener;
        //初始化图片加载器
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)//缓存头像到内存中
                .cacheOnDisk(true)//缓存头像到硬盘中
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row is not attached to parent, and every holder gets the same listener
        // reference.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_layout_renthouse, null), mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseListBean bean = rentHouseBeen.get(position);
        if (bean.getType() == 3) {
            holder.tv_price.setText(bean.getPriceText());
        } else {
            holder.tv_price.setText(bean.getPriceText());
        }
        holder.tv_content.setText(bean.getTitle());
        // District and community are joined with a slash, so district A and community B give A/B.
        // String concatenation prints a null part as the text null.
        holder.tv_renthouse_xiaoqu.setText(bean.getDistrictTitle() + "/" + bean.getCommunityName());
        imageLoader.displayImage(bean.getImgUrl(), holder.imageView, options);
        // Casts context to Activity, so the adapter must be built with an activity context. The
        // values 450 and 300 form a 3:2 pair.
        DensityUtil.setViewWHForW((Activity) context, holder.imageView,
                450, 300);
    }

    @Override
    public int getItemCount() {
        return rentHouseBeen.size();
    }


    @Override
    public long getItemId(int position) {
        // Returns the bean's id; RecyclerView uses it only when stable ids are enabled.
        return rentHouseBeen.get(position).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView = null;
        private OnRecycleViewItemClickListener mListener;
        TextView tv_type;
        TextView tv_price;
        TextView tv_content;
        TextView tv_renthouse_xiaoqu;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            // The click handler is set once per holder, not on each bind, so it stays in place
            // through rebinding.
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_renthouse_xiaoqu = (TextView) itemView.findViewById(R.id.tv_renthouse_xiaoqu);
        }

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                // getAdapterPosition is read at click time, so it reflects inserts and removals
                // made since binding. It yields RecyclerView.NO_POSITION (-1) while the holder has
                // no current position, and that value is passed on unchanged.
                mListener.onRecycleItemClick4(RentHouseRecycleAdapter.this, getAdapterPosition());
            }
        }
    }
}
