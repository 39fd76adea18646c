/*
 * Describes one tab: a title string resource, the fragment class to show and a view inflated once
 * with selection-based coloring. getTitle loads the string once and caches it. buildArguments puts
 * that title into a reused Bundle under "title", the key OrderTabsFragment reads. setSelected only
 * changes anything after getView has created titleView.
 */
package com.jalsavik.zhaimao.find.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalsavik.zhaimao.find.R;

/**
 * 标签栏
 */
public class TabItem {
    private int titleRes; //标题
    protected View view;
    public TextView titleView;
    private String title;

    private Context context;
    private Class<? extends Fragment> fragmentClass;
    private Bundle arguments;

    public TabItem(Context context, int titleRes, Class<? extends Fragment> fragment) {
        this.context = context;
        this.titleRes = titleRes;
        this.fragmentClass = fragment;
    }

    /**
     * Returns the same Bundle on every call, overwriting its title.
     */
    public Bundle buildArguments() {
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("title", getTitle());
        return arguments;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        // A resource id of 0 means no title: getTitle returns an empty string and getView hides
        // the title view.
        if (titleRes == 0) return "";
        if (TextUtils.isEmpty(title)) {
            title = context.getString(titleRes);
        }
        return title;
    }

    public View getView() {
        if (view == null) {
            // Inflated once with no parent, so the caller decides where to attach it.
            view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
            titleView = view.findViewById(R.id.tv_tab_title);
            TextView iconView = view.findViewById(R.id.iv_tab_icon);
            if (titleRes == 0) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(getTitle());
            }
        }

        return view;
    }

    public void setSelected(boolean select) {
        // Does nothing before getView has run or for a tab without a title.
        if (titleView != null && titleRes != 0) {
            if (select) titleView.setTextColor(ContextCompat.getColor(context, R.color.lan1));
            else titleView.setTextColor(ContextCompat.getColor(context, R.color.text_6_color));
        }
    }
}
