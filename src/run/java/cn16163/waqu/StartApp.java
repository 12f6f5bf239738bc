/*
 * Boots the app under Robolectric and prints its first screen as text. start looks up the activity
 * the package declares for MAIN with the LAUNCHER category. It builds that activity with setup,
 * which runs create, start and resume, then walks the window's decor view. print skips hidden
 * views together with their children. It prints each TextView's text and every other view that has
 * a resource id, and indents only below named views.
 */
package cn16163.waqu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The README's start command: starts the stand-in server, launches the manifest's launcher
 * activity under Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be running before the activity starts, because startup may already make
        // requests.
        StandInServer.get();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when the manifest declares no launcher activity, and the next
        // line would then throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Passing the launcher intent lets the activity read the same intent a real launch would
        // give it.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("Started " + main.getSimpleName() + "; the screen shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of zero or below, such as View.NO_ID (-1), have no resource entry, so they get an
        // empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            // A TextView is printed by its text, quoted, whether or not it has an id.
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"" + (view.isSelected() ? " (selected)" : ""));
        } else if (!name.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + (view.isSelected() ? " (selected)" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Unnamed containers add no indent, so their children line up with the nearest
                // named ancestor.
                print(((ViewGroup) view).getChildAt(i), name.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
