/*
 * Stand-in for the ad SDK's (net.youmi.android) MD5 helper, part of an outside ad service that
 * can't be had here.
 */
package net.youmi.android.a.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class b {

    /** The file's MD5 in lower-case hex, null when it can't be read. */
    public static String a(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte x : md5.digest()) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the file's MD5 is the given one. */
    public static boolean a(File file, String md5) {
        String actual = a(file);
        return actual != null && actual.equalsIgnoreCase(md5);
    }
}
