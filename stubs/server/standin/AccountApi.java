/*
 * Stand-in for the account API of https://api.example/user/ (verification code, register, login,
 * password reset) and for the SMS service behind it: each code it makes is printed on System.out
 * and kept, so a caller in the same JVM reads it with lastCode(phone). Users and codes live in
 * memory.
 */
package standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AccountApi {
    private static final String HOST = "api.example";
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, User> users = new HashMap<String, User>();
    private static final Map<String, String> codes = new HashMap<String, String>();

    private static class User {
        final String id;
        String password;
        final String inviteCode;

        User(String id, String password, String inviteCode) {
            this.id = id;
            this.password = password;
            this.inviteCode = inviteCode;
        }
    }

    static void install(StandInServer server) {
        server.route(HOST, "/user/identifyingCode", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                return identifyingCode(request.text("phonenum"));
            }
        });
        server.route(HOST, "/user/phoneRegist", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                return register(request.text("phonenum"), request.text("identifyingcode"),
                        request.text("phonepw"), request.text("invitecode"));
            }
        });
        server.route(HOST, "/user/phoneLogin", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                return login(request.text("phonenum"), request.text("phonepw"));
            }
        });
        server.route(HOST, "/user/phoneUpdatePwd", new StandInServer.Route() {
            @Override
            public Response handle(Request request) {
                return updatePassword(request.text("phonenum"), request.text("identifyingcode"),
                        request.text("phonepw"));
            }
        });
    }

    /** The last verification code sent to phone, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Forgets every user and code. */
    public static synchronized void reset() {
        users.clear();
        codes.clear();
    }

    private static synchronized Response identifyingCode(String phone) {
        if (phone.isEmpty()) {
            return refused("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": verification code " + code);
        User user = users.get(phone);
        return done(user == null ? "" : user.id);
    }

    private static synchronized Response register(String phone, String code, String password, String invite) {
        if (!checkCode(phone, code)) {
            return refused("验证码错误");
        }
        if (users.containsKey(phone)) {
            return refused("该手机号已注册");
        }
        codes.remove(phone);
        User user = new User(String.valueOf(10001 + users.size()), password, invite);
        users.put(phone, user);
        return done(user.id);
    }

    private static synchronized Response login(String phone, String password) {
        User user = users.get(phone);
        if (user == null) {
            return refused("该手机号未注册");
        }
        if (!user.password.equals(password)) {
            return refused("密码错误");
        }
        return done(user.id);
    }

    private static synchronized Response updatePassword(String phone, String code, String password) {
        if (!checkCode(phone, code)) {
            return refused("验证码错误");
        }
        User user = users.get(phone);
        if (user == null) {
            return refused("该手机号未注册");
        }
        codes.remove(phone);
        user.password = password;
        return done(user.id);
    }

    private static boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private static Response done(String userid) {
        return Response.json("{\"code\":\"1\",\"userid\":" + Response.quote(userid) + "}");
    }

    private static Response refused(String message) {
        return Response.json("{\"code\":\"0\",\"message\":" + Response.quote(message) + "}");
    }
}
