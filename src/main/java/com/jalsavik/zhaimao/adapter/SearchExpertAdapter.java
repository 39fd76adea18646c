/*
 * Lists experts in a ListView-style adapter, one row per ExpertBean with no header. getView passes
 * each position straight to itemView. itemView reuses a recycled row through its ViewHolder tag
 * and fills the name, community, house count, info, rating, head image and badge. It also wires
 * the message and call buttons to MyBaseAdapter's sendMsgTo and callPhone. A second getView
 * overload builds a separate community card from a CommunityBean using its own image options.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SearchExpertAdapter extends MyBaseAdapter {
    private Context context;
    private List<ExpertBean> list;

    public SearchExpertAdapter(Context context, List<CommunityBean> communityBeens, List<ExpertBean> list) {
        this.context = context;
        this.list = list;
        // Expert head options use one default head picture for loading, an empty URL and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Community image options, read only by the CommunityBean overload of getView.
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.house_false)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    }

    private DisplayImageOptions options;

    private DisplayImageOptions options1;

    @Override
    public int getCount() {
        // Exactly one row per expert, so an empty list shows nothing.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return list.get(i).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return itemView( i, view, viewGroup);
    }

    /**
     * Inflates a new card on every call and ignores the position and view arguments; the card
     * shows expert and house counts. context must be an Activity for the sizing call, otherwise
     * the cast throws ClassCastException.
     */
    public View getView(int i, View view, CommunityBean bean) {
        View communityView = View.inflate(context, R.layout.item_layout_community_1, null);
        ImageView iv_head = findView(communityView, R.id.iv_head);
        TextView tv_name = findView(communityView, R.id.tv_name);
        TextView tv_house_num = findView(communityView, R.id.tv_house_num);
        TextView tv_expert_num = findView(communityView, R.id.tv_expert_num);
        tv_name.setText(bean.getName());
        tv_expert_num.setText(bean.getExpertCount() + "位邻里");
        tv_house_num.setText(bean.getHouseCount() + "套房源");
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options1);
        DensityUtil.setViewWHForW((Activity) context, iv_head, 750, 430);
        return communityView;
    }

    /**
     * i is the list index itself, since there is no header to offset.
     */
    private View itemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_layout_expert_2, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A reused view with no ViewHolder tag is replaced by a freshly inflated row rather
            // than rebound.
            if (holder == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_layout_expert_2, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
        }
        final ExpertBean bean = list.get(i);
        // The level is converted with Float.valueOf before being shown as the star rating.
        holder.ratingBar.setRating(Float.valueOf(bean.getLevel()));
        holder.tv_name.setText(bean.getName());
        holder.tv_title.setText(bean.getCommunityName());
        holder.tv_num.setText(bean.getHouseCount() + "套房源");
        holder.tv_content.setText(bean.getInfo());
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
        // Tag type 1 shows the badge and tag type 0 hides it. Other values leave the badge as the
        // reused row last had it.
        switch (bean.getTagType()) {
            case 0:
                holder.iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_wuye.setVisibility(View.VISIBLE);
                break;
        }
        // Both button listeners are replaced on each bind and capture this bean, so a recycled row
        // never acts for an earlier expert.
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
        return view;
    }



    /**
     * Holds the row's views, found once per inflation by the ids in the item_layout_expert_2
     * layout.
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
            tv_title = findView(view, R.id.tv_title);
            iv_head = findView(view, R.id.iv_head);
            tv_content = findView(view, R.id.tv_content);
            ratingBar = findView(view, R.id.ratingBar);
            tv_name = findView(view, R.id.tv_name);
            tv_num = findView(view, R.id.tv_num);
            btn_send_msg = findView(view, R.id.btn_send_msg);
            btn_call_phone = findView(view, R.id.btn_call_phone);
            iv_wuye = findView(view, R.id.iv_wuye);
        }
    }
}
