/*
 * Called with no arguments when a refresh begins, to start reloading.
 */
package com.cn16163.waqu.base.refreshview;

/**
 * Description:刷新监听
 */

public interface OnRefreshListener {
    void onRefresh();
}
