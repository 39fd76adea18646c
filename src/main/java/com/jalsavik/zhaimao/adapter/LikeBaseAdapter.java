/*
 * Shows the title of each LikeMarkBean as one text row in a RecyclerView, with
 * item_layout_like_base as the row layout. The list is kept by reference and not copied. It must
 * not be null, and the caller has to notify the adapter before changes to the list appear on
 * screen.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.LikeMarkBean;

import java.util.List;

public class LikeBaseAdapter extends RecyclerView.Adapter<LikeBaseAdapter.ViewHolder> {
    private List<LikeMarkBean> likeBaseBean;
    private Context context;

    public LikeBaseAdapter(List<LikeMarkBean> likeBaseBean) {
        this.likeBaseBean = likeBaseBean;
    }

    @Override
    public LikeBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent each time a holder is created, so the constructor
        // never needs one.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_like_base, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeBaseAdapter.ViewHolder holder, int position) {
        // RecyclerView only passes positions below getItemCount, which is the full list size, so
        // this get stays in range.
        LikeMarkBean likeListBean = likeBaseBean.get(position);
        holder.tv_like_base.setText(likeListBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return likeBaseBean.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_like_base;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_like_base = (TextView) itemView.findViewById(R.id.tv_like_base);
        }
    }
}
