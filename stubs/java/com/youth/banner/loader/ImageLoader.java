/* Stand-in for the youth Banner 1.x ImageLoader (com.youth.banner, not served by any registry):
 * the app's subclass loads one image path into the ImageView the banner makes for it. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
