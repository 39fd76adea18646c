/*
 * Backs a ListView-style list of ShopBean entries. Each row shows a rating, name, good-review and
 * deal counts, last time and a head image, plus a button whose label and enabled state depend on
 * the entry's comment flag. Tapping the button starts EvaluationActivity with the bean as the
 * "bean" extra, using the context from the constructor. Views are recycled through a ViewHolder
 * kept as each row view's tag.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.ShopBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import com.jalsavik.zhaimao.find.ui.EvaluationActivity;
public class EvaluationManageAdapter extends MyBaseAdapter {

    private List<ShopBean> list;
    private Context context;
    private DisplayImageOptions options;
    private OnItemClickListener itemClickListener;


    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;

    }

    public EvaluationManageAdapter(Context context, List<ShopBean> houseBeanList) {
        this.context = context;
        this.list = houseBeanList;
        // One head picture covers the loading, empty-URL and failure states, and images are cached
        // in memory and on disk.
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
        // The row id is the ShopBean's own id, so id lookups by the list match the bean.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return itemView(i, view, viewGroup);
    }

    private View itemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // For a fresh row: inflate it, build the holder and store the holder as the tag so later
        // calls can reuse it.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_layout_expert_2, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled view that has no holder tag is not reused; a new row is inflated in its
            // place, so viewHolder is non-null below.
            if (viewHolder == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_layout_expert_2, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
        }
        final ShopBean bean = list.get(i);
        // If getLevel returns text, it must parse as a float or Float.valueOf throws
        // NumberFormatException.
        viewHolder.ratingBar.setRating(Float.valueOf(bean.getLevel()));
        viewHolder.tv_name.setText(bean.getName());
        // Example: 5 good reviews shows "5个好评", and 2 deals below shows "2套成交".
        viewHolder.tv_title.setText(bean.getGoodCount() + "个好评");
        viewHolder.tv_num.setText(bean.getDealCount() + "套成交");
        viewHolder.tv_content.setText(bean.getLastTime());
        imageLoader.displayImage(bean.getImgUrl(), viewHolder.iv_head, options);
        int isComment=bean.getIsComment();
        // A flag of 0 gives the "未评价" label with the button enabled; any other value gives "已评价"
        // and disables it, and a disabled view does not deliver the click set below.
        if(isComment==0){
            viewHolder.btn_call_phone.setText("未评价");
            viewHolder.btn_call_phone.setEnabled(true);
        }else{
            viewHolder.btn_call_phone.setText("已评价");
            viewHolder.btn_call_phone.setEnabled(false);

        }
        // A new listener is set on every bind, so a recycled row launches with the bean it shows
        // now and not the one it showed before.
        viewHolder.btn_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,EvaluationActivity.class);
                intent.putExtra("bean",bean);
                // No new-task flag is added to the intent, so context must be an Activity for
                // startActivity to work.
                context.startActivity(intent);
            }
        });
        return view;
    }


    static class ViewHolder {
        private TextView tv_title;
        private CircleImageView iv_head;
        private TextView tv_content;
        private RatingBar ratingBar;
        private TextView tv_name;
        private TextView tv_num;
        private TextView btn_send_msg;
        private TextView btn_call_phone;
        private TextView btn_unFollow;


        /**
         * Each child is looked up once per row view. The send-message button is hidden, and the
         * "去评价" label set here is replaced by itemView on every bind.
         */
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
            btn_send_msg.setVisibility(View.GONE);
            btn_call_phone.setText("去评价");
        }


    }
}
