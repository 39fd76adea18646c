/*
 * Stand-in for Jiguang JMessage's MediaContent (not served by any registry): content backed by a
 * file on this device (the sent file, or the received one as the client saved it).
 */
package cn.jpush.im.android.api.content;

import java.io.File;

public abstract class MediaContent extends MessageContent {

    private final File file;

    protected MediaContent(File file) {
        this.file = file;
    }

    public String getLocalPath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
