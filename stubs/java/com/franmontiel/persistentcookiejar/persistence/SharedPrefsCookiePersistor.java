/* Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (not served by any registry): keeps
 * each cookie as a JSON string in a SharedPreferences file; expired ones are not loaded. */
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private static final String PREFS_NAME = "CookiePersistence";

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            Cookie cookie = value instanceof String ? decode((String) value) : null;
            // A cookie whose expiresAt has passed is skipped but stays stored; the library's
            // SharedPrefsCookiePersistor returns expired cookies too.
            if (cookie != null && cookie.expiresAt() >= now) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * The key includes the host-only flag, while the library's key is built from scheme, domain,
     * path and name alone, so here a host-only cookie and a domain cookie with the same name are
     * stored apart.
     */
    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name() + (cookie.hostOnly() ? "|hostOnly" : "");
    }

    private static String encode(Cookie cookie) {
        try {
            return new JSONObject()
                    .put("name", cookie.name())
                    .put("value", cookie.value())
                    .put("expiresAt", cookie.expiresAt())
                    .put("domain", cookie.domain())
                    .put("path", cookie.path())
                    .put("secure", cookie.secure())
                    .put("httpOnly", cookie.httpOnly())
                    .put("hostOnly", cookie.hostOnly())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null for a value that cannot be read back. */
    private static Cookie decode(String s) {
        try {
            JSONObject o = new JSONObject(s);
            Cookie.Builder b = new Cookie.Builder()
                    .name(o.getString("name"))
                    .value(o.getString("value"))
                    .expiresAt(o.getLong("expiresAt"))
                    .path(o.getString("path"));
            if (o.getBoolean("hostOnly")) {
                b.hostOnlyDomain(o.getString("domain"));
            } else {
                b.domain(o.getString("domain"));
            }
            if (o.getBoolean("secure")) {
                b.secure();
            }
            if (o.getBoolean("httpOnly")) {
                b.httpOnly();
            }
            return b.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
