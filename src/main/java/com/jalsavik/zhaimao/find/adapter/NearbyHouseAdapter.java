/*
 * Shows nearby housing projects as item_nearby_house rows in a RecyclerView, each with the project
 * name, a district/area line, the expert count and a round image. Holders take the click listener
 * when they are created and report the adapter and current adapter position when a row is tapped.
 * onBindViewHolder refills the row's views from the ProjectBean at that position. Item ids are the
 * projects' own ids.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.List;

public class NearbyHouseAdapter extends RecyclerView.Adapter<NearbyHouseAdapter.NearbyHouseViewHolder> {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private Context context;
    private List<ProjectBean> houses;
    private OnRecyclerItemClickListener listener;

    /**
     * houses is kept by reference; edits the caller makes appear after a notify call.
     */
    public NearbyHouseAdapter(Context context, List<ProjectBean> houses, OnRecyclerItemClickListener listener) {
        this.context = context;
        this.houses = houses;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NearbyHouseAdapter.NearbyHouseViewHolder holder, int position) {
        ProjectBean house = houses.get(position);
        holder.titleView.setText(house.getName());
        // Joins district and area titles with a slash: district "A" and area "B" show as "A/B". A
        // null part prints as "null".
        holder.priceView.setText(house.getDistrictTitle() + "/" + house.getAreaTitle());
        // Shows the count plus a fixed suffix; an expert count of 5 shows "5位邻里".
        holder.distanceView.setText(house.getExpertCount() + "位邻里");
        // All three drawable arguments are the default avatar, so a missing or failed image always
        // shows that drawable.
        imageLoader.loadImageWithPlaceholder(context, house.getImgUrl(), holder.photoView,
                R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default);
    }

    @Override
    public NearbyHouseAdapter.NearbyHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the parent's context, which is used both for inflating and for later image loads
        // in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_house, parent, false);
        return new NearbyHouseAdapter.NearbyHouseViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when stable ids are enabled, and then they must be
        // unique across the list.
        return houses.get(position).getId();
    }

    class NearbyHouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnRecyclerItemClickListener listener;

        private CircleImageView photoView;
        private TextView titleView;
        private TextView priceView;
        private TextView distanceView;


        public NearbyHouseViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.expert_name_text);
            priceView = (TextView) itemView.findViewById(R.id.price_view);
            distanceView = (TextView) itemView.findViewById(R.id.distance_view_52d);
            // The avatar_image view is cast to CircleImageView, so the layout must declare it as
            // that type or the cast fails.
            photoView = (CircleImageView) itemView.findViewById(R.id.avatar_image);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be NO_POSITION (-1) while the row's data is being updated, and
                // it is passed on unchecked.
                listener.onRecyclerItemClick(NearbyHouseAdapter.this, getAdapterPosition());
            }
        }
    }
}
