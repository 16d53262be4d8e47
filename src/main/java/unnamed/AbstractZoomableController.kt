package unnamed

import android.graphics.Matrix
import android.graphics.RectF

/**
 * The bounds and transform of a zoomable view: [imageBounds] is the image as laid out in the view,
 * [viewBounds] the view, [contentBounds] the image as the [transform] draws it. [listener] hears
 * each change of the transform.
 */
abstract class AbstractZoomableController : ZoomableController {
    var listener: ZoomableViewListener? = null
    override var isEnabled = false
    val imageBounds = RectF()
    val viewBounds = RectF()
    val contentBounds = RectF()
    val transform = Matrix()

    /** True from the first finger down to the last finger up. */
    var isInteracting = false
        protected set

    /** A new image keeps the current transform within the new bounds. */
    open fun onBoundsChanged() {
        changed()
    }

    /** Back to the image as laid out (no zoom, no pan). */
    open fun reset() {
        transform.reset()
        changed()
    }

    protected open fun changed() {
        transform.mapRect(contentBounds, imageBounds)
        listener?.onTransformChanged(transform)
    }
}
