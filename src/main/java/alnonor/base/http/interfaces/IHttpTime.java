/*
 * Declares the shared setters for debug mode and connect, read and write timeouts, each returning
 * the object for chaining.
 */
package alnonor.base.http.interfaces;

public interface IHttpTime {
    IHttpTime setDebug(boolean isDebug);

    IHttpTime setConnTimeOut(int connTimeOut);

    IHttpTime setReadTimeOut(int readTimeOut);

    IHttpTime setWriteTimeOut(int writeTimeOut);
}
