/*
 * Checks StandardDialog, StandardUpdateDialog and StandardUpdateFailDialog together, since all
 * three use the view ids mTitle, mCancel and mEnter and the same listener methods. dialogs(mode)
 * builds one of each with a given mode. Each test shows the dialogs, inspects their views and then
 * dismisses them or presses their buttons.
 */
package cn16163.waqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn16163.waqu.utils.StandardDialog;
import cn16163.waqu.utils.StandardUpdateDialog;
import cn16163.waqu.utils.StandardUpdateFailDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the "me" page's dialogs share: modes, texts set before show(), button listeners. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A bare Activity serves only as the Context the dialogs need. JUnit creates a fresh instance
     * for each test method, so each test gets its own.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds one dialog of each type with the same mode, so one row of expectations applies to all
     * three.
     */
    private List<Dialog> dialogs(int mode) {
        return Arrays.<Dialog>asList(new StandardDialog(activity, mode), new StandardUpdateDialog(activity, mode),
                new StandardUpdateFailDialog(activity, mode));
    }

    @Test
    public void modesShowAndHideTitleAndCancel() {
        // Each row holds the mode, the expected title visibility and the expected cancel
        // visibility. mEnter must be visible in every mode.
        int[][] modes = {{0, View.VISIBLE, View.VISIBLE}, {55, View.VISIBLE, View.GONE},
                {101, View.GONE, View.VISIBLE}, {119, View.GONE, View.GONE}};
        for (int[] mode : modes) {
            for (Dialog dialog : dialogs(mode[0])) {
                dialog.show();
                // The label names the class and the mode, so a failing row can be told apart.
                String what = dialog.getClass().getSimpleName() + " mode " + mode[0];
                assertEquals(what, mode[1], dialog.findViewById(R.id.mTitle).getVisibility());
                assertEquals(what, mode[2], dialog.findViewById(R.id.mCancel).getVisibility());
                assertEquals(what, View.VISIBLE, dialog.findViewById(R.id.mEnter).getVisibility());
                // Dismissed after each check, so the next dialog is not shown on top of this one.
                dialog.dismiss();
            }
        }
    }

    @Test
    public void textsSetBeforeShowAppearAfterIt() {
        // The texts are set before show(), and the dialog must still display them once it is
        // shown.
        StandardDialog standard = new StandardDialog(activity);
        standard.setTitle("title");
        standard.setContent("content");
        standard.setCancelText("no");
        standard.show();
        assertEquals("title", text(standard, R.id.mTitle));
        assertEquals("content", text(standard, R.id.mContent));
        assertEquals("no", text(standard, R.id.mCancel));
        // Never set, so the enter button keeps its default text.
        assertEquals("确定", text(standard, R.id.mEnter));
        // After show(), a setter must change the view at once.
        standard.setContent("later");
        assertEquals("later", text(standard, R.id.mContent));

        StandardUpdateDialog update = new StandardUpdateDialog(activity);
        update.setTitle("title");
        update.setContent("content");
        update.setEnterContent("go");
        update.show();
        assertEquals("title", text(update, R.id.mTitle));
        assertEquals("content", text(update, R.id.tv_content));
        assertEquals("go", text(update, R.id.mEnter));

        StandardUpdateFailDialog fail = new StandardUpdateFailDialog(activity);
        fail.setContent("content");
        fail.show();
        assertEquals("content", text(fail, R.id.tv_content));
        // The fail dialog's enter text was never set and is empty.
        assertEquals("", text(fail, R.id.mEnter));
    }

    /** Answers every dialog's button listener type. */
    private static class Presses implements StandardDialog.StandardDialogButtonListener,
            StandardUpdateDialog.StandardDialogButtonListener, StandardUpdateFailDialog.StandardDialogButtonListener {
        /**
         * Records each call as "cancel" or "enter" plus the dialog's simple class name, so the
         * order across all three dialogs can be compared as one list.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void cancel(Dialog dialog) {
            calls.add("cancel " + dialog.getClass().getSimpleName());
        }

        @Override
        public void enter(Dialog dialog) {
            calls.add("enter " + dialog.getClass().getSimpleName());
        }
    }

    @Test
    public void buttonsCallTheListenerAndLeaveDismissingToIt() {
        Presses presses = new Presses();
        StandardDialog standard = new StandardDialog(activity);
        standard.show();
        // Tapping enter before any listener is set must not throw. The expected list holds no call
        // from this tap.
        standard.findViewById(R.id.mEnter).performClick();
        standard.setStandardDialogButtonListener(presses);
        StandardUpdateDialog update = new StandardUpdateDialog(activity);
        update.setStandardDialogButtonListener(presses);
        update.show();
        StandardUpdateFailDialog fail = new StandardUpdateFailDialog(activity);
        fail.setStandardDialogButtonListener(presses);
        fail.show();
        // Presses both buttons on each dialog in turn. No dialog may dismiss itself; dismissing is
        // left to the listener.
        for (Dialog dialog : Arrays.<Dialog>asList(standard, update, fail)) {
            dialog.findViewById(R.id.mCancel).performClick();
            dialog.findViewById(R.id.mEnter).performClick();
            assertTrue(dialog.isShowing());
        }
        assertEquals(Arrays.asList("cancel StandardDialog", "enter StandardDialog",
                "cancel StandardUpdateDialog", "enter StandardUpdateDialog",
                "cancel StandardUpdateFailDialog", "enter StandardUpdateFailDialog"), presses.calls);
    }
}
