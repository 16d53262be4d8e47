/*
 * Reacts to view layout changes in one of two ways chosen by kind. With kind 0 the target is a
 * CarouselLayoutManager, and a DispatchRunnable is posted to the view whenever its size changes,
 * so the work runs after the current layout pass instead of inside it. With any other kind the
 * target is an OverlayContainer: its overlay is re-bounded to a visible trigger view, and its
 * content view may grow to cover the laid-out view plus the parent's margins.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, final int left, final int top, final int right, final int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                // Only react when the size of the view actually changed
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    return;
                }
                view.post(new DispatchRunnable(carouselLayoutManager, 4));
                return;
            default:
                OverlayContainer container = (OverlayContainer) target;
                View contentView = container.contentView;
                View triggerView = container.triggerView;
                // 0 is View.VISIBLE; an invisible or gone trigger leaves the overlay as it was.
                if (triggerView.getVisibility() == 0) {
                    Overlay overlay = container.overlay;
                    if (overlay != null) {
                        Rect rect = new Rect();
                        triggerView.getDrawingRect(rect);
                        overlay.setBounds(rect);
                        overlay.attachTo(triggerView, null);
                    }
                }
                // The parent's layout params must be FrameLayout.LayoutParams, otherwise this cast
                // throws ClassCastException.
                FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) container.parentView.getLayoutParams();
                // Example: a view 40 pixels tall with top and bottom margins of 8 gives a height
                // of 56.
                int height = bottom - top + parentParams.topMargin + parentParams.bottomMargin;
                int width = parentParams.leftMargin + (right - left) + parentParams.rightMargin;
                int layoutMode = container.layoutMode;
                // Grow the content view so it covers the laid-out view including its margins
                if (layoutMode == 1 && container.widthSpec == -2) {
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    int widthSpec = container.widthSpec;
                    boolean changed = true;
                    if (widthSpec == -2 && contentView.getMeasuredWidth() != width) {
                        // Example: width 120, maxWidth 300, container measured at 400 with padding
                        // 16 gives min(300, 368) = 300, then max(120, 300) = 300, so the content
                        // spans 300 pixels.
                        contentParams.width = Math.max(width, Math.min(container.maxWidth, container.getMeasuredWidth() - (container.padding * 2)));
                    } else {
                        changed = false;
                    }
                    // Height only ever grows here; a content view already taller than needed keeps
                    // its height.
                    if (contentView.getMeasuredHeight() < height) {
                        contentParams.height = height;
                        changed = true;
                    }
                    // Layout params are reassigned only on a real change, since setLayoutParams
                    // requests a new layout.
                    if (changed) {
                        contentView.setLayoutParams(contentParams);
                    }
                }
                return;
        }
    }
}
