/*
 * A RecyclerView.ViewHolder with no extra state; it only wraps the row view passed in.
 */
package com.cn16163.waqu.base.refreshview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a LoadRecyclerViewAdapter data row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
