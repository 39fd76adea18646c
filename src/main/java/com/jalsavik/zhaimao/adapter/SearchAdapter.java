/*
 * Feeds a ListView-style search result list in which position 0 is a header listing matching
 * communities and every later position is an expert row. getView sends position 0 to headView and
 * sends other positions to itemView with the index shifted down by one. headView builds one card
 * per CommunityBean through the three-argument getView overload and wires each card to open
 * CommunityActivity with that community's id. Expert rows reuse recycled views through a tagged
 * ViewHolder, while the header is rebuilt on every call. Image loading, view lookup, messaging,
 * calling and the item click listener come from MyBaseAdapter.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import com.jalsavik.zhaimao.find.ui.CommunityActivity;
public class SearchAdapter extends MyBaseAdapter {
    private Context context;
    private List<ExpertListBean> list;
    private List<CommunityBean> communityBeens;
    private List<HouseListBean> houseListBeen;

    public SearchAdapter(Context context, List<CommunityBean> communityBeens, List<ExpertListBean> list, List<HouseListBean> houseListBeen) {
        this.context = context;
        this.list = list;
        this.communityBeens = communityBeens;
        this.houseListBeen = houseListBeen;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Display settings for expert head images: one default head picture covers loading, an empty
     * URL and failure, and results are cached in memory and on disk.
     */
    private DisplayImageOptions options;

    /**
     * Display settings for community images: a separate loading picture, plus house_false for a
     * missing URL or a failed load.
     */
    private DisplayImageOptions options1;

    @Override
    public int getCount() {
        // One extra slot holds the header row, so 3 experts give a count of 4. An empty expert
        // list still yields the header alone.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The header position returns null. Expert positions shift down by one, so position 2 maps
        // to list.get(1).
        return i == 0 ? null : list.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        // The header reports id 0, and expert rows report their bean id.
        return i == 0 ? 0L : list.get(i - 1).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    // Position 0 holds the community header; expert rows follow it.
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getItemViewType(i) == 0 ? headView(i, view, viewGroup) : itemView(i - 1, view, viewGroup);
    }

    /**
     * Builds a new community card from scratch on each call and does not read the position or view
     * arguments. The (Activity) cast requires context to be an Activity, otherwise
     * ClassCastException is thrown.
     */
    public View getView(int i, View view, final CommunityBean bean) {
        View communityView = View.inflate(context, R.layout.item_layout_main_search_community, null);
        ImageView iv_head = findView(communityView, R.id.iv_community);
        TextView tv_name = findView(communityView, R.id.tv_community_name);
        TextView tv_community_address = findView(communityView, R.id.tv_community_address);
        TextView tv_expert_num = findView(communityView, R.id.tv_community_number);
        tv_name.setText(bean.getName());
        tv_expert_num.setText(bean.getExpertCount() + "位邻里");
        tv_community_address.setText(bean.getDistrictTitle() + "," + bean.getAreaTitle());
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options1);
        DensityUtil.setViewWHForW((Activity) context, iv_head, 750, 430);
        return communityView;
    }

    /**
     * Inflates a fresh header every time, never reuses the passed view and sets no tag on it.
     * itemView relies on that missing tag to tell a recycled header apart from an expert row.
     */
    private View headView(int position, View view, ViewGroup viewGroup) {
        View header = View.inflate(context, R.layout.search_head_view, null);
        LinearLayout ll_1 = findView(header, R.id.ll_1);
        ll_1.removeAllViews();
        int size = communityBeens.size();
        // With no communities the card container is hidden, but the more button below is still
        // wired.
        if (size == 0) {
            ll_1.setVisibility(View.GONE);
        } else {

            ll_1.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                View communityView = getView(i, null, communityBeens.get(i));
                // Each card gets its own MyClick that holds that community's id, captured now
                // rather than looked up at click time.
                communityView.setOnClickListener(new MyClick(communityBeens.get(i).getId()));
                ll_1.addView(communityView);
            }
        }

        findView(header, R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no CommunityLoadMore set, the tap is ignored.
                if (communityLoadMore != null) {
                    communityLoadMore.moreCommunity();
                }

            }
        });
        return header;
    }

    /**
     * Opens CommunityActivity from the adapter's context, passing the captured community id in the
     * "id" extra.
     */
    class MyClick implements View.OnClickListener {
        private int id;

        public MyClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CommunityActivity.class);

            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }


    /**
     * Receives the expert index already shifted by getView, so i is 0 for list position 1.
     */
    private View itemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_frg_layout_expert_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled view without a ViewHolder tag, such as the header, cannot be rebound, so
            // a new expert row is inflated instead.
            if (holder == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_frg_layout_expert_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
        }
        final ExpertListBean bean = list.get(i);
        holder.ratingBar.setRating(Float.valueOf(bean.getLevel()));
        holder.tv_name.setText(bean.getName());
        holder.tv_title.setText(bean.getCommunityName());
        // Shows the sale count and the rental count separated by two tab characters.
        holder.tv_num.setText(bean.getSellNum() + "套在售\t\t" + bean.getRentNum() + "套在租");
        holder.tv_content.setText(bean.getInfo());
        // Tag type 1 shows the badge and tag type 0 hides it. Any other value leaves the badge as
        // the reused row last had it.
        switch (bean.getTagType()) {
            case 0:
                holder.iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_wuye.setVisibility(View.VISIBLE);
                break;
        }
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
        // Listeners are set again on every bind so they act on the bean now shown, not the one the
        // recycled row last held.
        holder.btn_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsgTo(context, bean.getId(), bean.getName(), bean.getImgUrl(), null);
            }
        });
        holder.btn_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(context, bean.getId(), bean.getPhoneNumberOut());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the expert index i rather than the list position, so listeners index
                    // straight into the expert list.
                    onItemClickListener.onItemClick(SearchAdapter.this, i);
                }
            }
        });
        return view;
    }

    /**
     * Caches the lookups of the expert row layout so that rebinding a recycled row skips searching
     * the view tree.
     */
    static class ViewHolder {
        private CircleImageView iv_head;
        private TextView tv_title;
        private TextView tv_content;
        private RatingBar ratingBar;
        private TextView tv_name;
        private TextView tv_num;
        private TextView btn_send_msg;
        private TextView btn_call_phone;
        private ImageView iv_wuye;

        public ViewHolder(View view) {
            tv_title = findView(view, R.id.tv_expert_address);
            iv_head = findView(view, R.id.iv_head);
            tv_content = findView(view, R.id.tv_house_info);
            ratingBar = findView(view, R.id.ratingBar);
            tv_name = findView(view, R.id.tv_expert_name);
            tv_num = findView(view, R.id.tv_expert_number);
            btn_send_msg = findView(view, R.id.tv_expert_message);
            btn_call_phone = findView(view, R.id.tv_expert_phone);
            iv_wuye = findView(view, R.id.iv_wuye);
        }
    }

    /**
     * Optional receiver for taps on the header's more button; null until set.
     */
    CommunityLoadMore communityLoadMore;

    public void setCommunityLoadMore(CommunityLoadMore communityLoadMore) {
        this.communityLoadMore = communityLoadMore;
    }

    public interface CommunityLoadMore {
        public void moreCommunity();
    }


}
