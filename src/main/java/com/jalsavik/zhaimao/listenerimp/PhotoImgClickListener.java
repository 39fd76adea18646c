/*
 * Click handler that opens the image pager on a list of image strings, starting at a given
 * position.
 */
package com.jalsavik.zhaimao.listenerimp;

import android.content.Context;
import android.view.View;

import com.jalsavik.zhaimao.ImagePagerActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class PhotoImgClickListener implements View.OnClickListener{
    private List<String> imgList;
    private int position;
    private Context context;

    public PhotoImgClickListener(Context context, List<String>imgList, int position){
        this.imgList = imgList;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's measured size goes into a static field of ImagePagerActivity before
        // the launch, so it must be set first, and the same field is shared by every launch.
        ImagePagerActivity.imageSize = new ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
        ImagePagerActivity.startImagePagerActivity(context, imgList, position);
    }
}
