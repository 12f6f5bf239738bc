/*
 * Base for list adapters that keep a click listener for their rows. They report their data-row
 * count through getCount, separately from getItemCount, which counts every adapter position.
 */
package com.cn16163.waqu.base.refreshview;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter over getCount() data rows whose clicks go to onItemCLickListener.
 */
public abstract class IRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnItemCLickListener onItemCLickListener;

    public IRecyclerAdapter(OnItemCLickListener onItemCLickListener) {
        this.onItemCLickListener = onItemCLickListener;
    }

    /** The number of data rows. */
    public abstract int getCount();
}
