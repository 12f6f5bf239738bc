/*
 * Exercises the easy make-money screen, the start screen that enforces the interval between
 * awards, and the make-money screen that counts down and awards. Results are checked through
 * AdApi's recorded clicks and awards for a fixed userid stored in preferences. Most tests call
 * easy() first, so the later screens have the ads it loaded. Time-driven behaviour, such as the 10
 * s ad rotation, the countdown and delayed awards, is advanced with idleFor on the main looper.
 * Answers to requests are waited for with Await.until.
 */
package cn16163.waqu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn16163.waqu.common.Constants;
import cn16163.waqu.mvp.ui.activities.EasyMakeMoneyActivity;
import cn16163.waqu.mvp.ui.activities.MakeMoneyActivity;
import cn16163.waqu.mvp.ui.activities.StartMakeMoneyActivity;
import cn16163.waqu.mvp.ui.activities.activity.WebActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MakeMoneyScreensTest {
    /**
     * Stored as userid before each test. AdApi counts awards per user and per award number.
     */
    private static final String USER = "u1";
    /**
     * The toast expected when the countdown reaches 0 and the award request succeeds.
     */
    private static final String AWARD = "获得0.01元奖励";

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        AdApi.reset();
        // Written to the preferences file BaseActivity uses, so every screen finds this user id.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.PREFERENCES_NAME, 0)
                .edit().putString("userid", USER).commit();
    }

    /**
     * Advances the main looper's clock, which runs delayed posts such as the ad rotation and
     * countdown ticks without real waiting.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String textIn(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The easy make-money screen once it shows the counts and the first ad (it fills the ad lists). */
    private static EasyMakeMoneyActivity easy() throws InterruptedException {
        EasyMakeMoneyActivity easy = Robolectric.buildActivity(EasyMakeMoneyActivity.class).setup().get();
        // Waits for both the first ad's title and the click count, so neither is read before its
        // data has arrived.
        Await.until(() -> text(easy, R.id.tv_teile_gg).equals("Fresh fruit delivered") && !text(easy, R.id.tv_dian_num).isEmpty());
        return easy;
    }

    /** Taps a view; runs the main looper after, so ButterKnife's debounce is over before any later tap. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * An intent for the make-money screen with a type and a title; types 1 and 3 are used below.
     */
    private static Intent money(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), MakeMoneyActivity.class).putExtra("type", type).putExtra("title", "看看赚");
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The activity's started WebActivity, run: it loads the ad's landing page. */
    private static void assertOpensPage(Activity activity, String adid) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertOpens(WebActivity.class, intent);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The page's WebView is the first child of the content frame, that is, the view
        // WebActivity set as its content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The landing URL is built from the ad id: id 302 gives .../ad/302.html.
        assertEquals("http://www.adserver.example/ad/" + adid + ".html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void easyShowsCountsRotatesAdsCountsClicksAndOpensEntries() throws Exception {
        EasyMakeMoneyActivity easy = easy();
        assertEquals("简单赚钱", text(easy, R.id.tv_title));
        assertEquals("0/10", text(easy, R.id.tv_look_num));
        assertEquals("0/15", text(easy, R.id.tv_dian_num));
        assertEquals("Order before noon, at your door tonight", text(easy, R.id.iv_cent_gg));
        // One 10-second step moves the top ad from the first entry to the second.
        idleSeconds(10);
        assertEquals("City cinema week", text(easy, R.id.tv_teile_gg));

        easy.findViewById(R.id.in_my_gg).performClick();
        // Waiting for the click count lets the ad tap's request reach AdApi before the started
        // page is checked.
        Await.until(() -> AdApi.clicks("302") == 1);
        assertOpensPage(easy, "302");

        // Each entry starts a screen with a type. The look entries also pass the daily limit: type
        // 1 with 10 and type 2 with 15, matching the 0/10 and 0/15 counts. The click entry goes
        // straight to MakeMoneyActivity with type 3.
        Intent look = click(easy, R.id.rl_zhuan_see);
        assertOpens(StartMakeMoneyActivity.class, look);
        assertEquals(1, look.getIntExtra("type", 0));
        assertEquals(10, look.getIntExtra("lookCount", 0));
        Intent points = click(easy, R.id.rl_zhuan_see_see);
        assertEquals(2, points.getIntExtra("type", 0));
        assertEquals(15, points.getIntExtra("lookCount", 0));
        Intent clicks = click(easy, R.id.rl_zhuan_cliner);
        assertOpens(MakeMoneyActivity.class, clicks);
        assertEquals(3, clicks.getIntExtra("type", 0));
    }

    @Test
    public void startOpensMakeMoneyOnlyAfterTheInterval() throws Exception {
        EasyMakeMoneyActivity easy = easy();
        StartMakeMoneyActivity look = Robolectric.buildActivity(StartMakeMoneyActivity.class,
                click(easy, R.id.rl_zhuan_see)).setup().get();
        assertTrue(text(look, R.id.tv_tishi).contains("每天可看10次，每次时间间隔10分钟"));
        // Sets USER's last award 45 to 9 minutes ago, under type 1's 10-minute interval, so the
        // tap must be refused with a toast and the screen must stay open.
        AdApi.lastAward(USER, 45, System.currentTimeMillis() - 9 * 60000);
        click(look, R.id.tv_open_meny);
        Await.until(() -> "过十分钟后再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(look.isFinishing());

        // Exactly 10 minutes ago is accepted, so the boundary counts as elapsed.
        AdApi.lastAward(USER, 45, System.currentTimeMillis() - 10 * 60000);
        click(look, R.id.tv_open_meny);
        Await.until(look::isFinishing);
        Intent money = shadowOf(look).getNextStartedActivity();
        assertOpens(MakeMoneyActivity.class, money);
        assertEquals(1, money.getIntExtra("type", 0));
        assertEquals("看看赚", money.getStringExtra("title"));

        StartMakeMoneyActivity points = Robolectric.buildActivity(StartMakeMoneyActivity.class,
                click(easy, R.id.rl_zhuan_see_see)).setup().get();
        assertTrue(text(points, R.id.tv_tishi).contains("每天可看15次，每次时间间隔5分钟"));
        // Type 2 is checked against award 46 with a 5-minute interval, so 4 minutes ago is
        // refused.
        AdApi.lastAward(USER, 46, System.currentTimeMillis() - 4 * 60000);
        click(points, R.id.tv_open_meny);
        Await.until(() -> "过五分钟后再来吧".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startToastsAServerError() throws Exception {
        // With no userid stored, the request ends in the network-error toast and the screen does
        // not finish.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.PREFERENCES_NAME, 0)
                .edit().remove("userid").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartMakeMoneyActivity.class).putExtra("type", 1);
        StartMakeMoneyActivity start = Robolectric.buildActivity(StartMakeMoneyActivity.class, intent).setup().get();
        click(start, R.id.tv_open_meny);
        Await.until(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(start.isFinishing());

        // Cleared so the second wait cannot pass on the first screen's toast.
        ShadowToast.reset();
        // A screen started with no intent, and so no type extra, must also end in the error toast.
        StartMakeMoneyActivity noType = Robolectric.buildActivity(StartMakeMoneyActivity.class).setup().get();
        click(noType, R.id.tv_open_meny);
        Await.until(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noType.isFinishing());
    }

    @Test
    public void easyAdAnswerWhileStoppedWaitsForResumeAndAfterDestroyIsDropped() throws Exception {
        // Each release lets one held ad request through, so the test decides where in the
        // lifecycle the answer arrives.
        Semaphore answers = new Semaphore(0);
        StandInServer.Route[] adApi = new StandInServer.Route[1];
        // route() returns the Route it replaces, kept in adApi[0]. The wrapper blocks on the
        // semaphore and then delegates to it. The finally block puts that Route back, so later
        // tests get answers without waiting.
        adApi[0] = StandInServer.get().route("www.adserver.example", "/e/extend/api/index.php", r -> {
            answers.acquireUninterruptibly();
            return adApi[0].handle(r);
        });
        try {
            ActivityController<EasyMakeMoneyActivity> stopped = Robolectric.buildActivity(EasyMakeMoneyActivity.class).setup().pause().stop();
            EasyMakeMoneyActivity easy = stopped.get();
            answers.release();
            // The answer is applied while the screen is stopped, but the rotation only advances
            // after resume.
            Await.until(() -> text(easy, R.id.tv_teile_gg).equals("Fresh fruit delivered"));
            idleSeconds(10);
            assertEquals("Fresh fruit delivered", text(easy, R.id.tv_teile_gg));
            stopped.start().resume();
            idleSeconds(10);
            assertEquals("City cinema week", text(easy, R.id.tv_teile_gg));

            // Nulled so the wait below passes only once the destroyed screen's answer has been
            // processed. Processing it must not fail even though the views are gone.
            Constants.AD_TYPE_3 = null;
            Robolectric.buildActivity(EasyMakeMoneyActivity.class).setup().pause().stop().destroy();
            answers.release();
            Await.until(() -> Constants.AD_TYPE_3 != null);
        } finally {
            StandInServer.get().route("www.adserver.example", "/e/extend/api/index.php", adApi[0]);
        }
    }

    @Test
    public void makeMoneyCountsDownKeepsTheStayDialogAndAwards() throws Exception {
        easy();
        MakeMoneyActivity money = Robolectric.buildActivity(MakeMoneyActivity.class, money(1)).setup().get();
        // After 25 s the display reads 35, so type 1 counts down from 60.
        idleSeconds(25);
        assertEquals("35", text(money, R.id.gg_time));
        // Back opens a dialog showing the current ad. tv_sese_bark closes the dialog and keeps the
        // screen, while tv_sese_back, used in a later test, finishes it.
        money.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fresh fruit delivered", textIn(dialog, R.id.tv_teile_gg));
        dialog.findViewById(R.id.tv_sese_bark).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(money.isFinishing());

        // The remaining 35 s bring the count to 0. The award is then requested and toasted, and
        // AdApi records it under 45.
        idleSeconds(35);
        assertEquals("0", text(money, R.id.gg_time));
        Await.until(() -> AWARD.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AdApi.awards(USER, 45));

        // Tapping TMBrView_tuia leads to award 49 once 6 s have passed.
        money.findViewById(R.id.TMBrView_tuia).performClick();
        idleSeconds(6);
        Await.until(() -> AdApi.awards(USER, 49) == 1);
    }

    @Test
    public void makeMoneyLeaveFinishesAndType2AwardsLookAtPoints() throws Exception {
        StartMakeMoneyActivity points = Robolectric.buildActivity(StartMakeMoneyActivity.class,
                click(easy(), R.id.rl_zhuan_see_see)).setup().get();
        click(points, R.id.tv_open_meny);
        Await.until(points::isFinishing);
        // Runs the type-2 intent the start screen built. After its 60 s countdown, the award is
        // recorded under 46 only, and the easy screen shows it as 1/15.
        Robolectric.buildActivity(MakeMoneyActivity.class, shadowOf(points).getNextStartedActivity()).setup();
        idleSeconds(60);
        Await.until(() -> AdApi.awards(USER, 46) == 1);
        assertEquals(0, AdApi.awards(USER, 45));
        EasyMakeMoneyActivity easy = easy();
        assertEquals("1/15", text(easy, R.id.tv_dian_num));
        assertEquals("0/10", text(easy, R.id.tv_look_num));

        MakeMoneyActivity money = Robolectric.buildActivity(MakeMoneyActivity.class, money(1)).setup().get();
        money.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sese_back).performClick();
        assertTrue(money.isFinishing());
    }

    @Test
    public void makeMoneyAdViewsRotateCountClicksAndAward() throws Exception {
        easy();
        MakeMoneyActivity money = Robolectric.buildActivity(MakeMoneyActivity.class, money(3)).setup().get();
        // Type 3 hides the countdown and shows the rules text instead.
        assertEquals(View.GONE, money.findViewById(R.id.gg_time).getVisibility());
        assertEquals(View.VISIBLE, money.findViewById(R.id.tv_rule).getVisibility());
        money.findViewById(R.id.iv_cpa1).performClick();
        Await.until(() -> AdApi.clicks("401") == 1);
        assertOpensPage(money, "401");
        idleSeconds(6);
        // The award 50 follows 6 s after the ad click.
        Await.until(() -> AdApi.awards(USER, 50) == 1);

        // Four more seconds, 10 in all, move iv_cpa1 to the next ad, so the second tap reports
        // 402.
        idleSeconds(4);
        money.findViewById(R.id.iv_cpa1).performClick();
        Await.until(() -> AdApi.clicks("402") == 1);
    }

    @Test
    public void rulesRotationWrapsEmptyTypesHideAndStopKeepsTheCountdown() throws Exception {
        easy();
        ActivityController<MakeMoneyActivity> controller = Robolectric.buildActivity(MakeMoneyActivity.class, money(1)).setup();
        MakeMoneyActivity money = controller.get();
        // Two 10 s steps wrap the top ad back to the first entry.
        idleSeconds(10);
        assertEquals("City cinema week", text(money, R.id.tv_teile_gg));
        idleSeconds(10);
        assertEquals("Fresh fruit delivered", text(money, R.id.tv_teile_gg));
        assertEquals(View.VISIBLE, money.findViewById(R.id.iv_cpa2).getVisibility());
        // Ad types with no entries hide their views.
        assertEquals(View.GONE, money.findViewById(R.id.iv_ad_type_13).getVisibility());
        assertEquals(View.GONE, money.findViewById(R.id.iv_ad_type_14).getVisibility());

        // After 20 s the countdown reads 40. It holds at 40 while the screen is stopped, and 10 s
        // after resume it reads 30.
        assertEquals("40", text(money, R.id.gg_time));
        controller.pause().stop();
        idleSeconds(30);
        assertEquals("40", text(money, R.id.gg_time));
        controller.start().resume();
        idleSeconds(10);
        assertEquals("30", text(money, R.id.gg_time));
    }
}
