package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import com.elnonix.manga.view.ZoomableRecyclerView
import java.lang.ref.WeakReference

/**
 * Gestures of a ZoomableRecyclerView (the zoomable-list part of the tree's MultiModeGestureListener,
 * whose other part serves the wallet's resupply list): a double tap zooms to 2x or back to 1x
 * around the tap; a fling marks the list so that the next confirmed tap is ignored; a confirmed
 * tap tells the layer listener which third of the list was tapped (LAYER_TOP, LAYER_MIDDLE,
 * LAYER_BOTTOM) and a scroll tells it LAYER_SCROLL. The view is held weakly.
 */
class ReaderLayerGestureListener(recyclerView: ZoomableRecyclerView) : GestureDetector.SimpleOnGestureListener() {

    private val viewRef = WeakReference(recyclerView)

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val view = viewRef.get() ?: return true
        // A double tap ends any lock left by a fling.
        view.interactionLocked = false
        if (view.scaleEnabled) {
            val scale = view.scale
            ZoomableRecyclerView.animateBack(view, e.x, e.y, scale, if (scale > 1f) 1f else 2f)
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) {
            return false
        }
        viewRef.get()?.interactionLocked = true
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null) {
            return false
        }
        val view = viewRef.get()
        if (view != null) {
            view.interactionLocked = false
            view.onLayerClickListener?.invoke(LAYER_SCROLL)
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val view = viewRef.get()
        // A tap confirmed right after a fling is ignored; the lock is cleared either way.
        if (view != null && !view.interactionLocked) {
            val height = view.measuredHeight
            val layer = when {
                e.y < height / 3 -> LAYER_TOP
                e.y < height * 2 / 3 -> LAYER_MIDDLE
                else -> LAYER_BOTTOM
            }
            view.onLayerClickListener?.invoke(layer)
        }
        view?.interactionLocked = false
        return super.onSingleTapConfirmed(e)
    }

    companion object {
        const val LAYER_TOP = 0
        const val LAYER_MIDDLE = 1
        const val LAYER_BOTTOM = 2
        const val LAYER_SCROLL = 3
    }
}
