/*
 * Stand-in for the login endpoint of the HTTP library's example (alnonor.base.http.Test):
 * POST http://203.0.113.10:10590/login with account, pwd, ip. Users are kept in memory.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {
    static final String HOST = "203.0.113.10";

    private static class User {
        final String pwd;
        final String name;
        final int age;
        String lastIp;

        User(String pwd, String name, int age) {
            this.pwd = pwd;
            this.name = name;
            this.age = age;
        }
    }

    private static final Map<String, User> users = new HashMap<String, User>();

    static {
        reset();
    }

    /** Back to the one account the example logs in with. */
    public static synchronized void reset() {
        users.clear();
        users.put("11", new User("11", "test", 18));
    }

    static void install(StandInServer server) {
        server.route(HOST, "/login", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                return login(request.text("account"), request.text("pwd"), request.text("ip"));
            }
        });
    }

    private static synchronized Response login(String account, String pwd, String ip) {
        User user = users.get(account);
        if (user == null) {
            return Response.json("{\"code\":1,\"msg\":" + Response.quote("账号不存在") + "}");
        }
        if (!user.pwd.equals(pwd)) {
            return Response.json("{\"code\":2,\"msg\":" + Response.quote("密码错误") + "}");
        }
        user.lastIp = ip;
        return Response.json("{\"code\":0,\"data\":{\"age\":" + user.age + ",\"name\":" + Response.quote(user.name) + "}}");
    }
}
