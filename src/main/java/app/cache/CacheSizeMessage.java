/*
 * Defers building the trim-cache debug text until invoke() is called; the text pairs CacheStore's
 * configured limit with a byte total captured at construction.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

public final class CacheSizeMessage implements Function0 {
    public final long cacheSize;

    public CacheSizeMessage(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public final Object invoke() {
        return "TrimCache - max cache size = [" + CacheStore.MAX_CACHE_SIZE + "], current cache size = [" + this.cacheSize + "]";
    }
}
