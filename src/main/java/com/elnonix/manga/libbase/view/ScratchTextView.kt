package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import com.jalralin.libstyle.CustomTextView

/**
 * A text under a grey scratch layer (the resupply card's reward). While enabled, a finger wipes
 * the layer away along its path; once [FINISH_RATIO] of the text's cells are wiped, the layer is
 * cleared and [ScratchListener.onScratchFinished] is called once. A disabled view shows its text
 * without a layer.
 */
class ScratchTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : CustomTextView(context, attrs, defStyleAttr) {

    /** Scratch progress, 0 to 1, of the cells wiped. */
    var scratchProgress = 0f
        private set

    private var listener: ScratchListener? = null
    private var mask: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private val wiped = HashSet<Int>()
    private var finished = false
    private val maskPaint = Paint().apply { color = Color.LTGRAY }
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
    }

    fun setListener(listener: ScratchListener?) {
        this.listener = listener
    }

    /** Lays a fresh layer over the text: nothing wiped, not finished (a reused row's card). */
    fun reset() {
        wiped.clear()
        scratchProgress = 0f
        finished = false
        maskCanvas?.drawColor(Color.LTGRAY)
        invalidate()
    }

    /** Takes the layer away, e.g. once the card is scratched. */
    fun clearMask() {
        maskCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        finished = true
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
            maskCanvas = Canvas(it).apply { drawRect(0f, 0f, w.toFloat(), h.toFloat(), maskPaint) }
        }
        if (finished) clearMask()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isEnabled && !finished) mask?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || finished) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onScratchStart()
                wipe(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> wipe(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }

    /** Wipes a round spot at ([x], [y]) and counts the grid cells it reaches. */
    private fun wipe(x: Float, y: Float) {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val radius = (h / 2f).coerceAtLeast(CELLS_MIN_RADIUS)
        maskCanvas?.drawCircle(x, y, radius, erasePaint)
        val cellW = w / GRID.toFloat()
        val cellH = h / GRID.toFloat()
        for (cx in 0 until GRID) for (cy in 0 until GRID) {
            val dx = (cx + 0.5f) * cellW - x
            val dy = (cy + 0.5f) * cellH - y
            if (dx * dx + dy * dy <= radius * radius) wiped += cx * GRID + cy
        }
        scratchProgress = wiped.size / (GRID * GRID).toFloat()
        if (scratchProgress > 0f) listener?.onHintHidden()
        invalidate()
        if (scratchProgress >= FINISH_RATIO && !finished) {
            clearMask()
            listener?.onScratchFinished()
        }
    }

    interface ScratchListener {
        fun onScratchStart()

        fun onHintHidden()

        fun onScratchFinished()
    }

    private companion object {
        const val GRID = 10
        const val FINISH_RATIO = 0.5f
        const val CELLS_MIN_RADIUS = 12f
    }
}
