/*
 * Builds its one centered TextView in code, without a layout, showing the app_name string on one
 * line and "版本 " followed by MinedFragment.getVersionCode on the next.
 */
package cn16163.waqu.mvp.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn16163.waqu.R;
import cn16163.waqu.mvp.ui.fragment.MinedFragment;

/**
 * About: the app's name and version.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.app_name) + "\n版本 " + MinedFragment.getVersionCode(this));
        setContentView(text);
    }
}
