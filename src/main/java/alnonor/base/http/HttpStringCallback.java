/*
 * Forwards each request event unchanged to an IHttpStringCallBack, skipping it when that callback
 * is null. Unlike the typed callbacks, it does no parsing, caching or device-token retry: onStart
 * replays no cache, and onSuccess hands over the raw response string.
 */
package alnonor.base.http;

import alnonor.base.http.interfaces.IBaseCallback;
import alnonor.base.http.interfaces.IHttpStringCallBack;

/**
 *
 * 对IBaseCallback进行实现 具备了网络请求返回后的回调
 *        HttpUtils对 返回的json 赋值 ，并分发到IHttpStringCallBack
 */
 class HttpStringCallback implements IBaseCallback {
   private IHttpStringCallBack httpCallBack; //回调

    public HttpStringCallback(IHttpStringCallBack httpCallBack, boolean isCache){
        this.httpCallBack = httpCallBack;
    }

    public void onCancelled() {
        if (httpCallBack != null) {
            httpCallBack.onCancelled();
        }
    }

    /**
     * A cancellation carrying an exception is not passed on.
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
        }
    }

    @Override
    public void onSuccess(String result) {
        if (httpCallBack != null) {
            // The body goes out as received, so the caller does its own parsing and error checks.
            httpCallBack.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String info) {
        if (httpCallBack != null) {
            httpCallBack.onFailure(errorCode, info);
        }

    }


}
