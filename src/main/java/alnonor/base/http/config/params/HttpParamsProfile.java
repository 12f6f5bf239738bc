/*
 * Declares a source of default request headers (string values) and default parameters (object
 * values).
 */
package alnonor.base.http.config.params;

import java.util.Map;

public interface HttpParamsProfile {
    Map<String, String> loadHeader();

    Map<String, Object> loadParams();

}
