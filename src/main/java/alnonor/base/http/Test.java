/*
 * Example entry point that posts a login form with three body parameters to a fixed address, with
 * caching on, and prints either the parsed TestInfo or the failure message.
 */
package alnonor.base.http;

import alnonor.base.http.interfaces.IHttpCallBack;

public class Test {
    public static void main(String[] args) {
        HttpUtils.create("http://203.0.113.10:10590/login")
                .addBodyParameter("account", "11")
                .addBodyParameter("pwd", "11")
                .addBodyParameter("ip", "11")
                .build()
                .setCache()
                .post(new IHttpCallBack<TestInfo>() {
                    @Override
                    public void onSuccess(TestInfo info, boolean isCache) {
                        System.out.println(info);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        System.out.println(msg);
                    }

                    public void onCache() {

                    }
                });

    }

    /**
     * Model type given as the callback's type argument; it holds an age and a name.
     */
    public static class TestInfo {
        public int age;
        public String name;
    }
}
