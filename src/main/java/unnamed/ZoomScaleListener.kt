package unnamed

import android.view.ScaleGestureDetector
import com.elnonix.manga.view.ZoomableRecyclerView

/**
 * Pinch zoom of a ZoomableRecyclerView: the scale follows the fingers (between 1 and 3) around the
 * focus point; a pinch that ends below 1 springs back to 1.
 */
class ZoomScaleListener(private val recyclerView: ZoomableRecyclerView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scale = (recyclerView.scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
        ZoomableRecyclerView.resetZoom(recyclerView, detector.focusX, detector.focusY, scale)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (recyclerView.scale < 1f) {
            ZoomableRecyclerView.animateBack(recyclerView, detector.focusX, detector.focusY, recyclerView.scale, 1f)
        }
    }

    private companion object {
        const val MIN_SCALE = 0.8f
        const val MAX_SCALE = 3f
    }
}
