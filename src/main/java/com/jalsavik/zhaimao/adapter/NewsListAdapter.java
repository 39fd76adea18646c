/*
 * Shows NewsTopBean items in a BaseAdapter list using three row layouts chosen by each item's
 * uiType: text only, text with a picture, and title with a picture. getItemViewType maps each item
 * to a type and getViewTypeCount tells the list there are three. getView either inflates the
 * layout for that type and stores a holder in its tag, or reads the holder back from a recycled
 * view, then fills it from the bean.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private Context context;
    private List<NewsTopBean> list;
    /**
     * These are the view type values returned to the list; they run from 0 to 2 so they stay below
     * getViewTypeCount.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    public NewsListAdapter(Context context, List<NewsTopBean> list) {
        this.context = context;
        this.list = list;

        // Pictures use one default image for loading, an empty URI and failure, and are scaled
        // exactly to the target view.
        options = new DisplayImageOptions.Builder()
                //加载中显示图片
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                //uri为空时显示图片
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                //加载失败显示图片
                .showImageOnFail(R.mipmap.expert_head_default_1)
                //是否缓存
                .cacheInMemory(true).cacheOnDisk(true)
                //EXACTLY :图像将都按比例缩小到目标大小
                .imageScaleType(ImageScaleType.EXACTLY).build();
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
        // Uses the bean's id as the row id.
        return list.get(position).getId();
    }
    /**
     * 决定哪一个view的方法
     */
    public int getItemViewType(int position) {
        // uiType 0 and 1 each map to their own type; every other value, e.g. 2, 7 or -1, falls
        // back to TYPE_3.
        int uiType = list.get(position).getUiType();
        int type =0;
        if (uiType==0){
            type = TYPE_1;
        }else if (uiType==1){
            type = TYPE_2;

        }else {
            type = TYPE_3;

        }
        return type;
    }

    /**
     * 返回有多少个View
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so the list only hands
        // back a convertView that was inflated for the same type.
        return 3;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;

        int uitype = getItemViewType(position);
        // A new row is inflated against the parent for its layout params but not attached, and its
        // holder caches the child views in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            switch (uitype) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.item_layout_news_top_list1, viewGroup, false);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.tv_title_list1 = (TextView) convertView.findViewById(R.id.tv_title_list1);
                    viewHolder1.tv_orgin_list1 = (TextView) convertView.findViewById(R.id.tv_orgin_list1);
                    viewHolder1.tv_time_list1 = (TextView) convertView.findViewById(R.id.tv_time_list1);
                    viewHolder1.tv_look_list1 = (TextView) convertView.findViewById(R.id.tv_look_list1);

                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_layout_news_top_list2, viewGroup, false);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.tv_title_list2 = (TextView) convertView.findViewById(R.id.tv_title_list2);
                    viewHolder2.tv_look_list2 = (TextView) convertView.findViewById(R.id.tv_look_list2);
                    viewHolder2.tv_time_list2 = (TextView) convertView.findViewById(R.id.tv_time_list2);
                    viewHolder2.tv_orgin_list2 = (TextView) convertView.findViewById(R.id.tv_orgin_list2);
                    viewHolder2.iv_list2 = (ImageView) convertView.findViewById(R.id.iv_list2);

                    convertView.setTag(viewHolder2);

                    break;
                 case TYPE_3:
                    convertView = inflater.inflate(R.layout.item_layout_news_top_list3, viewGroup, false);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.tv_title_list3 = (TextView) convertView.findViewById(R.id.tv_title_list3);
                    viewHolder3.iv_list3 = (ImageView) convertView.findViewById(R.id.iv_list3);
                    convertView.setTag(viewHolder3);
                    break;
            }
        } else {
            // The list recycles by type, so the tag on a recycled view is the holder class for
            // this type, which makes the cast hold.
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
        // Only TYPE_2 and TYPE_3 rows load a picture; a TYPE_1 row fills four text fields.
        NewsTopBean bean = list.get(position);

        // The switch reads uiType directly; for 0, 1 and 2 it equals the view type, so the holder
        // chosen above is the one that gets filled.
        switch (bean.getUiType()){
            case TYPE_1:
                viewHolder1.tv_title_list1.setText(bean.getTitle());
                viewHolder1.tv_time_list1.setText(bean.getTime());
                viewHolder1.tv_orgin_list1.setText(bean.getAuthor());
                viewHolder1.tv_look_list1.setText(bean.getPageview());
                break;
            case TYPE_2:
                imageLoader.displayImage(bean.getImgUrl(), viewHolder2.iv_list2, options);
                viewHolder2.tv_title_list2.setText(bean.getTitle());
                viewHolder2.tv_orgin_list2.setText(bean.getAuthor());
                viewHolder2.tv_time_list2.setText(bean.getTime());
                viewHolder2.tv_look_list2.setText(bean.getPageview());

                break;
            case TYPE_3:
                imageLoader.displayImage(bean.getImgUrl(), viewHolder3.iv_list3, options);
                viewHolder3.tv_title_list3.setText(bean.getTitle());
                break;
        }

        return convertView;
    }

    /**
     * Holders are inner classes, so the adapter can read their private fields.
     */
    public class ViewHolder1{
        private TextView tv_title_list1,tv_orgin_list1,tv_time_list1,tv_look_list1;
    }
    public class ViewHolder2{
        private TextView tv_title_list2,tv_look_list2,tv_time_list2,tv_orgin_list2;
        private ImageView iv_list2;

    }

    public class ViewHolder3{
        private TextView tv_title_list3;
        private ImageView iv_list3;
    }

}
