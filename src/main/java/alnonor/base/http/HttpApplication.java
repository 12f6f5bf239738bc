/*
 * Holds process-wide settings for the HTTP layer: static key names, a static cache profile
 * factory, and a lazily created singleton that keeps the application Context. The main project
 * must call getInstance(Context) once, for example from its Application, before anything calls
 * getInstance(); otherwise the no-argument form throws NullPointerException.
 */
package alnonor.base.http;

import android.content.Context;

import alnonor.base.http.config.cache.CacheProfileFactory;

/**
 *   httpApplication 配置类
 *
 */
public class HttpApplication {
    static public String HTTP_ACACHE_KEY ="http_acache_key";
    static public String HTTP_ACACHE_DEVICE_KEY ="http_acache_device_key";
    /**
     * The callbacks save an empty string under this key when the server reports a device-token
     * error, before they re-run the request.
     */
    static public String httpAcacheDeviceKey="device-token";

    static public CacheProfileFactory mCacheProfileFactory;
    /**
     * 缓存制造工厂
     * @param cacheProfileFactory
     */
    static public void setCacheProfileFactory(CacheProfileFactory cacheProfileFactory){
        mCacheProfileFactory =cacheProfileFactory;
    }


   private static  HttpApplication instance=null;
    private Context mContext;

    public static HttpApplication getInstance(Context mContext) {
        if (instance == null) {
            synchronized (HttpApplication.class) {
                // Keeps the application context rather than the passed one, so the singleton does
                // not hold an Activity alive.
                instance=new HttpApplication(mContext.getApplicationContext());

            }
        }
        return instance;
    }

    public static HttpApplication getInstance() {
        if (instance == null) {
                throw  new NullPointerException("HttpApplication 是null 请在主项目Application 进行初始化操作"+
                        "HttpApplication getInstance(Context context)");
        }
        return instance;
    }

    private HttpApplication(Context mContext) {
        this.mContext = mContext;
    }


    public Context getContext(){
        return mContext;
    }

}
