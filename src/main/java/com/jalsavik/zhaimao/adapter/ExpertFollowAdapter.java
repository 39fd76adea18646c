/*
 * Shows followed experts as list rows, binding the same fields as ExpertFilterAdapter and adding
 * an unfollow button. itemView reuses or inflates a row, fills in rating, name, community, listing
 * count, info and badge, and loads the avatar. It then attaches message, call and unfollow
 * handlers for that row. Unfollowing is not handled here: it goes through the optional
 * OnItemClickListener from setItemClickListener, with this adapter and the row position, so the
 * caller acts on the list it owns. The list is held by reference, so changes the caller makes to
 * it show on the next refresh.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ExpertFollowAdapter extends MyBaseAdapter {

    private Context context;
    private DisplayImageOptions options;
    private List<ExpertBean> list;
    private OnItemClickListener itemClickListener;

    /**
     * Can be set or replaced at any time, because clicks read the field only when they happen. A
     * null listener makes unfollow clicks do nothing.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ExpertFollowAdapter(Context context, List<ExpertBean> list) {
        this.context = context;
        this.list = list;
        // Shared display options: one default head image for loading, an empty URL and failure,
        // with memory and disk caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the expert id, not the position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemView(position, convertView, parent);
    }

    private View itemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_layout_expert_4, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row with no tag is replaced by a fresh inflation, so the holder is never
            // null.
            if (viewHolder == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_layout_expert_4, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }

        final ExpertBean bean = list.get(position);
        // The level string is parsed for the rating; a null or non-numeric value throws.
        viewHolder.ratingBar.setRating(Float.valueOf(bean.getLevel()));

        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_title.setText(bean.getCommunityName());
        viewHolder.tv_num.setText(bean.getHouseCount() + "套房源");

        viewHolder.tv_content.setText(bean.getInfo());
        // Only 1 and 0 change the badge; any other tag type keeps the visibility left from the
        // row's earlier use.
        switch (bean.getTagType()) {
            case 1:
                viewHolder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            case 0:
                viewHolder.iv_wuye.setVisibility(View.GONE);
                break;
        }
        imageLoader.displayImage(bean.getImgUrl(), viewHolder.iv_head, options);

        viewHolder.btn_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsgTo(context, bean.getId(), bean.getName(),
                        bean.getImgUrl(), null);
            }
        });
        viewHolder.btn_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(context, bean.getId(), bean.getPhoneNumberOut());
            }
        });
        // Reports the position captured when this row was bound. Rows are rebound when the view
        // refreshes, so the index matches the list as last drawn.
        viewHolder.btn_unFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ExpertFollowAdapter.this, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation, including the unfollow button that
     * this adapter wires up.
     */
    static class ViewHolder {
        private RatingBar ratingBar;
        private TextView tv_title;
        private CircleImageView iv_head;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_num;
        private TextView btn_send_msg;
        private TextView btn_call_phone;
        private TextView btn_unFollow;
        private ImageView iv_wuye;

        public ViewHolder(View view) {
            tv_title = (TextView) findView(view, R.id.tv_title);
            iv_head = (CircleImageView) findView(view, R.id.iv_head);
            tv_content = (TextView) findView(view, R.id.tv_content);
            ratingBar = (RatingBar) findView(view, R.id.ratingBar);
            tv_name = (TextView) findView(view, R.id.tv_name);
            tv_num = (TextView) findView(view, R.id.tv_num);
            btn_send_msg = (TextView) findView(view, R.id.btn_send_msg);
            btn_call_phone = (TextView) findView(view, R.id.btn_call_phone);
            btn_unFollow = (TextView) findView(view, R.id.btn_unFollow);
            iv_wuye = (ImageView) findView(view, R.id.iv_wuye);
        }
    }
}
