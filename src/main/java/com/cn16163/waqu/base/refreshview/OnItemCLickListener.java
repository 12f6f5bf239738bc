/*
 * Receives taps on adapter data rows, with position and row view.
 */
package com.cn16163.waqu.base.refreshview;

import android.view.View;

/**
 * Item点击事件
 */

public interface OnItemCLickListener {
     void onItemClick(int position, View childView);
}
