/*
 * A single callback that delivers a picked or taken image together with the view it is meant for.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 拍照或相册选图完成：目标视图、位图和本地文件路径
 */
public interface ImageCallback {

    void onImageLoaded(ImageView view, Bitmap bitmap, String path);
}
