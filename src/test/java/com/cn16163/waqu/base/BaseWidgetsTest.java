/*
 * Exercises the widgets in com.cn16163.waqu.base under Robolectric: the fragment switcher tied to
 * a radio group, tab pages built late inside a ViewPager, the tab strip, and the refresh list with
 * its footer and pull header. Host is a BaseActivity that adds a radio group and a container with
 * id CONTAINER to its layout root. Page, Rows and the listeners write what the widgets call into
 * the shared events list, and the tests compare that list with an expected order. The main looper
 * is paused, so idleFor, play, pull and release move time and touches forward one step at a time.
 */
package com.cn16163.waqu.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn16163.waqu.R;
import cn16163.waqu.mvp.ui.activities.NewsActivity;
import com.cn16163.waqu.base.refreshview.*;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetsTest {
    /**
     * View id given to Host's FrameLayout and passed to every BaseFragmentAdapter as the place
     * where fragments are shown.
     */
    static final int CONTAINER = 200;
    /**
     * Order a Page must record when it is built: layout, then view, listener, data, and resume
     * last.
     */
    static final List<String> BUILT = Arrays.asList("content", "initView", "initListener", "initData", "onResume");
    final List<String> events = new ArrayList<String>();
    /**
     * Built in a field initializer, so each test gets a fresh Host, because JUnit makes a new
     * instance for every test method.
     */
    final Host host = Robolectric.buildActivity(Host.class).setup().get();

    /** A base screen: a radio group (one button in it, two in a layout inside it) over a container. */
    public static class Host extends BaseActivity {
        RadioGroup group;
        final RadioButton[] buttons = new RadioButton[3];

        @Override protected int getContentView() { return R.layout.activity_base_main; }

        @Override protected void initView() {
            group = new RadioGroup(this);
            LinearLayout nested = new LinearLayout(this);
            // Buttons get ids 100 to 102; button 0 is a direct child of the group, while buttons 1
            // and 2 sit in a LinearLayout inside it, so the adapter must handle buttons that are
            // not direct children.
            for (int i = 0; i < 3; i++) {
                buttons[i] = new RadioButton(this);
                buttons[i].setId(100 + i);
                (i == 0 ? group : nested).addView(buttons[i]);
            }
            group.addView(nested);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            // root() is the first child of the content frame, the root of activity_base_main, so
            // the group and the container go inside that layout.
            root().addView(group);
            root().addView(container);
        }

        @Override protected void initListener() { }
        @Override protected void initData() { }

        ViewGroup root() {
            return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
    }

    /**
     * Three separate classes, because restored fragments are matched by their class name used as a
     * tag.
     */
    public static class F0 extends BaseFragment { }
    public static class F1 extends BaseFragment { }
    public static class F2 extends BaseFragment { }

    /** A page that records its steps. */
    class Page extends BaseTabView {
        Page(String title) { super(host, title, null); }

        @Override protected int getContentView() { events.add("content"); return R.layout.activity_news_details; }
        @Override protected void initView() { events.add("initView"); }
        @Override protected void initListener() { events.add("initListener"); }
        @Override protected void initData() { events.add("initData"); }
        /**
         * super runs before the record, so the base handling is done before "onResume" is listed.
         */
        @Override public void onResume() { super.onResume(); events.add("onResume"); }
    }

    static List<BaseFragment> fragments() {
        return new ArrayList<BaseFragment>(Arrays.asList(new F0(), new F1(), new F2()));
    }

    /**
     * A fragment counts as visible only when it is added and not hidden.
     */
    static boolean shown(Fragment f) {
        return f.isAdded() && !f.isHidden();
    }

    static void idleFor(long ms) {
        // Moves the paused looper clock forward by ms and runs every task due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ViewPager pager(Page first) {
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new TabAdapter(Arrays.<BaseTabView>asList(first, new Page("two"))));
        host.root().addView(pager);
        // 100 ms lets the pager run its posted layout work, so its pages are attached.
        idleFor(100);
        return pager;
    }

    BaseFragmentAdapter watched(BaseFragmentAdapter adapter) {
        // Each change is recorded as "change i", so the tests can check both the order and that
        // ignored calls record nothing.
        adapter.setOnFragmentChangeListener(new BaseFragmentAdapter.OnFragmentChangeListener() {
            @Override public void onChange(int index) { events.add("change " + index); }
        });
        return adapter;
    }

    @Test
    public void newsActivityStartsOnTheDetailsLayout() {
        NewsActivity.startActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, started).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("新闻详情", ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void fragmentAdapterShowsTheCheckedButtonsFragment() {
        List<BaseFragment> fs = fragments();
        // Index 1 shows fragment 1 at the start without a change event, since the final events
        // check holds only the two clicks.
        watched(new BaseFragmentAdapter(host, fs, host.group, CONTAINER, 1));
        idleFor(0);
        assertTrue(shown(fs.get(1)));
        assertFalse(fs.get(0).isAdded());

        // Button 2 sits inside the nested layout, and clicking it still switches fragments.
        host.buttons[2].performClick(); // nested in a layout
        idleFor(0);
        assertTrue(shown(fs.get(2)));
        assertTrue(fs.get(1).isHidden());

        host.buttons[0].performClick(); // a child of the group
        idleFor(0);
        assertTrue(shown(fs.get(0)));
        assertTrue(fs.get(1).isHidden() && fs.get(2).isHidden());
        // Clicking button 0 unchecks the nested button 2, so only one button stays checked across
        // the group and the nested layout.
        assertFalse(host.buttons[2].isChecked());
        assertEquals(Arrays.asList("change 2", "change 0"), events);
    }

    @Test
    public void fragmentAdapterIgnoresTheCurrentAndMissingIndexesAndTakesRestoredFragments() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // Built without an index; the restored state below shows fragment 0 as current.
        BaseFragmentAdapter adapter = watched(new BaseFragmentAdapter(controller.get(), fragments(), controller.get().group, CONTAINER));
        // change(0) records nothing because 0 is already current, and changeRb(3) records nothing
        // because there is no button 3.
        adapter.change(0);
        adapter.changeRb(3);
        assertTrue(events.isEmpty());
        idleFor(0);
        // Adds F2 next to F0, so two fragments exist when the activity is recreated.
        adapter.changeRb(2);
        idleFor(0);

        controller.recreate();
        Host again = controller.get();
        List<BaseFragment> fresh = fragments();
        // The adapter puts the restored fragments into the list it was given, found by class-name
        // tag. The fresh list entries end up the same objects as the manager's, and F1 is missing
        // because it was never added.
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
        Page first = new Page("one");
        ViewPager pager = pager(first);
        assertSame(pager, first.getRootView().getParent());
        assertEquals("two", pager.getAdapter().getPageTitle(1));

        // Focus starts a 500 ms delay: nothing happens at 499 ms, and at 500 ms the full build
        // runs in BUILT order.
        first.onWindowFocusChanged(true);
        idleFor(499);
        assertTrue(events.isEmpty());
        idleFor(1);
        assertEquals(BUILT, events);

        // A second focus only calls onResume, so the list grows to six entries and the build runs
        // once.
        first.onWindowFocusChanged(true);
        idleFor(600);
        assertEquals(6, events.size());
        assertEquals("onResume", events.get(5));
    }

    @Test
    public void tabPagePausedDuringTheDelayBuildsOnTheNextFocusAndMeasuresShortSideFirst() {
        Page page = new Page("one");
        host.root().addView(page.getRootView());
        page.onWindowFocusChanged(true);
        // Pausing during the delay cancels the pending build; the next focus starts a new 500 ms
        // wait.
        page.onPause();
        idleFor(600);
        assertTrue(events.isEmpty());
        page.onWindowFocusChanged(true);
        idleFor(500);
        assertEquals(BUILT, events);

        // In landscape, getDisplayMetrics still returns the shorter side as x, for example height
        // first when width > height.
        RuntimeEnvironment.setQualifiers("land");
        DisplayMetrics dm = host.getApplicationContext().getResources().getDisplayMetrics();
        assertTrue(dm.widthPixels > dm.heightPixels);
        assertEquals(new Point(dm.heightPixels, dm.widthPixels), page.getDisplayMetrics());
    }

    @Test
    public void tabPageRefocusedDuringTheDelayBuildsOnce() {
        Page page = new Page("one");
        host.root().addView(page.getRootView());
        page.onWindowFocusChanged(true);
        idleFor(100);
        // Losing and getting focus back within the delay still builds once, since BUILT holds each
        // step a single time.
        page.onWindowFocusChanged(false);
        page.onWindowFocusChanged(true);
        idleFor(600);
        assertEquals(BUILT, events);
    }

    @Test
    public void tabViewTakesThePagerTitlesAndReportsASelection() {
        TabView tabs = new TabView(host, null);
        host.root().addView(tabs);
        ViewPager pager = pager(new Page("one"));
        // setupWithViewPager takes the tab texts from the adapter's getPageTitle.
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(1).select();
        idleFor(100);
        assertEquals("two", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, pager.getCurrentItem());
    }

    class Rows extends LoadRecyclerViewAdapter<String> {
        int count;

        Rows(int count) {
            // The listener gets the position and the row view; recording the row's text checks
            // that the two match.
            super(new OnItemCLickListener() {
                @Override public void onItemClick(int position, View childView) {
                    events.add("click " + position + " " + text(childView));
                }
            });
            this.count = count;
            // The LoadView becomes the footer shown after the rows.
            setLoadMoreView(new LoadView(host));
        }

        @Override public int getCount() { return count; }
        @Override protected int contentView(int viewType) { return R.layout.item_my_gg; }
        @Override public void onBindHolder(BaseViewHolder holder, int position) {
            holder.itemView.setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.tv_teile_gg)).setText("row " + position);
        }
    }

    /**
     * Reads the label that onBindHolder set, for example "row 1".
     */
    static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_teile_gg)).getText().toString();
    }

    OnRefreshListener refreshes = new OnRefreshListener() {
        @Override public void onRefresh() { events.add("refresh"); }
    };

    RefreshListView list(Rows rows) {
        RefreshListView list = new RefreshListView(host, null);
        list.setAdapter(rows);
        list.setOnRefreshListener(refreshes);
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void loadMore(int page, int pageSize) { events.add("page " + page + "/" + pageSize); }
        });
        host.setContentView(list);
        play(100);
        return list;
    }

    /** Lets ms pass a task at a time: the pull frame's scroller posts itself again at once. */
    static void play(long ms) {
        ShadowLooper looper = shadowOf(getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= end; ) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** Pulls down by dy in moves of 10 px. */
    static void pull(View view, int dy) {
        // For dy = 200, a DOWN at y = 10 is followed by moves at 20 through 210, which ends 200 px
        // below the down.
        for (int y = 10; y <= 10 + dy; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
    }

    static void release(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    static void scrollToEnd(RefreshListView list) {
        // Scrolling up first makes the downward scroll actually move, so the list reaches its end
        // again even when it is already at the bottom.
        list.getLoadMoreRecyclerView().scrollBy(0, -5000);
        list.getLoadMoreRecyclerView().scrollBy(0, 5000);
    }

    /**
     * True when the state panel with this id is visible inside the given load view.
     */
    static boolean panel(View loadView, int id) {
        return loadView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listBindsRowsThenTheFooterAndReportsClicks() {
        Rows rows = new Rows(2);
        RefreshListView list = list(rows);
        list.loading(false);
        play(100);
        RecyclerView rv = list.getLoadMoreRecyclerView();
        // Two rows plus the footer give three children.
        assertEquals(3, rv.getChildCount());
        assertEquals("row 1", text(rv.getChildAt(1)));
        assertSame(rows.getLoadMoreView(), rv.getChildAt(2));
        // The footer sits at index getCount(), and there its view type is CHANGED_FOOTER.
        assertEquals(LoadRecyclerViewAdapter.VIEW_TYPES.CHANGED_FOOTER, rows.getItemViewType(2));
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
        // Cleared so that only the click is left to check.
        events.clear();
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.asList("click 1 row 1"), events);
    }

    @Test
    public void footerHiddenAndShownAgainIsReportedAtItsOwnIndex() {
        Rows rows = new Rows(2);
        LoadMoreRecyclerView rv = list(rows).getLoadMoreRecyclerView();
        List<String> notified = new ArrayList<String>();
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { notified.add("removed " + start); }
            @Override public void onItemRangeInserted(int start, int count) { notified.add("inserted " + start); }
        });
        // After two rows, both hiding and showing the footer are reported at index 2.
        rv.hideLoadMoreView();
        play(500);
        assertEquals(2, rv.getChildCount());
        rv.enableLoadmore();
        play(500);
        assertEquals(Arrays.asList("removed 2", "inserted 2"), notified);
        assertSame(rows.getLoadMoreView(), rv.getChildAt(2));
    }

    @Test
    public void statesFollowTheItemCountAndTheEmptyViewRetries() {
        Rows rows = new Rows(0);
        RefreshListView list = list(rows);
        View empty = list.getEmptyView();
        list.loading(false);
        // With no rows, loading shows the empty view with its loading panel.
        assertTrue(empty.isShown() && panel(empty, R.id.llLoading));
        // A click on the loading panel does not refresh: three clicks give only two refreshes, one
        // from the no-network panel and one from the no-data panel.
        empty.performClick();
        list.noNetError();
        assertTrue(panel(empty, R.id.llNoNetwork));
        empty.performClick();
        list.noDataForBind();
        assertTrue(panel(empty, R.id.llNoData));
        empty.performClick();
        assertEquals(Arrays.asList("refresh", "refresh"), events);

        rows.count = 10;
        rows.notifyDataSetChanged();
        play(100);
        scrollToEnd(list);
        // loading() ran with no rows, so scrolling to the end starts no page load.
        assertEquals(2, events.size()); // no rows when loading() ran: load-more stays off
        list.noNetError();
        // With rows present, the error goes to the footer, not the empty view, and the next scroll
        // asks for page 2 with a page size of 10.
        assertFalse(empty.isShown());
        assertTrue(panel(rows.getLoadMoreView(), R.id.llNoNetwork));
        scrollToEnd(list);
        assertEquals("page 2/10", events.get(2));
        list.noData();
        assertTrue(panel(rows.getLoadMoreView(), R.id.llNoData));
        scrollToEnd(list);
        // After noData, scrolling to the end asks for nothing more.
        assertEquals(3, events.size());
    }

    @Test
    public void disabledRefreshingIgnoresAPull() {
        RefreshListView list = list(new Rows(2));
        list.loading(false);
        // While refreshing is disabled, a 200 px pull and release produce no refresh.
        list.disableRefreshing();
        pull(list, 200);
        release(list);
        play(100);
        assertFalse(events.contains("refresh"));
        list.enableRefreshing();
        pull(list, 200);
        release(list);
        // No play is needed: the refresh is recorded while the release is handled.
        assertTrue(events.contains("refresh"));
    }

    PtrHeaderFrameLayout frame() {
        // The initializer adds a content child and calls onFinishInflate, as inflation would,
        // because the frame is built in code.
        PtrHeaderFrameLayout frame = new PtrHeaderFrameLayout(host) {
            { addView(new View(host)); onFinishInflate(); }
        };
        frame.setOnRefreshListener(refreshes);
        host.setContentView(frame);
        play(100);
        return frame;
    }

    @Test
    public void pullPastTheRefreshLineRefreshesAndTheHeaderFollows() throws Exception {
        PtrHeaderFrameLayout frame = frame();
        TextView text = (TextView) frame.findViewById(R.id.tvHeadView);
        pull(frame, 200);
        // A 200 px pull goes past the refresh line, and the header shows its release text.
        assertEquals("松开刷新", text.getText());
        release(frame);
        play(300);
        assertEquals(Arrays.asList("refresh"), events);
        assertEquals("正在刷新...", text.getText());
        Thread.sleep(500); // the library's own minimum loading time runs on the wall clock
        frame.completeRefresh();
        // The header stays refreshing for 1499 ms after completeRefresh and closes at 1500 ms.
        play(1499);
        assertTrue(frame.isRefreshing());
        play(1);
        assertFalse(frame.isRefreshing());
        assertEquals("刷新完成", text.getText());
    }

    @Test
    public void shortPullDoesNotRefreshAndALongRefreshClosesAfterOneSecond() throws Exception {
        PtrHeaderFrameLayout frame = frame();
        TextView text = (TextView) frame.findViewById(R.id.tvHeadView);
        pull(frame, 130); // past the header, short of 1.2 times it
        // A 130 px pull keeps the pull text, and the release brings no refresh even 1500 ms later.
        assertEquals("下拉刷新", text.getText());
        release(frame);
        play(20);
        assertEquals("下拉刷新", text.getText());
        play(1500);
        assertTrue(events.isEmpty());
        pull(frame, 200);
        release(frame);
        // After a 1600 ms wait, the close takes 1000 ms: still refreshing at 999 ms and done at
        // 1000 ms.
        Thread.sleep(1600);
        frame.completeRefresh();
        play(999);
        assertTrue(frame.isRefreshing());
        play(1);
        assertFalse(frame.isRefreshing());
    }
}
