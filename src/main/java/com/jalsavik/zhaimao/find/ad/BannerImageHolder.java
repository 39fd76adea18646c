package com.jalsavik.zhaimao.find.ad;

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
        imageView = (ImageView) itemView.findViewById(2131296700);
    }

    @Override
    public void updateUI(String data)
    {
        imageView.setImageResource(2131624276);
        ImageLoader.getInstance().loadImageWithPlaceholder(context, data, imageView, 2131624276,
                2131624276, 2131624275);
    }
}
