package com.elnonix.manga.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with the download's progress ([percent], 0 to 100): a
 * faint full ring under an arc drawn in a gradient from [fgColorStart] to [fgColorEnd].
 */
class ColorfulRingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    var percent: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    var strokeWidthDp: Float = 4f
        set(value) {
            field = value
            invalidate()
        }

    var fgColorStart: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var fgColorEnd: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    /** The full ring under the progress arc. */
    var bgColor: Int = 0x33FFFFFF
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = strokeWidthDp * density
        val half = stroke / 2f
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        if (oval.width() <= 0f || oval.height() <= 0f) return
        paint.strokeWidth = stroke
        paint.shader = null
        paint.color = bgColor
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.shader = LinearGradient(oval.left, oval.top, oval.right, oval.bottom, fgColorStart, fgColorEnd, Shader.TileMode.CLAMP)
        canvas.drawArc(oval, -90f, 360f * percent / 100f, false, paint)
    }
}
