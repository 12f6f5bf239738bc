/*
 * Stand-in for the ad SDK's (net.youmi.android) file helper, part of an outside ad service that
 * can't be had here. The package bundled with the app is the asset of the name it is given.
 */
package net.youmi.android.i;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class e {

    /** Deletes the file; true when it is gone (or was never there). */
    public static boolean a(File file) {
        file.delete();
        return !file.exists();
    }

    /** Writes the bundled package of that name to the file; true on success. */
    public static boolean a(Context context, String name, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /** Whether the app bundles a package of that name. */
    public static boolean a(Context context, String name) {
        try {
            context.getAssets().open(name).close();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
