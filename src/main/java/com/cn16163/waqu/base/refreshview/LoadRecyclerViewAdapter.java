/*
 * Adapts a data list held by IRecyclerAdapter to a RecyclerView and appends one load-more footer
 * row after the data rows. Subclasses give a layout per view type through contentView and fill
 * rows through onBindHolder. The footer goes through onLoadViewHolder and onLoadHolder, which by
 * default wrap the load view in a plain holder and bind nothing. getItemCount and getItemViewType
 * both read loadView and isLoadMoreIsShow, so the footer row exists only when a load view is set,
 * the flag is on and at least one data row exists.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadRecyclerViewAdapter<T> extends IRecyclerAdapter<T, RecyclerView.ViewHolder> {
    private boolean isLoadMoreIsShow=true;
    private Context context;
    /**
     * Built from the parent's context on the first onCreateViewHolder call and null before it, so
     * subclasses may use it only after that.
     */
    public LayoutInflater factory;
    private View loadView;

    public Context getContext() {

        return context;
    }

    public LoadRecyclerViewAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    protected abstract int contentView(  int viewType);

    public abstract void onBindHolder(final BaseViewHolder holder, final  int position);

    /**
     * Override to supply a custom footer holder; returning null, as here, makes onCreateViewHolder
     * wrap loadView in a DefaultLoadHolder.
     */
    public BaseViewHolder onLoadViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onLoadHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getViewType(int position) {
        return VIEW_TYPES.NORMAL;
    }


    public void setIsLoadMoreIsShow(boolean isLoadMoreIsShow) {
        // Only acts when the flag actually changes and a load view exists. Otherwise the flag
        // stays as it was. The flag is set before notifying, so getItemCount() already reflects
        // the new row count: the footer's index is getItemCount() once it is gone, and
        // getItemCount()-1 once it is back.
        if(this.isLoadMoreIsShow!=isLoadMoreIsShow){
            if(loadView!=null&&this.isLoadMoreIsShow){
                this.isLoadMoreIsShow=isLoadMoreIsShow;
                notifyItemRemoved(getItemCount());
            }else if(loadView!=null) {
                this.isLoadMoreIsShow=isLoadMoreIsShow;
                notifyItemInserted(getItemCount()-1);
            }
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Footer rows go to onLoadHolder, get no click listener and are never cast to
        // BaseViewHolder.
        int type=getItemViewType(position);
        if(type==VIEW_TYPES.FOOTER || type==VIEW_TYPES.CHANGED_FOOTER){
            onLoadHolder(holder, position);
            return;
        }

        // The listener captures position at bind time, so if rows move without a rebind the click
        // reports the old index.
        if (null != onItemCLickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCLickListener != null) {
                        onItemCLickListener.onItemClick(position, v);
                         }

                }
            });
        }
        // The cast holds because onCreateViewHolder builds a BaseViewHolder for every type other
        // than the two footer types, which returned above.
        onBindHolder((BaseViewHolder) holder,position);
    }

    public class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
        public static final int CHANGED_FOOTER = 3;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer sits at index getCount(), one past the last data row; with 10 rows it is
        // position 10. Every other position goes to the overridable getViewType.
        if (position == getCount() && loadView != null&&isLoadMoreIsShow) {
            return isLoadMoreIsShow?VIEW_TYPES.CHANGED_FOOTER:VIEW_TYPES.FOOTER;
        }
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(context==null){
            context=parent.getContext();
            factory = LayoutInflater.from(context);
        }
        if (viewType == VIEW_TYPES.FOOTER || viewType == VIEW_TYPES.CHANGED_FOOTER) {
            viewHolder = onLoadViewHolder(parent, viewType);
            if (null == viewHolder) {
                viewHolder = new DefaultLoadHolder(loadView);
            }
        } else {
            viewHolder = new BaseViewHolder(factory.inflate(contentView(viewType), parent, false));
        }
         return viewHolder;
    }

    class DefaultLoadHolder extends RecyclerView.ViewHolder {
        public DefaultLoadHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public final int getItemCount() {
        int size = getCount();
        // With no data rows the count stays 0 even when a load view is set, so an empty list shows
        // no footer; 10 rows with the footer shown give 11.
        if (size == 0) {
            size = 0;
        } else if (loadView != null&&isLoadMoreIsShow) {
            size++;
        }
        return size;

    }

    public View getLoadMoreView() {
        return loadView;
    }

    public void setLoadMoreView(View loadView) {
        // Only stores the view and sends no notify call, so the footer row appears after the next
        // change the adapter reports.
        this.loadView = loadView;
    }

}
