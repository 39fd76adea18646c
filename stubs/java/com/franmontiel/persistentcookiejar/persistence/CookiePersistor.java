/* Stand-in for PersistentCookieJar's CookiePersistor (not served by any registry): the store that
 * keeps persistent cookies across restarts. */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    /** A cookie replaces a stored one with the same name, domain, path, secure and host-only flags. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
