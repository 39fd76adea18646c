/*
 * Supplies each banner page from a plain image URL string. createView makes one stretched
 * ImageView and the image options, and UpdateUI loads the URL into that view. createView must run
 * first, because both fields are null until it does.
 */
package com.jalsavik.zhaimao.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalsavik.zhaimao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;
    private DisplayImageOptions options = null;
    @Override
    public View createView(Context context) {
        // Cached in memory and on disk. A missing URL and a failed load both show the same
        // fallback image, and EXACTLY decodes the bitmap down to the view's size.
        options = new DisplayImageOptions.Builder()// 显示图片的配置
                .showImageOnLoading(R.mipmap.expert_head_default_1).showImageForEmptyUri(R.mipmap.house_false).showImageOnFail(R.mipmap.house_false).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageResource(R.mipmap.home_ad_img_normal);
        ImageLoader.getInstance().displayImage(data,imageView,options);
    }
}
