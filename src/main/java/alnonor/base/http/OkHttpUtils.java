/*
 * Turns a ParamsUtils into a request on the alnonor.base.okhttp library and adapts that library's
 * callback to IBaseCallback. get and post each add the cached token header, then pass the URL,
 * headers and parameters to the library builder together with this instance's timeouts. post also
 * attaches files. The token store is HttpUtils.mCacheProfileFactory, so a token saved from one
 * instance's response is sent by the next request of any instance.
 */
package alnonor.base.http;

import android.text.TextUtils;

import alnonor.base.http.interfaces.IBaseCallback;
import alnonor.base.http.interfaces.IHttpUtils;
import alnonor.base.http.model.FileParams;
import alnonor.base.http.model.ParamsUtils;
import alnonor.base.okhttp.builder.GetBuilder;
import alnonor.base.okhttp.builder.PostFormBuilder;
import alnonor.base.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp.utils.LoggerUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adapter onto alnonor.base.okhttp.OkHttpUtils. The auth token is read from the cache before each
 * request and saved from each response.
 */
class OkHttpUtils implements IHttpUtils {

    /**
     * Used both as the HTTP header name and as the cache key for the token.
     */
    private static final String AUTH_TOKEN = "x-auth-token";

    /**
     * Timeouts are in milliseconds; get applies only the connect and read timeouts, while post
     * applies all three.
     */
    protected int connTimeOut = 10000;//单位毫秒
    protected int readTimeOut = 30000;//单位毫秒
    protected int writeTimeOut = 30000;//单位毫秒

    @Override
    public OkHttpUtils setConnTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    @Override
    public OkHttpUtils setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    @Override
    public OkHttpUtils setWriteTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    @Override
    public OkHttpUtils setDebug(boolean isDebug) {
        LoggerUtil.setDebug(isDebug);
        return this;
    }

    @Override
    public void get(final ParamsUtils paramsUtils, final IBaseCallback callBack) {
        get("", paramsUtils, callBack);
    }

    /**
     * An empty or null tag falls back to the URL as the request tag.
     */
    @Override
    public void get(String tag, ParamsUtils paramsUtils, final IBaseCallback callBack) {
        getAuthToken(paramsUtils);
        GetBuilder getBuilder = alnonor.base.okhttp.OkHttpUtils.get().
                tag(TextUtils.isEmpty(tag) ? paramsUtils.url : tag)
                .url(paramsUtils.url)
                .headers(paramsUtils.getHeaders())
                .params(getParamMap(paramsUtils.getParams()));
        getBuilder.build().
                connTimeOut(connTimeOut).readTimeOut(readTimeOut)
                .execute(getCallBack(paramsUtils, callBack));
    }


    @Override
    public void post(final ParamsUtils paramsUtils, final IBaseCallback callBack) {
        post("", paramsUtils, callBack);
    }

    /**
     * The tag argument is not used; the URL is always the tag here.
     */
    private void post(String tag, ParamsUtils paramsUtils, final IBaseCallback callBack) {
        getAuthToken(paramsUtils);
        PostFormBuilder postFormBuilder = alnonor.base.okhttp.OkHttpUtils.post()
                .tag(paramsUtils.url)
                .url(paramsUtils.url)
                .headers(paramsUtils.getHeaders())
                .params(getParamMap(paramsUtils.getParams()));
        // Each file goes under its form key, with a name made from the hash code of the file's
        // name plus ".jpg", whatever the file's real type.
        if (paramsUtils.getFiles() != null)
            for (FileParams filep : paramsUtils.getFiles()) {
                postFormBuilder.addFile(filep.key, filep.file.getName().hashCode() + ".jpg", filep.file);
            }

        Callback callback = getCallBack(paramsUtils, callBack);
        postFormBuilder.build()
                .connTimeOut(connTimeOut).readTimeOut(readTimeOut).writeTimeOut(writeTimeOut)
                .execute(callback);
    }

    /**
     * With a null callBack no adapter is made, and null is passed to execute.
     */
    private Callback getCallBack(final ParamsUtils paramsUtils, final IBaseCallback callBack) {
        if (callBack == null) return null;
        return new Callback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // Saves the header token first, then reads the body, which can be read only once.
                String authToken = response.header(AUTH_TOKEN);
                saveAuthToken(authToken);
                return response.body().string();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every error reaches the caller as code -1000 with the same fixed message,
                // whatever the exception was.
                callBack.onFailure(-1000, "网络超时");
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }

            // The base behaviour runs before the caller's onStart here, and likewise before
            // onFinished in onAfter.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                callBack.onStart();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                callBack.onFinished();
            }
        };
    }


    /**
     * Gives the builders an empty map instead of null.
     */
    protected Map<String, String> getParamMap(Map<String, String> paramMap) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        return paramMap;
    }


    /**
     * A response without the header leaves the previously saved token in place.
     */
    private void saveAuthToken(String authToken) {
        if (authToken != null) {
            HttpUtils.mCacheProfileFactory.createCacheProfile().save(AUTH_TOKEN, authToken);
        }
    }

    /**
     * A missing or empty cached token adds no header.
     */
    private void getAuthToken(ParamsUtils params) {
        if (params != null) {
            String aToken = HttpUtils.mCacheProfileFactory.createCacheProfile().getCache(AUTH_TOKEN);
            if (aToken != null && aToken.length() > 0) {
                params.addHeader(AUTH_TOKEN, aToken);
            }
        }


    }

}
