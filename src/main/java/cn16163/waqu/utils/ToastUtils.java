/*
 * Shows short toasts, either on a given context from the caller's thread, or on the app context
 * from any thread by posting to the main looper.
 */
package cn16163.waqu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn16163.waqu.mvp.ui.App;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        // Toast.makeText needs a thread with a looper; callers off the main thread use the
        // one-argument overload below.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** With the app's context; callable from any thread (it shows on the main thread). */
    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(App.getContext(), text);
            }
        });
    }
}
