/*
 * Declares a chained request builder: switches for device token, default parameters, debug, cache
 * and timeouts return the builder, and get or post ends the chain with a string, list or typed
 * callback.
 */
package alnonor.base.http.interfaces;

/**
 * The IHttpTime setters are redeclared with the covariant return type IBuild, so chains keep
 * IBuild methods without casts.
 */
public interface IBuild extends IHttpTime {
    IBuild cancelDeviceToken();

    IBuild cancelDefaultParams();

    IBuild setDebug(boolean isDebug);

    IBuild setCache();

    IBuild setCache(boolean isCache);

    IBuild setConnTimeOut(int connTimeOut);

    IBuild setReadTimeOut(int readTimeOut);

    IBuild setWriteTimeOut(int writeTimeOut);

    void get(IHttpStringCallBack callBack);

    void post(IHttpStringCallBack callBack);

    <V> void get(IHttpListCallBack<V> callBack);

    <V> void post(IHttpListCallBack<V> callBack);

    <V> void get(IHttpCallBack<V> callBack);

    <V> void post(IHttpCallBack<V> callBack);
}
