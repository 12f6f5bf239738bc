/*
 * Hosts the tabbed main screen: a content frame whose fragments FragmentController swaps, and a
 * bottom bar whose children act as tabs. initViews shows fragment 0, binds the views and then
 * gives each bar child a click handler. The handler moves the selected state to that child's icon
 * and label and shows the matching fragment. The last tab is handed the controller and asked to
 * log in. The back key is first offered to the fragment at index 1 while it is showing.
 */
package cn16163.waqu.mvp.ui.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn16163.waqu.R;
import cn16163.waqu.WebViewFragment;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.mvp.ui.fragment.FragmentController;
import cn16163.waqu.mvp.ui.fragment.MinedFragment;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_home)
    RelativeLayout rl_home;
    @BindView(R.id.tvTextHome)
    TextView tvTextHome;
    @BindView(R.id.ivIconHome)
    ImageView ivIconHome;
    @BindView(R.id.tvBadgeHome)
    TextView tvBadgeHome;
    @BindView(R.id.ivIconMe)
    ImageView ivIconMe;
    @BindView(R.id.tvTextMe)
    TextView tvTextMe;
    @BindView(R.id.my_page_message_divider)
    View my_page_message_divider;



    private FragmentController fragmentController;
    /**
     * The icon and label selected last, kept so the next tab click can clear their selected state
     * before marking the new ones.
     */
    private View lastSelectedIcon;
    private View lastSelectedText;

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public void setLlBottom(LinearLayout llBottom) {
        this.llBottom = llBottom;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The controller works from the container id alone, so fragment 0 can be shown before the
        // views are bound.
        fragmentController = FragmentController.getInstance(this, R.id.fl_content,true);
        fragmentController.showFragment(0);
        // Binding has to come before setListener, which reads llBottom, ivIconHome and tvTextHome;
        // without it they would be null.
        ButterKnife.bind(this);
        setListener();
    }

    protected void setListener() {
        for (int i = 0 ; i < llBottom.getChildCount() ; i ++) {
            if (i == 0) {
                // Only the first tab starts out selected, matching fragment 0 shown in initViews.
                setSelectIcon(ivIconHome,tvTextHome);
            }
            // Copied into a final local so each listener keeps its own index; bar child i shows
            // fragment i.
            final int position = i;
            llBottom.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectedIcon != null) {
                        lastSelectedIcon.setSelected(false);
                    }
                    if (lastSelectedText != null) {
                        lastSelectedText.setSelected(false);
                    }
                    // Each bar child must be a RelativeLayout whose first child is an ImageView
                    // and second a TextView, or these casts throw.
                    RelativeLayout rl = (RelativeLayout) v;
                    ImageView icon = (ImageView) rl.getChildAt(0);
                    TextView text = (TextView) rl.getChildAt(1);
                    fragmentController.showFragment(position);
                    setSelectIcon(icon,text);
                    // The last tab must hold a MinedFragment. It gets the controller before login()
                    // runs.
                    if (position == llBottom.getChildCount() - 1) {
                        ((MinedFragment)fragmentController.getFragment(position)).ft = fragmentController;
                        ((MinedFragment)fragmentController.getFragment(position)).login();
                    }
                }
            });
        }
    }

    private void setSelectIcon(ImageView iv ,TextView tv) {
        iv.setSelected(true);
        tv.setSelected(true);
        lastSelectedIcon = iv;
        lastSelectedText = tv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentController.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Index 1 must hold a WebViewFragment. If it is attached and visible and its onKeyDown
            // reports the key handled, the activity consumes the back press; otherwise the default
            // back handling runs.
            WebViewFragment webViewFragment = (WebViewFragment) fragmentController.getFragment(1);
            if (webViewFragment.isAdded() && !webViewFragment.isHidden()) {
                if (webViewFragment.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
