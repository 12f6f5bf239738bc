/*
 * Holds the parts of one request and turns them into an OkHttp Request when its RequestCall
 * executes: headers first, then the url (with params added as a query for GET and HEAD), then the
 * method with a body chosen in body(). build only wraps it in a RequestCall and sends nothing.
 */
package alnonor.base.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method. GET and HEAD carry the params in the url's query; other methods send
 * the RequestBody when given, else the content as text, else the params as a form.
 */
public class OtherRequest {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value of the same name, so each map key gives
                // exactly one header.
                builder.header(header.getKey(), header.getValue());
            }
        }
        // OkHttp's Request.Builder refuses a body for GET and HEAD and requires one for POST, so
        // noBody decides between null and body().
        boolean noBody = "GET".equals(method) || "HEAD".equals(method);
        if (noBody && params != null && !params.isEmpty()) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(query.build());
        } else {
            builder.url(url);
        }
        return builder.method(method, noBody ? null : body()).build();
    }

    private RequestBody body() {
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null) {
            return RequestBody.create(TEXT, content);
        }
        // Reached when neither a body nor content is given; with no params it builds an empty
        // form, so a POST still gets the body OkHttp requires.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return form.build();
    }
}
