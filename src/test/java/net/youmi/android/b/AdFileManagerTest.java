/*
 * Robolectric tests of AdFileManager.prepare: each test calls it on a new manager, then checks the
 * files on disk, the values read back through a.a(context) and a.b(context), and the static fields
 * of c. Tests lay files out and save stored values with a.a(context, info) before a call. The only
 * state carried from one prepare to the next is therefore what sits on disk or what those calls
 * store. The helpers build a one-entry zip and write a file while returning the value
 * net.youmi.android.a.a.b.a computes for it.
 */
package net.youmi.android.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.youmi.android.AdBrowser;
import net.youmi.android.AdReceiver;
import net.youmi.android.AdService;
import net.youmi.android.ExpService;
import net.youmi.android.b.a.a;
import net.youmi.android.b.a.b;
import net.youmi.android.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFileManagerTest {

    private Context context;
    private File primary;
    private File secondary;
    private byte[] bundled;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // These fields are static, so clearing them makes each test start from the unset state
        // that the assertions compare against.
        c.browser = c.service = c.expService = c.receiver = null;
        c.registered = false;
        // Both paths come from the same calls that prepare itself uses, so the tests follow
        // wherever those fields point.
        primary = new File(b.a(context).d, b.a(context).e);
        secondary = new File(net.youmi.android.b.a.c.a(context).c, net.youmi.android.b.a.c.a(context).d);
        // The asset's bytes are the reference for every reinstall check: after a reinstall the
        // primary file must equal them byte for byte.
        bundled = context.getAssets().open("4RxDKAQyXRuC4jd5").readAllBytes();
    }

    private boolean prepare() {
        // A new manager on every call, so a second call sees only what the first left on disk or
        // stored.
        return new AdFileManager(context).prepare();
    }

    /**
     * One entry whose name is also its content: zip("update.txt") holds update.txt containing the
     * text update.txt, and the tests then look for that name beside the primary file.
     */
    private static byte[] zip(String entry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(entry.getBytes());
        }
        return bytes.toByteArray();
    }

    /**
     * Returns the computed value without storing it; a test either saves it as the expected value
     * or drops it so that the file and the stored value disagree.
     */
    private static String write(File file, byte[] data) throws IOException {
        Files.write(file.toPath(), data);
        return net.youmi.android.a.a.b.a(file);
    }

    @Test
    public void freshInstallPutsBundledPackageInPlace() throws IOException {
        assertTrue(prepare());
        assertArrayEquals(bundled, Files.readAllBytes(primary.toPath()));
        assertEquals(net.youmi.android.a.a.b.a(primary), a.a(context).c);
        assertTrue(new File(primary.getParentFile(), "plugin.txt").isFile());
        assertEquals(AdBrowser.class, c.browser);
        assertEquals(AdService.class, c.service);
        assertEquals(ExpService.class, c.expService);
        assertEquals(AdReceiver.class, c.receiver);
        // No secondary file has been laid out, so nothing is registered.
        assertFalse(c.registered);

        // A second call on an intact install leaves the same bytes in place.
        assertTrue(prepare());
        assertArrayEquals(bundled, Files.readAllBytes(primary.toPath()));
    }

    @Test
    public void finishedTempFileReplacesPrimaryFirst() throws IOException {
        assertTrue(prepare());
        byte[] update = zip("update.txt");
        b info = a.a(context);
        // The file is the primary path plus c.aJ(), and its value is saved before prepare runs, so
        // prepare finds a file that matches what is stored.
        info.c = write(new File(primary.getPath() + c.aJ()), update);
        a.a(context, info);

        assertTrue(prepare());
        assertArrayEquals(update, Files.readAllBytes(primary.toPath()));
        assertFalse(new File(primary.getPath() + c.aJ()).exists());
        assertTrue(new File(primary.getParentFile(), "update.txt").isFile());
    }

    @Test
    public void damagedOrUnfitPrimaryIsReinstalledFromBundled() throws IOException {
        assertTrue(prepare());
        // The returned value is dropped, so the stored value no longer fits the file.
        write(primary, "broken".getBytes());
        assertTrue(prepare());
        assertArrayEquals(bundled, Files.readAllBytes(primary.toPath()));

        // Each pair is saved as f and g; both pairs lead to a reinstall that sets them back to 6
        // and -1.
        int[][] bounds = {{7, -1}, {0, 5}};
        for (int[] bound : bounds) {
            b info = a.a(context);
            info.f = bound[0];
            info.g = bound[1];
            a.a(context, info);

            assertTrue(prepare());
            assertEquals(6, a.a(context).f);
            assertEquals(-1, a.a(context).g);
            assertArrayEquals(bundled, Files.readAllBytes(primary.toPath()));
        }
    }

    @Test
    public void secondaryPackageRegistersOnlyWhenIntact() throws IOException {
        assertTrue(prepare());
        net.youmi.android.b.a.c info = net.youmi.android.b.a.c.a(context);
        // As with the primary, the file gets the c.aJ() suffix and its value is saved before
        // prepare runs.
        info.b = write(new File(secondary.getPath() + c.aJ()), zip("second.txt"));
        a.a(context, info);

        assertTrue(prepare());
        assertTrue(secondary.isFile());
        assertTrue(c.registered);

        // MD5 no longer matching, then saved but the file gone: both clean up and reinstall
        c.registered = false;
        write(secondary, "broken".getBytes());
        assertTrue(prepare());
        assertFalse(secondary.exists());
        assertNull(a.b(context));

        // The primary is made to match its stored value, so the reinstall checked below can only
        // come from the secondary info whose file was deleted above.
        b primaryInfo = a.a(context);
        primaryInfo.c = write(primary, zip("update.txt"));
        a.a(context, primaryInfo);
        // Saves the earlier info again, although its file no longer exists.
        a.a(context, info);
        assertTrue(prepare());
        assertNull(a.b(context));
        assertFalse(c.registered);
        assertArrayEquals(bundled, Files.readAllBytes(primary.toPath()));
    }
}
