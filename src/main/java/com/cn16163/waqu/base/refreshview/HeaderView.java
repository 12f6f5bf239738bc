/*
 * Acts as a pull-to-refresh header for PtrFrameLayout, with a text line, a still image and a
 * loading image with a frame animation from head_view. The frame calls its handler methods as the
 * user pulls and releases and as a refresh begins and ends; each sets the text and which image
 * shows. isComplete records whether the current refresh has ended. Position changes after release
 * then show the done state instead of restarting the animation.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn16163.waqu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HeaderView extends LinearLayout implements PtrUIHandler {
    private TextView tvHeadView;
    private ImageView ivHeadView;
    private ImageView ivHeadViewLoading;
    private AnimationDrawable animationDrawable;
    /**
     * Set only in onUIRefreshComplete; cleared on reset, prepare and begin.
     */
    private boolean isComplete;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.head_view, this);
        tvHeadView = (TextView) findViewById(R.id.tvHeadView);
        ivHeadView = (ImageView) findViewById(R.id.ivHeadView);
        ivHeadViewLoading = (ImageView) findViewById(R.id.ivHeadViewLoading);
        // The loading image's drawable in head_view must be an AnimationDrawable; the cast fails
        // otherwise.
        animationDrawable = (AnimationDrawable) ivHeadViewLoading.getDrawable();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tvHeadView.setText("下拉刷新");
        isComplete = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        isComplete = false;
    }

    /**
     * Shows the pull state; the animation starts instead from onUIPositionChange, once released at
     * full header height.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        animationDrawable.stop();
        ivHeadView.setVisibility(View.VISIBLE);
        ivHeadViewLoading.setVisibility(View.GONE);
        tvHeadView.setText("下拉刷新");
        isComplete = false;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        animationDrawable.stop();
        ivHeadView.setVisibility(View.VISIBLE);
        ivHeadViewLoading.setVisibility(View.GONE);
        tvHeadView.setText("刷新完成");
        isComplete = true;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        float currentPercent = ptrIndicator.getCurrentPercent();
        // Clamped to 1, so the tests below mean at or past the header's height.
        currentPercent = Math.min(1, currentPercent);
        // While dragging, only the prompt changes: release text at or past the frame's refresh line,
        // and pull text below it.
        if (isUnderTouch) {
            if (ptrIndicator.isOverOffsetToRefresh()) {
                ivHeadView.setVisibility(View.VISIBLE);
                ivHeadViewLoading.setVisibility(View.GONE);
                tvHeadView.setText("松开刷新");
            } else {
                ivHeadView.setVisibility(View.VISIBLE);
                ivHeadViewLoading.setVisibility(View.GONE);
                tvHeadView.setText("下拉刷新");
            }
        } else {
            // After release, nothing changes below the header's height or when no refresh began,
            // so the last state stays while the header springs back.
            if (currentPercent >= 1 && status != PtrFrameLayout.PTR_STATUS_PREPARE) {
                // With the header still at full height after a refresh ended, this keeps the done
                // text instead of restarting the animation.
                if (isComplete) {
                    animationDrawable.stop();
                    ivHeadView.setVisibility(View.VISIBLE);
                    ivHeadViewLoading.setVisibility(View.GONE);
                    tvHeadView.setText("刷新完成");
                } else {
                    animationDrawable.start();
                    ivHeadView.setVisibility(View.GONE);
                    ivHeadViewLoading.setVisibility(View.VISIBLE);
                    tvHeadView.setText("正在刷新...");
                }
            }
        }
    }
}
