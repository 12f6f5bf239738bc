/*
 * Builds a tab page as a plain object around a root layout inflated from activity_base_main, sized
 * to fill a ViewPager. Subclass content is built lazily: on the first window focus gain, a build
 * is posted for 500 ms later that inflates getContentView(), runs initView, initListener and
 * initData, then onResume. The lifecycle methods only toggle isStop, which cancels a pending
 * build, and later focus gains call onResume once the build has finished. Helpers give resources,
 * strings and view lookups against the root.
 */
package com.cn16163.waqu.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn16163.waqu.R;

public abstract class BaseTabView {
    private Context mContext;
    private ViewGroup mRootView = null;
    private Resources mResources;

    private LayoutInflater mInflater;
    private View v_content;

    /**
     * True until a content build is posted; set back to true when a pending build is cancelled.
     */
    private boolean isCreate = true;
    /**
     * True once the content has been built; later focus gains call onResume only then.
     */
    private boolean ifFinish = false;
    private boolean isStop = false;

    /**
     * Always returns (shorter side, longer side), whatever the orientation: a 1920 by 1080
     * landscape screen gives Point(1080, 1920).
     */
    public Point getDisplayMetrics() {
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (screenHeight > screenWidth) {
            return new Point(screenWidth, screenHeight);
        } else {
            return new Point(screenHeight, screenWidth);
        }


    }

    public BaseTabView(Context c) {
        this(c, null);
    }

    /**
     * A null title makes the main constructor take getTitle().
     */
    public BaseTabView(Context c, ViewGroup viewGroup) {
        this(c, null, viewGroup);
    }

    private CharSequence titleName;

    public CharSequence getTabTitle() {
        return titleName;
    }

    public void setTabTitle(String title) {
        this.titleName = title;
    }

    /***
     * 标题
     *
     * @return
     */
    protected CharSequence getTitle() {
        return "tab";
    }

    /**
     * A null context leaves every field null. getTitle() runs during construction, before a
     * subclass's own fields are set.
     */
    public BaseTabView(Context c, CharSequence txt, ViewGroup viewGroup) {
        if (c != null) {
            mContext = c;
            mInflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so its layout params are set by hand below.
            mRootView = (ViewGroup) mInflater.inflate(R.layout.activity_base_main, null, false);
            ViewPager.LayoutParams vl = new ViewPager.LayoutParams();
            vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(vl);
            if (txt != null) {
                titleName = txt;
            } else {
                this.titleName = getTitle();
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public Resources getResources() {
        // Looked up once and cached.
        if (mResources == null) {
            mResources = mContext.getResources();
        }
        return mResources;

    }

    /**
     * Only clears isStop; overriders should call super so a pending build is not cancelled.
     */
    public void onResume() {//完成加载数据后、执行onResume方法
        isStop = false;
    }

    public void onStop() {
        isStop = true;
    }

    public void onDestroy() {
        isStop = true;

    }


    public void onPause() {

        isStop = true;

    }

    /**
     * 相当于Activity的setContent，为了方便使用 findViewById直接子类调用
     *
     * @param v
     */
    protected void setContentView(View v) {
        // Inserted at index 0, ahead of any children the base layout already has.
        mRootView.addView(v, 0);
    }

    /**
     * 父类onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 窗口显示和隐藏都会触发
     *
     * @param focus
     */
    public void onWindowFocusChanged(boolean focus) {// 先执行该方法 于onResume
        if (focus) {
            isStop = false;
            // isStop was just cleared, so this test reduces to !isCreate: true once a build has
            // been posted.
            if (!isCreate || (isStop)) {
                // After the 1 ms delay, onResume runs only if the build finished; a focus gain
                // while the build is still pending resumes nothing.
                mRootView.postDelayed(new Runnable() {
                    public void run() {
                        if (ifFinish) {
                            onResume();

                        }
                    }
                }, 1);
            } else {
                // isCreate is cleared as the build is posted, so a focus gain during the 500 ms
                // delay posts no second build. A pause or stop in that time cancels the build and
                // sets isCreate again, so the next focus gain tries again.
                isCreate = false;
                mRootView.postDelayed(new Runnable() {
                    public void run() {

                        // A pause, stop or destroy during the 500 ms delay sets isStop and cancels
                        // this build.
                        if (!isStop) {// 不是不可见时执行

                            // Goes through setContentView(int), which inflates the subclass layout
                            // and appends it to the root.
                            setContentView(getContentView());
                            initView();
                            initListener();
                            initData();

                            onResume();
                            isCreate = false;
                            BaseTabView.this.ifFinish = true;

                        } else {
                            isCreate = true;
                            BaseTabView.this.ifFinish = false;
                        }
                    }
                }, 500);

            }
        }
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    /***
     * 设置视图 不支持泛型
     *
     * @param layout
     */
    protected void setContentView(int layout) {
        // Inflation errors are printed and swallowed, leaving the root without content.
        try {
            v_content = mInflater.inflate(layout, null, false);
            // 添加视图
            mRootView.addView(v_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The class argument only fixes T; the cast is unchecked, so a wrong type fails with
     * ClassCastException where the caller assigns the result.
     */
    protected <T extends View> T findViewById(int id, Class<T> view) {
        return (T) mRootView.findViewById(id);
    }

    /***
     * 获取对象
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    /**
     * 获取 string 数据
     *
     * @param string
     * @return
     */
    protected String getString(int string) {
        return getResources().getString(string);
    }

    public <T extends View> T $(int id) {

        return (T) findViewById(id);
    }

    /**
     * Empty hook for subclasses.
     */
    public void dispatchTouchEvent(MotionEvent ev) {

    }

}
