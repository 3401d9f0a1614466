/*
 * Stand-in for the lazy-cache library's file naming: a cache key's file is named by the key's
 * hash code.
 */
package com.robin.lazy.cache.disk.naming;

public class HashCodeFileNameGenerator {

    public String generate(String key) {
        return String.valueOf(key.hashCode());
    }
}
