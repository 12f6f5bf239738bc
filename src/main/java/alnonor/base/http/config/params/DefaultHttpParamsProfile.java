/*
 * Implements HttpParamsProfile with no defaults: both methods always return null rather than empty
 * maps, so any caller has to handle null.
 */
package alnonor.base.http.config.params;

import java.util.Map;

public class DefaultHttpParamsProfile implements HttpParamsProfile {
    @Override
    public Map<String, String> loadHeader() {
        return null;
    }

    @Override
    public Map<String, Object> loadParams() {
        return null;
    }
}
