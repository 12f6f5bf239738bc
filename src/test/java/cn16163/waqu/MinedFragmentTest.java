/*
 * Opens the main screen's last tab under Robolectric with the login flag already stored, and
 * checks what its update, clear-cache and about rows do. Each test clicks a row, then waits with
 * await for the dialog it expects, because the update check answers on another thread. The first
 * test sets the version code that UpdateApi answers with, and the second leaves it unset so that a
 * newer release is offered. setUp calls StandInServer.get() before every test, and resetServer
 * clears the version code after it, so one test's answer never carries into the next.
 */
package cn16163.waqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn16163.waqu.mvp.ui.activities.AboutActivity;
import cn16163.waqu.mvp.ui.activities.MainActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.utils.StandardDialog;
import cn16163.waqu.utils.StandardUpdateDialog;
import cn16163.waqu.utils.StandardUpdateFailDialog;
import cn16163.waqu.utils.StandardUpdateingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;
import standin.UpdateApi;

/** The "me" tab of the main screen against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class MinedFragmentTest {
    /**
     * Application context, used both for the preference write in setUp and for the cache and files
     * paths the tests check.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the lifecycle itself after openMe, as
     * versionAnswerAfterLeavingThePageIsDropped does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        StandInServer.get();
        // commit, not apply, so the flag is stored before openMe builds the activity that reads
        // these preferences.
        app.getSharedPreferences(BaseActivity.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("islogin", true).commit();
    }

    @After
    public void resetServer() {
        // Null clears the answer set by a test, so the next test starts from the unset case.
        UpdateApi.setVersionCode(null);
    }

    /** Starts the main screen and taps its last tab. */
    private MainActivity openMe() {
        // setup() runs create, start and resume, so llBottom and the tab views exist before the
        // click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        LinearLayout bottom = main.findViewById(R.id.llBottom);
        bottom.getChildAt(bottom.getChildCount() - 1).performClick();
        return main;
    }

    private static <T extends Dialog> T await(Class<T> type) throws InterruptedException {
        // isShowing is checked as well as the type, so a dismissed dialog of the same type that is
        // still the latest one does not end the wait.
        Await.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the id names a TextView inside this dialog; findViewById returns null for an id
        // it does not hold, and the cast then fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void write(File file, int bytes) throws IOException {
        // mkdirs creates the missing directories first, for example cache/img for "img/a", so that
        // the stream can open the file.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Writes exactly this many zero bytes, so each file counts for that many bytes in the
        // cache size.
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void updateWhenLatestShowsOnlyEnter() throws Exception {
        // With version code 1, the check ends in the plain latest-version dialog, which has only
        // an enter button.
        UpdateApi.setVersionCode(1);
        openMe().findViewById(R.id.ll_update).performClick();
        StandardDialog dialog = await(StandardDialog.class);
        assertEquals("更新提示", text(dialog, R.id.mTitle));
        assertEquals("现在已经是最新版本了", text(dialog, R.id.mContent));
        assertEquals(View.GONE, dialog.findViewById(R.id.mCancel).getVisibility());
        dialog.findViewById(R.id.mEnter).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newerReleaseIsDownloadedThenRefusedAsNotSignedLikeThisApp() throws Exception {
        // External storage is marked mounted, so the asserts below show that the download still
        // goes to filesDir/download and creates nothing on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMe().findViewById(R.id.ll_update).performClick();
        StandardUpdateDialog update = await(StandardUpdateDialog.class);
        assertEquals("立即更新", text(update, R.id.mEnter));
        update.findViewById(R.id.mEnter).performClick();
        assertFalse(update.isShowing());
        // Read without waiting: the downloading dialog must already be the latest one when the
        // click returns.
        StandardUpdateingDialog downloading = (StandardUpdateingDialog) ShadowDialog.getLatestDialog();
        assertTrue(downloading.isShowing());

        StandardUpdateFailDialog fail = await(StandardUpdateFailDialog.class);
        assertFalse(downloading.isShowing());
        // Progress at 100 shows that the whole file arrived, so the failure came after the
        // download and not during it.
        assertEquals(100, downloading.getProgressBar().getProgress());
        File folder = new File(app.getFilesDir(), "download");
        assertTrue(folder.isDirectory());
        // The refused z2.apk is removed, while its download folder stays in place.
        assertFalse(new File(folder, "z2.apk").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download").exists());
        assertEquals("版本更新失败，请重新更新", text(fail, R.id.tv_content));

        fail.findViewById(R.id.mEnter).performClick();
        assertFalse(fail.isShowing());
        // Confirming the failure opens a new update dialog instead of showing the first one again.
        assertNotSame(update, await(StandardUpdateDialog.class));
    }

    @Test
    public void versionAnswerAfterLeavingThePageIsDropped() throws Exception {
        // A copy-on-write list, because the handler can be called on the thread that answers the
        // version request while the test thread reads the list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects any uncaught exception so the assertion can report it; the earlier handler is
        // put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            View update = openMe().findViewById(R.id.ll_update);
            // The activity is destroyed before the click, so the version answer arrives for a page
            // that no longer exists.
            controller.pause().stop().destroy();
            update.performClick();
            // The real sleep gives the request time on its own thread, and idling the main looper
            // then runs whatever it posted back.
            Thread.sleep(1000);
            shadowOf(getMainLooper()).idle();
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void clearCacheDeletesCachedFilesAndShowsNewSize() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One file in the internal cache and one in the external cache, 1024 bytes each.
        File cached = new File(app.getCacheDir(), "img/a");
        File external = new File(app.getExternalCacheDir(), "b");
        write(cached, 1024);
        write(external, 1024);
        TextView size = openMe().findViewById(R.id.tv_clear_cache);
        // 1024 + 1024 = 2048 bytes, and 2048 / 1024 = 2.00, shown as 2.00KB; this proves both
        // caches are counted.
        assertEquals("2.00KB", size.getText().toString());

        main.findViewById(R.id.ll_clear_cache).performClick();
        // The label is worked out again from an empty total, which getFormatSize shows as 0K.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
        assertFalse(external.exists());
    }

    @Test
    public void aboutOpensAboutActivity() {
        openMe().findViewById(R.id.ll_about_mine).performClick();
        // getNextStartedActivity gives the intent the shadow recorded from startActivity, so the
        // click must have started AboutActivity.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
