/*
 * Reads and writes string values in the private preferences file named by
 * BaseActivity.PREFERENCES_NAME, fetching it from the context on each call.
 */
package cn16163.waqu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn16163.waqu.mvp.ui.activities.base.BaseActivity;

/** Strings in the app's one preferences file (the same as BaseActivity.sp). */
public class PreferencesUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(BaseActivity.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes to disk before returning and reports whether the write succeeded, so it
        // blocks the calling thread until then.
        return preferences(context).edit().putString(key, value).commit();
    }
}
