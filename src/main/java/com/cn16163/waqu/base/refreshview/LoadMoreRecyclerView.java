/*
 * Watches scrolling and asks the listener for the next page once the last adapter position is
 * visible. Two flags gate this. loadMoreEnabled is turned off by disableLoadmore. loadingMore is
 * set on each request and cleared only by completeLoadMore, so the caller must call
 * completeLoadMore after every page or no further page is requested. The adapter must be a
 * LoadRecyclerViewAdapter, and the page number comes from its data-row count.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its OnLoadMoreListener for the next page once its last row shows.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * Rows per page. Both the page number and the size passed to loadMore use it.
     */
    public static final int PAGE_SIZE = 10;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        // The cast throws ClassCastException if any other adapter type is set.
        LoadRecyclerViewAdapter adapter = (LoadRecyclerViewAdapter) getAdapter();
        if (!loadMoreEnabled || loadingMore || onLoadMoreListener == null || adapter == null
                || adapter.getCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The check uses getItemCount, which includes non-data rows, so the end is reached only
        // when the very last position shows.
        if (last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            // Worked example: 20 rows gives 20/10+1 = page 3, and 25 rows also gives page 3
            // because of integer division.
            onLoadMoreListener.loadMore(adapter.getCount() / PAGE_SIZE + 1, PAGE_SIZE);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void enableLoadmore() {
        loadMoreEnabled = true;
        // Also makes the adapter show its load-more row again.
        setLoadMoreShown(true);
    }

    public void disableLoadmore() {
        // Stops requests but leaves the load-more row visible; hideLoadMoreView hides it.
        loadMoreEnabled = false;
    }

    /** The current load is over: the next end of the list loads again. */
    public void completeLoadMore() {
        loadingMore = false;
        // Also re-enables loading, undoing an earlier disableLoadmore.
        loadMoreEnabled = true;
    }

    public void hideLoadMoreView() {
        setLoadMoreShown(false);
    }

    private void setLoadMoreShown(boolean shown) {
        // With any other adapter type this does nothing.
        if (getAdapter() instanceof LoadRecyclerViewAdapter) {
            ((LoadRecyclerViewAdapter) getAdapter()).setIsLoadMoreIsShow(shown);
        }
    }
}
