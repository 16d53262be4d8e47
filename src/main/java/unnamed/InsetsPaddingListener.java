/*
 * Adds window-inset values to a view's relative padding according to three flags and applies that
 * padding. It then passes the same mutated padding snapshot to the delegate and returns the insets
 * unchanged.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements InsetsListener {
    public final GreenCouponClickListener delegate;
    public final boolean applyTop;
    public final boolean applyHorizontal;
    public final boolean applyBottom;

    public InsetsPaddingListener(boolean applyTop, boolean applyHorizontal, boolean applyBottom, GreenCouponClickListener delegate) {
        this.applyTop = applyTop;
        this.applyHorizontal = applyHorizontal;
        this.applyBottom = applyBottom;
        this.delegate = delegate;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, InsetsSnapshot padding) {
        // The top flag adds the vertical inset to the bottom padding, e.g. an inset of 24 on a
        // bottom of 8 gives 32.
        if(applyTop)
            padding.bottom = insets.getVerticalInset() + padding.bottom;

        // Under RTL the horizontal inset goes to end and the bottom inset to start; otherwise the
        // two swap sides.
        boolean rtl = HashUtils.isLayoutRtl(view);

        if(applyHorizontal) {
            if (rtl) {
                padding.end = padding.end + insets.getHorizontalInset();
            } else {
                padding.start = padding.start + insets.getHorizontalInset();
            }
        }

        if(applyBottom) {
            if (rtl) {
                padding.start = padding.start + insets.getBottomInset();
            } else {
                padding.end = padding.end + insets.getBottomInset();
            }
        }

        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        delegate.onApplyWindowInsets(view, insets, padding);
        return insets;
    }
}
