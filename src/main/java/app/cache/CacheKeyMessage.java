/*
 * Defers building the debug text that names a cache key and its freshness window until invoke() is
 * called, so the string is only assembled on demand.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

public final class CacheKeyMessage implements Function0 {
    public final String cacheKey;
    public final long cacheTime;

    public CacheKeyMessage(String cacheKey, long cacheTime) {
        this.cacheKey = cacheKey;
        this.cacheTime = cacheTime;
    }

    @Override
    public final Object invoke() {
        return "isFileCached() called with: cacheKey = [" + cacheKey + "], cacheTime = [" + cacheTime + "]";
    }
}
