package com.elnonix.manga.short_drama.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The thin progress bar under a short video. allProgress (0..1) is the play position the player
 * reports; dragging moves a thumb, and barProgress is where it stands. The listener hears the
 * start, every move and the end of a drag, and seeks on the end.
 */
class VideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface VideoSeekListener {
        fun onStartDrag(seekBar: VideoSeekBar?)

        /** progress is the play position, barProgress where the thumb is dragged to. */
        fun onDragBarChanged(seekBar: VideoSeekBar?, progress: Float, barProgress: Float)

        fun onDragDone(seekBar: VideoSeekBar?)
    }

    var listener: VideoSeekListener? = null

    /** The play position, 0..1; follows the player except while the user drags. */
    var allProgress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            if (!isDragging) {
                barProgress = field
                invalidate()
            }
        }

    /** Where the thumb stands, 0..1: the play position, or the drag position during a drag. */
    var barProgress: Float = 0f
        private set

    var isDragging = false
        private set

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x4D, 0xFF, 0xFF, 0xFF) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val centerY = height / 2f
        // The track is thicker while dragging, so the finger sees what it moves.
        val half = (if (isDragging) 2f else 1f) * density
        canvas.drawRect(left, centerY - half, right, centerY + half, trackPaint)
        val x = left + (right - left) * barProgress
        canvas.drawRect(left, centerY - half, x, centerY + half, progressPaint)
        if (isDragging) {
            canvas.drawCircle(x, centerY, 6f * density, thumbPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                isDragging = true
                listener?.onStartDrag(this)
                moveTo(event.x)
            }

            MotionEvent.ACTION_MOVE -> moveTo(event.x)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveTo(event.x)
                isDragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onDragDone(this)
                invalidate()
            }
        }
        return true
    }

    private fun moveTo(x: Float) {
        val usable = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        barProgress = ((x - paddingLeft) / usable).coerceIn(0f, 1f)
        listener?.onDragBarChanged(this, allProgress, barProgress)
        invalidate()
    }
}
