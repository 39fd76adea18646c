/*
 * Feeds a ListView with NewsTopBean items drawn in one of three row layouts, picked by each bean's
 * uiType. getItemViewType turns uiType into a view-type index, and getViewTypeCount reports three
 * of them, so the list only hands back a recycled row that uses the same layout. getView then
 * either inflates that layout and caches its child views in the matching holder, or reads the
 * holder back from the row's tag, and then fills the fields. Rows with an image load it
 * asynchronously through the shared ImageLoader singleton, using the placeholder and cache
 * settings built once in the constructor.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Desc: 资讯Top顶部页面的ListView的Adapter
 *
 */
public class NewsTopListAdapter extends MyBaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list itself, not a copy, so the caller's edits to that list
     * are what the rows show.
     */
    private List<NewsTopBean> list;

    /**
     * uiType =0  list2 样式
     * uiType =1  list1 样式
     * uiType =2  list3 样式
     */
    private final int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 2;
    /**
     * Assigned again on each fresh inflation in getView and used only there.
     */
    private LayoutInflater inflater;

    protected ImageLoader imageLoader = ImageLoader.getInstance();//加载图片工具类
    /**
     * Built once in the constructor. The same default head image stands in while loading, for an
     * empty URI and on failure. Images are cached in memory and on disk and decoded with the
     * EXACTLY scale type.
     */
    private DisplayImageOptions options;

    public NewsTopListAdapter(Context context, List<NewsTopBean> list) {
        super();
        this.context = context;
        this.list = list;
        //初始化图片加载器
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.expert_head_default_1)
                .cacheInMemory(true)//缓存头像到内存中
                .cacheOnDisk(true)//缓存头像到硬盘中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's own id rather than the position, so an item keeps its id if the list is
        // reordered.
        return list.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The constants are crossed over. uiType 0 returns TYPE_2 (value 1, the list2 layout) and
        // uiType 1 returns TYPE_1 (value 0, the list1 layout). Any other value, such as 2 or 7,
        // returns TYPE_3 (value 2). Every result falls in 0..2, inside the count that
        // getViewTypeCount reports.
        int uiType = list.get(position).getUiType();
        if (uiType == 0) {
            return TYPE_2;
        } else if (uiType == 1) {
            return TYPE_1;
        } else {
            return TYPE_3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the highest value getItemViewType returns, which is 2, or
        // ListView's recycler indexes past its type slots.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Only the holder that matches this row's type gets assigned below; the other two stay
        // null.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;

        int uitype = getItemViewType(position);
        // A non-null convertView already carries the holder class for this same type, because the
        // recycler groups views by getItemViewType.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            switch (uitype) {
                case TYPE_1:
                    // Inflating against viewGroup with attachToRoot set to false keeps the
                    // layout's root layout params without adding the row to the list yet.
                    convertView = inflater.inflate(R.layout.item_layout_news_top_list1, viewGroup, false);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.iv_news_list1 = (ImageView) convertView.findViewById(R.id.iv_news_list1);
                    viewHolder1.tv_title_list1 = (TextView) convertView.findViewById(R.id.tv_title_list1);
                    viewHolder1.tv_author_list1 = (TextView) convertView.findViewById(R.id.tv_author_list1);
                    viewHolder1.tv_time_list1 = (TextView) convertView.findViewById(R.id.tv_time_list1);
                    viewHolder1.tv_read_list1 = (TextView) convertView.findViewById(R.id.tv_read_list1);
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_layout_news_top_list2, viewGroup, false);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.tv_title_list2 = (TextView) convertView.findViewById(R.id.tv_title_list2);
                    viewHolder2.tv_author_list2 = (TextView) convertView.findViewById(R.id.tv_author_list2);
                    viewHolder2.tv_time_list2 = (TextView) convertView.findViewById(R.id.tv_time_list2);
                    viewHolder2.tv_read_list2 = (TextView) convertView.findViewById(R.id.tv_read_list2);
                    convertView.setTag(viewHolder2);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(R.layout.item_layout_news_top_list3, viewGroup, false);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.iv_news_list3 = (ImageView) convertView.findViewById(R.id.iv_news_list3);
                    viewHolder3.tv_title_list3 = (TextView) convertView.findViewById(R.id.tv_title_list3);
                    viewHolder3.tv_author_list3 = (TextView) convertView.findViewById(R.id.tv_author_list3);
                    viewHolder3.tv_time_list3 = (TextView) convertView.findViewById(R.id.tv_time_list3);
                    viewHolder3.tv_read_list3 = (TextView) convertView.findViewById(R.id.tv_read_list3);
                    convertView.setTag(viewHolder3);
                    break;
            }
        } else {
            switch (uitype) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        NewsTopBean bean = list.get(position);
        // Binding switches on the raw uiType, which lines up with the holder picked above: 0 uses
        // viewHolder2, 1 uses viewHolder1 and 2 uses viewHolder3. A uiType outside 0..2 gets the
        // list3 layout but matches no case here, so that row keeps whatever its views already
        // held.
        switch (bean.getUiType()) {
            case 0://list2样式
                viewHolder2.tv_title_list2.setText(bean.getTitle());
                viewHolder2.tv_author_list2.setText(bean.getAuthor());
                viewHolder2.tv_time_list2.setText(bean.getTime());
                viewHolder2.tv_read_list2.setText("阅读数" + "\b" + bean.getPageview());
                break;
            case 1://list1样式
                imageLoader.displayImage(bean.getImgUrl(), viewHolder1.iv_news_list1, options);
                // Casts context to AppCompatActivity, so whenever list1 rows occur the adapter
                // must have been built with such an activity, or the cast throws
                // ClassCastException. The values 200 and 150 form a 4:3 pair. list3 images are not
                // passed through this call.
                DensityUtil.setViewWHForW((AppCompatActivity) context, viewHolder1.iv_news_list1,
                        200, 150);
                viewHolder1.tv_title_list1.setText(bean.getTitle());
                viewHolder1.tv_author_list1.setText(bean.getAuthor());
                viewHolder1.tv_time_list1.setText(bean.getTime());
                viewHolder1.tv_read_list1.setText("阅读数" + "\b" + bean.getPageview());
                break;
            case 2://list3样式
                imageLoader.displayImage(bean.getImgUrl(), viewHolder3.iv_news_list3, options);
                viewHolder3.tv_title_list3.setText(bean.getTitle());
                viewHolder3.tv_author_list3.setText(bean.getAuthor());
                viewHolder3.tv_time_list3.setText(bean.getTime());
                viewHolder3.tv_read_list3.setText("阅读数" + "\b" + bean.getPageview());
                break;
        }
        return convertView;
    }

    /**
     * The holders cache the findViewById results for one layout each, so rebinding a recycled row
     * skips the lookups. The list2 layout has no image, so ViewHolder2 has no ImageView.
     */
    public class ViewHolder1 {
        private ImageView iv_news_list1;
        private TextView tv_title_list1;
        private TextView tv_author_list1;
        private TextView tv_time_list1;
        private TextView tv_read_list1;
    }

    public class ViewHolder2 {
        private TextView tv_title_list2;
        private TextView tv_author_list2;
        private TextView tv_time_list2;
        private TextView tv_read_list2;
    }

    public class ViewHolder3 {
        private ImageView iv_news_list3;
        private TextView tv_title_list3;
        private TextView tv_author_list3;
        private TextView tv_time_list3;
        private TextView tv_read_list3;

    }
}
