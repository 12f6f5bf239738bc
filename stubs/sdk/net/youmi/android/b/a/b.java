/*
 * Stand-in for the ad SDK's (net.youmi.android) info on its primary plug-in package, part of an
 * outside ad service that can't be had here.
 */
package net.youmi.android.b.a;

import android.content.Context;

import java.io.File;

import net.youmi.android.i.k;

public class b {

    /** MD5 of the package file (hex). */
    public String c;

    /** Folder of the package file. */
    public String d;

    /** File name of the package. */
    public String e;

    /** Lowest SDK version the package works with. */
    public int f;

    /** Highest SDK version the package works with; below 0 for no upper bound. */
    public int g;

    /** Whether the info names a file and its MD5. */
    public boolean b() {
        return !k.a(c) && !k.a(d) && !k.a(e);
    }

    /** The package bundled with the app: no MD5 yet, made for SDK version 6 on. */
    public static b a(Context context) {
        b info = new b();
        info.d = new File(context.getFilesDir(), "adplugin").getAbsolutePath();
        info.e = "primary.zip";
        info.f = 6;
        info.g = -1;
        return info;
    }
}
