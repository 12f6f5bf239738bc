/*
 * Starts GET and form-POST builders and holds two lazily made shared objects: the OkHttpClient
 * that every RequestCall sends through, with a logging interceptor, and a Handler on the main
 * looper that carries callbacks to the UI thread. Both getters are synchronized, so concurrent
 * first calls still create a single instance.
 */
package alnonor.base.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import alnonor.base.okhttp.builder.GetBuilder;
import alnonor.base.okhttp.builder.PostFormBuilder;
import okhttp.utils.LoggerUtil;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry of the request builders. Every request goes through one OkHttpClient (a RequestCall with
 * its own timeouts derives a client from it, sharing its pool and threads); callbacks are
 * delivered on Android's main thread.
 */
public class OkHttpUtils {
    private static OkHttpClient okHttpClient;
    private static Handler delivery;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // An application interceptor runs once per call, so one request and its final answer
            // are logged even when OkHttp follows redirects or retries.
            okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    LoggerUtil.log("--> " + request.method() + " " + request.url() + "\n" + request.headers());
                    // proceed sends the request on; the answer is logged and then passed back
                    // unchanged.
                    Response response = chain.proceed(request);
                    LoggerUtil.log("<-- " + response.code() + " " + request.url() + "\n" + response.headers());
                    return response;
                }
            }).build();
        }
        return okHttpClient;
    }

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public static synchronized void runOnMain(Runnable task) {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        delivery.post(task);
    }
}
