package unnamed

import android.view.MotionEvent

/**
 * The pan-and-zoom state behind a ZoomableDraweeView: while enabled (once its image is set) it
 * takes the view's touches.
 */
interface ZoomableController {
    var isEnabled: Boolean

    fun onTouchEvent(event: MotionEvent): Boolean
}
