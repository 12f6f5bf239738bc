/*
 * Declares an object that exposes its CookieStore.
 */
package alnonor.base.okhttp.cookie.store;

public interface HasCookieStore {
  CookieStore getCookieStore();
}
