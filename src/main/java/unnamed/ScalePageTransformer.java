/*
 * Page transformer that scales neighbouring pages down toward a minimum scale and keeps the
 * centred page on top.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import android.view.View;

public final class ScalePageTransformer implements ViewPager2.PageTransformer {
    public final float minScale;
    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public final void transformPage(final View page, float position) {
        // Negative elevation by distance puts the centred page, at 0, above its neighbours.
        page.setElevation(-Math.abs(position));

        int pageHeight = page.getHeight();
        int pageWidth = page.getWidth();
        page.setPivotX(pageWidth / 2f);
        page.setPivotY(pageHeight / 2f);

        float scaleSmall = this.minScale;
        // Pages beyond one page away stay at the minimum scale
        if (position < -1f) {
            page.setScaleX(scaleSmall);
            page.setScaleY(scaleSmall);
            page.setPivotX(pageWidth);
        } else
        if (position <= 1f) {
            if (position < 0) {
                float scaleFactor = 1 + position;
                float scaleValue = scaleSmall + scaleFactor * (1 - scaleSmall);
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
                page.setPivotX(pageWidth * (-position));
            } else {
                float scaleFactor = (1 - position);
                float scaleValue = scaleSmall + scaleFactor * (1 - scaleSmall);
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
                page.setPivotX(pageWidth * scaleFactor * 0.5f);
            }
        } else {
            // Pages more than one page to the right pivot on their left edge at the minimum scale.
            page.setPivotX(0);
            page.setScaleX(scaleSmall);
            page.setScaleY(scaleSmall);
        }
    }
}
