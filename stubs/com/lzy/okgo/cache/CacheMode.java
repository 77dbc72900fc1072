package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's CacheMode (OkGo is not served): how requests use the cache.
 */
public enum CacheMode {
    /**
     * Only NO_CACHE exists here, while OkGo's CacheMode also has modes that read or fill the
     * cache.
     */
    NO_CACHE
}
