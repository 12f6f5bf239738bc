/*
 * Holds what every request builder collects (url, tag, headers, params, id) behind chained setters
 * that return the concrete builder; subclasses turn it into a RequestCall in build.
 */
package alnonor.base.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import alnonor.base.okhttp.request.RequestCall;

/**
 * T is the builder itself, so the chained setters keep its own type.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Handed to every callback method so calls can be told apart; 0 when never set.
     */
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /** The params of builders that take them (HasParamsable). */
    public T params(Map<String, String> params) {
        // The map is kept, not copied, so later addParams calls write into the caller's map.
        this.params = params;
        return (T) this;
    }

    public T addParams(String key, String val) {
        if (params == null) {
            // LinkedHashMap keeps insertion order, so the query or form lists the params in the
            // order they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public abstract RequestCall build();
}
