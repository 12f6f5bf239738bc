/*
 * Keeps one shared instance that holds the main screen's three tab fragments and the
 * FragmentManager of the activity that made it. showFragment adds a tab to the container the first
 * time it is shown and afterwards only hides and shows it, so each tab keeps its view and page
 * state. getInstance builds a new controller with new fragments when isReload is true or after
 * onDestroy has cleared the instance.
 */
package cn16163.waqu.mvp.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn16163.waqu.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the main screen's tab fragments in one container and shows one at a time:
 * 0 the site's home page, 1 its news page, 2 the "me" page.
 */
public class FragmentController {
    public static final String HOME_URL = "http://www.newsapp.example/";
    public static final String NEWS_URL = "http://www.newsapp.example/news/";

    private static FragmentController controller;

    private final int containerId;
    private final FragmentManager fm;
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public static FragmentController getInstance(FragmentActivity activity, int containerId, boolean isReload) {
        // The instance holds the creating activity's FragmentManager, so a recreated activity
        // passes isReload true to get a controller bound to itself.
        if (isReload || controller == null) {
            controller = new FragmentController(activity, containerId);
        }
        return controller;
    }

    public static void onDestroy() {
        controller = null;
    }

    private FragmentController(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        this.fm = activity.getSupportFragmentManager();
        fragments.add(WebViewFragment.newInstance(HOME_URL));
        fragments.add(WebViewFragment.newInstance(NEWS_URL));
        fragments.add(new MinedFragment());
    }

    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                // e.g. the first showFragment(1) adds and shows tab 1 and skips tabs 0 and 2,
                // which are not added yet; a position outside 0 to 2 hides every added tab.
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss does not throw when called after the activity saved its state,
        // and executePendingTransactions applies the change at once, so isAdded is already true on
        // the next call.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
