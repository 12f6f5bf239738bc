/*
 * Declares a string key-value cache with saving, lookup by key and clearing.
 */
package alnonor.base.http.config.cache;

public interface CacheProfile {
    void save(String key, String value);
    String getCache(String cacheKey);
    void clear();
}
