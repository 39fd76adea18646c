/*
 * Shows HouseBean items in a ListView with a single row layout: a price label chosen by house
 * type, a title, an optional district and community line, and an image. getView hands off to
 * itemView, which reuses the holder stored in the row's tag and fills the text. It then either
 * loads the image URL or, when there is none, picks one of four bundled placeholders at random.
 * The image view goes through DensityUtil on every bind.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Random;

public class RentListAdapter extends MyBaseAdapter {
    private Context context;
    private List<HouseBean> list;
    /**
     * options1 is the set used for row images. It has a loading image and a failure image but no
     * empty-URI image, and itemView never passes it a null or empty URL.
     */
    private DisplayImageOptions options, options1;
    Random random = new Random();//默认图片随机显示
    /**
     * Four entries, matching random.nextInt(4) in itemView, which returns 0 to 3.
     */
    private int[] nullimage = {
            R.mipmap.house_loading_one,
            R.mipmap.house_loading_two,
            R.mipmap.house_loading_three,
            R.mipmap.house_loading_four
    };

    public RentListAdapter(Context context, List<HouseBean> houseBeanList) {
        this.context = context;
        this.list = houseBeanList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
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
        // Uses the bean's id rather than the position.
        return list.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return itemView(position, view, viewGroup);
    }

    private View itemView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_layout_house_2, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HouseBean bean = list.get(position);
        // Types 1 and 2 show the price as a total in 万, so 120 gives 120万. Type 3 shows it as
        // monthly rent, so 2500 gives 2500元/月. Any other type leaves the label and price as the
        // recycled row had them.
        switch (bean.getType()) {
            case 1:
            case 2:
                viewHolder.tv_type.setText("总房款");
                viewHolder.tv_price.setText(bean.getPrice() + "万");
                break;
            case 3:
                viewHolder.tv_type.setText("租金");
                viewHolder.tv_price.setText(bean.getPrice() + "元/月");
                break;
        }
        viewHolder.tv_content.setText(bean.getTitle());
        // The line appears if either part is non-empty and is hidden only when both are null or
        // empty. With one part missing, the text still contains the slash, and a null part prints
        // as null.
        if ((bean.getDistrictTitle() != null && !bean.getDistrictTitle().equals(""))
                || (bean.getCommunityName() != null && !bean.getCommunityName().equals(""))) {
            viewHolder.tv_house_xiaoqu.setVisibility(View.VISIBLE);
            viewHolder.tv_house_xiaoqu.setText(bean.getDistrictTitle() + "/" + bean.getCommunityName());
        } else {
            viewHolder.tv_house_xiaoqu.setVisibility(View.GONE);
        }

        // A null or empty URL takes the placeholder branch.
        if (bean.getImgUrl() != null && !bean.getImgUrl().equals("")) {
            imageLoader.displayImage(bean.getImgUrl(), viewHolder.iv_head, options1);
        } else {
            // A new random pick is made on each bind, so the same item can show a different
            // placeholder after it scrolls away and back.
            int placeholderIndex = random.nextInt(4);
            viewHolder.iv_head.setImageResource(nullimage[placeholderIndex]);
        }

        // Casts context to Activity. The values 750 and 430 are passed for every row, whichever
        // image branch ran.
        DensityUtil.setViewWHForW((Activity) context, viewHolder.iv_head, 750, 430);
        return view;
    }

    /**
     * Static, so it holds no reference to the adapter; it captures the five child views once per
     * inflated row.
     */
    static class ViewHolder {
        ImageView iv_head;
        TextView tv_type;
        TextView tv_price;
        TextView tv_content;
        TextView tv_house_xiaoqu;

        public ViewHolder(View view) {
            iv_head = findView(view, R.id.iv_head);
            tv_type = findView(view, R.id.tv_type);
            tv_price = findView(view, R.id.tv_price);
            tv_content = findView(view, R.id.tv_content);
            tv_house_xiaoqu = findView(view, R.id.tv_house_xiaoqu);
        }
    }
}
