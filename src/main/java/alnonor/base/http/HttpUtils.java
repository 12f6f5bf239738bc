/*
 * Builds and sends one HTTP request per instance, first making sure a device token header is
 * present. create wires a new instance to an OkHttpUtils transport and to a ParamsUtils holding
 * the URL. After parameters are set, get or post wraps the caller's callback and records the
 * method. It then calls getDeviceToken, whose listener adds default headers and parameters and
 * hands the request to the transport. The device-profile, params-profile and cache-profile
 * factories are static, so every request shares them and the setters replace them for all
 * requests.
 */
package alnonor.base.http;

import alnonor.base.http.config.cache.CacheProfile;
import alnonor.base.http.config.cache.CacheProfileFactory;
import alnonor.base.http.config.device.DeviceProfileFactory;
import alnonor.base.http.config.params.DefaultHttpParamsProfile;
import alnonor.base.http.config.params.HttpParamsProfile;
import alnonor.base.http.config.params.HttpParamsProfileFactory;
import alnonor.base.http.interfaces.DeviceToKenListener;
import alnonor.base.http.interfaces.IBaseCallback;
import alnonor.base.http.interfaces.IBuild;
import alnonor.base.http.interfaces.IHttpCallBack;
import alnonor.base.http.interfaces.IHttpListCallBack;
import alnonor.base.http.interfaces.IHttpStringCallBack;
import alnonor.base.http.interfaces.IHttpUtils;
import alnonor.base.http.model.ParamsUtils;

import java.util.Map;

public class HttpUtils implements IBuild {

    private static DeviceProfileFactory deviceProfileFactory = null;
    /**
     * Default params profile factory; it returns a new DefaultHttpParamsProfile on each call, and
     * loadHeader asks for one every time a request is sent.
     */
    private static HttpParamsProfileFactory profileFactory = new HttpParamsProfileFactory() {

        @Override
        public HttpParamsProfile createParamsUtils() {
            return new DefaultHttpParamsProfile();
        }
    };

    /**
     * Created on first use by the default CacheProfile below, from the HttpApplication context;
     * package-visible and shared by all requests.
     */
    static DefaultHttpCache defaultHttpCache = null;/*缓存管理*/
    /**
     * Each method makes sure defaultHttpCache exists before delegating, so the underlying cache is
     * not opened until the first read, write or clear.
     */
    private static CacheProfile cacheProfile = new CacheProfile() {//默认CacheProfile
        @Override
        public String getCache(String key) {
            if (defaultHttpCache == null) {
                defaultHttpCache = DefaultHttpCache.get(HttpApplication.getInstance().getContext());
            }
            return defaultHttpCache.getAsString(key);
        }

        @Override
        public void save(String key, String value) {
            if (defaultHttpCache == null) {
                defaultHttpCache = DefaultHttpCache.get(HttpApplication.getInstance().getContext());
            }
            defaultHttpCache.put(key, value);
        }

        @Override
        public void clear() {
            if (defaultHttpCache == null) {
                defaultHttpCache = DefaultHttpCache.get(HttpApplication.getInstance().getContext());
            }
            defaultHttpCache.clear();
        }
    };

    /**
     * Returns the same default CacheProfile on every call. It is public and static, so OkHttpUtils
     * reads and writes the auth token through it too, and setCacheProfileFactory swaps the store
     * for both classes at once.
     */
    public static CacheProfileFactory mCacheProfileFactory = new CacheProfileFactory() {
        @Override
        public CacheProfile createCacheProfile() {
            return cacheProfile;
        }
    };


    /**
     * Until this is set, deviceProfileFactory is null and getDeviceToken skips the token step for
     * every request.
     */
    public static void setDeviceProfileFactory(DeviceProfileFactory deviceProfileFactory) {
        HttpUtils.deviceProfileFactory = deviceProfileFactory;
    }

    public static void setHttpParamsProfileFactory(HttpParamsProfileFactory params) {
        HttpUtils.profileFactory = params;
    }

