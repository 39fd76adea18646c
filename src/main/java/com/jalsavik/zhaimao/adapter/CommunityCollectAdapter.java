/*
 * Binds saved communities to RecyclerView rows that show name, district and area, house count and
 * a picture. Two listeners are kept apart. The one passed to the constructor goes into each
 * ViewHolder and fires on a tap anywhere on the row with the holder's current adapter position.
 * The one set through setItemClickListener fires only from the collect icon, with the position
 * captured at bind time. Rows without an image URL get one of five local community pictures,
 * chosen at random.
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
import com.jalsavik.zhaimao.listener.OnItemRecyclerClickListener;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

/**
 * 社区收藏RecyclerViewAdapter
 */
public class CommunityCollectAdapter extends RecyclerView.Adapter<CommunityCollectAdapter.ViewHolder> {
    private Context context;
    private List<CommunityNewListBean> list;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private OnRecycleViewItemClickListener mListener;
    private OnItemRecyclerClickListener itemClickListener;
    public void setItemClickListener(OnItemRecyclerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    Random random = new Random();
    /**
     * Fallback pictures indexed by random.nextInt(5), which returns 0 to 4; that bound has to
     * match this array's length.
     */
    private int nullimage[] = {
            R.mipmap.community_one,
            R.mipmap.community_two,
            R.mipmap.community_three,
            R.mipmap.community_four,
            R.mipmap.community_five
    };
    public CommunityCollectAdapter(Context context, List<CommunityNewListBean> list, OnRecycleViewItemClickListener mListener) {
        this.context = context;
        this.list = list;
        this.mListener = mListener;
        // Loading, a missing URL and a failure all show the same default image, drawn with corners
        // rounded by 4.
        options = new DisplayImageOptions.Builder()// 显示图片的配置
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.expert_head_default_1)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(4))
                .build();
    }
    @Override
    public CommunityCollectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which is then used for inflating.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_community_list, parent, false),mListener);
    }

    @Override
    public void onBindViewHolder(CommunityCollectAdapter.ViewHolder holder, final int position) {
        CommunityNewListBean bean = list.get(position);
        // Puts the count above its label with a newline, so a count of 12 shows "12" on one line
        // and the label on the next.
        holder.tv_community_number.setText(bean.getHouseCount() + "\n房源");
        holder.tv_community_address.setText(bean.getDistrictTitle() + "," + bean.getAreaTitle());
        holder.tv_community_name.setText(bean.getName());
        // Null and empty URLs both take the fallback branch.
        if (bean.getImgUrl() != null && !bean.getImgUrl().isEmpty()){
            imageLoader.displayImage(bean.getImgUrl(), holder.iv_community, options);
        }
        else {
            // 没有图片时随机显示一张默认社区图
            int j = random.nextInt(5);
            // Cancels any load still pending for this recycled image view, so an earlier URL
            // cannot finish later and overwrite the fallback picture.
            imageLoader.cancelDisplayTask(holder.iv_community);
            holder.iv_community.setImageResource(nullimage[j]);
        }
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClickListener != null) {
                    // position is the value captured at this bind; it is not updated if items
                    // shift without the row being bound again.
                    itemClickListener.onItemClick(CommunityCollectAdapter.this, position);
                }
            }
        });

    }

    @Override
    public long getItemId(int i) {
        // Uses each bean's id as the row id.
        return list.get(i).getId();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_community_name,tv_community_number,tv_community_address;
        private ImageView iv_community,iv_collect;
        OnRecycleViewItemClickListener mListener;
        public ViewHolder(View itemView,OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener=mListener;
            tv_community_name = (TextView) itemView.findViewById(R.id.tv_community_name);
            tv_community_number = (TextView) itemView.findViewById(R.id.tv_community_number);
            tv_community_address = (TextView) itemView.findViewById(R.id.tv_community_address);
            iv_community = (ImageView) itemView.findViewById(R.id.iv_community);
            iv_collect  = (ImageView) itemView.findViewById(R.id.iv_collect);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the holder's position at the moment of the tap rather than
            // at bind time.
            if(mListener!=null){
                mListener.onRecycleItemClick(CommunityCollectAdapter.this,getAdapterPosition());
            }
        }
    }
}
