/*
 * Sends one OtherRequest asynchronously through the shared client and reports its stages to a
 * Callback. execute builds the OkHttp request on the calling thread, posts onBefore to the main
 * thread and enqueues the call. A successful answer is parsed on OkHttp's thread, and then
 * onResponse or onError is posted, each followed by onAfter. Setting a timeout makes this call use
 * a copy of the shared client with that value.
 */
package alnonor.base.okhttp.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import alnonor.base.okhttp.OkHttpUtils;
import alnonor.base.okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call of a built request. Timeouts are in milliseconds; 0 keeps the client's own.
 */
public class RequestCall {
    private final OtherRequest request;
    /**
     * 0 by default, which keeps the client's own timeout.
     */
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    RequestCall(OtherRequest request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * On the main thread: onBefore, then onResponse with what parseNetworkResponse made of a
     * successful answer (parsed on the network thread), or onError; then onAfter. A null callback
     * makes the call and drops its answer.
     */
    public void execute(final Callback callback) {
        final int id = request.getId();
        // Built on the calling thread, so an unparsable url throws from execute itself, before any
        // callback method runs.
        final Request okRequest = request.generateRequest();
        if (callback != null) {
            // onBefore is posted before the call is enqueued, and the main handler runs posts in
            // order, so it always comes before the onResponse or onError posted later.
            OkHttpUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(okRequest, id);
                }
            });
        }
        client().newCall(okRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    sendError(callback, call, e, id);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback == null) {
                        // This return still passes through finally, so the answer is closed even
                        // when nobody reads it.
                        return;
                    }
                    if (!response.isSuccessful()) {
                        // Codes outside 2xx count as failure, e.g. a 404 reaches onError as
                        // "request failed, answer code 404", and parseNetworkResponse is not
                        // called.
                        sendError(callback, call, new IOException("request failed, answer code " + response.code()), id);
                        return;
                    }
                    // parseNetworkResponse must read all it needs from the body here, because
                    // finally closes the response before onResponse runs on the main thread; any
                    // exception it throws goes to onError.
                    final Object result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Callback callback, final Call call, final Exception e, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // With all three at 0 or below, the shared client itself is used. Otherwise newBuilder
        // copies its settings, shares its connection pool and dispatcher, and replaces only the
        // positive values. For example, readTimeOut(30000) alone gives a 30 s read timeout and
        // keeps the shared connect and write timeouts.
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (connTimeOut > 0) {
            builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }
}
