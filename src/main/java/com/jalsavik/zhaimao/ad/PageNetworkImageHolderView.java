/*
 * Supplies each paged banner image from a URL string. createView builds the single stretched
 * ImageView and its display options, and UpdateUI fills that view with the given URL. Calling
 * UpdateUI before createView would use null fields.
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

public class PageNetworkImageHolderView implements Holder<String> {

    private ImageView imageView;
    private DisplayImageOptions options = null;
    @Override
    public View createView(Context context) {
        options = new DisplayImageOptions.Builder()// 显示图片的配置
                .showImageOnLoading(R.mipmap.expert_head_default_1).showImageForEmptyUri(R.mipmap.house_false).showImageOnFail(R.mipmap.house_false).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Shows a local image until the loader delivers the URL's bitmap, so a recycled page does
        // not briefly show an older picture.
        imageView.setImageResource(R.mipmap.home_ad_img_normal);
        ImageLoader.getInstance().displayImage(data,imageView,options);
    }
}
