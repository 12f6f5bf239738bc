/*
 * Checks three helpers from cn16163.waqu.utils: phone-number formatting into an EditText, the
 * pausable countdown timer, and the byte-size formatter. The timer test moves the paused
 * main-looper clock forward by set amounts, so each tick falls at a known remaining time.
 */
package cn16163.waqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn16163.waqu.utils.AdvancedCountdownTimer;
import cn16163.waqu.utils.CommonUtil;
import cn16163.waqu.utils.DataCleanManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void phoneNumberFormatGroupsThreeFourFourAndSetsTextOnce() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous watcher count the text changes.
        final int[] changes = {0};
        field.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { changes[0]++; }
            public void afterTextChanged(android.text.Editable s) { }
        });
        // Each pair is an input and its expected text. Spaces are removed and the digits are
        // grouped 3-4-4, so "138 00000" gives 13800000 and then "138 0000 0". "13 8" collapses to
        // "138", with no trailing space.
        String[][] cases = {{"13800000000", "138 0000 0000"}, {"138 00000", "138 0000 0"},
                {"1380", "138 0"}, {"138", "138"}, {"13 8", "138"}, {"", ""}};
        for (String[] c : cases) {
            changes[0] = 0;
            CommonUtil.phoneNumberFormat(c[0], field);
            assertEquals(c[1], field.getText().toString());
            // Exactly one change for each call, so the formatted text is set in one step, not
            // edited piece by piece.
            assertEquals("one setText a call", 1, changes[0]);
            // The cursor ends after the last character, for example at 13 for "138 0000 0000".
            assertEquals(c[1].length(), field.getSelectionStart());
        }
    }

    @Test
    public void countdownPausesResumesAndFinishesOnce() {
        final List<String> seen = new ArrayList<String>();
        // A 5000 ms total in 1000 ms steps; percent is the elapsed share, so 4000 ms left gives
        // 20.
        AdvancedCountdownTimer timer = new AdvancedCountdownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                seen.add(millisUntilFinished + "/" + percent);
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }
        };
        timer.start();
        timer.start(); // already running: nothing more
        // Only two ticks in 2000 ms, which confirms that the second start did not add another run.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("[4000/20, 3000/40]", seen.toString());
        timer.pause();
        // Ten paused seconds bring no ticks, and the resume goes on from 3000 ms left.
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertEquals("paused: no ticks", 2, seen.size());
        timer.start();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // Three more seconds give 2000/60, 1000/80 and then onFinish, in place of a 0/100 tick.
        assertEquals("[4000/20, 3000/40, 2000/60, 1000/80, finish]", seen.toString());
        timer.start(); // finished: stays finished
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(5, seen.size());
        // cancel resets to the full duration, so the next start again reports 4000/20 first.
        timer.cancel(); // rewinds
        timer.start();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("4000/20", seen.get(5));
        timer.cancel();
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertTrue("cancelled: no finish", seen.size() == 6);
    }

    @Test
    public void formatSizePicksTheUnit() {
        // Zero reads 0K and values under 1024 stay in B; 1536 / 1024 = 1.5 shows with two decimals
        // as 1.50KB, and larger units follow the same steps of 1024.
        assertEquals("0K", DataCleanManager.getFormatSize(0));
        assertEquals("512B", DataCleanManager.getFormatSize(512));
        assertEquals("1.50KB", DataCleanManager.getFormatSize(1536));
        assertEquals("2.00MB", DataCleanManager.getFormatSize(2 * 1024 * 1024));
        assertEquals("1.25GB", DataCleanManager.getFormatSize(1.25 * 1024 * 1024 * 1024));
    }
}
