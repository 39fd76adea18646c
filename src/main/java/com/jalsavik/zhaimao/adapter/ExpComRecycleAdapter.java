/*
 * Shows comment entries in a RecyclerView. Each row has the commenter's head image, name, time,
 * comment text, a TagGroup of tags, and a level label and icon chosen from the score. The list
 * given to the constructor is read on every bind and sized by getItemCount, and rows have no click
 * handling. Head images load through the shared ImageLoader with a single fallback picture and
 * EXACTLY scaling.
 */
package com.jalsavik.zhaimao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommentTagBean;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class ExpComRecycleAdapter extends RecyclerView.Adapter<ExpComRecycleAdapter.ViewHolder> {

    private List<CommentTagBean> beans;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public ExpComRecycleAdapter(List<CommentTagBean> beans) {
        this.beans = beans;
        // ImageScaleType.EXACTLY decodes each image scaled down to the target view's size rather
        // than keeping the full source size; the same fallback picture covers loading, empty URL
        // and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so layout params from the root's XML are not
        // applied during inflation.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_layout_recycle_exp_com, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be inside beans, or List.get throws.
        CommentTagBean commentTagBean = beans.get(position);
        // The name is followed by a colon, so "A" is shown as "A:".
        holder.tv_name.setText(commentTagBean.getName() + ":");
        holder.tv_time.setText(commentTagBean.getTime());
        holder.tv_content.setText(commentTagBean.getComment());
        imageLoader.displayImage(commentTagBean.getImgUrl(), holder.iv_head, options);
        // Tags are set on every bind, so a recycled row shows this entry's list instead of the
        // previous one.
        holder.mDefaultTagGroup.setTags(commentTagBean.getTagList());
        // Scores 1, 2 and 3 each map to their own label and icon. Any other value, such as 0 or 5,
        // falls back to the same label and icon as score 3.
        switch (commentTagBean.getScore()) {
            case 1:
                holder.tv_level.setText("差评");
                holder.iv_level.setImageResource(R.mipmap.level_img_3);
                break;
            case 2:
                holder.tv_level.setText("中评");
                holder.iv_level.setImageResource(R.mipmap.level_img_2);
                break;
            case 3:
                holder.tv_level.setText("好评");
                holder.iv_level.setImageResource(R.mipmap.level_img_1);
                break;
            default:
                holder.tv_level.setText("好评");
                holder.iv_level.setImageResource(R.mipmap.level_img_1);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView iv_head;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_level;
        private ImageView iv_level;
        private TagGroup mDefaultTagGroup;


        /**
         * Each child view is looked up once here and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            mDefaultTagGroup = (TagGroup) itemView.findViewById(R.id.tag_group);
        }


    }
}
