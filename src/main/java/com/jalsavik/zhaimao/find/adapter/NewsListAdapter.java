/*
 * An adapter for Banner2 news items that picks one of three holder layouts for each row from the
 * item's type. Type 0 uses NewsItemHolder, type 1 uses NewsImageHolder, and any other value uses
 * NewsPhotoHolder.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.news.NewsImageHolder;
import com.jalsavik.zhaimao.find.pro.news.NewsItemHolder;
import com.jalsavik.zhaimao.find.pro.news.NewsPhotoHolder;

import java.util.List;

/**
 * items is the same list given to the superclass, so changes to it show in both.
 */
public class NewsListAdapter extends RecyclerListAdapter<Banner2> {
    private List<Banner2> items;

    public NewsListAdapter(Context context, List<Banner2> items) {
        super(context, items);
        ImageLoader.getInstance();
        this.items = items;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new NewsImageHolder(parent);
            case 2:
                return new NewsPhotoHolder(parent);
        }
        // Reached for view type 0 and for any view type not matched above.
        return new NewsItemHolder(parent);
    }
    @Override
    public long getItemId(int position) {
        // Ids come from each Banner2; a position beyond the list throws IndexOutOfBoundsException.
        return items.get(position).getId();
    }
    @Override
    public int getItemViewType(int position) {
        //根据service的type决定列表的类型
        int type = items.get(position).getType();
        // Every type other than 0 and 1, negative ones included, maps to view type 2; for example,
        // type 7 becomes 2, which gives NewsPhotoHolder.
        if (type == 0) {
            return 0;
        } else if (type == 1) {
            return 1;
        } else {
            return 2;
        }

    }

}
