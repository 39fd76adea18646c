/*
 * Lists experts from ExpertListBean in a ListView-style adapter built on MyBaseAdapter. Each row
 * shows a name, a location line, sale and rent counts, info, a rating, a badge for tag type 1 and
 * a head image. It also has three actions: message and phone pass the bean's data to the inherited
 * sendMsgTo and callPhone, and cancel reports the row position to the listener from
 * setItemClickListener. Rows recycle views through a ViewHolder kept in the view's tag.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertCollectAdapter extends MyBaseAdapter {

    private List<ExpertListBean> list;
    private Context context;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private OnItemClickListener itemClickListener;


    /**
     * The field is read when cancel is tapped, so a listener set after rows are bound still gets
     * those clicks; while it is null, cancel taps do nothing.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ExpertCollectAdapter(Context context, List<ExpertListBean> houseBeanList) {
        this.context = context;
        this.list = houseBeanList;
        // A single head picture stands in while loading, for an empty URL and on failure, and
        // results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the expert bean's id.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return itemView(i, view, viewGroup);
    }

    private View itemView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Any convertView passed back must be one this method created, because its tag is read
        // back as the holder without a check.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_collect_expert_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ExpertListBean bean = list.get(i);

        holder.tv_expert_name.setText(bean.getName());
        // Example: district "D", area "A" and community "C" give "D/A/C".
        holder.tv_expert_address.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle() + "/" + bean.getCommunityName());
        // Two tab characters separate the counts, so 3 for sale and 2 for rent give
        // "3套在售\t\t2套在租".
        holder.tv_expert_number.setText(bean.getSellNum() + "套在售" + "\t\t" + bean.getRentNum() + "套在租");
        holder.tv_house_info.setText(bean.getInfo());
        // getLevel must be a numeric string: Float.parseFloat throws NullPointerException on null
        // and NumberFormatException on other text.
        holder.ratingBar.setRating(Float.parseFloat(bean.getLevel()));
        // Only tag type 1 shows the badge. The default branch hides it again, so a recycled row
        // does not keep the badge from an earlier entry.
        switch (bean.getTagType()) {
            case 1:
                holder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iv_wuye.setVisibility(View.GONE);
                break;
        }
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);


        // The three listeners are replaced on every bind and capture this row's bean and the final
        // i, so a reused view acts on the entry it shows now.
        holder.tv_expert_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean's id, name and image URL are passed to the inherited helper, with null
                // for its last argument.
                sendMsgTo(context, bean.getId(), bean.getName(), bean.getImgUrl(), null);

            }
        });
        holder.tv_expert_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expert's id and mobile number go to the inherited callPhone together with
                // the constructor's context.
                callPhone(context, bean.getId(), bean.getMobile());

            }
        });
        holder.tv_expert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The actual cancel work is left to the listener. It receives this adapter and
                    // the i captured at bind time, which matches the list only until the list
                    // changes and rows are rebound.
                    itemClickListener.onItemClick(ExpertCollectAdapter.this, i);
                }
            }
        });
        return view;
    }


    static class ViewHolder {
        private TextView tv_expert_name;
        private TextView tv_expert_address;
        private TextView tv_expert_number;
        private TextView tv_house_info;
        private TextView tv_expert_message;
        private TextView tv_expert_phone;
        private CircleImageView iv_head;
        private ImageView iv_wuye;
        private RatingBar ratingBar;
        private TextView tv_expert_cancel;

        /**
         * Each child is found once per row view and kept for later binds.
         */
        public ViewHolder(View view) {
            tv_expert_name = (TextView) view.findViewById(R.id.tv_expert_name);
            tv_expert_address = (TextView) view.findViewById(R.id.tv_expert_address);
            tv_expert_number = (TextView) view.findViewById(R.id.tv_expert_number);
            tv_house_info = (TextView) view.findViewById(R.id.tv_house_info);
            tv_expert_message = (TextView) view.findViewById(R.id.tv_expert_message);
            tv_expert_phone = (TextView) view.findViewById(R.id.tv_expert_phone);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            iv_wuye = (ImageView) view.findViewById(R.id.iv_wuye);
            ratingBar= (RatingBar) view.findViewById(R.id.ratingBar);
            tv_expert_cancel= (TextView) view.findViewById(R.id.tv_expert_cancel);



        }
    }
}
