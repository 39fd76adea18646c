/*
 * Stand-in for Jiguang JMessage's CustomContent (not served by any registry): the typed values of a
 * custom message. The stand-in's server carries no custom messages, so none is ever received.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public class CustomContent extends MessageContent {

    /**
     * Never filled here, so every getter gives null, unlike JMessage, which gives the sender's
     * values.
     */
    private final Map<String, Object> values = new HashMap<>();

    public Number getNumberValue(String key) {
        Object v = values.get(key);
        return v instanceof Number ? (Number) v : null;
    }

    public Boolean getBooleanValue(String key) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : null;
    }

    public String getStringValue(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
