/*
 * Test helper with a single static polling method. The private constructor keeps it from being
 * instantiated.
 */
package cn16163.waqu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Network answers reach the app through the main looper: idle it until a condition holds. */
public final class Await {
    private Await() {
    }

    /** Idles the main looper until done (10 s at most, else the test fails). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition fails, so a condition met on the
            // last idle still passes. The 20 ms sleep gives background threads time to post their
            // answers.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
