/*
 * Shows a news list in a RecyclerView with three row layouts, chosen per item from
 * NewsTopBean.getUiType. A ui type of 0 gives a text-only row, 1 gives a row with an image plus
 * title, author, time and page views, and any other value gives a row with only an image and a
 * title. getItemViewType maps the ui type to a view type, onCreateViewHolder inflates the matching
 * layout and holder class, and onBindViewHolder fills the holder after checking its class. The
 * adapter itself is the click listener of every row: each bind stores the position in the row's
 * tag, and onClick passes that tag to the listener set through setOnItemCkickListener.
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
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 资讯列表
 * Adapter
 */
public class FrgNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Images load through the shared ImageLoader singleton, using the options built in the
     * constructor.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; their values
     * only need to differ from each other.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    /**
     * Built once from the constructor's Context and reused for every inflation, instead of using
     * the parent's context.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setOnItemCkickListener is called, so taps before then are ignored.
     */
    private OnRecyclerViewItemClickListener mListener;
    private DisplayImageOptions options;
    private List<NewsTopBean> list;
    private Context context;

    public FrgNewsListAdapter(Context context, List<NewsTopBean> list) {
        this.context = context;
        this.list = list;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1) // resource or drawable
                .showImageForEmptyUri(R.mipmap.expert_head_default_1) // resource or drawable
                .showImageOnFail(R.mipmap.expert_head_default_1) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_1 or TYPE_2 gets the third layout, which matches
        // getItemViewType returning TYPE_3 for every ui type except 0 and 1.
        return viewType == TYPE_1 ? new OneViewHolder(mLayoutInflater.inflate(R.layout.item_layout_news_top_list1, parent, false)) :
                viewType == TYPE_2 ? new TwoViewHolder(mLayoutInflater.inflate(R.layout.item_layout_news_top_list2, parent, false)) :
                        new ThreeViewHolder(mLayoutInflater.inflate(R.layout.item_layout_news_top_list3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsTopBean bean = list.get(position);
        // The holder's class, not the item's ui type, decides which fields are set; the two agree
        // because onCreateViewHolder chose the holder class from the same ui type.
        if (holder instanceof OneViewHolder) {
            ((OneViewHolder) holder).tv_title_list1.setText(bean.getTitle());
            ((OneViewHolder) holder).tv_time_list1.setText(bean.getTime());
            ((OneViewHolder) holder).tv_orgin_list1.setText(bean.getAuthor());
            ((OneViewHolder) holder).tv_look_list1.setText(bean.getPageview());
        } else if (holder instanceof TwoViewHolder) {
            imageLoader.displayImage(bean.getImgUrl(), ((TwoViewHolder) holder).iv_list2, options);
            ((TwoViewHolder) holder).tv_title_list2.setText(bean.getTitle());
            ((TwoViewHolder) holder).tv_orgin_list2.setText(bean.getAuthor());
            ((TwoViewHolder) holder).tv_time_list2.setText(bean.getTime());
            ((TwoViewHolder) holder).tv_look_list2.setText(bean.getPageview());
        } else if (holder instanceof ThreeViewHolder) {
            imageLoader.displayImage(bean.getImgUrl(), ((ThreeViewHolder) holder).iv_list3, options);
            ((ThreeViewHolder) holder).tv_title_list3.setText(bean.getTitle());
        }
        // The tag holds the position as of this bind, so the listener receives the position from
        // the row's most recent bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public long getItemId(int position) {
        // The bean id becomes the item id, which RecyclerView uses only when stable ids are
        // enabled.
        return list.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewsTopBean bean = list.get(position);
        return bean.getUiType() == 0 ? TYPE_1 : bean.getUiType() == 1 ? TYPE_2 : TYPE_3;
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag read here is the Integer stored in onBindViewHolder, unboxed by the int
            // cast, so v must be a row view this adapter has bound.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    /* 点击 ITEM系列代码 */
    public void setOnItemCkickListener(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for row taps, given the tapped row view and its bound position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class OneViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_list1, tv_orgin_list1, tv_time_list1, tv_look_list1;

        public OneViewHolder(View itemView) {
            super(itemView);
            tv_title_list1 = (TextView) itemView.findViewById(R.id.tv_title_list1);
            tv_orgin_list1 = (TextView) itemView.findViewById(R.id.tv_orgin_list1);
            tv_time_list1 = (TextView) itemView.findViewById(R.id.tv_time_list1);
            tv_look_list1 = (TextView) itemView.findViewById(R.id.tv_look_list1);
        }
    }

    public class TwoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_list2, tv_orgin_list2, tv_time_list2, tv_look_list2;
        private ImageView iv_list2;

        public TwoViewHolder(View itemView) {
            super(itemView);
            tv_title_list2 = (TextView) itemView.findViewById(R.id.tv_title_list2);
            tv_look_list2 = (TextView) itemView.findViewById(R.id.tv_look_list2);
            tv_time_list2 = (TextView) itemView.findViewById(R.id.tv_time_list2);
            tv_orgin_list2 = (TextView) itemView.findViewById(R.id.tv_orgin_list2);
            iv_list2 = (ImageView) itemView.findViewById(R.id.iv_list2);
        }
    }

    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_list3;
        private ImageView iv_list3;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            tv_title_list3 = (TextView) itemView.findViewById(R.id.tv_title_list3);
            iv_list3 = (ImageView) itemView.findViewById(R.id.iv_list3);
        }
    }

}
