/* Stand-in for PersistentCookieJar's ClearableCookieJar (not served by any registry): a CookieJar
 * whose cookies can be dropped. */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the session (non-persistent) cookies; persisted ones are kept. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
