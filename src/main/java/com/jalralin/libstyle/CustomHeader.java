/*
 * Pull-to-refresh header that stacks a status line above a spinning progress bar. Each layout
 * state sets the status text and shows or hides the bar, and onFinish writes a success or failure
 * message. The header moves with the content. The width and height methods are empty, so dragging
 * does not change what it shows.
 */
package com.jalralin.libstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新 Header
 */
public final class CustomHeader extends LinearLayout implements RefreshHeader {

    /**
     * Uses CustomTextView so the status text gets the app typeface.
     */
    public final CustomTextView titleView;
    public final ProgressBar progressBar;

    public CustomHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The title is added before the bar, so the text sits above it in the vertical stack.
     */
    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new CustomTextView(context);
        progressBar = new ProgressBar(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        addView(titleView);
        addView(progressBar);
    }

    @Override
    public final void onReleased(RefreshLayout refreshLayout, int headerHeight,
                        int maxDragHeight) {
    }

    @Override
    public final void onStartAnimator(RefreshLayout refreshLayout, int headerHeight,
                        int maxDragHeight) {
    }

    @Override
    public final void onMoving(boolean isDragging, float percent,
                        int offset, int headerHeight,
                        int maxDragHeight) {
    }

    @Override
    public final void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public final void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public final boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // Any state not listed below, such as None or PullDownToRefresh, shows the pull hint
            // ("pull down to refresh") and hides the bar.
            default:
                titleView.setText("下拉开始刷新");
                progressBar.setVisibility(GONE);
                break;
            // Once far enough down, the text changes to "release to refresh" and the bar appears.
            case ReleaseToRefresh:
                titleView.setText("释放立即刷新");
                progressBar.setVisibility(VISIBLE);
                break;
            // While refreshing, the text reads "refreshing" and the bar stays visible.
            case Refreshing:
                titleView.setText("正在刷新");
                progressBar.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public final int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The text reads "refresh complete" or "refresh failed", and the bar is hidden. The 500
        // returned is the delay in milliseconds before closing, during which the message stays
        // visible.
        if (success) {
            titleView.setText("刷新完成");
        } else {
            titleView.setText("刷新失败");
        }
        progressBar.setVisibility(GONE);
        return 500;
    }

    @Override
    public final void setPrimaryColors(int... colors) {
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }

    @NonNull
    @Override
    public final SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }
}
