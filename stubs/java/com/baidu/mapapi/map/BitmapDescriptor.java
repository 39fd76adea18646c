/* Stand-in for Baidu Map SDK's BitmapDescriptor (not served by any registry): an icon for a marker; keeps the
 * resource id, view or bitmap it was made from (nothing is rendered). */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    final int resourceId;
    View view;
    Bitmap bitmap;

    BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.view = view;
        this.bitmap = bitmap;
    }

    /** Recycles the bitmap it was made from, if any, and lets go of its view. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        view = null;
    }
}