    public static void setCacheProfileFactory(CacheProfileFactory cacheProfile) {
        HttpUtils.mCacheProfileFactory = cacheProfile;
    }


    private IHttpUtils httpUtils;
    private ParamsUtils paramsUtils;
    private String deviceTokenKey;
    private IBaseCallback httpCallback;

    /**
     * Instances come only from create, which fills httpUtils and paramsUtils before anything else
     * can use them.
     */
    private HttpUtils() {

    }

    /**
     * Returns the ParamsUtils rather than this instance. ParamsUtils is constructed with this
     * HttpUtils so the caller can get back to it after adding parameters, as Test does with
     * build().
     */
    public static ParamsUtils create(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.httpUtils = new OkHttpUtils();
        httpUtils.paramsUtils = new ParamsUtils(url, httpUtils);
        return httpUtils.paramsUtils;
    }

    /**
     * Runs once a token is settled or skipped: adds the profile's default headers and parameters,
     * then sends with the method and callback chosen by the last get or post call.
     */
    private DeviceToKenListener deviceToKenListener = new DeviceToKenListener() {
        @Override
        public void onSuccess(String token) {
            loadHeader();
            if (isPost) {
                httpUtils.post(paramsUtils, httpCallback);
            } else {
                httpUtils.get(paramsUtils, httpCallback);
            }
        }

        @Override
        public void onfailure() {

        }
    };

    @Override
    public HttpUtils setCache() {
        this.cache = true;
        return this;
    }

    /**
     * Off by default and read when get or post builds the wrapping callback, so setCache must be
     * called before them.
     */
    private boolean cache = false;

    @Override
    public HttpUtils setCache(boolean isCache) {
        this.cache = isCache;
        return this;
    }

    /**
     * All six send methods keep the same order: set isPost, wrap callBack together with the
     * current cache flag, then start the token step, which sends the request once it succeeds. The
     * string wrapper is not given this instance.
     */
    @Override
    public void post(IHttpCallBack callBack) {
        isPost = true;
        httpCallback = new HttpCallback(this, callBack, cache);
        getDeviceToken(deviceToKenListener);
    }

    @Override
    public void post(IHttpListCallBack callBack) {
        isPost = true;
        httpCallback = new HttpListCallback(this, callBack, cache);
        getDeviceToken(deviceToKenListener);
    }

    @Override
    public void post(IHttpStringCallBack callBack) {
        isPost = true;
        httpCallback = new HttpStringCallback(callBack, cache);
        getDeviceToken(deviceToKenListener);
    }

    @Override
    public void get(IHttpCallBack callBack) {
        isPost = false;
        httpCallback = new HttpCallback(this, callBack, cache);
        getDeviceToken(deviceToKenListener);
    }

    @Override
    public void get(IHttpListCallBack callBack) {
        isPost = false;
        httpCallback = new HttpListCallback(this, callBack, cache);
        getDeviceToken(deviceToKenListener);
    }

    @Override
    public void get(IHttpStringCallBack callBack) {
        isPost = false;
        httpCallback = new HttpStringCallback(callBack, cache);
        getDeviceToken(deviceToKenListener);
    }

    private boolean loadDefaultParams = true;

    @Override
    public HttpUtils cancelDefaultParams() {
        this.loadDefaultParams = false;
        return this;
    }

    private boolean cancelDeviceToken = false;

    @Override
    public HttpUtils cancelDeviceToken() {
        this.cancelDeviceToken = true;
        return this;
    }

    /**
     * Timeouts are stored on the transport and applied when it builds the next request.
     */
    @Override
    public HttpUtils setConnTimeOut(int connTimeOut) {
        httpUtils.setConnTimeOut(connTimeOut);
        return this;
    }

    @Override
    public HttpUtils setReadTimeOut(int readTimeOut) {
        httpUtils.setReadTimeOut(readTimeOut);
        return this;
    }

    @Override
    public HttpUtils setWriteTimeOut(int writeTimeOut) {
        httpUtils.setWriteTimeOut(writeTimeOut);
        return this;
    }

    @Override
    public HttpUtils setDebug(boolean isDebug) {
        httpUtils.setDebug(isDebug);
        return this;
    }

