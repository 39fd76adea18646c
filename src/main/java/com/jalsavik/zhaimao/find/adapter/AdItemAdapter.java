/*
 * Binds a list of ad items into rows inflated from item_ad, and each row shows the item's name.
 * getView reuses recycled rows through a holder kept in the view's tag, so the two child lookups
 * run only when a row is first inflated. On each bind the row layout gets a new click listener for
 * the item now at that position. For type 1 items with a non-empty resource URL, a tap opens the
 * in-app web page; other items do nothing.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.ad.AdItem;
import com.jalsavik.zhaimao.common.x5webview.WebX5DetailActivity;

import java.util.List;

public class AdItemAdapter extends ArrayAdapter<AdItem> {

    private Context context;
    private List<AdItem> items;
    private LayoutInflater inflater;

    public AdItemAdapter(Context context, List<AdItem> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Generic helper so callers get the view typed without a cast. The type is inferred from the
     * assignment target, so a wrong target fails with ClassCastException at runtime.
     */
    protected <T extends View> T findView(View convertView, int id) {
        return convertView.findViewById(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AdItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ad, parent, false);
            holder = new AdItemHolder();
            holder.nameView = findView(convertView, R.id.name_view_49c);
            holder.layout = findView(convertView, R.id.layout_238);
            convertView.setTag(holder);
        } else {
            holder = (AdItemHolder) convertView.getTag();
        }

        final AdItem item = items.get(position);
        holder.nameView.setText(item.getName());
        // The new listener replaces the one left from the row's previous item, so a recycled row
        // never opens the old item's URL.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getType() == 1) {
                    if (!TextUtils.isEmpty(item.getResourceUrl())) {
                        // 广告或者活动
                        WebX5DetailActivity.launch(context, item.getResourceUrl(), null, null, null, 0, 0, false, null);
                    }
                }
            }
        });

        return convertView;
    }

    static class AdItemHolder {
        TextView nameView;
        LinearLayout layout;
    }
}
