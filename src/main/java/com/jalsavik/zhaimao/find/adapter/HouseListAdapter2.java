/*
 * Shows housing projects in a RecyclerView, one item_house_list2 row per ProjectBean, with name,
 * district and area, expert count and a photo. onCreateViewHolder builds a holder that wires the
 * row's click to the listener given at construction. onBindViewHolder fills the row from the bean
 * at that position. A click reports the adapter and the holder's current adapter position, so the
 * position takes account of moves made since binding.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;

import java.util.List;

public class HouseListAdapter2 extends RecyclerView.Adapter<HouseListAdapter2.HouseListViewHolder> {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private Context context;
    private List<ProjectBean> houses;
    private OnRecyclerItemClickListener listener;

    public HouseListAdapter2(Context context, List<ProjectBean> houses, List<ExpertBean> experts, OnRecyclerItemClickListener listener) {
        this.context = context;
        // houses is kept by reference, so later edits the caller makes show after a notify call.
        this.houses = houses;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HouseListAdapter2.HouseListViewHolder holder, int position) {
        ProjectBean house = houses.get(position);

        // Shows the count followed by a fixed Chinese suffix; an expert count of 3 shows "3位邻里".
        holder.distanceView.setText(house.getExpertCount() + "位邻里");
        // Joins district and area titles with a comma: district "A" and area "B" give "A,B". A
        // null part prints as "null".
        holder.roomInfoView.setText(house.getDistrictTitle() + "," + house.getAreaTitle());
        holder.titleView.setText(house.getName());
        // The first two drawable arguments are both the placeholder, and the third is the error
        // image.
        imageLoader.loadImageWithPlaceholder(context, house.getImgUrl(), holder.photoView,
                R.mipmap.ic_image_placeholder, R.mipmap.ic_image_placeholder, R.mipmap.ic_image_error);
    }

    @Override
    public HouseListAdapter2.HouseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's; later binds pass this context to
        // the image loader.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_house_list2, parent, false);
        return new HouseListAdapter2.HouseListViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    /**
     * Ids come from the project, not the position. RecyclerView uses them only when stable ids are
     * enabled, and then each project id must be unique in the list.
     */
    @Override
    public long getItemId(int position) {
        return houses.get(position).getId();
    }

    class HouseListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnRecyclerItemClickListener listener;

        private ImageView photoView;
        private TextView titleView;
        private TextView roomInfoView;
        private TextView distanceView;


        public HouseListViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView);
            // The holder itself is the click listener, so one listener object per row serves every
            // item bound into it.
            itemView.setOnClickListener(this);
            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.title_view_4be);
            distanceView = (TextView) itemView.findViewById(R.id.distance_view_4bf);
            roomInfoView = (TextView) itemView.findViewById(R.id.room_info_view);
            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update
                // is pending. That value is passed on unchecked.
                listener.onRecyclerItemClick(HouseListAdapter2.this, getAdapterPosition());
            }
        }
    }
}
