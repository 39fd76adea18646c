/*
 * Shows community images as circular avatars in a RecyclerView, at most five of them. Each URL is
 * loaded through the shared Universal Image Loader instance. The display options are built once in
 * the constructor and reused on every bind. Loading, empty-URL and failure states all show the
 * same default head image, and loaded images are cached in memory and on disk.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.resultbean.HomeResultBean;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MapCommunityAdapter extends RecyclerView.Adapter<MapCommunityAdapter.ViewHolder> {
    private List<HomeResultBean.CommunityListBean> communityBeen;
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public MapCommunityAdapter(List<HomeResultBean.CommunityListBean> communityBeen) {
        this.communityBeen = communityBeen;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2).showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public MapCommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_map_community, parent, false));
    }

    @Override
    public void onBindViewHolder(MapCommunityAdapter.ViewHolder holder, int position) {
        HomeResultBean.CommunityListBean bean = communityBeen.get(position);
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five. A list of 8 communities shows only the first 5, a list of 3
        // shows all 3, and an empty list shows nothing. Because binding only receives positions
        // below this count, entries after the fifth are never read.
        return communityBeen.size() < 5 ? communityBeen.size() : 5;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_head;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
