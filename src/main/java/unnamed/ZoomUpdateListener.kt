package unnamed

import android.animation.ValueAnimator
import com.elnonix.manga.view.ZoomableRecyclerView

/**
 * Steps a ZoomableRecyclerView's zoom-back animation: at each frame the scale moves from
 * fromScale by scaleDelta times the animated fraction, around the pivot (pivotX, pivotY).
 */
class ZoomUpdateListener(
    private val recyclerView: ZoomableRecyclerView,
    private val pivotX: Float,
    private val pivotY: Float,
    private val fromScale: Float,
    private val scaleDelta: Float,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        ZoomableRecyclerView.resetZoom(
            recyclerView,
            pivotX,
            pivotY,
            fromScale + scaleDelta * animation.animatedFraction
        )
    }
}
