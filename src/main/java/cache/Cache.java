/*
 * Holds CacheException, the IOException subtype thrown when a cache operation fails.
 */
package cache;

import java.io.IOException;

public final class Cache {

    /**
     * Private and empty, so Cache is never instantiated and only groups the nested exception.
     */
    private Cache() {
    }

    /**
     * A cache operation failed.
     */
    public static class CacheException extends IOException {
    }
}
