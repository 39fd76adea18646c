/*
 * Glide bitmap transformation that redraws a loaded image onto a same-size ARGB_8888 bitmap with
 * rounded corners. The corner radius is given in dp and converted to pixels. transform ignores
 * outWidth and outHeight and hands the work to roundBitmap, which reuses a pooled bitmap when one
 * is available. The disk cache key comes from the class name alone, and hashCode returns a
 * constant.
 */
package com.jalsavik.zhaimao.find.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Per instance, so each instance draws with the radius set by its own constructor.
     */
    private float radius = 0f;

    /**
     * 圆角角度
     * @param dp
     */
    public GlideRoundTransform(int dp) {
        super();
        // Uses the system display density; for example, dp 8 on a density 3.0 screen gives a
        // radius of 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }
    /**
     * 关键方法（对图片的质变）
     * @param pool
     * @param bitmap
     * @return
     */
    private Bitmap roundBitmap(BitmapPool pool,Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The result bitmap has the same size as the source, so no scaling happens; a bitmap is
        // created only when the pool returns null.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling maps source pixels one to one onto the rounded rectangle, and only that
        // shape is drawn onto result.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


    /** 获取自定义Transformation唯一标识 */
    private static final byte[] CACHE_KEY = GlideRoundTransform.class.getName().getBytes(Key.CHARSET);
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the class name bytes feed the digest, so the radius takes no part in the disk cache
        // key.
        messageDigest.update(CACHE_KEY);
    }

    @Override
    public int hashCode() {
        return 640429973;
    }
}
