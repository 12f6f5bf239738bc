/*
 * Stand-in for the ad SDK's (net.youmi.android) package installer, part of an outside ad service
 * that can't be had here: a package is a zip file, installing it unpacks it into a folder.
 */
package net.youmi.android.i;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class d {

    /**
     * Unpacks the package into the folder; true when it held at least one entry and all were
     * written. The first argument (-1 from its one caller) is not used by the stand-in.
     */
    public static boolean a(int mode, String packagePath, String folder) {
        int entries = 0;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(packagePath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                entries++;
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return entries > 0;
    }
}
