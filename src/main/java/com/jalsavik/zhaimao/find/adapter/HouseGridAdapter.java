/*
 * Recycler adapter over HouseListBean items in which every row is an ItemHouseHolder built with
 * the layout type given to the constructor. The base RecyclerListAdapter holds the list, and
 * getItemId returns each bean's id instead of its position.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;

import java.util.List;

public class HouseGridAdapter extends RecyclerListAdapter<HouseListBean>
{
    private int layoutType;

    public HouseGridAdapter(Context context,
                            List<HouseListBean> list,
                            int layoutType)
    {
        super(context, list);
        this.layoutType = layoutType;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent,
                                              int type)
    {
        return new ItemHouseHolder(parent, layoutType);
    }

    @Override
    public long getItemId(int i)
    {
        return getItems().get(i).getId();
    }
}
