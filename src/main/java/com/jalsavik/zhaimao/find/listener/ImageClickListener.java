/*
 * Click handler that opens the image pager on a list of URLs at the given start position. It
 * passes the clicked view's measured width and height, which are zero if the view has not been
 * measured.
 */
package com.jalsavik.zhaimao.find.listener;

import android.content.Context;
import android.view.View;

import com.jalsavik.zhaimao.find.ui.ImagePagerActivity;

import java.util.List;

public class ImageClickListener implements View.OnClickListener
{
    private List<String> imageUrls;
    private int position;
    private Context context;

    public ImageClickListener(Context context, List<String> imageUrls, int position) {
        this.imageUrls = imageUrls;
        this.position = position;
        this.context = context;
    }

    public void onClick(View v) {
        ImagePagerActivity.startImagePagerActivity(context, imageUrls, position,
                new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight()));
    }
}
