/*
 * Shows the title of each LikeMarkBean as one text row in a RecyclerView, with
 * item_layout_like_house as the row layout and one row per list entry. The constructor keeps the
 * list by reference and does not copy it. It must be non-null, and the caller must notify the
 * adapter after editing it before the change appears.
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

public class LikeHouseAdapter extends RecyclerView.Adapter<LikeHouseAdapter.ViewHolder> {
    private List<LikeMarkBean> likeHouseBeen;
    private Context context;

    public LikeHouseAdapter(List<LikeMarkBean> likeHouseBeen) {
        this.likeHouseBeen = likeHouseBeen;

    }

    @Override
    public LikeHouseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. Inflating
        // against the parent still applies the layout params from the row layout.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_like_house, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeHouseAdapter.ViewHolder holder, int position) {
        LikeMarkBean likeListBean = likeHouseBeen.get(position);
        holder.tv_like_house.setText(likeListBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return likeHouseBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_like_house;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding only sets text and does not
            // search the view tree each time.
            tv_like_house = (TextView) itemView.findViewById(R.id.tv_like_house);

        }
    }
}
