/* Stand-in for PictureSelector v2's PictureMimeType (com.luck.picture.lib, not served by any
 * registry): the kinds of media a picker is opened for. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
