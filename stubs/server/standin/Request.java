/*
 * A request to the stand-in server (see StandInServer).
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Request {
    public final String method;
    public final String host;
    public final String path;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final byte[] body;
    /** Whether it came through a CONNECT tunnel, in TLS. */
    public final boolean tls;
    private final Map<String, String> params = new HashMap<String, String>();

    Request(String method, String target, String tunnelHost, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tls = tunnelHost != null;
        URI uri = URI.create(target);
        String host = uri.getHost() != null ? uri.getHost() : tunnelHost;
        if (host == null && headers.containsKey("host")) {
            host = headers.get("host").split(":")[0];
        }
        this.host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        this.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        parse(uri.getRawQuery());
        String type = headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A query or form parameter, or "" when it is missing. */
    public String text(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }
}
