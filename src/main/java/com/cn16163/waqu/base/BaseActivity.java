/*
 * Gives screens a fixed start-up order. onCreate inflates the layout id from getContentView, then
 * calls initView, initListener and initData, so views exist before listeners attach and data loads
 * last.
 */
package com.cn16163.waqu.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the widget screens: sets getContentView(), then initView, initListener, initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initView();
        initListener();
        initData();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
