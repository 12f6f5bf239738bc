/*
 * Asked to fetch the next page, given page number and size.
 */
package com.cn16163.waqu.base.refreshview;

/**
 * Description:查看更多监听
 */

public interface  OnLoadMoreListener  {
    void loadMore(int page, int pageSize);
}
