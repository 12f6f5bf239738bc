package com.cn16163.waqu.base.refreshview;

/**
 * Operations of a pull-to-refresh control: listener, enabling, disabling, completing and setting
 * refresh state.
 */
public interface IRefresh {

    void setOnRefreshListener(OnRefreshListener onRefreshListener);
    void enableRefreshing();
    void disableRefreshing();
    void completeRefresh();
    void isRefreshing(boolean isRefreshing);

}
