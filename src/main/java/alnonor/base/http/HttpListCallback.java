/*
 * Works like the single-object callback but delivers lists to an IHttpListCallBack<V>. Cached JSON
 * is rebuilt with JsonUtils.getArray and replayed on start with the cached flag true. A parsed
 * successful value is cached, then cast to a raw List before delivery. A device-token error clears
 * the saved token and re-executes the request.
 */
package alnonor.base.http;

import com.alibaba.fastjson.JSON;

import alnonor.base.http.interfaces.IBaseCallback;
import alnonor.base.http.interfaces.IHttpListCallBack;
import alnonor.base.http.interfaces.ResponseData;
import alnonor.base.http.utils.JsonUtils;

import java.util.List;

/**
 *
 * 作用:对IBaseCallback进行实现 具备了网络请求返回后的回调
 *        HttpUtils对 返回的json 赋值 ，并分发到IHttpCallBack
 * List<V>
 */
class HttpListCallback<V> implements IBaseCallback {

	private IHttpListCallBack<V> httpCallBack;
	private HttpUtils httpUtils;

	public HttpListCallback(HttpUtils httpUtils, IHttpListCallBack<V> httpCallBack,
			boolean isCache) {
		this.httpUtils = httpUtils;
		this.httpCallBack = httpCallBack;
	}

	public void onCancelled() {
		if (httpCallBack != null) {
			httpCallBack.onCancelled();
		}
	}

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
			// The cached text is the JSON written by onSuccess; a null or empty value skips the
			// replay.
			String successValue = httpUtils.getCache();
            if (successValue != null && successValue.length() > 0) {
				httpCallBack.onSuccess(JsonUtils.getArray(successValue,
						httpCallBack.getBaseClass()), true);
			}
		}

	}

	@Override
	public void onSuccess(String result) {
		if (httpCallBack != null) {
			ResponseData<V> extra = httpCallBack.parse(result);
			if (extra.isSuccess()) {
				// 存储到缓存
				httpUtils.addCache(JSON.toJSONString(extra.getValue()));
				httpCallBack.initValue(extra);
				// parse yields ResponseData<V>, so the value is cast without checking; a value
				// that is not a List throws ClassCastException here.
				httpCallBack.onSuccess((List) extra.getValue(), false);
			} else if (extra.isDeviceTokenError()){
				// Empties the saved device token and sends the same request again through
				// HttpUtils.
				HttpUtils.mCacheProfileFactory.createCacheProfile().save(HttpApplication.httpAcacheDeviceKey, "");
				httpUtils.execute();
			} else {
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
