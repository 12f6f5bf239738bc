/*
 * Builds a GET call with no body and no text content, so OtherRequest appends the params to the
 * url as query parameters.
 */
package alnonor.base.okhttp.builder;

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
}
