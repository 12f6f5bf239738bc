/*
 * Pull-to-refresh frame that installs a HeaderView as its header and forwards the start of each
 * refresh to an OnRefreshListener. The PtrHandler reads isRefreshEnable, so disableRefreshing
 * blocks new pulls without touching a refresh already running. completeRefresh closes the header
 * later through the shared runnable, timed from refreshTime, which onRefreshBegin stamps.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Description:PtrFrameLayout基类
 */

public class PtrHeaderFrameLayout extends PtrHTFrameLayout implements IRefresh {
    private long refreshTime;
    private OnRefreshListener onRefreshListener;
    private boolean isRefreshEnable = true;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };

    public PtrHeaderFrameLayout(Context context) {
        super(context);
        initView();
    }

    public PtrHeaderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrHeaderFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        HeaderView header = new HeaderView(getContext());
        setDurationToClose(500);
        setDurationToCloseHeader(1000);
        // The header stays open while refreshing; with pull-to-refresh off, the refresh starts on
        // release rather than while pulling.
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        // The pull must pass 1.2 times the header height before release triggers a refresh.
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);
        setHeaderView(header);
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isRefreshEnable ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshTime = System.currentTimeMillis();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void disableRefreshing() {
        isRefreshEnable = false;
    }

    @Override
    public void enableRefreshing() {
        isRefreshEnable = true;
    }

    @Override
    public void completeRefresh() {
        long ctime = System.currentTimeMillis();
        ctime -= refreshTime;
        // Waits 1500 ms if the refresh began at most 1500 ms ago, else 1000 ms; a call 400 ms
        // after the pull closes the header 1500 ms later, 1900 ms after the pull. Before any pull
        // refreshTime is 0, so the wait is 1000 ms.
        postDelayed(runnable, ctime > 1500 ? 1000 : 1500);
    }

    @Override
    public void isRefreshing(boolean hasMore) {
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }
}
