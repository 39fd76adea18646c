/*
 * Stand-in for Jiguang JMessage's MessageContent (not served by any registry): the content of a
 * message, with the string extras that travel with it.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageContent {

    private final Map<String, String> stringExtras = new LinkedHashMap<>();

    public abstract ContentType getContentType();

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public Map<String, String> getStringExtras() {
        return stringExtras;
    }
}
