/*
 * Stand-in for Jiguang JMessage's ImageContent (not served by any registry): an image message's
 * content. No thumbnail is made: the thumbnail path is the image's own path.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;

public class ImageContent extends MediaContent {

    public ImageContent(File image) {
        super(image);
    }

    public String getLocalThumbnailPath() {
        return getLocalPath();
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
