/*
 * Looks up the active network through the app-wide context's ConnectivityManager, and reports an
 * error with a fixed toast when none is connected.
 */
package cn16163.waqu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn16163.waqu.mvp.ui.App;

public class NetUtil {

    /** True, after a toast, when no network is connected. */
    public static boolean isNetworkErrThenShowMsg() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts the same as no active network, so the method reports an error
        // instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastUtils.showToast(App.getContext(), "网络不可用，请检查网络设置");
            return true;
        }
        return false;
    }
}
