// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: the cache modes that the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache is read or written. */
    NO_CACHE,
    /** A cached answer for the same request (not older than cacheTime) is delivered first, then the network's. */
    FIRST_CACHE_THEN_REQUEST
}
