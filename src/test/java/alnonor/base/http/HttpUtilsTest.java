package alnonor.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import alnonor.base.http.config.device.DeviceProfileFactory;
import alnonor.base.http.config.params.DefaultHttpParamsProfile;
import alnonor.base.http.config.params.HttpParamsProfile;
import alnonor.base.http.interfaces.IBuild;
import alnonor.base.http.interfaces.IHttpCallBack;
import alnonor.base.http.interfaces.IHttpListCallBack;
import alnonor.base.http.interfaces.IHttpStringCallBack;
import alnonor.base.http.interfaces.ResponseData;
import alnonor.base.okhttp.builder.HeadBuilder;
import alnonor.base.okhttp.callback.Callback;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn16163.waqu.Await;

import standin.Request;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private static final String HOST = "httplib.test";
    /**
     * Plain HTTP to HOST; the route registered in setUp answers these requests.
     */
    private static final String URL = "http://" + HOST;

    /** This test's answers, by path; every request the host got, in order. */
    private final Map<String, StandInServer.Route> routes = new ConcurrentHashMap<>();
    /**
     * Callbacks write to these lists from other threads while the test thread reads them, so
     * concurrent lists are used.
     */
    private final List<Request> seen = new CopyOnWriteArrayList<>();
    private final List<String> got = new CopyOnWriteArrayList<>();

    /**
     * Target of JSON parsing; its field names match the keys that info() writes.
     */
    public static class Info {
        public int age;
        public String name;
    }

    /**
     * Records each outcome as name:age, with :cache appended for a cached delivery, or as
     * fail:code:msg.
     */
    private class InfoCallback extends IHttpCallBack<Info> {
        @Override
        public void onSuccess(Info info, boolean fromCache) {
            got.add(info.name + ":" + info.age + (fromCache ? ":cache" : ""));
        }

        @Override
        public void onFailure(int code, String msg) {
            got.add("fail:" + code + ":" + msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.get().route(HOST, null, request -> {
            seen.add(request);
            StandInServer.Route route = routes.get(request.path);
            // Unknown paths answer 404 with the path as text, so a missing route shows up in the
            // failure.
            return route == null ? standin.Response.text(404, request.path) : route.handle(request);
        });
        // The cache persists across tests, so a stored value or device token left by one test
        // would change the next.
        HttpUtils.mCacheProfileFactory.createCacheProfile().clear();
    }

    @After
    public void tearDown() {
        // Null turns device-token handling off, and the params factory goes back to the default
        // profile.
        HttpUtils.setDeviceProfileFactory(null);
        HttpUtils.setHttpParamsProfileFactory(DefaultHttpParamsProfile::new);
    }

    private static standin.Response ok(String data) {
        // Wraps data in the success envelope. Code 0 means success, while any other code reaches
        // onFailure, as the refusal test shows.
        return standin.Response.json("{\"code\":0,\"data\":" + data + "}");
    }

    private static String info(String name, int age) {
        return "{\"name\":\"" + name + "\",\"age\":" + age + "}";
    }

    private void awaitGot(int count) throws InterruptedException {
        // Polls until got holds at least count entries; more than count also ends the wait.
        Await.until(() -> got.size() >= count);
    }

    @Test
    public void objectListAndStringCallbacksGetParsedValues() throws Exception {
        // Echoes the posted name, so "ann:30" proves the body parameter arrived.
        routes.put("/user", r -> ok(info(r.text("name"), 30)));
        routes.put("/users", r -> ok("[" + info("a", 1) + "," + info("b", 2) + "]"));
        routes.put("/text", r -> standin.Response.text(200, "plain " + r.method));

        HttpUtils.create(URL + "/user").addBodyParameter("name", "ann").build().post(new InfoCallback());
        // Each request waits for its callback before the next one starts, so got and seen keep
        // request order.
        awaitGot(1);
        HttpUtils.create(URL + "/users").build().get(new IHttpListCallBack<Info>() {
            @Override
            public void onSuccess(List<Info> list, boolean fromCache) {
                got.add(list.size() + ":" + list.get(0).name + list.get(1).age);
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add("fail");
            }
        });
        awaitGot(2);
        HttpUtils.create(URL + "/text").build().get(new IHttpStringCallBack() {
            @Override
            public void onSuccess(String text) {
                got.add(text);
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add("fail");
            }
        });
        awaitGot(3);
        // "2:a2" is the list size, the first element's name and the second element's age.
        assertEquals(List.of("ann:30", "2:a2", "plain GET"), got);
        assertEquals("POST", seen.get(0).method);
    }

    @Test
    public void serverRefusalAndNetworkFailureReachOnFailure() throws Exception {
        // A non-zero code makes the library call onFailure with the server's code and msg, here 5
        // and "bad".
        routes.put("/user", r -> standin.Response.json("{\"code\":5,\"msg\":\"bad\"}"));
        HttpUtils.create(URL + "/user").build().post(new InfoCallback());
        awaitGot(1);

        int closedPort;
        // Binding and closing a socket leaves a port with nothing listening, so the connection is
        // refused at once.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpUtils.create("http://127.0.0.1:" + closedPort + "/user").build().get(new InfoCallback());
        awaitGot(2);
        // A connection failure is reported with code -1000 and the library's fixed timeout text.
        assertEquals(List.of("fail:5:bad", "fail:-1000:网络超时"), got);
    }

    @Test
    public void cacheDeliversStoredValueFirstOnlyWhenSet() throws Exception {
        AtomicInteger count = new AtomicInteger();
        // Each server hit increments the counter, so the age in a result shows which hit produced
        // it.
        routes.put("/count", r -> ok(info("c", count.incrementAndGet())));

        // No setCache here, so nothing is stored. The next call asks for the cache yet gets only
        // the fresh c:2.
        HttpUtils.create(URL + "/count").addBodyParameter("p", 1).build().post(new InfoCallback());
        awaitGot(1);
        HttpUtils.create(URL + "/count").addBodyParameter("p", 1).build().setCache().post(new InfoCallback());
        awaitGot(2);
        // Same URL and parameters as the previous cached call. Its stored c:2 arrives first,
        // marked cache, then the fresh c:3, so got reaches four entries.
        HttpUtils.create(URL + "/count").addBodyParameter("p", 1).build().setCache().post(new InfoCallback());
        awaitGot(4);
        assertEquals(List.of("c:1", "c:2", "c:2:cache", "c:3"), got);
    }

    @Test
    public void defaultProfileIsSentUnlessCancelled() throws Exception {
        // Every request built after this carries header x-app and parameter ver=7 unless it
        // cancels the defaults.
        HttpUtils.setHttpParamsProfileFactory(() -> new HttpParamsProfile() {
            @Override
            public Map<String, String> loadHeader() {
                return Map.of("x-app", "waqu");
            }

            @Override
            public Map<String, Object> loadParams() {
                return Map.of("ver", 7);
            }
        });
        routes.put("/user", r -> ok(info("a", 1)));
        HttpUtils.create(URL + "/user").build().post(new InfoCallback());
        awaitGot(1);
        HttpUtils.create(URL + "/user").build().cancelDefaultParams().post(new InfoCallback());
        awaitGot(2);

        assertEquals("waqu", seen.get(0).headers.get("x-app"));
        // The integer 7 arrives as the text "7".
        assertEquals("7", seen.get(0).param("ver"));
        assertNull(seen.get(1).headers.get("x-app"));
        assertNull(seen.get(1).param("ver"));
    }

    /** Tokens the token route hands out in turn; "" answers a failure. */
    private final Deque<String> tokens = new ArrayDeque<>();

    private void useDeviceTokens(String... answers) {
        tokens.addAll(List.of(answers));
        routes.put("/token", r -> {
            String token = tokens.poll();
            // A failed fetch answers code 1 with msg "busy", which the waiting request's callback
            // receives.
            return token == null || token.isEmpty() ? standin.Response.json("{\"code\":1,\"msg\":\"busy\"}")
                    : ok("\"" + token + "\"");
        });
        HttpUtils.setDeviceProfileFactory(new DeviceProfileFactory() {
            @Override
            public String getDeviceTokenKey() {
                return "dt";
            }

            @Override
            public IBuild createDeviceToKen() {
                // cancelDeviceToken keeps the token request from carrying a dt header itself, as
                // the bare "/token" entries in paths() show.
                return HttpUtils.create(URL + "/token").build().cancelDeviceToken();
            }
        });
    }

    private List<String> paths() {
        // Builds the path plus "@token" when the dt header was sent, e.g. "/user@cba".
        return seen.stream().map(r -> r.path + (r.headers.containsKey("dt") ? "@" + r.headers.get("dt") : "")).toList();
    }

    @Test
    public void deviceTokenIsFetchedReversedReusedOrSkippedAndItsFailureReported() throws Exception {
        // The first token fetch fails; the second returns abc.
        useDeviceTokens("", "abc");
        routes.put("/user", r -> ok(info("a", 1)));
        HttpUtils.create(URL + "/user").build().get(new InfoCallback());
        awaitGot(1);
        HttpUtils.create(URL + "/user").build().get(new InfoCallback());
        awaitGot(2);
        HttpUtils.create(URL + "/user").build().get(new InfoCallback());
        awaitGot(3);
        HttpUtils.create(URL + "/user").build().cancelDeviceToken().get(new InfoCallback());
        awaitGot(4);

        // The first /user fetches a token and gets busy, so its callback fails and /user is never
        // sent. The second fetches abc, stores it and sends it reversed as cba. The third reuses
        // the stored token without a fetch. The fourth sends no dt header.
        assertEquals(List.of("fail:1:busy", "a:1", "a:1", "a:1"), got);
        assertEquals(List.of("/token", "/token", "/user@cba", "/user@cba", "/user"), paths());
        // The cache keeps the reversed form under the device key.
        assertEquals("cba", HttpUtils.mCacheProfileFactory.createCacheProfile()
                .getCache(HttpApplication.httpAcacheDeviceKey));
    }

    /** Answers a device-token error to the token "old", else data. */
    private static StandInServer.Route refusingOldToken(String data) {
        return r -> "old".equals(r.headers.get("dt"))
                ? standin.Response.json("{\"code\":" + ResponseData.CODE_DEVICE_TOKEN_ERROR + "}")
                : ok(data);
    }

    @Test
    public void deviceTokenErrorFetchesANewTokenAndRunsTheRequestAgain() throws Exception {
        // Seeds a stale token, so the first request is refused.
        HttpUtils.mCacheProfileFactory.createCacheProfile().save(HttpApplication.httpAcacheDeviceKey, "old");
        // "wen" reversed is "new", which the routes accept.
        useDeviceTokens("wen");
        routes.put("/user", refusingOldToken(info("a", 1)));
        routes.put("/users", refusingOldToken("[" + info("a", 1) + "]"));
        HttpUtils.create(URL + "/user").build().get(new InfoCallback());
        awaitGot(1);
        // The refresh overwrote the cached token, so it is reset to old and another wen is queued
        // to repeat the case with a list callback.
        HttpUtils.mCacheProfileFactory.createCacheProfile().save(HttpApplication.httpAcacheDeviceKey, "old");
        tokens.add("wen");
        HttpUtils.create(URL + "/users").build().get(new IHttpListCallBack<Info>() {
            @Override
            public void onSuccess(List<Info> list, boolean fromCache) {
                got.add("list " + list.size());
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add("fail:" + code);
            }
        });
        awaitGot(2);

        assertEquals(List.of("a:1", "list 1"), got);
        // For each request: sent with old, refused, a token fetched, and the same request sent
        // again with new. The callback sees only the final success.
        assertEquals(List.of("/user@old", "/token", "/user@new", "/users@old", "/token", "/users@new"), paths());
    }

    @Test
    public void authTokenOfOneAnswerIsSentWithTheNext() throws Exception {
        // The login answer carries an x-auth-token header, which the library keeps for later
        // requests.
        routes.put("/login", r -> ok(info("a", 1)).header("x-auth-token", "t1"));
        routes.put("/me", r -> ok(info("a", 1)));
        HttpUtils.create(URL + "/login").build().post(new InfoCallback());
        awaitGot(1);
        HttpUtils.create(URL + "/me").build().get(new InfoCallback());
        awaitGot(2);

        // The login itself carried no token, so t1 on the next request can only come from the
        // earlier answer.
        assertNull(seen.get(0).headers.get("x-auth-token"));
        assertEquals("t1", seen.get(1).headers.get("x-auth-token"));
    }

    @Test
    public void uploadSendsFilePartNamedByHashOfItsName() throws Exception {
        File file = Files.createTempFile("up", ".png").toFile();
        // The content differs from the extension, and the test then checks the raw bytes in the
        // body.
        Files.writeString(file.toPath(), "PNGDATA");
        routes.put("/upload", r -> ok(info("a", 1)));
        HttpUtils.create(URL + "/upload").addBodyParameter("uid", 9).addBodyParameter("pic", file)
                .build().post(new InfoCallback());
        awaitGot(1);

        String body = new String(seen.get(0).body, StandardCharsets.UTF_8);
        assertTrue(seen.get(0).headers.get("content-type").startsWith("multipart/form-data"));
        // The part's filename is the Java hashCode of the file's name plus ".jpg", even though the
        // file ends in ".png".
        assertTrue(body, body.contains("name=\"pic\"; filename=\"" + file.getName().hashCode() + ".jpg\""));
        assertTrue(body, body.contains("PNGDATA"));
        assertTrue(body, body.contains("name=\"uid\""));
    }

    @Test
    public void headBuilderSendsHeadRequest() throws Exception {
        routes.put("/head", r -> standin.Response.text(200, "unused"));
        // HeadBuilder works directly at the okhttp layer. The value returned from
        // parseNetworkResponse is what onResponse receives.
        new HeadBuilder().url(URL + "/head").build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response, int id) {
                return response.code();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                got.add("error " + e);
            }

            @Override
            public void onResponse(Integer code, int id) {
                got.add("code " + code);
            }
        });
        awaitGot(1);
        // A HEAD answer has no body, so only the status code is checked.
        assertEquals(List.of("code 200"), got);
        assertEquals("HEAD", seen.get(0).method);
    }
}
