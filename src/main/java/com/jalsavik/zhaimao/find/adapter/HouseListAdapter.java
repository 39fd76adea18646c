/*
 * Recycler adapter over HouseListBean items, shown with ItemHouseHolder in layout type -1. Each
 * holder is wired to the one house click listener held here, and the base RecyclerListAdapter
 * holds the list.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;

import java.util.List;

public class HouseListAdapter extends RecyclerListAdapter<HouseListBean>
{
    /**
     * The same list that is passed to the base adapter, also kept here.
     */
    private List<HouseListBean> houses;
    private OnItemClickListener<HouseListBean> houseClickListener;

    public HouseListAdapter(Context context,
                            List<HouseListBean> houses)
    {
        super(context, houses);
        this.houses = houses;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent,
                                              int type)
    {
        // The listener is read when a holder is created, so setOnHouseClickListener must be called
        // before rows are built; holders created earlier keep the listener that was set at that
        // time, or null.
        ItemHouseHolder holder = new ItemHouseHolder(parent, -1);
        holder.setActionListener(houseClickListener);
        return holder;
    }

    public void setOnHouseClickListener(OnItemClickListener<HouseListBean> listener)
    {
        this.houseClickListener = listener;
    }
}
