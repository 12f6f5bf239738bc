/*
 * Declares a converter from a response string to an instance of the given class.
 */
package alnonor.base.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
