/*
 * Shows a news entry like its parent holder, plus one picture, using the photo list layout. The
 * constructor finds the image view and builds the Glide options once for the holder. onBindData
 * first fills the text views through the parent, then starts a Glide load into the image view.
 */
package com.jalsavik.zhaimao.find.pro.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;

public class NewsPhotoHolder extends NewsItemHolder {
    private ImageView imageView;

    private RequestOptions glideOptions;
    public NewsPhotoHolder(ViewGroup root) {
        super(root);
        imageView = (ImageView) view.findViewById(R.id.iv_photo);
        // Shared by every bind of this holder. These options crop to the center and round the
        // corners with GlideRoundTransform(5), and cache both the source and the transformed image
        // on disk.
        glideOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(),
                        new GlideRoundTransform(5))
                .centerCrop();
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        return LayoutInflater.from(root.getContext()).inflate(R.layout.item_news_photo_list, root, false);
    }

    @Override
    public void onBindData(Banner2 data) {
        super.onBindData(data);
        // A null or empty URL loads the bundled image_tupian resource, so the image view always
        // gets a source. The transform and cache settings repeated after apply take effect for
        // this request.
        Glide.with(getItemView().getContext())
                .load(TextUtils.isEmpty(data.getImageUrl()) ? R.mipmap.image_tupian : data.getImageUrl())
                .apply(glideOptions)
                .transform(new CenterCrop(),
                        new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
