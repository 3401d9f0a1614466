/*
 * Stand-in for the PersistentCookieJar library: the OkHttp cookie jar type the app holds.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
