/* Stand-in for Jiguang JMessage's VoiceContent (not served by any registry): a voice message's content (file and length in seconds). */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;

public class VoiceContent extends MediaContent {

    private final int duration;

    public VoiceContent(File voice, int duration) {
        super(voice);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
