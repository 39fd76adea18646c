/*
 * Adapts a list of ExpertListBean records to rows, using the same row layout as
 * ExpertFriendListAdapter. itemView reuses a recycled row through its tagged ViewHolder or
 * inflates a new one. It fills in name, a district/area/community address, sale and rent counts,
 * info, rating, badge and avatar. The message and call buttons pass the row's expert to the
 * inherited sendMsgTo and callPhone helpers, and the call uses the bean's mobile field. The list
 * is kept by reference, so counts and rows follow its current contents.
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
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertListAdapter extends MyBaseAdapter {

    private Context context;
    /**
     * Holds the ImageLoader singleton used to load the avatars in this adapter.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private List<ExpertListBean> list;

    public ExpertListAdapter(Context context, List<ExpertListBean> list) {
        this.context = context;
        this.list = list;
        // One default head image covers loading, an empty URL and failure; loaded images are
        // cached in memory and on disk.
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
        // The row id is the record's id rather than its position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemView(position, convertView, parent);
    }

    private View itemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_frg_layout_expert_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows must have been inflated by this adapter, because the holder is read
            // straight from the tag with no null check.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ExpertListBean bean = list.get(position);
        viewHolder.tv_expert_name.setText(bean.getName());
        // Example: district A, area B and community C display as A/B/C; a null part shows as the
        // text null.
        viewHolder.tv_expert_address.setText(bean.getDistrictTitle()+"/"+bean.getAreaTitle()+"/"+bean.getCommunityName());
        viewHolder.tv_expert_number.setText(bean.getSellNum()+"套在售"+"\t\t"+bean.getRentNum()+"套在租");
        viewHolder.tv_house_info.setText(bean.getInfo());

        // parseFloat throws on a null or non-numeric level string.
        viewHolder.ratingBar.setRating(Float.parseFloat(bean.getLevel()));
        // Any tag type other than 1 hides the badge, so a recycled row never keeps a stale badge.
        switch (bean.getTagType()) {
            case 1:
                viewHolder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.iv_wuye.setVisibility(View.GONE);
                break;
        }

        imageLoader.displayImage(bean.getImgUrl(), viewHolder.iv_head, options);

        // Listeners are replaced on every bind, so a recycled row acts on the record captured for
        // this position.
        viewHolder.tv_expert_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsgTo(context, bean.getId(), bean.getName(),
                        bean.getImgUrl(), null);
            }
        });
        viewHolder.tv_expert_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the record's mobile field.
                callPhone(context, bean.getId(), bean.getMobile());
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views, found once at inflation, so rebinding a recycled row skips the
     * lookups.
     */
    static class ViewHolder {
        private TextView tv_expert_name;
        private TextView tv_expert_address;
        private TextView tv_expert_number;
        private TextView tv_house_info;
        private TextView tv_expert_message;
        private TextView tv_expert_phone;
        private RatingBar ratingBar;

        private CircleImageView iv_head;
        private ImageView iv_wuye;

        public ViewHolder(View view) {
            tv_expert_name = (TextView) view.findViewById(R.id.tv_expert_name);
            tv_expert_address = (TextView) view.findViewById(R.id.tv_expert_address);
            tv_expert_number = (TextView) view.findViewById(R.id.tv_expert_number);
            tv_house_info = (TextView) view.findViewById(R.id.tv_house_info);
            tv_expert_message = (TextView) view.findViewById(R.id.tv_expert_message);
            tv_expert_phone = (TextView) view.findViewById(R.id.tv_expert_phone);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            iv_wuye = (ImageView) view.findViewById(R.id.iv_wuye);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        }


    }
}
