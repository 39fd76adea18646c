/*
 * Returns the value of the first query parameter containing key, or null if none does.
 */
package com.zaltelio.android.module.util;

/**
 * [用Url去获取对应参数的value  eg:http://www.host.example/user.jsp?username=user&pwd=pass]
 */
public class UrlTools {


    public static String getUrlUserId(String url, String key) {
        String userId = null;
        StringBuilder stringBuilder = new StringBuilder(url);
        int indexOf = stringBuilder.indexOf("?");
        // Without a ? indexOf is -1, so nothing is deleted and the whole string is split.
        stringBuilder.delete(0, indexOf + 1);

        String text = stringBuilder.toString();
        String[] objects = text.split("&");
        for (String param : objects) {
            if (param.contains(key)) {
                // Skips key plus one character: pwd in pwd=pass gives pass; key name also matches
                // username=user, giving user.
                int indexOf1 = param.indexOf(key);
                if (indexOf1 != -1)
                    userId = param.substring(Math.min(indexOf1 + key.length() + 1, param.length()));
                break;
            }
        }
        return userId;
    }
}
