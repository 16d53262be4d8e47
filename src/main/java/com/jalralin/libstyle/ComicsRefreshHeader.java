/*
 * Pull-to-refresh header for the refresh layout library that shows a single image centred with
 * vertical padding. While the user drags, onMoving turns the drag fraction into an image level
 * from 1 to 16. State changes swap in the pull image or an animated progress image, and onFinish
 * stops that animation and puts the pull image back. The header follows the content as it moves.
 */
package com.jalralin.libstyle;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class ComicsRefreshHeader extends LinearLayout implements RefreshHeader {
    public final ImageView imageView;

    public ComicsRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public ComicsRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicsRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        setGravity(Gravity.CENTER);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels, rounding half up. At density 2.0, 32 + 0.5 truncates to 32 px.
        int padding = (int) ((16 * density) + 0.5f);
        setPadding(0, padding, 0, padding);
        addView(imageView);

        Drawable frame = ContextCompat.getDrawable(context, com.jalralin.libstyle.R.drawable.loading_small_00000);
        // The first loading frame sets the minimum height, with a fallback of 36 dp if it cannot
        // be loaded. At density 3.0 with a 108 px frame, that gives 2*48 + 108 = 204 px.
        int height = frame != null ? frame.getIntrinsicHeight() : (int) ((36 * density) + 0.5f);
        setMinimumHeight(2 * padding + height);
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
        // A drag fraction of 0.1 maps to level 1 and 1.0 to 14 (14.5 truncated). From 1.1 upward
        // it maps to 16; below 0.1 it is clamped back to 1. Only images that react to levels
        // change.
        int level = (int) (1 + (15 * (percent - 0.1d)));
        if (level < 1) level = 1;
        if (level > 16) level = 16;
        imageView.setImageLevel(level);
    }

    @Override
    public final void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public final void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        // Horizontal drags are declined, and the next method declines auto-opening.
        return false;
    }

    @Override
    public final boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the pull and refreshing states change the image; every other state leaves the
        // current one in place.
        switch (newState) {
            case PullDownToRefresh:
                imageView.setImageResource(com.jalralin.libstyle.R.drawable.refresh_pull);
                break;
            case Refreshing:
                imageView.setImageResource(com.jalralin.libstyle.R.drawable.refresh_progress);
                // The progress image is started only if it turned out to be an AnimationDrawable.
                Drawable drawable = imageView.getDrawable();
                AnimationDrawable ad = null;
                if (drawable instanceof AnimationDrawable) {
                    ad = (AnimationDrawable) drawable;
                }
                if (ad != null) ad.start();
                break;
            default:
                break;
        }
    }

    @Override
    public final int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The animation is stopped before the image is replaced. The 200 returned is the delay in
        // milliseconds before the layout closes the header.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            Drawable drawable = imageView.getDrawable();
            AnimationDrawable ad = null;
            if (drawable instanceof AnimationDrawable) {
                ad = (AnimationDrawable) drawable;
            }
            if (ad != null) ad.stop();
        }
        imageView.setImageResource(com.jalralin.libstyle.R.drawable.refresh_pull);
        return 200;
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
        // The header is translated along with the content rather than staying fixed behind it.
        return SpinnerStyle.Translate;
    }
}
