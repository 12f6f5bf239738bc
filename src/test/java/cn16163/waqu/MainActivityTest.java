/*
 * Starts MainActivity under Robolectric and checks its bottom tab bar: which fragment is visible,
 * which icon and label are selected, the login redirect from the last tab, and back-key handling
 * in a web tab. It also checks that every activity in the manifest starts. The tabs are the
 * RelativeLayout children of llBottom, each with its icon as child 0 and its label as child 1.
 */
package cn16163.waqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn16163.waqu.mvp.ui.activities.LoginActivity;
import cn16163.waqu.mvp.ui.activities.MainActivity;
import cn16163.waqu.mvp.ui.fragment.FragmentController;
import cn16163.waqu.mvp.ui.fragment.MinedFragment;
import cn16163.waqu.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the single visible fragment, or null if none is visible. It fails the test if two
     * are visible at once.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("one fragment at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    private static RelativeLayout tab(MainActivity activity, int index) {
        // In the tests below, index 0 opens home, 1 opens news and 2 opens the me fragment.
        return (RelativeLayout) ((LinearLayout) activity.findViewById(R.id.llBottom)).getChildAt(index);
    }

    @Test
    public void startShowsHomeTabSelected() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof cn16163.waqu.mvp.ui.App);
        Fragment home = shown(activity);
        assertTrue(home instanceof WebViewFragment);
        // The home fragment's view is the WebView itself, loaded with HOME_URL.
        assertEquals(FragmentController.HOME_URL, shadowOf((WebView) home.getView()).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.ivIconHome).isSelected());
        assertTrue(activity.findViewById(R.id.tvTextHome).isSelected());
        assertFalse(activity.findViewById(R.id.ivIconMe).isSelected());
    }

    @Test
    public void tabsSwitchFragmentsAndTheLastAsksForLogin() {
        MainActivity activity = start();
        tab(activity, 1).performClick();
        Fragment news = shown(activity);
        assertEquals(FragmentController.NEWS_URL, shadowOf((WebView) news.getView()).getLastLoadedUrl());
        assertTrue(tab(activity, 1).getChildAt(0).isSelected());
        assertTrue(tab(activity, 1).getChildAt(1).isSelected());
        assertFalse(activity.findViewById(R.id.ivIconHome).isSelected());

        tab(activity, 2).performClick();
        assertTrue(shown(activity) instanceof MinedFragment);
        // The me fragment's ft field must be set by the time it is shown.
        assertTrue("controller handed on", ((MinedFragment) shown(activity)).ft != null);
        assertTrue(activity.findViewById(R.id.tvTextMe).isSelected());
        assertFalse(tab(activity, 1).getChildAt(0).isSelected());
        // Without islogin in the waqu preferences, showing the me tab starts LoginActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // With a stored login, switching away and back to the me tab must start nothing.
        activity.getSharedPreferences("waqu", Activity.MODE_PRIVATE).edit().putBoolean("islogin", true).commit();
        tab(activity, 0).performClick();
        tab(activity, 2).performClick();
        assertNull("logged in: no login screen", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyGoesBackInTheWebTabElseToTheActivity() {
        MainActivity activity = start();
        tab(activity, 1).performClick();
        WebView web = (WebView) shown(activity).getView();
        // Two history entries give the WebView a page to go back to, so the first back press calls
        // goBack instead of closing the activity.
        shadowOf(web).pushEntryToHistory(FragmentController.NEWS_URL);
        shadowOf(web).pushEntryToHistory("http://www.newsapp.example/news/1.html");
        pressBack(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse("the web tab consumed it", activity.isFinishing());

        pressBack(activity);
        assertTrue("no history: the activity's default closes it", activity.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up event are sent, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        Activity any = start();
        ActivityInfo[] activities = any.getPackageManager()
                .getPackageInfo(any.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count must match the manifest, so adding or removing an activity fails this
        // assertion first.
        assertEquals(11, activities.length);
        for (ActivityInfo info : activities) {
            // Every activity gets the same url extra, so screens that read one start with
            // HOME_URL.
            Intent intent = new Intent().putExtra("url", FragmentController.HOME_URL);
            // Only that setup() does not throw is checked; no state is asserted.
            Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    public void weChatEntryStartsAndFinishes() {
        // create() alone is enough, because the entry activity is already finishing after
        // onCreate.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).create();
        assertTrue(controller.get().isFinishing());
    }
}
