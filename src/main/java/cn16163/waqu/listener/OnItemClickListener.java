/*
 * Callback for reacting to a click on one item at a given position.
 */
package cn16163.waqu.listener;

import android.view.View;

/**
 * Description : 定义条目点击事件
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
