/*
 * Stores and reads text values as files under the app's cache dir, one file per key, named by the
 * hex MD5 of the key. put writes the whole value as UTF-8 and removes the file when writing fails,
 * getAsString reads it back whole, and clear deletes every stored entry. Every instance that get
 * makes points at the same folder, so entries outlive the instance that wrote them.
 */
package alnonor.base.http;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 默认缓存: one file a key, in the folder HttpApplication.HTTP_ACACHE_KEY of the app's cache dir.
 * The file name is the MD5 of the key, so any url with its params can be a key.
 */
class DefaultHttpCache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    private DefaultHttpCache(File dir) {
        this.dir = dir;
    }

    public static DefaultHttpCache get(Context context) {
        return new DefaultHttpCache(new File(context.getCacheDir(), HttpApplication.HTTP_ACACHE_KEY));
    }

    public synchronized void put(String key, String value) {
        // mkdirs does nothing when the folder exists; it runs on every put because
        // DataCleanManager.clearAllCache deletes this folder along with the rest of the cache dir.
        dir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(file(key));
            try {
                out.write(value.getBytes(UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed write leaves no partial file behind, so the next getAsString answers null
            // rather than cut-off text.
            file(key).delete();
        }
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                // read can return fewer bytes than asked, so this loops until the array is full; a
                // -1 (the file is shorter than its length said) stops early, and only the bytes
                // read are decoded.
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 and %02x pads it to two hex digits,
                // e.g. -1 gives "ff" and 10 gives "0a", so the 16 digest bytes always make a
                // 32-character name.
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
