/*
 * Blurs a bitmap by running a sliding-window box average over each ARGB channel. It works first
 * along every row into a buffer, then along every column back, three times over. Three box passes
 * approximate a Gaussian, and each window step costs one add and one subtract regardless of
 * radius.
 */
package com.zaltelio.android.module.util.blurring;

import android.graphics.Bitmap;

/**
 * 图片模糊：对每个颜色通道先横向、再纵向做 radius 范围内的均值模糊，重复三遍接近高斯模糊
 */
public class FastBlur {

    private static final int PASSES = 3;

    private FastBlur() {
    }

    /**
     * Returns the blurred bitmap: sentBitmap itself when canReuseInBitmap and it is mutable,
     * otherwise a copy. A radius below 1 returns the bitmap unblurred; null when no copy can be
     * made.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            // A copy is needed when the source is immutable or must be kept; copy returns null on
            // failure, which is handled below.
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return bitmap;
        }
        // Two full-size arrays: rows are read from pixels into buffer and columns from buffer back
        // into pixels, so each pass ends with the result in pixels.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < PASSES; pass++) {
            // Rows into buffer, then columns back into pixels.
            blurLines(pixels, buffer, w, h, 1, w, radius);
            blurLines(buffer, pixels, h, w, w, 1, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each of the lineCount lines of length len (elements step apart, lines lineStep
     * apart) over a window of 2 * radius + 1, repeating the edge pixels beyond the ends.
     */
    private static void blurLines(int[] src, int[] dst, int len, int lineCount, int step, int lineStep,
                                  int radius) {
        // A radius of 2 gives a window of 5 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lineCount; line++) {
            int start = line * lineStep;
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            // Primes the sum for output 0 with indexes -radius..radius; those below 0 clamp to the
            // first pixel.
            for (int i = -radius; i <= radius; i++) {
                int c = src[start + clamp(i, len) * step];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make opaque
                // pixels negative.
                sumA += c >>> 24;
                sumR += (c >> 16) & 0xff;
                sumG += (c >> 8) & 0xff;
                sumB += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each average is truncated by integer division.
                dst[start + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);
                // Slides the window one step: drop the pixel at i - radius and add the one at i +
                // radius + 1, clamped at both ends. With radius 1 and a channel of [10, 40, 70],
                // the sums are 60, 120 and 180, giving 20, 40 and 60.
                int out = src[start + clamp(i - radius, len) * step];
                int in = src[start + clamp(i + radius + 1, len) * step];
                sumA += (in >>> 24) - (out >>> 24);
                sumR += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sumG += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sumB += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Repeats the edge pixel for indexes outside 0..len-1.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
