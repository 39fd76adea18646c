/*
 * Feeds a RecyclerView with NewsBean items, one card per item showing the title, a type name and a
 * picture. onCreateViewHolder inflates the card and builds a ViewHolder that hides the content
 * text and news block once. onBindViewHolder then fills text and image for the position. Taps pass
 * this adapter and the adapter position to the listener given at construction.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.NewsBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//自定义Adapter
public class NewHouseRecycleAdapter extends RecyclerView.Adapter<NewHouseRecycleAdapter.ViewHolder> {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<NewsBean> mBean;
    private OnRecycleViewItemClickListener mListener;
    private DisplayImageOptions options;
    private Context context;


    public NewHouseRecycleAdapter(Context context,List<NewsBean> mBean, OnRecycleViewItemClickListener mListener) {
        this.context = context;
        this.mBean = mBean;
        this.mListener = mListener;
        // One default picture shows while loading, and a different one for an empty URI or a
        // failed load; results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false).cacheInMemory(true)
                .cacheOnDisk(true).build();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters set on the card's XML root are not
        // applied.
        return new ViewHolder(View.inflate(parent.getContext(),R.layout.item_layout_gallery_hot_comm,
                null),mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        /**
         * 在这里设置我们每个item要显示的数据，参数holder就是onCreateViewHolder创建的ViewHolder
         * 而position就是当前为第几个item
         */
        NewsBean newsBean = mBean.get(position);
            holder.tv_name.setText(newsBean.getTitle());
            // tv_content receives the title as well, but the holder keeps that view hidden.
            holder.tv_content.setText(newsBean.getTitle());
            holder.tv_news_name.setText(newsBean.getTypeName());

        imageLoader.displayImage(newsBean.getImgUrl(), holder.imageView,options);
        // Casts the constructor's Context to Activity, so this adapter must be built with an
        // Activity context or binding throws ClassCastException.
        DensityUtil.setViewWHForW((Activity)context,holder.imageView,450,300);
    }

    @Override
    public int getItemCount() {
        //这个方法就是设置总共有几个item
        return mBean.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's id as item id; RecyclerView relies on it only when stable ids are
        // enabled.
        return mBean.get(position).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnRecycleViewItemClickListener mListener;

        ImageView imageView = null;

        TextView tv_name;
        TextView tv_content;
        TextView tv_news_name;
        private LinearLayout ll_news;
        public ViewHolder(View itemView,OnRecycleViewItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_news_name= (TextView) itemView.findViewById(R.id.tv_news_name);
            ll_news = (LinearLayout) itemView.findViewById(R.id.ll_news);
            tv_content.setVisibility(View.GONE);
            ll_news.setVisibility(View.GONE);
            tv_news_name.setVisibility(View.VISIBLE);
        }

        //实现OnClickListener接口重写的方法
        @Override
        public void onClick(View v) {

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
            // before the click is handled, and that value is forwarded unchanged.
            if (mListener != null) {
                //getAdapterPosition用于获取当前的位置
                mListener.onRecycleItemClick3(NewHouseRecycleAdapter.this,getAdapterPosition());
            }

        }
    }
}
