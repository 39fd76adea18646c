/*
 * Adapts the shared message list to rows in two layouts. Messages of type 3 use an image layout,
 * and all others use a text layout with an optional image. getView inflates a row only when no
 * recycled view is given, stores a holder in the row's tag, and then has that holder fill the row.
 * Both holder classes build on the shared time and title fields. Images load through the inherited
 * imageLoader with the options built in the constructor.
 */
package com.jalsavik.zhaimao.pro.mine.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.MineMsgBean;
import com.jalsavik.zhaimao.pro.b.v.adapter.MBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 消息通知列表
 * <p/>
 */
public class MineMsgAdapter extends MBaseAdapter {
    /**
     * Same list instance the caller passed in; rows follow its current contents whenever
     * notifyDataSetChanged is called.
     */
    private List<MineMsgBean> list;
    private LayoutInflater inflater;

    public MineMsgAdapter(Context context, List<MineMsgBean> list) {
        super(context);
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The same default image is set for loading, an empty URL and failure, and images are
        // cached in memory and on disk; the result goes into the inherited options field.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.expert_head_default_1)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MineMsgBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match the two values getItemViewType returns, 0 and 1, so the ListView hands each
     * branch of getView only recycled views of that branch's layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MineMsgBean bean = getItem(position);
        // Type 3 maps to view type 1, which uses item_mine_msg_activity; every other type, such as
        // 1 or 2, maps to 0 and uses item_mine_msg_normal.
        return bean.getType() == 3 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case 1:
                // A non-null convertView comes from the same view type, so it already carries the
                // matching holder in its tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_mine_msg_activity, null);
                    BaseHolder holder = new ViewHolderActivity(convertView);
                    convertView.setTag(holder);
                }
                break;
            default:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_mine_msg_normal, null);
                    BaseHolder holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                break;
        }
        BaseHolder holder = (BaseHolder) convertView.getTag();
        // The holder is read back from the tag in both branches, so new and recycled rows are
        // filled the same way.
        if (holder != null) {
            holder.setData(getItem(position));
        }
        return convertView;
    }

    class BaseHolder {
        TextView title, tv_time;
        View view;

        public BaseHolder(View view) {
            this.view = view;
            title = findView(view, R.id.tv_title);
            tv_time = findView(view, R.id.tv_time);
        }

        /**
         * The base fills only the time. The title is set only in ViewHolder, so rows for type 3
         * never have their title text set.
         */
        void setData(MineMsgBean bean) {
            tv_time.setText(bean.getCreateTime());
        }
    }

    private class ViewHolderActivity extends BaseHolder {
        ImageView iv_1;

        public ViewHolderActivity(View convertView) {
            super(convertView);
            view = convertView;
            iv_1 = findView(convertView, R.id.iv_1);
        }

        @Override
        void setData(MineMsgBean bean) {
            super.setData(bean);
            imageLoader.loadImage(bean.getImgUrl(), iv_1, options);
        }
    }

    private class ViewHolder extends BaseHolder {
        TextView tv_content;
        ImageView iv_1;

        public ViewHolder(View view) {
            super(view);
            tv_content = findView(view, R.id.tv_content);
            iv_1 = findView(view, R.id.iv_1);
        }

        @Override
        void setData(MineMsgBean bean) {
            super.setData(bean);
            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier message that had no image. An empty or null URL hides the image.
            if (TextUtils.isEmpty(bean.getImgUrl())) {
                iv_1.setVisibility(View.GONE);
            } else {
                iv_1.setVisibility(View.VISIBLE);
                imageLoader.loadImage(bean.getImgUrl(), iv_1, options);
            }
            title.setText(bean.getTitle());
            tv_content.setText(bean.getContent());
        }
    }

}
