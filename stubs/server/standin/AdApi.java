/*
 * Stand-in for the ad servers of the make-money screens: the custom ad list (read from ads.txt
 * beside this file) with its placeholder images and landing pages, ad click counts, and the
 * per-user daily look counts, award intervals and awards. State is kept in memory.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class AdApi {
    private static final String FILES = "http://www.adserver.example";
    /** Awards a day by type: 45 look-and-earn, 46 look-at-points, 49 and 50 ad-click awards. */
    private static final Map<Integer, Integer> TOTALS = new HashMap<Integer, Integer>();
    /** Minutes that must pass between two awards of a type. */
    private static final Map<Integer, Integer> INTERVALS = new HashMap<Integer, Integer>();

    static {
        TOTALS.put(45, 10);
        TOTALS.put(46, 15);
        TOTALS.put(49, 2);
        TOTALS.put(50, 2);
        INTERVALS.put(45, 10);
        INTERVALS.put(46, 5);
    }

    private static final Map<String, Integer> clicks = new HashMap<String, Integer>();
    /** userid|type|day -> awards given. */
    private static final Map<String, Integer> awards = new HashMap<String, Integer>();
    /** userid|type -> time of the last award. */
    private static final Map<String, Long> lastAward = new HashMap<String, Long>();

    static void install(StandInServer server) {
        StandInServer.Route api = new StandInServer.Route() {
            @Override
            public Response handle(Request request) throws IOException {
                if ("list".equals(request.param("c"))) {
                    return list(request.text("classid"));
                }
                return "info".equals(request.param("c")) ? click(request.text("adid")) : Response.text(404, "no such action");
            }
        };
        for (String host : new String[]{"www.adserver.example", "www.newsapp.example", "www.sample-news.example"}) {
            server.route(host, "/e/extend/api/index.php", api);
        }
        server.route("www.adserver.example", null, new StandInServer.Route() {
            @Override
            public Response handle(Request request) throws IOException {
                return file(request.path);
            }
        });
        server.route("lock.adserver.example", "/ad/ad", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                String user = request.text("userid");
                return user.isEmpty() ? Response.text(400, "userid required") : Response.json("{\"data\":{\"ad1\":"
                        + count(user, 45) + ",\"ad2\":" + count(user, 46) + "}}");
            }
        });
        server.route("lock.sample-news.example", "/ad/ad", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                String user = request.text("userid");
                Integer minutes = INTERVALS.get(number(request.text("type")));
                if (user.isEmpty() || minutes == null) {
                    return Response.text(400, "userid and type 45 or 46 required");
                }
                Long last = lastAward(user, number(request.text("type")));
                return Response.text(200, last != null && System.currentTimeMillis() - last < minutes * 60000L ? "0" : "1");
            }
        });
        server.route("suoping.newsapp.example", "/ad/ad", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                String user = request.text("userid");
                return user.isEmpty() ? Response.text(400, "userid required")
                        : Response.text(200, award(user, number(request.text("type"))) ? "11" : "0");
            }
        });
    }

    /** Forgets every click and award. */
    public static synchronized void reset() {
        clicks.clear();
        awards.clear();
        lastAward.clear();
    }

    public static synchronized int clicks(String adid) {
        Integer n = clicks.get(adid);
        return n == null ? 0 : n;
    }

    /** Awards of the type given to the user today. */
    public static synchronized int awards(String userid, int type) {
        Integer n = awards.get(userid + "|" + type + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return n == null ? 0 : n;
    }

    /** Sets the time of the user's last award of the type (the interval rule reads it). */
    public static synchronized void lastAward(String userid, int type, long time) {
        lastAward.put(userid + "|" + type, time);
    }

    private static synchronized Long lastAward(String userid, int type) {
        return lastAward.get(userid + "|" + type);
    }

    private static synchronized boolean award(String userid, int type) {
        int given = awards(userid, type);
        Integer total = TOTALS.get(type);
        if (total == null || given >= total) {
            return false;
        }
        awards.put(userid + "|" + type + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), given + 1);
        lastAward(userid, type, System.currentTimeMillis());
        return true;
    }

    private static int number(String text) {
        return text.matches("\\d{1,9}") ? Integer.parseInt(text) : -1;
    }

    private static String count(String userid, int type) {
        return "{\"total\":" + TOTALS.get(type) + ",\"current\":" + awards(userid, type) + "}";
    }

    private static synchronized Response click(String adid) throws IOException {
        for (String[] ad : ads()) {
            if (ad[1].equals(adid)) {
                clicks.put(adid, clicks(adid) + 1);
                return Response.json("{\"adid\":" + Response.quote(adid) + ",\"clicks\":" + clicks(adid) + "}");
            }
        }
        return Response.text(404, "no such ad: " + adid);
    }

    /** The running ads of the asked classes, as "type<class>" arrays. */
    private static Response list(String classIds) throws IOException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StringBuilder json = new StringBuilder("{");
        for (String classId : classIds.split(",")) {
            StringBuilder array = new StringBuilder();
            for (String[] ad : ads()) {
                if (ad[0].equals(classId.trim()) && ad[4].compareTo(now) <= 0 && now.compareTo(ad[5]) <= 0) {
                    array.append(array.length() == 0 ? "" : ",").append("{\"adid\":").append(Response.quote(ad[1]))
                            .append(",\"title1\":").append(Response.quote(ad[2]))
                            .append(",\"details\":").append(Response.quote(ad[3]))
                            .append(",\"picurl\":\"" + FILES + "/d/file/ad" + ad[1] + ".png\"")
                            .append(",\"picur2\":\"" + FILES + "/d/file/ad" + ad[1] + "s.png\"")
                            .append(",\"url\":\"" + FILES + "/ad/" + ad[1] + ".html\"")
                            .append(",\"starttime\":").append(Response.quote(ad[4]))
                            .append(",\"endtime\":").append(Response.quote(ad[5])).append('}');
                }
            }
            json.append(json.length() == 1 ? "" : ",").append("\"type").append(classId.trim()).append("\":[").append(array).append(']');
        }
        return Response.json(json.append('}').toString());
    }

    /** Lines of ads.txt: class|adid|title1|details|starttime|endtime. */
    private static List<String[]> ads() throws IOException {
        List<String[]> ads = new ArrayList<String[]>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                AdApi.class.getResourceAsStream("/standin/ads.txt"), StandardCharsets.UTF_8));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    ads.add(line.split("\\|"));
                }
            }
        } finally {
            in.close();
        }
        return ads;
    }

    /** An ad's landing page or a solid placeholder picture. */
    private static Response file(String path) throws IOException {
        if (path.matches("/ad/\\w+\\.html")) {
            return new Response(200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(4, path.length() - 5)
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return path.matches("/d/file/\\w+\\.png") ? new Response(200, "image/png", png(path.hashCode()))
                : Response.text(404, "not found: " + path);
    }

    /** A 4x4 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream zip = new DeflaterOutputStream(pixels);
        for (int row = 0; row < 4; row++) {
            zip.write(0);
            for (int x = 0; x < 4; x++) {
                zip.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        zip.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(4).putInt(4).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
