/*
 * Same contract as ISetLocalImgView, kept as a separate type for large images.
 */
package com.jalsavik.zhaimao.mvp.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ISetLocalLargeImgView extends IView {
    void setLocalImgV(ImageView imgV, Bitmap bitmap, String path);
}
