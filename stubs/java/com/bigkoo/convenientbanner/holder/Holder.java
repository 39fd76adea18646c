/* Stand-in for ConvenientBanner 2.1.x's Holder (com.bigkoo:convenientbanner, not served by any
 * registry): the view holder of one banner page; initView runs once, updateUI for each bound item. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
