/*
 * Row views are inflated on demand and bound from the topic beans. The selected look comes from
 * each topic's own flag, so changing the selection means updating the beans and binding again.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.NewsThemeBean;

import java.util.List;

/**
 * The news flash topic tabs of the home page: one view per topic, its name, selected when the
 * topic is. The tabs share the row equally (getItemLayoutParams).
 */
public class TopicAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsThemeBean> topics;

    public TopicAdapter(Context context, List<NewsThemeBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public NewsThemeBean getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_topic, parent, false);
        }
        NewsThemeBean topic = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_topic_name)).setText(topic.getName());
        // Sets the view's selected state, which state-list resources keyed on state_selected
        // respond to.
        convertView.setSelected(topic.isSelected());
        return convertView;
    }

    public LinearLayout.LayoutParams getItemLayoutParams() {
        // A width of 0 with a weight of 1 splits a horizontal LinearLayout evenly; for example, 4
        // tabs across 1080 px get 270 px each, before any margins.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    /**
     * Wraps a row's root view; getRootView returns it as given.
     */
    public static class ItemHolder {
        private final View rootView;

        public ItemHolder(View rootView) {
            this.rootView = rootView;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
