/*
 * A list-view adapter that shows each MessageBean as a round avatar beside its name. getView
 * reuses recycled rows through a holder kept in the row view's tag. It binds the item's name and
 * loads its image URL through the helper loader, passing the default round header resource for all
 * three image slots.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.MessageBean;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.List;

public class ImageTextListAdapter extends BaseLoginAdapter {

    private Context context;
    private List<MessageBean>items;

    public ImageTextListAdapter(Context context, List<MessageBean>items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Reads the list directly, so a position outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public MessageBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getCount() {
        // Counts the caller's list by reference, so after the caller changes that list, the
        // adapter must be notified before the new rows appear.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. Storing the holder as the tag
        // lets later reuses skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.image_text_item_layout,null);//使用图文combo
            holder = new ImageTextViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ImageTextViewHolder) convertView.getTag();
        }
        //当前item应现在的数据
        MessageBean item = getItem(position);
        //数据绑定
        holder.titleText.setText(item.getName());

        //设置图片
        helper.loadImageWithPlaceholder(context, item.getImgUrl(), holder.avatar,
                R.mipmap.circle_header_default,R.mipmap.circle_header_default,R.mipmap.circle_header_default);

        return convertView;
    }

    /**
     * Caches the title and avatar views of one inflated row, so binding a reused row needs no
     * findViewById calls.
     */
    static class ImageTextViewHolder {
        private TextView titleText;
        private CircleImageView avatar;

        public ImageTextViewHolder(View view) {
            titleText = (TextView) findView(view, R.id.image_textitle);
            avatar = (CircleImageView) findView(view, R.id.image_textavatar);
        }

    }
}
