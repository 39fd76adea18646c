/*
 * View asked to put a Bitmap, given with its path, into an ImageView.
 */
package com.jalsavik.zhaimao.mvp.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ISetLocalImgView extends IView{
    void setLocalImgV(ImageView imgV, Bitmap bitmap, String path);
}
