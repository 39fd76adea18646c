/*
 * Shows house listings in RecyclerView cards with the title, area in square metres, community and
 * district, price text, expert name and a picture. onCreateViewHolder inflates each card and hands
 * it the shared click listener. onBindViewHolder fills the card from the HouseListBean at that
 * position. It loads the image through ImageLoader when a URL is present and otherwise picks one
 * of four local placeholders. Taps go back through the ViewHolder to the listener with the current
 * adapter position.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class WuyeHouseHelpAdapter extends RecyclerView.Adapter<WuyeHouseHelpAdapter.ViewHolder> {
    private Context context;
    private List<HouseListBean> beans;
    /**
     * Shared across binds; chooses the placeholder index when a house has no image URL.
     */
    Random random = new Random();
    /**
     * Four placeholder pictures; the bind step draws an index from 0 to 3, which matches this
     * length.
     */
    private int[] nullimage = {R.mipmap.house_loading_one, R.mipmap.house_loading_two, R.mipmap.house_loading_three, R.mipmap.house_loading_four};

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;

    private OnRecycleViewItemClickListener mListener;

    public WuyeHouseHelpAdapter(List<HouseListBean> beans, OnRecycleViewItemClickListener mListener) {
        this.beans = beans;
        this.mListener = mListener;
        // Remote images are drawn with corners rounded by 20 and scaled with
        // ImageScaleType.EXACTLY. The loading, missing and failed states all show the default
        // expert head picture.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.expert_head_default_1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public WuyeHouseHelpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor takes no context, so it is taken from the parent here; the field stays
        // null until the first holder is created.
        this.context = parent.getContext();
        return new WuyeHouseHelpAdapter.ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_frg_layout_house_list, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(final WuyeHouseHelpAdapter.ViewHolder holder, final int position) {
        HouseListBean bean = beans.get(position);
        holder.tv_house_title.setText(bean.getTitle());
        // The area value is shown with the 平米 suffix appended directly.
        holder.tv_house_area.setText(bean.getAcreage() + "平米");
        holder.tv_house_address.setText(bean.getCommunityName() + "/" + bean.getDistrictTitle());
        if (bean.getType() == 3) {
            holder.tv_house_price.setText(bean.getPriceText());
        } else {
            holder.tv_house_price.setText(bean.getPriceText());
        }
        // A null or empty URL takes the placeholder. The placeholder is drawn again on every
        // bind, so a row can show a different one after scrolling.
        if (bean.getImgUrl() != null && !bean.getImgUrl().equals("")) {
            imageLoader.displayImage(bean.getImgUrl(), holder.iv_house_img, options);
        } else {
            // No image: show one of the placeholder pictures at random
            int placeholderIndex = random.nextInt(4);
            holder.iv_house_img.setImageResource(nullimage[placeholderIndex]);
        }
        // The tag text shows the expert's name.
        holder.tv_house_tag.setText(bean.getExpertName());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up its views once in the constructor and sets itself as the row's click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_house_img;
        private TextView tv_house_title;
        private TextView tv_house_address;
        private TextView tv_house_price;
        private TextView tv_house_area;
        private TextView tv_house_tag;
        OnRecycleViewItemClickListener mListener;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
            iv_house_img = (ImageView) itemView.findViewById(R.id.iv_house_img);
            tv_house_title = (TextView) itemView.findViewById(R.id.tv_house_title);
            tv_house_address = (TextView) itemView.findViewById(R.id.tv_house_address);
            tv_house_price = (TextView) itemView.findViewById(R.id.tv_house_price);
            tv_house_area = (TextView) itemView.findViewById(R.id.tv_house_area);
            tv_house_tag = (TextView) itemView.findViewById(R.id.tv_house_tag);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the position at tap time through getAdapterPosition, which can be
                // RecyclerView.NO_POSITION while a layout update is pending.
                mListener.onRecycleItemClick(WuyeHouseHelpAdapter.this, getAdapterPosition());
            }
        }
    }
}
