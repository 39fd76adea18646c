/*
 * Shows one news entry in a list row as a title, a summary, a source and an optional tag, and is
 * the base class for the image holders. The constructor looks up the four text views, createView
 * supplies the plain list layout, and onBindData fills the views from a Banner2.
 */
package com.jalsavik.zhaimao.find.pro.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class NewsItemHolder extends ItemViewHolder<Banner2>{
    private TextView titleView;
    private TextView tagView;
    private TextView sourceView;
    private TextView summaryView;

    public NewsItemHolder(ViewGroup root) {
        super(root);
        // The four views are looked up in view, so any layout that backs view, including one
        // supplied by a subclass, needs all four ids.
        titleView = (TextView) view.findViewById(R.id.tv_news_item_title);
        tagView = (TextView) view.findViewById(R.id.tv_news_item_tag);
        sourceView = (TextView) view.findViewById(R.id.tv_news_item_source);

        summaryView = (TextView) view.findViewById(R.id.tv_news_item_summary);
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        return LayoutInflater.from(root.getContext()).inflate(R.layout.item_news_list,root,false);
    }

    @Override
    public void onBindData(Banner2 data) {
        titleView.setText(data.getTitle());
        summaryView.setText(data.getSummary());
        sourceView.setText(data.getSource());
        String tag = data.getTag();
        // A null or empty tag is removed from the row with GONE. The else branch sets VISIBLE
        // again, so a tag that an earlier bind of this holder hid shows up again.
        if (TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
        }
    }
}
