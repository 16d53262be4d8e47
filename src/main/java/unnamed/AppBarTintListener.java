/*
 * On each animator frame, blends a color from the animated fraction, between the app bar's w value
 * and the default color of tintList, and pushes the result to several targets. The blended color
 * always goes to backgroundHolder. It also goes to the app bar's x drawable when the bar's y value
 * equals defaultTint. Each search bar in s that has a c0 list gets its own blend, made against
 * that bar's a0. The listener keeps no state of its own beyond the four references given at
 * construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class AppBarTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList tintList;
    public final TintedShapeDrawable backgroundHolder;
    public final Integer defaultTint;

    public AppBarTintListener(AppBarLayout appBarLayout, ColorStateList colorStateList, TintedShapeDrawable tintedShapeDrawable, Integer num) {
        this.appBarLayout = appBarLayout;
        this.tintList = colorStateList;
        this.backgroundHolder = tintedShapeDrawable;
        this.defaultTint = num;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout this_addLiftOnScrollListener = this.appBarLayout;
        AbstractCollection arrayList = this_addLiftOnScrollListener.s;
        ArrayList arrayList2 = this_addLiftOnScrollListener.r;
        // The animated value must be a Float, or this cast fails. The same fraction drives every
        // blend in this frame, so all targets move together.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        ColorStateList tintList = this.tintList;
        int blendColor = ColorUtil.blendColor(floatValue, this_addLiftOnScrollListener.w, tintList.getDefaultColor());
        TintedShapeDrawable tintedShapeDrawable = this.backgroundHolder;
        tintedShapeDrawable.applyTintList(ColorStateList.valueOf(blendColor));
        if (this_addLiftOnScrollListener.x != null) {
            Integer num = this_addLiftOnScrollListener.y;
            Integer num2 = this.defaultTint;
            // If y or defaultTint is null they never match, and x keeps its current tint.
            if (num != null && num.equals(num2)) {
                this_addLiftOnScrollListener.x.setTint(blendColor);
            }
        }
        // Null entries in r are passed over. The first non-null entry calls Failures.fail() and
        // returns, so no search bar is tinted in that frame.
        if (!arrayList2.isEmpty()) {
            for (Object next : arrayList2) {
                if (next == null) {
                    if (tintedShapeDrawable.state.overlay != null) {
                        throw null;
                    }
                    continue;
                }
                Failures.fail();
                return;
            }
        }
        if (!arrayList.isEmpty()) {
            for (SearchBarHolder holder : (AbstractCollection<SearchBarHolder>) arrayList) {
                SearchBar searchBar = holder.searchBar;
                ColorStateList colorStateList = searchBar.c0;
                // Bars without a c0 list keep their current tint.
                if (colorStateList != null) {
                    searchBar.o0.applyTintList(ColorStateList.valueOf(ColorUtil.blendColor(floatValue, searchBar.a0, colorStateList.getDefaultColor())));
                }
            }
        }
    }
}
