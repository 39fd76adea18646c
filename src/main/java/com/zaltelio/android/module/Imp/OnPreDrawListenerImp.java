/*
 * Blurs whatever lies behind a view and makes that the view's background, just before the next
 * draw. The listener copies bgView's drawing cache into a bitmap one eighth the size, blurs it and
 * sets it on contentView. The caller registers it on contentView's ViewTreeObserver, and it
 * removes itself on its first call.
 */
package com.zaltelio.android.module.Imp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zaltelio.android.module.util.DensityUtil;
import com.zaltelio.android.module.util.blurring.FastBlur;

public class OnPreDrawListenerImp implements ViewTreeObserver.OnPreDrawListener {
    private View contentView;
    private View bgView;

    public OnPreDrawListenerImp(View contentView, View bgView) {
        this.contentView = contentView;
        this.bgView = bgView;
    }


    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes it run once; setting a new background below would
        // otherwise start another pre-draw and blur again.
        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        bgView.destroyDrawingCache();
        bgView.buildDrawingCache();
        Bitmap bitmap = bgView.getDrawingCache();
        // Downscaling by 8 makes the blur cheaper. For example, a 1080×1920 view with a 72 px
        // status bar gives an overlay of 135×249.
        float scaleFactor = 8;
        // The view's context must be an Activity, or this cast throws.
        int statusBarHeight = DensityUtil.getStatusBarHeight((Activity) bgView.getContext());
        Bitmap overlay = android.graphics.Bitmap.createBitmap((int) (bgView.getMeasuredWidth() / scaleFactor),
                (int) ((bgView.getMeasuredHeight() + statusBarHeight) / scaleFactor), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // With bgView at left 0 and top 72 and a 72 px status bar, the offset is (0, 0). The
        // status bar height is subtracted from the top and added to the overlay height.
        canvas.translate(-bgView.getLeft() / scaleFactor, -(bgView.getTop() - statusBarHeight) / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, 8, true);
        // setBackground exists only from API 16 on, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentView.setBackgroundDrawable(new BitmapDrawable(contentView.getResources(), overlay));
        } else {
            contentView.setBackground(new BitmapDrawable(contentView.getResources(), overlay));
        }
        return true;
    }
}
