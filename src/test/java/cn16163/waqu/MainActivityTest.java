package cn16163.waqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn16163.waqu.mvp.ui.activities.LoginActivity;
import cn16163.waqu.mvp.ui.activities.MainActivity;
import cn16163.waqu.mvp.ui.fragment.FragmentController;
import cn16163.waqu.mvp.ui.fragment.MinedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RelativeLayout tab(MainActivity activity, int index) {
        return (RelativeLayout) ((LinearLayout) activity.findViewById(R.id.llBottom)).getChildAt(index);
    }

    @Test
    public void startShowsHomeTabSelected() {
        MainActivity activity = start();
        android.support.v4.app.Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof WebViewFragment);
        assertTrue(home.isVisible());
        assertTrue(activity.findViewById(R.id.ivIconHome).isSelected());
        assertTrue(activity.findViewById(R.id.tvTextHome).isSelected());
        assertFalse(activity.findViewById(R.id.ivIconMe).isSelected());
    }
}
