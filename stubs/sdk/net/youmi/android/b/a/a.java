/*
 * Stand-in for the ad SDK's (net.youmi.android) store of its two plug-in packages' info, part of
 * an outside ad service that can't be had here. It keeps them in the app's SharedPreferences.
 */
package net.youmi.android.b.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_plugin_packages", Context.MODE_PRIVATE);
    }

    /** The primary package's saved info, null when none is saved. */
    public static b a(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("primary.file")) {
            return null;
        }
        b info = new b();
        info.c = sp.getString("primary.md5", null);
        info.d = sp.getString("primary.folder", null);
        info.e = sp.getString("primary.file", null);
        info.f = sp.getInt("primary.min", 0);
        info.g = sp.getInt("primary.max", -1);
        return info;
    }

    /** The secondary package's saved info, null when none is saved. */
    public static c b(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("secondary.file")) {
            return null;
        }
        c info = new c();
        info.b = sp.getString("secondary.md5", null);
        info.c = sp.getString("secondary.folder", null);
        info.d = sp.getString("secondary.file", null);
        info.e = sp.getInt("secondary.min", 0);
        info.f = sp.getInt("secondary.max", -1);
        return info;
    }

    /** Saves the primary package's info, or clears it with null; true on success. */
    public static boolean a(Context context, b info) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (info == null) {
            editor.remove("primary.md5").remove("primary.folder").remove("primary.file")
                    .remove("primary.min").remove("primary.max");
        } else {
            editor.putString("primary.md5", info.c).putString("primary.folder", info.d)
                    .putString("primary.file", info.e).putInt("primary.min", info.f)
                    .putInt("primary.max", info.g);
        }
        return editor.commit();
    }

    /** Saves the secondary package's info, or clears it with null; true on success. */
    public static boolean a(Context context, c info) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (info == null) {
            editor.remove("secondary.md5").remove("secondary.folder").remove("secondary.file")
                    .remove("secondary.min").remove("secondary.max");
        } else {
            editor.putString("secondary.md5", info.b).putString("secondary.folder", info.c)
                    .putString("secondary.file", info.d).putInt("secondary.min", info.e)
                    .putInt("secondary.max", info.f);
        }
        return editor.commit();
    }
}
