/*
 * Keeps GetBuilder's URL, tag, parameters, headers and id but builds the call through OtherRequest
 * with the HEAD method, passing null for its first two arguments.
 */
package alnonor.base.okhttp.builder;

import alnonor.base.okhttp.request.OtherRequest;
import alnonor.base.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
