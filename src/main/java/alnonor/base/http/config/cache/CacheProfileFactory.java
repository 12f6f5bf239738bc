/*
 * Declares a factory whose single method supplies a CacheProfile.
 */
package alnonor.base.http.config.cache;

public interface CacheProfileFactory {
    CacheProfile createCacheProfile();
}
