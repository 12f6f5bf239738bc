/*
 * Builds a plain Android Dialog on the given context and adds nothing to the base class.
 */
package cn16163.waqu.utils;

import android.app.Dialog;
import android.content.Context;

/** The ad download dialog of the easy make-money screen. */
public class DownGGDialog extends Dialog {
    public DownGGDialog(Context context) {
        super(context);
    }
}
