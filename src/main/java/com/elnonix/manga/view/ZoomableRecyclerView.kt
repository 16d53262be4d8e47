/*
 * Draws a RecyclerView's children scaled around a pivot and, after a touch-down, shifted by a
 * finger drag held within the visible scaled area. onTouchEvent turns moves into translateX and
 * translateY, onDraw records the clip bounds under the current scale, and dispatchDraw applies
 * scale and translation to the children. Pinch and other gestures go to detectors built with this
 * view, while resetZoom and animateBack set scale, pivot and mode from outside. Setting
 * canScrollVertical to false blocks all touch input.
 */
package com.elnonix.manga.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.DecelerateInterpolator

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.sqrt

import unnamed.MultiModeGestureListener
import unnamed.ReaderCallback
import unnamed.ZoomAnimatorListener
import unnamed.ZoomScaleListener
import unnamed.ZoomUpdateListener

class ZoomableRecyclerView : RecyclerView {

    /**
     * DEFAULT_MODE applies no translation; ACTION_DOWN switches to DRAG_MODE and resetZoom to
     * ZOOM_MODE, which only drops the translation in dispatchDraw.
     */
    private var zoomState = DEFAULT_MODE
    private var pivotX = 0f
    private var pivotY = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var translateX = 0f
    private var translateY = 0f
    /**
     * Translation at the end of the last gesture; each drag adds its finger offset to it.
     */
    private var savedTranslateX = 0f
    private var savedTranslateY = 0f
    private var measuredWidth = 0f
    private var measuredHeight = 0f
    var interactionLocked = false
    var onLayerClickListener: ReaderCallback? = null
        private set
    private val gestureDetector = GestureDetector(context, MultiModeGestureListener(this))
    private val scaleDetector = ScaleGestureDetector(
        context,
        ZoomScaleListener(this)
    )
    var scaleEnabled = true
        private set
    var scale = 1f
    private val clipBounds = Rect()
    private val savedClipBounds = Rect()
    /**
     * One shared 200 ms decelerating 0-to-1 animator; animateBack swaps its listeners before each
     * run.
     */
    private val zoomAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = DecelerateInterpolator()
        duration = 200L
    }
    var canScrollVertical = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false here and in onInterceptTouchEvent means neither this view nor its
        // children get the event.
        return if (canScrollVertical) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return if (canScrollVertical) {
            super.onInterceptTouchEvent(e)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first so the RecyclerView's own scrolling still handles the event before the
        // drag logic.
        super.onTouchEvent(event)
        run {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    zoomState = DRAG_MODE
                    touchDownX = event.x
                    touchDownY = event.y
                    // Snapshots the clip bounds from the last onDraw so the drag limits stay fixed
                    // for this gesture.
                    savedClipBounds.set(clipBounds)
                }
                MotionEvent.ACTION_UP -> {
                    savedTranslateX = translateX
                    savedTranslateY = translateY
                }
                MotionEvent.ACTION_CANCEL -> {
                    savedTranslateX = translateX
                    savedTranslateY = translateY
                }
                MotionEvent.ACTION_MOVE -> if (zoomState == DRAG_MODE) {
                    val dX = event.x - touchDownX
                    val dY = event.y - touchDownY
                    val distance = sqrt((dX * dX + dY * dY).toDouble())
                    // Moves within 10 px of the touch-down point are ignored, so taps do not shift
                    // the content.
                    if (distance > 10.0) {
                        translateX = dX + savedTranslateX
                        translateY = dY + savedTranslateY
                        // don't over scroll to left side.
                        if (translateX > savedClipBounds.left) {
                            translateX = savedClipBounds.left.toFloat()
                        } else if (translateX < savedClipBounds.right - measuredWidth) {
                            translateX = savedClipBounds.right - measuredWidth
                        }
                        // don't over scroll to top.
                        if (translateY > savedClipBounds.top) {
                            translateY = savedClipBounds.top.toFloat()
                        } else if (translateY < savedClipBounds.bottom - measuredHeight) {
                            translateY = savedClipBounds.bottom - measuredHeight
                        }
                    }
                }
                else -> {
                }
            }
        }
        invalidate()
        if (scaleEnabled)
            scaleDetector.onTouchEvent(event)
        // The pinch detector only sees events while scaleEnabled is set; the gesture detector's
        // result is what this method returns.
        return gestureDetector.onTouchEvent(event)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.scale(scale, scale, pivotX, pivotY)
        if (zoomState == DRAG_MODE)
            canvas.translate(translateX, translateY)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.scale(scale, scale, pivotX, pivotY)
        // Reads the visible rect in content coordinates under the current scale and pivot; the
        // drag limits in onTouchEvent use it.
        canvas.getClipBounds(clipBounds)
        if (zoomState == DRAG_MODE) {
            canvas.translate(translateX, translateY)
        }
        canvas.restore()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Spec sizes, not the final measured size, are kept as the width and height for the drag
        // limits.
        measuredWidth = MeasureSpec.getSize(widthSpec).toFloat()
        measuredHeight = MeasureSpec.getSize(heightSpec).toFloat()
        super.onMeasure(widthSpec, heightSpec)
    }

    fun setOnLayerClickListener(callback: ReaderCallback?) {
        this.onLayerClickListener = callback
    }

    fun setScale(scale: Boolean) {
        this.scaleEnabled = scale
    }

    companion object {
        private const val DEFAULT_MODE = 0
        // set on touch down; the content may then be dragged
        private const val DRAG_MODE = 1
        // set when a zoom is applied
        private const val ZOOM_MODE = 2

        /**
         * Starts a fresh zoom: all translation is cleared, the argument named pivotY becomes the
         * horizontal pivot and initialPivot the vertical one.
         */
        fun resetZoom(zoomRV: ZoomableRecyclerView, pivotY: Float, initialPivot: Float, scale: Float) {
            zoomRV.zoomState = ZOOM_MODE
            zoomRV.savedTranslateX = 0f
            zoomRV.savedTranslateY = 0f
            zoomRV.translateX = 0f
            zoomRV.translateY = 0f
            zoomRV.pivotX = pivotY
            zoomRV.pivotY = initialPivot
            zoomRV.scale = scale
            zoomRV.invalidate()
        }

        fun animateBack(
            zoomRV: ZoomableRecyclerView,
            initScale: Float,
            startPivot: Float,
            initialPivot: Float,
            pivotY: Float
        ) {
            val animator = zoomRV.zoomAnimator
            // Does nothing while scaling is turned off through setScale(false).
            if (!zoomRV.scaleEnabled) {
                return
            }
            // Clearing first keeps listeners added by earlier calls from also running on this
            // start.
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.addUpdateListener(
                ZoomUpdateListener(
                    zoomRV,
                    initScale,
                    startPivot,
                    initialPivot,
                    pivotY - initialPivot
                )
            )
            animator.addListener(ZoomAnimatorListener(zoomRV, initScale, startPivot, pivotY))
            animator.start()
        }

    }
}
