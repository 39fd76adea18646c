/*
 * Feeds a community list in which adapter position 0 is a fixed search header and every later
 * position maps to list index position minus one. getView routes by getItemViewType to headView or
 * itemView. Both read the shared fragment's type field to pick header titles, to hide or swap the
 * neighbour count, and to set the "type" extra on the activities they start. Header taps open
 * SearchCommunityActivity or CommunityFilterActivity, and row taps go to the inherited item
 * listener. The context must be an Activity, because rows cast it when sizing the image.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.CommunityFilterActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.SearchCommunityActivity;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.fragment.community.CommunityFragment;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 社区列表适配器，第一行为搜索头部
 */
public class CommunityAdapter extends MyBaseAdapter {
    private CommunityFragment f;
    private List<CommunityBean> list;
    private Context context;
    private DisplayImageOptions options1;

    public CommunityAdapter(Context context, List<CommunityBean> communityBeens, CommunityFragment f) {
        this.context = context;
        this.list = communityBeens;
        this.f = f;
        // Shared by every row: a placeholder while loading and a house fallback for an empty URL
        // or a failed load, cached in memory and on disk.
        options1 = new DisplayImageOptions.Builder()// 显示图片的配置
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // Adds one slot for the header, so an empty list still gives a count of 1 and the header
        // is shown.
        return list.size()+1;
    }

    @Override
    public Object getItem(int i) {
        // The header has no bean, so it returns null; position 3 returns list.get(2).
        return i == 0 ? null : list.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        // -1 marks the header, which has no community id.
        return i == 0 ? -1 : list.get(i - 1).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is every community row.
        return (position ==0)?0:1;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup)
    {

        // Rows receive the list index, not the adapter position: adapter position 1 is bound from
        // list.get(0).
        return getItemViewType(i) == 0 ? headView(i,view,viewGroup) : itemView(i-1,view,viewGroup);

    }
    /**
     * Builds a row for the given bean on a freshly inflated layout each call and ignores the
     * passed position and view, so nothing is reused.
     */
    public View getView(int i, View view, CommunityBean bean) {
        View layout = View.inflate(context, R.layout.item_layout_community_1, null);
        ImageView iv_head = findView(layout, R.id.iv_head);
        TextView tv_name = findView(layout, R.id.tv_name);
        TextView tv_house_num = findView(layout, R.id.tv_house_num);
        TextView tv_expert_num = findView(layout, R.id.tv_expert_num);
        tv_name.setText(bean.getName()+"/"+bean.getDistrictTitle()+"/"+bean.getAreaTitle());
        tv_expert_num.setText(bean.getExpertCount() + "位邻里");
        tv_house_num.setText(bean.getHouseCount() + "套房源");
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options1);
        // The cast requires the adapter's context to be an Activity; 750 and 430 are passed to
        // DensityUtil to size the image.
        DensityUtil.setViewWHForW((Activity)context,iv_head,750,430);
        return layout;
    }
    private View headView(final int position, View view, final ViewGroup viewGroup) {
        // Inflated anew on every call and never tagged, so the view argument is not reused for the
        // header.
        View layout = View.inflate(viewGroup.getContext(), R.layout.community_head_view, null);
        findView(layout,R.id.rl_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchCommunityActivity.class);
                // Passes the fragment's current type on as the "type" extra.
                intent.putExtra("type", f.type);
                context.startActivity(intent);
            }
        });
        findView(layout,R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView et_content = findView(layout,R.id.et_content);
        TextView tv_title_1 = findView(layout,R.id.tv_title_1);
        TextView tv_title_2 = findView(layout,R.id.tv_title_2);
        // Each district button opens the filter screen with that name as "content"; tv_4 passes
        // null, so its "content" extra is null.
        findView(layout,R.id.tv_1).setOnClickListener(new AreaClickListener("和平"));
        findView(layout,R.id.tv_2).setOnClickListener(new AreaClickListener("河西"));
        findView(layout,R.id.tv_3).setOnClickListener(new AreaClickListener("南开"));
        findView(layout,R.id.tv_4).setOnClickListener(new AreaClickListener(null));
        et_content.setText("输入小区名、街道名或区域名");
        // Only types 1 and 2 set titles; any other value leaves the layout's own text.
        switch (f.type){
            case 1:
                tv_title_1.setText("买房，看准社区才是硬道理");
                tv_title_2.setText("这里有最鲜活、生动的社区资讯");
                break;
            case 2:
                tv_title_1.setText("置业新房，中意哪里看哪里");
                tv_title_2.setText("无优惠不买房，宅猫最懂你");
                break;
        }
        return layout;
    }
    /**
     * Opens CommunityFilterActivity with the fragment's type as read at click time and the area
     * this listener was built with.
     */
    class AreaClickListener implements View.OnClickListener{
        private String area;
        public AreaClickListener(String area){
            this.area = area;
        }
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CommunityFilterActivity.class);
            intent.putExtra("type",f.type);
            intent.putExtra("content",area);
            context.startActivity(intent);
        }
    }
    private View itemView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh view gets a new tagged holder. A reused view without a holder tag, such as the
        // untagged header, is replaced by a newly inflated row so that a holder is always present
        // below.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_layout_community_1, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if(holder==null)
            {
                view = View.inflate(viewGroup.getContext(), R.layout.item_layout_community_1, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
        }
        // i is already a list index, shifted down by one in getView.
        final CommunityBean bean = list.get(i);
        holder.iv_head = findView(view, R.id.iv_head);
        holder.tv_name = findView(view, R.id.tv_name);
        holder.tv_house_num = findView(view, R.id.tv_house_num);
        holder.tv_expert_num = findView(view, R.id.tv_expert_num);
        holder.tv_name.setText(bean.getName()+"/"+bean.getDistrictTitle()+"/"+bean.getAreaTitle());
        holder.tv_expert_num.setText(bean.getExpertCount() + "位邻里");
        holder.tv_house_num.setText(bean.getHouseCount() + "套房源");
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options1);
        DensityUtil.setViewWHForW((Activity)context,holder.iv_head,750,430);
        // The listener receives the list index i, not the adapter position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(CommunityAdapter.this, i);
                }
            }
        });
        // Type 2 hides the expert count and reuses the house field to show the neighbour count
        // instead.
        if (f.type==2){
            holder.tv_expert_num.setVisibility(View.INVISIBLE);
            holder.tv_house_num.setText(bean.getExpertCount() + "位邻里");
        }else {
            holder.tv_house_num.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Caches the four row views looked up when the row is first inflated.
     */
    static class ViewHolder {
        public ImageView iv_head;
        public TextView tv_house_num, tv_expert_num, tv_name;
        public ViewHolder(View view) {
            iv_head = findView(view, R.id.iv_head);
            tv_house_num = findView(view, R.id.tv_house_num);
            tv_expert_num = findView(view, R.id.tv_expert_num);
            tv_name = findView(view, R.id.tv_name);
        }
    }

}