    /**
     * Resends with the method and callback stored by the earlier get or post, so one of those must
     * have run first to set httpCallback and isPost.
     */
    public void execute() {
        if (deviceTokenKey != null) {
            // called after a device-token error: the token on the request was refused, so it must
            // not win over the cleared cache again
            paramsUtils.getHeaders().remove(deviceTokenKey);
        }
        getDeviceToken(deviceToKenListener);
    }


    /**
     * Does nothing after cancelDefaultParams. loadHeader and loadParams are each called twice,
     * once for the null check and once to copy the entries.
     */
    private void loadHeader() {
        if (loadDefaultParams) {
            HttpParamsProfile params = profileFactory.createParamsUtils();
            if (params.loadHeader() != null) {
                Map<String, String> header = params.loadHeader();
                for (String key : header.keySet()) {
                    paramsUtils.addHeader(key, header.get(key));
                }
            }
            if (params.loadParams() != null) {
                Map<String, Object> parms = params.loadParams();
                for (String key : parms.keySet()) {
                    paramsUtils.addBodyParameter(key, parms.get(key));
                }
            }
        }
    }


    /**
     * Set by every get or post and read later by deviceToKenListener, which may run from the token
     * request's callback.
     */
    private boolean isPost = true;


    /**
     * Looks for a token in the request's own header first, then in the cache under
     * HttpApplication.httpAcacheDeviceKey. The cache key stays that fixed key even when the
     * profile names a different header key.
     */
    private void getDeviceToken(final DeviceToKenListener listener) {
        if (deviceProfileFactory != null && !cancelDeviceToken) {
            // A null key from the profile falls back to the same fixed key used for the cache.
            deviceTokenKey = deviceProfileFactory.getDeviceTokenKey();
            if (deviceTokenKey == null) {
                deviceTokenKey = HttpApplication.httpAcacheDeviceKey;
            }
            String deviceToken = paramsUtils.getHeaders().get(deviceTokenKey);
            if (deviceToken == null || deviceToken.length() == 0) {
                deviceToken = mCacheProfileFactory.createCacheProfile().getCache(HttpApplication.httpAcacheDeviceKey);
            }
            // A non-empty token from the header or the cache is set under deviceTokenKey, and the
            // request goes ahead with no extra call.
            if (deviceToken != null && deviceToken.length() != 0 || deviceProfileFactory == null) {
                paramsUtils.addHeader(deviceTokenKey, deviceToken);
                listener.onSuccess("");
            } else {
                // fetch a new token; if that fails, the request fails with the token request's error
                deviceProfileFactory.createDeviceToKen().post(new IHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String info, boolean isCache) {
                        // The fetched string is reversed before use, so a response of "abc" is
                        // cached and sent as "cba". The cached copy is read back as stored,
                        // without being reversed again.
                        StringBuffer sb = new StringBuffer(info);
                        String s = sb.reverse().toString();
                        mCacheProfileFactory.createCacheProfile().save(HttpApplication.httpAcacheDeviceKey, s);
                        paramsUtils.addHeader(deviceTokenKey, s);
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onFailure(int erroCode, String msg) {
                        httpCallback.onFailure(erroCode, msg);
                    }
                });
            }
        } else {
            // With no device profile, or after cancelDeviceToken, the request is sent without
            // touching the token header.
            listener.onSuccess("");
        }
    }

    private String toParamsString() {
        StringBuffer sb = new StringBuffer(paramsUtils.url);
        for (Map.Entry<String, String> entry : paramsUtils.getParams().entrySet()) {
            sb.append(entry.getKey() + entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Stores only when caching is on; otherwise the value is dropped.
     */
    public void addCache(String value) {
        if (cache) {
            mCacheProfileFactory.createCacheProfile().save(toParamsString(), value);
        }
    }

    /**
     * Returns null when caching is off, without reading the cache.
     */
    public String getCache() {
        return cache ? mCacheProfileFactory.createCacheProfile().getCache(toParamsString()) : null;
    }
}
