package unnamed

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent

/**
 * Pinch to zoom (from the image as laid out up to [maxScaleFactor] times) and drag to pan. The image
 * never pans off: a zoomed image keeps the view covered, and a side smaller than the view stays
 * centred.
 */
class TransformZoomableController(private val maxScale: Float = 2f) : AbstractZoomableController() {

    private var lastFocusX = 0f
    private var lastFocusY = 0f
    private var lastSpan = 0f

    /** Scratch for [transform]'s values (entry 0 is the scale), as the double-tap zoom reads them. */
    @JvmField val matrixValues = FloatArray(9)
    /** The scale range of the zoom, from the image as laid out. */
    @JvmField var minScaleFactor = 1f
    @JvmField var maxScaleFactor = maxScale
    private var zoomAnimator: ValueAnimator? = null

    fun areTransformationsApplied(): Boolean = !transform.isIdentity

    /** True while the image is shown as laid out (no zoom, no pan). */
    val isUnzoomed: Boolean get() = transform.isIdentity

    /** The image point under [viewPoint], relative to the laid-out image (0 to 1 across each side). */
    fun mapViewToImage(viewPoint: PointF): PointF {
        val inverse = Matrix()
        transform.invert(inverse)
        val point = floatArrayOf(viewPoint.x, viewPoint.y)
        inverse.mapPoints(point)
        return PointF((point[0] - imageBounds.left) / imageBounds.width(), (point[1] - imageBounds.top) / imageBounds.height())
    }

    /**
     * Zooms to [scale] with [imagePoint] (relative, as [mapViewToImage] gives it) under [viewPoint],
     * kept within the scale range and the view; at once, or animated over [durationMs].
     */
    fun zoomToPoint(scale: Float, imagePoint: PointF, viewPoint: PointF, durationMs: Long) {
        zoomAnimator?.cancel()
        val start = FloatArray(9).also { transform.getValues(it) }
        transform.setScale(scale, scale)
        transform.postTranslate(viewPoint.x - (imageBounds.left + imagePoint.x * imageBounds.width()) * scale,
            viewPoint.y - (imageBounds.top + imagePoint.y * imageBounds.height()) * scale)
        limit()
        val end = FloatArray(9).also { transform.getValues(it) }
        if (durationMs <= 0) {
            changed()
            return
        }
        transform.setValues(start)
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs).apply {
            addUpdateListener { animator ->
                val f = animator.animatedFraction
                transform.setValues(if (f >= 1f) end else FloatArray(9) { start[it] + (end[it] - start[it]) * f })
                changed()
            }
            start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                isInteracting = true
                track(event, -1)
            }
            // The lifted finger leaves the focus, so the other fingers carry on from where they are.
            MotionEvent.ACTION_POINTER_UP -> track(event, event.actionIndex)
            MotionEvent.ACTION_MOVE -> {
                val x = focusX(event, -1)
                val y = focusY(event, -1)
                transform.postTranslate(x - lastFocusX, y - lastFocusY)
                if (event.pointerCount > 1 && lastSpan > 0f) {
                    val span = span(event, x, y)
                    transform.postScale(span / lastSpan, span / lastSpan, x, y)
                }
                limit()
                track(event, -1)
                changed()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isInteracting = false
        }
        return true
    }

    override fun onBoundsChanged() {
        limit()
        changed()
    }

    private fun track(event: MotionEvent, skip: Int) {
        lastFocusX = focusX(event, skip)
        lastFocusY = focusY(event, skip)
        lastSpan = if (event.pointerCount - (if (skip >= 0) 1 else 0) > 1) span(event, lastFocusX, lastFocusY, skip) else 0f
    }

    private fun focusX(event: MotionEvent, skip: Int): Float = average(event, skip) { event.getX(it) }

    private fun focusY(event: MotionEvent, skip: Int): Float = average(event, skip) { event.getY(it) }

    private fun average(event: MotionEvent, skip: Int, value: (Int) -> Float): Float {
        var sum = 0f
        var count = 0
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            sum += value(i)
            count++
        }
        return if (count == 0) 0f else sum / count
    }

    /** The mean distance of the fingers from their focus. */
    private fun span(event: MotionEvent, x: Float, y: Float, skip: Int = -1): Float =
        average(event, skip) { Math.hypot((event.getX(it) - x).toDouble(), (event.getY(it) - y).toDouble()).toFloat() }

    /** Keeps the scale within [minScaleFactor]..[maxScaleFactor] and the image over the view. */
    private fun limit() {
        val values = FloatArray(9)
        transform.getValues(values)
        val scale = values[0]
        if (scale < minScaleFactor) {
            transform.postScale(minScaleFactor / scale, minScaleFactor / scale, viewBounds.centerX(), viewBounds.centerY())
        } else if (scale > maxScaleFactor) {
            transform.postScale(maxScaleFactor / scale, maxScaleFactor / scale, viewBounds.centerX(), viewBounds.centerY())
        }
        transform.mapRect(contentBounds, imageBounds)
        transform.postTranslate(shift(contentBounds.left, contentBounds.right, viewBounds.left, viewBounds.right),
            shift(contentBounds.top, contentBounds.bottom, viewBounds.top, viewBounds.bottom))
    }

    private fun shift(start: Float, end: Float, viewStart: Float, viewEnd: Float): Float = when {
        end - start < viewEnd - viewStart -> (viewStart + viewEnd) / 2 - (start + end) / 2
        start > viewStart -> viewStart - start
        end < viewEnd -> viewEnd - end
        else -> 0f
    }
}
