/*
 * Stand-in for the PersistentCookieJar library: an OkHttp cookie jar that can forget all cookies.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Forgets every cookie, kept or in memory. */
    void clear();
}
