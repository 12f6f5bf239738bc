package alnonor.base.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dispatcher;
import standin.StandInServer;

/**
 * Runs the HTTP library's example, alnonor.base.http.Test.main, twice under Robolectric with the
 * app's Application, against the stand-in server. The second run prints the cached answer first.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLibraryExample {

    @Test
    public void run() throws Exception {
        StandInServer.get();
        for (int run = 1; run <= 2; run++) {
            System.out.println("Test.main, run " + run + ":");
            alnonor.base.http.Test.main(new String[0]);
            waitForAnswers();
        }
    }

    /** Idles the main looper until no call is queued or running and nothing is left to deliver. */
    private static void waitForAnswers() throws InterruptedException {
        Dispatcher dispatcher = alnonor.base.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        // The ten-second deadline ends the wait even if a call never finishes.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the dispatcher's worker threads time to post their results.
            Thread.sleep(20);
        } while ((dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
        // A final idle delivers anything posted after the loop's last check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
