/*
 * Backs a ListView of FeedItem messages with two row layouts: items of type 3 get an image row and
 * every other item gets a text row. getView inflates a layout only when no recycled view is given,
 * keeps a holder in the view's tag and rebinds that holder on every call. The adapter reads the
 * list passed to its constructor each time, so the owner can change that list and then call
 * notifyDataSetChanged. Images load through Glide with shared options: disk caching of all data,
 * no animation, and a center crop followed by GlideRoundTransform(5).
 */
package com.jalsavik.zhaimao.find.pro.mine.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.FeedItem;
import com.jalsavik.zhaimao.find.pro.base.adapter.ImageListAdapter;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;

import java.util.List;

public class MineMsgAdapter extends ImageListAdapter {

    private LayoutInflater inflater;
    private RequestOptions options;

    /**
     * Held by reference: the caller's list is read directly, so changes to it show up after
     * notifyDataSetChanged.
     */
    private List<FeedItem> items;

    public MineMsgAdapter(Context context, List<FeedItem> items) {
        super(context);
        this.items = items;

        inflater = LayoutInflater.from(context);
        options = new RequestOptions().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(5)).centerCrop();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of values getItemViewType returns (0 and 1), so ListView
        // keeps a separate pool of recycled views for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item of type 3 maps to 1 (image row), and types 0, 1 or 5 map to 0 (text
        // row).
        return getItem(position).getType() == 3 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView comes from the pool of the same view type, so its tag already
        // holds the matching holder class.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.mine_msg_list_item_image, null);
                convertView.setTag(new ItemImageHolder(convertView));
            }
        } else {
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.mine_msg_list_item_text, null);
                convertView.setTag(new ItemTextHolder(convertView));
            }
        }
        // Views created above always carry a holder, and the null check skips binding for any view
        // without one.
        BaseHolder holder = (BaseHolder) convertView.getTag();
        if (holder != null) {
            holder.bind(getItem(position));
        }
        return convertView;
    }

    /**
     * Looks up the title, description and icon views that both row layouts use. The base bind
     * fills only the description, with the creation time.
     */
    class BaseHolder {
        TextView titleView, descView;
        ImageView iconView;

        public BaseHolder(View view) {
            titleView = (TextView) findView(view, R.id.mine_msg_list_item_title_tv);
            descView = (TextView) findView(view, R.id.mine_msg_list_item_desc_tv);

            iconView = (ImageView) findView(view, R.id.mine_msg_list_item_icon_imgv);
        }

        void bind(FeedItem item) {
            descView.setText(item.getCreateTime());
        }
    }

    private class ItemTextHolder extends BaseHolder {

        TextView priceView;
        ImageView coverView;

        public ItemTextHolder(View view) {
            super(view);

            priceView = (TextView) findView(view, R.id.mine_msg_list_item_text_price_tv);
            coverView = (ImageView) findView(view, R.id.mine_msg_list_item_text_imgv);
        }

        @Override
        void bind(FeedItem item) {
            super.bind(item);

            if (item.getAction() == 2 || item.getAction() == 3 || item.getAction() == 4) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // The icon shows when the action is anything other than 0 or 1, or when a webpage URL
            // is present. For example, action 1 with a URL shows it, and action 0 without one
            // hides it.
            if ((item.getAction() != 1 && item.getAction() != 0) || !TextUtils.isEmpty(item.getWebpageUrl())) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // An empty image URL hides the cover entirely. Otherwise the cover is shown and loaded
            // with the shared options.
            if (TextUtils.isEmpty(item.getImgUrl())) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
                Glide.with(context).load(TextUtils.isEmpty(item.getImgUrl()) ? R.drawable.zm_picture : item.getImgUrl())
                        .apply(options).transform(new CenterCrop(), new GlideRoundTransform(5)).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverView);
            }

            titleView.setText(item.getTitle());

            // The price view shows the item's content text.
            priceView.setText(item.getContent());
        }
    }

    /**
     * Binds only the creation time and the thumbnail, so title and icon keep whatever the image
     * layout defines.
     */
    private class ItemImageHolder extends BaseHolder {

        ImageView thumbView;

        public ItemImageHolder(View view) {
            super(view);

            // The thumbnail uses the same view id as the text row's cover image.
            thumbView = (ImageView) findView(view, R.id.mine_msg_list_item_text_imgv);
        }

        @Override
        void bind(FeedItem item) {
            super.bind(item);

            // An empty image URL falls back to the zm_picture drawable, so the image row always
            // shows a picture.
            Glide.with(context).load(TextUtils.isEmpty(item.getImgUrl()) ? R.drawable.zm_picture : item.getImgUrl()).apply(options)
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public FeedItem getItem(int position) {
        return items.get(position);
    }
}
