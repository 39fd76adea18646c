/*
 * Reads typed values from preferences for a fixed set of keys per type into one map, checking
 * strings, then ints, then booleans.
 */
package com.jalsavik.zhaimao.find.speech.config;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recognition parameters read from the preferences: subclasses list which keys are text, which
 * are whole numbers (stored as text or as int) and which are flags. Keys not stored are left out.
 */
public class SpeechConfigBase {
    protected List<String> stringParams = new ArrayList<>();
    protected List<String> intParams = new ArrayList<>();
    protected List<String> boolParams = new ArrayList<>();

    /** A new, mutable map on each call. A number that does not parse is left out. */
    public Map<String, Object> fetchParams(SharedPreferences prefs) {
        Map<String, Object> params = new HashMap<>();
        Map<String, ?> stored = prefs.getAll();
        // Any stored type becomes text, e.g. an int 5 becomes "5".
        for (String key : stringParams) {
            Object value = stored.get(key);
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }
        for (String key : intParams) {
            Object value = stored.get(key);
            if (value instanceof Integer) {
                params.put(key, value);
            } else if (value != null) {
                try {
                    // Text is trimmed first, so " 42 " is read as 42.
                    params.put(key, Integer.parseInt(String.valueOf(value).trim()));
                } catch (NumberFormatException e) {
                    // not a number: left out
                }
            }
        }
        for (String key : boolParams) {
            Object value = stored.get(key);
            // Only a real Boolean counts; the text "true" is left out.
            if (value instanceof Boolean) {
                params.put(key, value);
            }
        }
        // A key listed under more than one type is put more than once, and the value from the
        // later type wins.
        return params;
    }
}
