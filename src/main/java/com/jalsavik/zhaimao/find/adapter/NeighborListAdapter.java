/*
 * A RecyclerView adapter for CommunityBean rows. Each row shows the community name, a "district |
 * area" line, a neighbour count and a rounded, center-cropped image. A tap on a row is passed to
 * the listener given at construction, together with this adapter and the row's adapter position.
 * The list is held by reference, so callers must notify the adapter after changing it.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;

import java.util.List;

public class NeighborListAdapter extends RecyclerView.Adapter<NeighborListAdapter.NeighborViewHolder> {
    private Context context;
    private List<CommunityBean> items;//列表数据
    private OnRecyclerItemClickListener listener;

    public NeighborListAdapter(Context context, List<CommunityBean> items, OnRecyclerItemClickListener listener) {
        ImageLoader.getInstance();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    //定义ViewHolder
    public NeighborViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because View.inflate is given a null root, the layout params on the root of
        // neighbor_item_layout are not applied to the row.
        View inflate = View.inflate(parent.getContext(),R.layout.neighbor_item_layout,null);
        return new NeighborViewHolder(inflate,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull NeighborViewHolder holder, int position) {
        //模型数据项
        CommunityBean neighborbean = items.get(position);
        String name = neighborbean.getName();
        holder.name.setText(name);
        //分割信息：方向|区域
        String direct = neighborbean.getDistrictTitle();//方向
        String area = neighborbean.getAreaTitle();//区域
        // The tabs space out the two titles; for example, "North" and "Old Town" show as
        // "North\t|\tOld Town".
        holder.info.setText(direct+"\t|\t"+area);
        String neighborCount = String.valueOf(neighborbean.getExpertCount());//附近人数
        // For example, 12 shows as "12位邻里".
        holder.neighborCount.setText(neighborCount+"位邻里");
        //图片加载
        String imgUrl = neighborbean.getImgUrl();//图片
        // The raw RequestBuilder type is why each chained call below is cast back. When imgUrl is
        // null or empty, a random avatar resource id is loaded instead of a URL. CenterCrop runs
        // before the rounding with radius 6, and DiskCacheStrategy.ALL caches both the source data
        // and the transformed bitmap.
        RequestBuilder builder = Glide.with(context).asBitmap();
        // 没有图片时使用随机头像
        builder.load(TextUtils.isEmpty(imgUrl) ? Integer.valueOf(AppConfig.randomAvatar()) : imgUrl);
        // 圆角，异步加载
        ((RequestBuilder) ((RequestBuilder) builder.transform(new CenterCrop(), new GlideRoundTransform(6))).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in at construction, so a null list throws on the first count.
        return items.size();
    }

    /**
     * RecyclerView uses these bean ids only when stable ids are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {
        //获取邻里id
        return items.get(position).getId();
    }

    /**
     * An inner, non-static class, so onClick can hand the enclosing adapter to the listener.
     */
    class NeighborViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;//头像
        private TextView name,info,neighborCount;
        private OnRecyclerItemClickListener listener;

        public NeighborViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView);
            // May be null; in that case taps are simply ignored in onClick.
            this.listener = listener;

            //设置点击事件
            itemView.setOnClickListener(this);

            image = (ImageView) itemView.findViewById(R.id.image_textavatar);
            name = (TextView) itemView.findViewById(R.id.image_textitle);
            neighborCount = (TextView) itemView.findViewById(R.id.neighbornum);
            info = (TextView) itemView.findViewById(R.id.neighbor_msg);

        }

        @Override
        public void onClick(View v) {
            //具体item被点击
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before a pending update is laid out, and that value reaches the
                // listener as is.
                listener.onRecyclerItemClick(NeighborListAdapter.this,getAdapterPosition());
            }
        }
    }

}
