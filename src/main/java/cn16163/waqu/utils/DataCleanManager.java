/*
 * Measures and empties the app's cache folders. getFolderSize sums file lengths recursively,
 * getFormatSize turns the sum into text, and clearAllCache deletes what lies inside the internal
 * cache dir and, when mounted, the external one, keeping the dirs themselves.
 */
package cn16163.waqu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** Cache size and clearing for the "me" page. */
public class DataCleanManager {

    /** Bytes of all files below the folder (0 for a missing one). */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a missing folder, a plain file or a read error, so each of
        // these counts as 0.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /** A size as text: "0K" for nothing, else B, KB, MB or GB with two decimals. */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // e.g. 500 gives "500B", and 1536 is 1.5 KB, shown as "1.50KB".
            return size == 0 ? "0K" : (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scaled(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scaled(megaByte) + "MB";
        }
        return scaled(gigaByte) + "GB";
    }

    private static String scaled(double value) {
        // Going through Double.toString rounds the printed decimal value rather than the double's
        // binary expansion, so HALF_UP behaves as the digits suggest.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Deletes the internal cache and, when external storage is mounted, the external one. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // A folder's contents are deleted first, since File.delete does not remove a
                    // non-empty folder.
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }
}
