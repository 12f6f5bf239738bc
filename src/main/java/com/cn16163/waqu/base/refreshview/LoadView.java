/*
 * Status view that inflates a layout with loading, no-data, no-network and blank panes and
 * switches their visibility through the state methods. It starts in the loading state. setNoData
 * and setHide return the view so calls can be chained.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn16163.waqu.R;

public class LoadView extends LinearLayout {
    private View llLoading;

    private View llNoData;

    private View llNoNetWork;

    private TextView tvNoData;

    private View viewHintLeft;
    private View viewHintRight;

    private View llNone;

    public enum EmptyState {
        noData, noNetWork, loading, none
    }

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panes must be looked up before loading() touches them, or it would use null fields.
        initView();
        loading();
    }

    private void initView() {

        View view = View.inflate(getContext(), R.layout.load_more_view, this);

        llNoNetWork = view.findViewById(R.id.llNoNetwork);
        llNoData = view.findViewById(R.id.llNoData);
        llLoading = view.findViewById(R.id.llLoading);
        llNone = view.findViewById(R.id.llNone);
        viewHintLeft=view.findViewById(R.id.viewHintLeft);
        viewHintRight=view.findViewById(R.id.viewHintRight);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
    }

    public void noData() {
        llNoNetWork.setVisibility(GONE);
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(VISIBLE);
    }

    public void loading() {
        llNoNetWork.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llLoading.setVisibility(VISIBLE);
    }

    public void noNetWork() {
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNoNetWork.setVisibility(VISIBLE);
    }

    /**
     * The three other state methods never change llNone, so after none() the blank pane stays
     * visible alongside whichever pane is shown next.
     */
    public void none() {
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNoNetWork.setVisibility(GONE);
        llNone.setVisibility(VISIBLE);
    }

    public LoadView setNoData(String text) {
        tvNoData.setText(text);
        // INVISIBLE hides the hint views but keeps their space, so the text does not shift.
        viewHintLeft.setVisibility(INVISIBLE);
        viewHintRight.setVisibility(INVISIBLE);
        return this;
    }
    /**
     * Hides all four panes but keeps the view's height; a later state method makes its own pane
     * visible again.
     */
    public LoadView setHide(){
        llLoading.setVisibility(INVISIBLE);
        llNoData.setVisibility(INVISIBLE);
        llNoNetWork.setVisibility(INVISIBLE);
        llNone.setVisibility(INVISIBLE);
        return this;
    }

}
