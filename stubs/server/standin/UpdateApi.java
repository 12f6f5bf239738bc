/*
 * Stand-in for the app's update server (update.example, HTTPS only): POST /download/list names the
 * newest release (update/release.properties: version code and file), GET /<path> serves the files
 * of update/ with their length.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UpdateApi {
    private static final Response HTTPS_ONLY = Response.text(403, "https only");
    private static Integer versionCode;

    /** Offers code as the newest release's version code; null gives the data file's again. */
    public static void setVersionCode(Integer code) {
        versionCode = code;
    }

    static void install(StandInServer server) {
        server.route("update.example", "/download/list", new StandInServer.Route() {
            @Override
            public Response handle(Request request) throws IOException {
                if (!request.tls) {
                    return HTTPS_ONLY;
                }
                Properties release = new Properties();
                release.load(new ByteArrayInputStream(file("release.properties")));
                String code = versionCode != null ? versionCode.toString() : release.getProperty("versionCode");
                return Response.json("{\"code\":0,\"versionCode\":" + Response.quote(code)
                        + ",\"path\":" + Response.quote(release.getProperty("path")) + "}");
            }
        });
        server.route("update.example", null, new StandInServer.Route() {
            @Override
            public Response handle(Request request) throws IOException {
                if (!request.tls) {
                    return HTTPS_ONLY;
                }
                byte[] bytes = file(request.path.substring(1));
                return bytes == null ? Response.text(404, "no file " + request.path)
                        : new Response(200, "application/vnd.android.package-archive", bytes);
            }
        });
    }

    private static byte[] file(String name) throws IOException {
        InputStream in = UpdateApi.class.getResourceAsStream("update/" + name);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
