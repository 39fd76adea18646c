/*
 * Binds one image URL to one banner page. The convenient-banner library builds the holder with its
 * item view, initView finds the ImageView, and updateUI receives each page's URL. The shared
 * ImageLoader then fetches that URL, with separate placeholder and error images.
 */
package com.jalsavik.zhaimao.find.ad;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalsavik.zhaimao.common.image.ImageLoader;

public class BannerImageHolder extends Holder<String>
{
    private Context context;
    private ImageView imageView;

    public BannerImageHolder(Context context, View itemView)
    {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView)
    {
        imageView = (ImageView) itemView.findViewById(R.id.image_view_1bc);
    }

    @Override
    public void updateUI(String data)
    {
        // The view is reset to the placeholder before the load starts, so the image it showed
        // earlier is not visible while the new one loads.
        imageView.setImageResource(R.mipmap.ic_image_placeholder);
        ImageLoader.getInstance().loadImageWithPlaceholder(context, data, imageView, R.mipmap.ic_image_placeholder,
                R.mipmap.ic_image_placeholder, R.mipmap.ic_image_error);
    }
}
