/*
 * Shows the user's collected houses, each with a type tag, price, title, community and district,
 * area, image and a collect button. Each row keeps a ViewHolder as its tag so child lookups happen
 * once, and getView hands straight to itemView. Tapping the collect icon reports the adapter and
 * row position to the listener given to setItemClickListener; with no listener set the tap does
 * nothing. Listings without an image URL show one of four loading drawables at random.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.pro.b.v.adapter.MBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class HouseCollectAdapter extends MBaseAdapter{

    private List<HouseListBean> list;

    private Context context;

    /**
     * Rounded corners of radius 4 and EXACTLY scale type; no empty-URI image is set because
     * itemView handles empty URLs itself.
     */
    private DisplayImageOptions options;

    private OnItemClickListener itemClickListener;

    Random random=new Random();
    /**
     * Placeholders for listings with no image, indexed 0 to 3 by random.nextInt(4).
     */
    private int[] nullimage={R.mipmap.house_loading_one,R.mipmap.house_loading_two,
            R.mipmap.house_loading_three,R.mipmap.house_loading_four};

    /**
     * Can be set at any time: the listener is read when a click happens, not when a row is bound.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public HouseCollectAdapter(Context context, List<HouseListBean> houseBeanList) {
        super(context);
        this.context = context;
        this.list = houseBeanList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1) // resource or drawable
                .showImageOnFail(R.mipmap.house_false) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(4))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from each listing's own id rather than from the position.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return itemView(i, view, viewGroup);
    }

    private View itemView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its ViewHolder built only when no recycled view is offered;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_collect_house_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseListBean houseListBean = list.get(i);
        // Type 1 is second-hand, 2 new and 3 rental, each with its own tag background; only
        // rentals are priced per month in 元/月, the others in 万. Any other type value sets neither
        // the tag nor the price.
        switch (houseListBean.getType()) {
            case 1:
                holder.tv_house_tag.setText("二手房");
                holder.tv_house_tag.setBackgroundResource(R.drawable.rectangle_house_old_tag_20dp);
                holder.tv_house_price.setText(houseListBean.getPrice() + "万");
                break;
            case 2:
                holder.tv_house_tag.setText("新房");
                holder.tv_house_tag.setBackgroundResource(R.drawable.rectangle_house_new_tag_20dp);
                holder.tv_house_price.setText(houseListBean.getPrice() + "万");
                break;
            case 3:
                holder.tv_house_tag.setText("租房");
                holder.tv_house_tag.setBackgroundResource(R.drawable.rectangle_house_rent_tag_20dp);
                holder.tv_house_price.setText(houseListBean.getPrice() + "元/月");
                break;
        }
        holder.tv_house_title.setText(houseListBean.getTitle());
        // Joins community and district with a slash, e.g. "X/Y".
        holder.tv_house_address.setText(houseListBean.getCommunityName() + "/" + houseListBean.getDistrictTitle());
        // Area is shown in square metres, so 89 reads "89平米".
        holder.tv_house_area.setText(houseListBean.getAcreage() + "平米");

        // A null or empty URL takes the placeholder branch.
        if(houseListBean.getImgUrl() != null && !houseListBean.getImgUrl().equals("")){
            imageLoader.loadImage(houseListBean.getImgUrl(), holder.iv_house_img, options);
        }else{
            // 无图片时随机显示一张占位图
            int j=random.nextInt(4);
            // A random placeholder is chosen on each bind, so the same listing may show a
            // different one after scrolling.
            holder.iv_house_img.setImageResource(nullimage[j]);
        }

        // A fresh listener is attached on every bind so a recycled row reports its current
        // position i, not the one it was first created for.
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(HouseCollectAdapter.this, i);
            }
        });

        return convertView;
    }


    /**
     * Holds one row's child views so they are looked up once per inflated row.
     */
    static class ViewHolder {
        private ImageView iv_house_img;
        private TextView tv_house_title;
        private TextView tv_house_price;
        private TextView tv_house_area;
        private TextView tv_house_address;
        private ImageView iv_collect;
        private TextView tv_house_tag;

        public ViewHolder(View convertView) {
            iv_house_img = (ImageView) findView(convertView,R.id.iv_house_img);
            tv_house_title = (TextView) findView(convertView,R.id.tv_house_title);
            tv_house_price = (TextView) findView(convertView,R.id.tv_house_price);
            tv_house_area = (TextView) findView(convertView,R.id.tv_house_area);
            tv_house_address = (TextView) findView(convertView,R.id.tv_house_address);
            iv_collect = (ImageView) findView(convertView,R.id.iv_collect);
            tv_house_tag = (TextView) findView(convertView,R.id.tv_house_tag);
        }
    }

}
