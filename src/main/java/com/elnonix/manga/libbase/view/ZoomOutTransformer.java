/*
 * ViewPager2 page transformer that draws the centred page at the configured scale and full
 * opacity. Pages one position away or further return to full size and fade to the configured
 * alpha.
 */
package com.elnonix.manga.libbase.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomOutTransformer implements ViewPager2.PageTransformer {
    private final float scale;
    private final float alpha;

    // Bit 2 of mask replaces alpha with its default of 1.
    public ZoomOutTransformer(float scale, float alpha, int mask, DefaultConstructorMarker marker) {
        this(scale, (mask & 2) != 0 ? 1.0F : alpha);
    }

    public ZoomOutTransformer(float scale, float alpha) {
        this.scale = scale;
        this.alpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotX(width / 2.0F);
        page.setPivotY(height / 2.0F);
        if (position < -1.0F) {
            page.setScaleX(1.0F);
            page.setScaleY(1.0F);
            page.setPivotX(width);
            page.setAlpha(alpha);
        } else if (position <= 1.0F) {
            // Example with scale 0.8 and alpha 0.5 at position 0.5: scale is -0.2 * 0.5 + 1 = 0.9
            // and alpha is 1 - 0.25 = 0.75. Both change linearly between the centre and the edges.
            float scaleFactor = (scale - 1) * (1 - Math.abs(position)) + 1;
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setPivotX(width * (1 - position) * 0.5F);
            page.setAlpha(1 - Math.abs((1 - alpha) * position));
        } else {
            // Past the right edge the pivot sits on the left side, mirroring the right-side pivot
            // used past -1.
            page.setPivotX(0.0F);
            page.setScaleX(1.0F);
            page.setScaleY(1.0F);
            page.setAlpha(alpha);
        }
    }
}
