/*
 * Two independent static helpers for bitmaps: compressBitmap bounds the longest side while keeping
 * the aspect ratio, and bitmapToBytes encodes a bitmap losslessly as PNG bytes.
 */
package app.permission;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 位图工具：缩小与转字节
 */
public class BitmapUtils {

    /** Longest side, in pixels, that compressBitmap leaves. */
    private static final int MAX_SIDE = 720;

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so its longest side is at most 720 px; a
     * smaller bitmap is returned as it is.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // Example: 1440x960 gives scale 0.5 and a 720x480 result; Math.max(1, ...) keeps a very
        // thin side from rounding to 0, so 3000x2 becomes 720x1.
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards. */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the output size depends only
        // on the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // The bitmap is recycled only after compress has written all of it to out; the caller
            // must not draw or read it afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
