package com.cn16163.waqu.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn16163.waqu.R;
import cn16163.waqu.mvp.ui.activities.NewsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetsTest {
    static final int CONTAINER = 200;

    /** A base screen: a radio group (one button in it, two in a layout inside it) over a container. */
    public static class Host extends BaseActivity {
        RadioGroup group;
        final RadioButton[] buttons = new RadioButton[3];

        @Override protected int getContentView() { return R.layout.activity_base_main; }

        @Override protected void initView() {
            group = new RadioGroup(this);
            LinearLayout nested = new LinearLayout(this);
            for (int i = 0; i < 3; i++) {
                buttons[i] = new RadioButton(this);
                buttons[i].setId(100 + i);
                (i == 0 ? group : nested).addView(buttons[i]);
            }
            group.addView(nested);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            root().addView(group);
            root().addView(container);
        }

        @Override protected void initListener() { }
        @Override protected void initData() { }

        ViewGroup root() {
            return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
    }

    public static class F0 extends BaseFragment { }
    public static class F1 extends BaseFragment { }
    public static class F2 extends BaseFragment { }

    /** A page that records its steps. */
    static class Page extends BaseTabView {
        final List<String> steps = new ArrayList<String>();

        Page(Context c, String title) { super(c, title, null); }

        @Override protected int getContentView() { steps.add("content"); return R.layout.activity_news_details; }
        @Override protected void initView() { steps.add("initView"); }
        @Override protected void initListener() { steps.add("initListener"); }
        @Override protected void initData() { steps.add("initData"); }
        @Override public void onResume() { super.onResume(); steps.add("onResume"); }
    }

    private static final List<String> BUILT = Arrays.asList("content", "initView", "initListener", "initData", "onResume");

    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static List<BaseFragment> fragments() {
        return new ArrayList<BaseFragment>(Arrays.asList(new F0(), new F1(), new F2()));
    }

    private static boolean shown(Fragment f) {
        return f.isAdded() && !f.isHidden();
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<Integer> changes(BaseFragmentAdapter adapter) {
        final List<Integer> changes = new ArrayList<Integer>();
        adapter.setOnFragmentChangeListener(new BaseFragmentAdapter.OnFragmentChangeListener() {
            @Override public void onChange(int index) { changes.add(index); }
        });
        return changes;
    }

    @Test
    public void newsActivityStartsOnTheDetailsLayout() {
        Host host = host();
        NewsActivity.startActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, started).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("新闻详情", ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void fragmentAdapterShowsTheCheckedButtonsFragment() {
        Host host = host();
        List<BaseFragment> fs = fragments();
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(host, fs, host.group, CONTAINER, 1);
        List<Integer> changes = changes(adapter);
        idleFor(0);
        assertTrue(shown(fs.get(1)));
        assertFalse(fs.get(0).isAdded());

        host.buttons[2].performClick(); // nested in a layout
        idleFor(0);
        assertTrue(shown(fs.get(2)));
        assertTrue(fs.get(1).isHidden());

        host.buttons[0].performClick(); // a child of the group
        idleFor(0);
        assertTrue(shown(fs.get(0)));
        assertTrue(fs.get(1).isHidden() && fs.get(2).isHidden());
        assertFalse(host.buttons[2].isChecked());
        assertEquals(Arrays.asList(2, 0), changes);
    }

    @Test
    public void fragmentAdapterIgnoresTheCurrentAndMissingIndexesAndTakesRestoredFragments() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(controller.get(), fragments(), controller.get().group, CONTAINER);
        List<Integer> changes = changes(adapter);
        adapter.change(0);
        adapter.changeRb(3);
        assertTrue(changes.isEmpty());
        idleFor(0);
        adapter.changeRb(2);
        idleFor(0);

        controller.recreate();
        Host again = controller.get();
        List<BaseFragment> fresh = fragments();
        new BaseFragmentAdapter(again, fresh, again.group, CONTAINER);
        idleFor(0);
        FragmentManager fm = again.getSupportFragmentManager();
        assertSame(fm.findFragmentByTag(F0.class.getName()), fresh.get(0));
        assertSame(fm.findFragmentByTag(F2.class.getName()), fresh.get(2));
        assertEquals(2, fm.getFragments().size());
        assertTrue(shown(fresh.get(0)));
        assertTrue(fresh.get(2).isHidden());
    }

    @Test
    public void tabPagesSitInAViewPagerAndBuildOnTheirFirstFocus() {
        Host host = host();
        Page first = new Page(host, "one");
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new TabAdapter(Arrays.<BaseTabView>asList(first, new Page(host, "two"))));
        host.root().addView(pager);
        idleFor(100);
        assertSame(pager, first.getRootView().getParent());
        assertEquals("two", pager.getAdapter().getPageTitle(1));

        first.onWindowFocusChanged(true);
        idleFor(499);
        assertTrue(first.steps.isEmpty());
        idleFor(1);
        assertEquals(BUILT, first.steps);
        assertEquals(1, first.getRootView().getChildCount());

        first.onWindowFocusChanged(true);
        idleFor(600);
        assertEquals(6, first.steps.size());
        assertEquals("onResume", first.steps.get(5));
    }

    @Test
    public void tabPagePausedDuringTheDelayBuildsOnTheNextFocusAndMeasuresShortSideFirst() {
        Host host = host();
        Page page = new Page(host, "one");
        host.root().addView(page.getRootView());
        page.onWindowFocusChanged(true);
        page.onPause();
        idleFor(600);
        assertTrue(page.steps.isEmpty());
        page.onWindowFocusChanged(true);
        idleFor(500);
        assertEquals(BUILT, page.steps);

        RuntimeEnvironment.setQualifiers("land");
        DisplayMetrics dm = host.getApplicationContext().getResources().getDisplayMetrics();
        assertTrue(dm.widthPixels > dm.heightPixels);
        assertEquals(new Point(dm.heightPixels, dm.widthPixels), page.getDisplayMetrics());
    }

    @Test
    public void tabViewTakesThePagerTitlesAndReportsASelection() {
        Host host = host();
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new TabAdapter(Arrays.<BaseTabView>asList(new Page(host, "one"), new Page(host, "two"))));
        TabView tabs = new TabView(host, null);
        host.root().addView(tabs);
        host.root().addView(pager);
        tabs.setupWithViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) { selected.add(tab.getPosition()); }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });
        tabs.getTabAt(1).select();
        idleFor(100);
        assertEquals("two", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList(1), selected);
        assertEquals(1, pager.getCurrentItem());
    }
}
