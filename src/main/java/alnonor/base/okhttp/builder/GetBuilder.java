package alnonor.base.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import alnonor.base.okhttp.request.OtherRequest;
import alnonor.base.okhttp.request.RequestCall;

/**
 * GET; the params go into the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
