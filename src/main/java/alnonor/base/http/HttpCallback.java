/*
 * Turns raw request events into typed single-object callbacks for an IHttpCallBack<V>, doing
 * nothing when that callback is null. On start it replays any cached JSON through onSuccess with
 * the cached flag true. On success it lets the callback parse the response, caches the value as
 * JSON and delivers it with the flag false. A device-token error clears the stored device token
 * and runs the same HttpUtils request again.
 */
package alnonor.base.http;

import com.alibaba.fastjson.JSON;

import alnonor.base.http.interfaces.IBaseCallback;
import alnonor.base.http.interfaces.IHttpCallBack;
import alnonor.base.http.interfaces.ResponseData;
import alnonor.base.http.utils.JsonUtils;

/**
 *V  返回类型 为单体对象
 *   作用:对IBaseCallback进行实现 具备了网络请求返回后的回调
 *        HttpUtils对 返回的json 赋值 ，并分发到IHttpCallBack
 */
 class HttpCallback<V>implements IBaseCallback {
   private IHttpCallBack<V> httpCallBack; //回调
    private HttpUtils httpUtils;

    public HttpCallback(HttpUtils httpUtils,IHttpCallBack<V> httpCallBack, boolean isCache){
        this.httpCallBack = httpCallBack;
        this.httpUtils = httpUtils;
    }

    public void onCancelled() {
        if (httpCallBack != null) {
            httpCallBack.onCancelled();
        }
    }

    /**
     * Cancellation that carries an exception is not forwarded; only the no-argument onCancelled
     * reaches the caller.
     */
    @Override
    public void onCancelled(Exception cex) {
    }

    @Override
    public void onProgress(float percent, long length) {
        if (httpCallBack != null) {
            httpCallBack.onProgress(percent, length);
        }
    }

    @Override
    public void onFinished() {
        if (httpCallBack != null) {
            httpCallBack.onFinished();
        }
    }

    @Override
    public void onStart() {
        if (httpCallBack != null) {
            httpCallBack.onStart();
            // The cache is read after the caller's onStart, so the caller sees the start before
            // any cached data; a null or empty string delivers nothing.
            String successValue = httpUtils.getCache();
            if (successValue != null && successValue.length() > 0) {
                httpCallBack.onSuccess(JsonUtils.getObject(successValue,
                        httpCallBack.getBaseClass()), true);
            }
        }

    }

    @Override
    public void onSuccess(String result) {
        if (httpCallBack != null) {
            ResponseData<V> extra = httpCallBack.parse(result);
            if (extra.isSuccess()) {
                // The value is stored as fastjson text so that a later onStart can rebuild it with
                // JsonUtils.getObject and getBaseClass.
                httpUtils.addCache(JSON.toJSONString(extra.getValue()));
                // initValue receives the whole ResponseData before onSuccess gets the bare value.
                httpCallBack.initValue(extra);
                httpCallBack.onSuccess(extra.getValue(), false);
            } else if (extra.isDeviceTokenError()){
                    // Clears the saved device token, then re-executes this request; its answer
                    // arrives again through this same callback.
                    HttpUtils.mCacheProfileFactory.createCacheProfile().save(HttpApplication.httpAcacheDeviceKey, "");
                    httpUtils.execute();
            }else {
                // Any other unsuccessful answer passes the server's code and message to onFailure.
                httpCallBack.onFailure(extra.getCode(), extra.getErrorMessage());
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String info) {
        if (httpCallBack != null) {
            httpCallBack.onFailure(errorCode, info);
        }

    }


}
