/*
 * Keeps the application context in a static field, set at the top of onCreate before
 * ApplicationI.init and HttpApplication.getInstance run, so anything that reads getContext from
 * then on gets it; before onCreate it is null.
 */
package cn16163.waqu.mvp.ui;

import android.app.Application;
import android.content.Context;

import alnonor.base.http.HttpApplication;

/**
 * The app's Application: starts the ad SDK and keeps the context that the static helpers
 * (ToastUtils.showToast(String), NetUtil) need.
 */
public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ApplicationI.init(this);
        HttpApplication.getInstance(this);
    }
}
