/*
 * Switches between a content view and a LoadView placeholder according to a row count. Callers
 * report each state through loading, noNetWork, noData or noDataForBind, passing the current
 * count. Any positive count hides the placeholder and shows the content. Otherwise the placeholder
 * shows and LoadView is set to that state. The last state is kept so that a tap on the frame calls
 * the refresh listener only in the no-data or no-network case.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands over a content view: shows the content when there are rows, else a LoadView state.
 * A tap on the no-data or no-network state asks its listener to refresh.
 */
public class EmptyView extends FrameLayout {
    /**
     * The frame's only child, created in code; no XML attributes configure it.
     */
    private final LoadView loadView;
    private View contentView;
    /**
     * Stays none until show first runs, so taps before that do nothing.
     */
    private LoadView.EmptyState state = LoadView.EmptyState.none;
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView = new LoadView(context);
        addView(loadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading, or while content is shown (state none), are ignored.
                if ((state == LoadView.EmptyState.noData || state == LoadView.EmptyState.noNetWork)
                        && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    /** The view shown while there are rows; it stays where it is in the layout. */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void loading(int count) {
        show(count, LoadView.EmptyState.loading);
    }

    public void noNetWork(int count) {
        show(count, LoadView.EmptyState.noNetWork);
    }

    public void noData(int count) {
        show(count, LoadView.EmptyState.noData);
    }

    /**
     * Has the same effect as noData.
     */
    public void noDataForBind(int count) {
        show(count, LoadView.EmptyState.noData);
    }

    private void show(int count, LoadView.EmptyState emptyState) {
        // Rows win over the requested state. For example, loading(5) on a list that already has
        // five rows keeps the list visible instead of covering it.
        if (count > 0) {
            state = LoadView.EmptyState.none;
            setVisibility(GONE);
            // Before setContentView is called, only this frame's own visibility changes.
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
            }
            return;
        }
        state = emptyState;
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        switch (emptyState) {
            case loading:
                loadView.loading();
                break;
            case noNetWork:
                loadView.noNetWork();
                break;
            // noData, and any other value, falls through to LoadView.noData.
            default:
                loadView.noData();
                break;
        }
    }
}
