/*
 * Operations of a load-more list: adapter, listener, finishing a load, enabling, disabling and
 * hiding its load-more view.
 */
package com.cn16163.waqu.base.refreshview;

public interface ILoad {
    void setAdapter(LoadRecyclerViewAdapter adapter);
    void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);
    void completeLoadMore();
    void disableLoadmore();
    void enableLoadmore();
    void hideLoadMoreView();
}
