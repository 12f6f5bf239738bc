/*
 * Prepares what every screen shares before calling the subclass: the preferences, a Volley queue
 * of its own and a non-cancelable waiting dialog, followed by the layout, ButterKnife binding and
 * initViews in that order. onDestroy dismisses the dialog and stops the queue.
 */
package cn16163.waqu.mvp.ui.activities.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Base of the app's screens: sets getLayoutId(), binds the views, then calls initViews().
 */
public abstract class BaseActivity extends FragmentActivity {
    /** The app's one preferences file, shared with PreferencesUtils and the "me" page. */
    public static final String PREFERENCES_NAME = "waqu";

    protected SharedPreferences sp;
    protected RequestQueue queue;
    protected ProgressDialog m_pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        queue = Volley.newRequestQueue(this);
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("请稍候...");
        // Not cancelable, so Back does not close it; closewaite must be called when the work ends.
        m_pDialog.setCancelable(false);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it, and initViews comes last so that sp, queue, m_pDialog and the bound views are all
        // ready.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /** Dismisses the waiting dialog. */
    public void closewaite() {
        if (m_pDialog != null && m_pDialog.isShowing()) {
            m_pDialog.dismiss();
        }
    }

    public void Toastshow(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** The device id sent with account requests; apps get no IMEI from Android 10 on. */
    public String getIMEI() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed causes a leaked-window error, so
        // it is dismissed first; stop then ends this activity's own queue dispatchers.
        closewaite();
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
