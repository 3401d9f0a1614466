/*
 * Stand-in for the PersistentCookieJar library: the in-memory cookie store of a jar.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies; each replaces a held one with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);
}
