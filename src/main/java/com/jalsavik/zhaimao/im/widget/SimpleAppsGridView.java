/*
 * Four-column plus-panel grid built in code. Each cell is an icon above its name, both taken from
 * a ChatMenuItem, and a tap reports the item and its position to the listener. The adapter reads
 * the list passed to the constructor directly, so click positions and cell positions index the
 * same list.
 */
package com.jalsavik.zhaimao.im.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.im.ui.grid.listener.ChatMenuItemListener;
import com.jalsavik.zhaimao.im.ui.menu.ChatMenuItem;

import java.util.ArrayList;

/**
 * 聊天“+”面板：四列的图标加名称，点击交给监听
 */
public class SimpleAppsGridView extends GridView {

    private final ArrayList<ChatMenuItem> items;

    public SimpleAppsGridView(Context context, ArrayList<ChatMenuItem> items, final ChatMenuItemListener listener) {
        super(context);
        // The list is kept by reference, not copied.
        this.items = items;
        setNumColumns(4);
        setGravity(Gravity.CENTER);
        // Converted with the display density, e.g. 16 dp is 48 px at a density of 3; used for both
        // padding and row gap.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        setVerticalSpacing(padding);
        setAdapter(new ItemAdapter());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position comes from the adapter, so it is always a valid index into items.
                    listener.onMenuItemClick(SimpleAppsGridView.this.items.get(position), position);
                }
            }
        });
    }

    private int dp(int value) {
        // Truncates to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ChatMenuItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since items have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is always a cell this adapter built, so the cast holds.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(parent.getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                // Children are added in a fixed order, the icon at index 0 and the name at index
                // 1, which the lookups below rely on.
                cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(dp(56), dp(56)));
                TextView name = new TextView(parent.getContext());
                name.setGravity(Gravity.CENTER);
                cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Bound on every call, new or recycled, so a reused cell never shows a previous item.
            ChatMenuItem item = getItem(position);
            ((ImageView) cell.getChildAt(0)).setImageResource(item.getIcon());
            ((TextView) cell.getChildAt(1)).setText(item.getName());
            return cell;
        }
    }
}
