/*
 * Binds a list of ExpertBean records to list rows, one expert per row. getView hands off to
 * itemView, which reuses a recycled row through its tagged ViewHolder or inflates a new one. It
 * then fills in the rating, name, community, listing count, info text and tag badge, and loads the
 * avatar with the inherited image loader. The message and call buttons pass that row's expert to
 * the inherited sendMsgTo and callPhone helpers. The constructor keeps the list by reference, so
 * the count and the rows follow whatever that list holds when the view next asks.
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
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ExpertFilterAdapter extends MyBaseAdapter {

    private Context context;
    private DisplayImageOptions options;
    private List<ExpertBean> list;

    public ExpertFilterAdapter(Context context, List<ExpertBean> list) {
        this.context = context;
        this.list = list;
        // One options object is built per adapter and reused for every row. The same default head
        // image is shown while loading, for an empty URL and after a failed load. Images are
        // cached in memory and on disk, so scrolling back does not fetch them again.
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
        // Uses the expert's id as the row id, so the id stays tied to the expert rather than to
        // the row's position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemView(position, convertView, parent);
    }

    private View itemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_layout_expert_2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row with no tag is thrown away and a fresh row is inflated, so the holder
            // used below is never null.
            if (viewHolder == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_layout_expert_2, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }

        final ExpertBean bean = list.get(position);
        // The level string is parsed as a float for the star rating; a null or non-numeric level
        // throws here.
        viewHolder.ratingBar.setRating(Float.valueOf(bean.getLevel()));
        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_title.setText(bean.getCommunityName());
        // Shows the listing count with a fixed text suffix appended.
        viewHolder.tv_num.setText(bean.getHouseCount() + "套房源");
        viewHolder.tv_content.setText(bean.getInfo());
        // Tag type 1 shows the badge and 0 hides it; any other value leaves whatever visibility
        // the recycled row had before.
        switch (bean.getTagType()) {
            case 1:
                viewHolder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            case 0:
                viewHolder.iv_wuye.setVisibility(View.GONE);
                break;
        }
        imageLoader.displayImage(bean.getImgUrl(), viewHolder.iv_head, options);

        // Listeners are set again on every bind, replacing those of the row's previous expert, so
        // a recycled row acts on the bean captured for this position.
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

        return convertView;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated, so rebinding a
     * recycled row skips the lookups.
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
