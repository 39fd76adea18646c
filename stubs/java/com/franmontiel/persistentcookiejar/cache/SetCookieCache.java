/* Stand-in for PersistentCookieJar's SetCookieCache (not served by any registry): a set of cookies
 * keyed by name, domain, path, secure and host-only. Iteration walks a copy, so the UI thread may
 * iterate while OkHttp's threads add cookies. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|"
                + cookie.secure() + "|" + cookie.hostOnly();
    }

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public synchronized void removeAll(Collection<Cookie> old) {
        for (Cookie cookie : old) {
            String k = key(cookie);
            // Only the very cookie given is removed, not a newer one stored under the same key.
            if (cookie.equals(cookies.get(k))) {
                cookies.remove(k);
            }
        }
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        // Because the iterator walks a copy, removing through it changes only the copy, not the
        // cache. The library's iterator removes the cookie from the cache itself.
        return new ArrayList<>(cookies.values()).iterator();
    }
}
