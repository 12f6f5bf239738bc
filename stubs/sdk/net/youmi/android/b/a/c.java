/*
 * Stand-in for the ad SDK's (net.youmi.android) info on its secondary plug-in package (one the
 * SDK downloads), part of an outside ad service that can't be had here.
 */
package net.youmi.android.b.a;

import android.content.Context;

import net.youmi.android.i.k;

public class c {

    /** MD5 of the package file (hex); empty while none was downloaded. */
    public String b;

    /** Folder of the package file. */
    public String c;

    /** File name of the package. */
    public String d;

    /** Lowest SDK version the package works with. */
    public int e;

    /** Highest SDK version the package works with; below 0 for no upper bound. */
    public int f;

    /** Whether the info names a file and its MD5. */
    public boolean b() {
        return !k.a(b) && !k.a(c) && !k.a(d);
    }

    /** None downloaded: no MD5, the file's place beside the primary package. */
    public static c a(Context context) {
        c info = new c();
        info.c = net.youmi.android.b.a.b.a(context).d;
        info.d = "secondary.zip";
        info.e = 6;
        info.f = -1;
        return info;
    }
}
