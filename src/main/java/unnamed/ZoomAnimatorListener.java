/*
 * Listens to a zoom animation on a ZoomableRecyclerView. Whether the animation ends or is
 * cancelled, it calls resetZoom with the pivot and scale captured at construction, so both
 * outcomes leave the view in the same state. Start and repeat events only reject a null animator.
 */
package unnamed;

import android.animation.Animator;

import com.elnonix.manga.view.ZoomableRecyclerView;
import java.util.Objects;

public final class ZoomAnimatorListener implements Animator.AnimatorListener {

    public final ZoomableRecyclerView recyclerView;
    /**
     * Scale passed to resetZoom together with the pivot pX, pY; all three stay fixed for this
     * listener's lifetime.
     */
    public final float fromScale;

    public final float pX;

    public final float pY;

    public ZoomAnimatorListener(ZoomableRecyclerView zoomableRecyclerView, float pX, float pY, float fromScale) {
        this.recyclerView = zoomableRecyclerView;
        this.pX = pX;
        this.pY = pY;
        this.fromScale = fromScale;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Objects.requireNonNull(animator);
        ZoomableRecyclerView.Companion.resetZoom(this.recyclerView, this.pX, this.pY, this.fromScale);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Objects.requireNonNull(animator);
        ZoomableRecyclerView.Companion.resetZoom(this.recyclerView, this.pX, this.pY, this.fromScale);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Objects.requireNonNull(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(animator);
    }
}
