/*
 * ViewPager2 page transformer that shrinks pages as they move away from the centre, reaching the
 * configured scale at one page away or further, and keeps the centred page drawn on top.
 */
package com.elnonix.manga.libbase.view;

import android.os.Build;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleInTransformer implements ViewPager2.PageTransformer {

    private final float scale;

    public ScaleInTransformer(float scale) {
        this.scale = scale;
    }

    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        // Elevation falls with distance from the centre, so the current page draws above its
        // neighbours; the call is skipped below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            page.setElevation(-Math.abs(position));
        }
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotX(width / 2.0F);
        page.setPivotY(height / 2.0F);
        if (position < -1.0F) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(width);
        } else if (position <= 1.0F) {
            if (position < 0.0F) {
                // Example with scale 0.85 at position -0.5: 0.5 * 0.15 + 0.85 = 0.925, with the
                // pivot at half the width.
                float scaleFactor = (1 + position) * (1 - scale) + scale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(width * (-position));
            } else {
                float scaleFactor = (1 - position) * (1 - scale) + scale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(width * (1 - position) * 0.5F);
            }
        } else {
            page.setPivotX(0.0F);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
