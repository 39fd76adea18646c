/*
 * Supplies each banner page for a HeadListBean item. createView makes one stretched ImageView and
 * the image options, and UpdateUI then loads the bean's source URL into that same view. Both
 * fields stay null until createView runs, so it must be called before UpdateUI.
 */
package com.jalsavik.zhaimao.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HeadListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class HomeNetworkImageHolderView implements Holder<HeadListBean> {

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
    public void UpdateUI(Context context, int position, HeadListBean data) {
        // Resets the view to a local image first, so a reused page does not keep its previous
        // picture while the new one loads.
        imageView.setImageResource(R.mipmap.home_ad_img_normal);
        ImageLoader.getInstance().displayImage(data.getSource(),imageView,options);
    }
}
