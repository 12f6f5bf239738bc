/*
 * Declares a factory whose one method creates an HttpParamsProfile.
 */
package alnonor.base.http.config.params;

public interface HttpParamsProfileFactory {
    HttpParamsProfile createParamsUtils();
}
