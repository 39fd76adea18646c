/*
 * Feeds a RecyclerView with community entries, each row showing the name, district and area, a
 * listing count split over two lines, and a cover image. Rows with an image URL load it through
 * the shared ImageLoader with rounded corners. Rows without one get a local picture picked at
 * random from five bundled images. The context is captured from the parent when a holder is
 * created, and a click on a row forwards its adapter position to the listener passed to the
 * constructor.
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
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class FrgCommunityListAdapter extends RecyclerView.Adapter<FrgCommunityListAdapter.ViewHolder> {
    private List<CommunityNewListBean> beans;
    private OnRecycleViewItemClickListener mListener;

    private Context context;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * Drawn from on each fallback bind, so the same row may show a different fallback picture each
     * time it is bound again.
     */
    Random random = new Random();
    /**
     * Must keep exactly five entries, because the fallback draw below uses nextInt(5) as its
     * index.
     */
    private int[] nullimage = {R.mipmap.community_one, R.mipmap.community_two, R.mipmap.community_three, R.mipmap.community_four, R.mipmap.community_five};

    public FrgCommunityListAdapter(List<CommunityNewListBean> b, OnRecycleViewItemClickListener l) {
        beans = b;
        mListener = l;
        // Rounds corners with a radius of 4 pixels and, through EXACTLY, decodes the bitmap down
        // to the target view's size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.expert_head_default_1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(4))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing the parent with attachToRoot false applies the layout params from the XML while
        // leaving attachment to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frg_layout_community_list, parent, false), mListener);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityNewListBean bean = beans.get(position);
        // For example, a count of 12 shows "12" on one line and "房源" below it.
        holder.tv_community_number.setText(bean.getHouseCount() + "\n" + "房源");
        holder.tv_community_address.setText(bean.getDistrictTitle() + "," + bean.getAreaTitle());
        holder.tv_community_name.setText(bean.getName());
        // A null or empty URL selects the local fallback.
        if (bean.getImgUrl() != null && !bean.getImgUrl().equals("")) {
            imageLoader.displayImage(bean.getImgUrl(), holder.iv_community, options);
        } else {
            // nextInt(5) returns 0 to 4, matching the five indices of nullimage.
            int randomIndex = random.nextInt(5);
            // Cancelling first matters for recycled holders: a load still pending from an earlier
            // binding of this view would otherwise finish later and replace the fallback picture.
            imageLoader.cancelDisplayTask(holder.iv_community);
            holder.iv_community.setImageResource(nullimage[randomIndex]);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_community_name;
        private TextView tv_community_number;
        private TextView tv_community_address;
        private ImageView iv_community;
        OnRecycleViewItemClickListener mListener;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener l) {
            super(itemView);
            itemView.setOnClickListener(this);
            mListener = l;
            tv_community_name = (TextView) itemView.findViewById(R.id.tv_community_name);
            tv_community_number = (TextView) itemView.findViewById(R.id.tv_community_number);
            tv_community_address = (TextView) itemView.findViewById(R.id.tv_community_address);
            iv_community = (ImageView) itemView.findViewById(R.id.iv_community);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Sends the current adapter position, which can be NO_POSITION (-1) while the data
                // is being laid out again.
                mListener.onRecycleItemClick(FrgCommunityListAdapter.this, getAdapterPosition());
            }
        }
    }
}
