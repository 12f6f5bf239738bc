/*
 * Stand-in for the ad SDK's (net.youmi.android) string helper, part of an outside ad service that
 * can't be had here.
 */
package net.youmi.android.i;

public class k {
    /** Whether the text is null or empty. */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
