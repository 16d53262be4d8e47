/*
 * Outlines its text by drawing it twice: first normally, then, when an outline is set, again in
 * the stroke colour with a STROKE-style paint, after which fill style and the saved text colour
 * are restored.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.jalralin.libstyle.CustomTextView

class StrokeTextView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : CustomTextView(context!!, attrs, defStyleAttr) {

    internal var strokeWidth = 0.0f
    private var strokeColor: Int = 0

    private val strokeJoin = Paint.Join.ROUND

    var savedTextColor: Int = 0

    constructor(context: Context?, set: AttributeSet?) : this(context, set, 0)

    init {
        setStrokeWidth(0f)
        setStrokeColor(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        savedTextColor = currentTextColor

        // setStrokeWidth always adds 0.5, so the default setStrokeWidth(0f) yields exactly 0.5 and
        // fails this check; a stroke colour of 0 also turns the outline off.
        if (strokeWidth > 0.5f && strokeColor != 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = strokeJoin
            paint.strokeMiter = 0f
            setTextColor(strokeColor)
            paint.strokeWidth = strokeWidth
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(savedTextColor)
        }
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Float) {
        // Converts dp to pixels and adds 0.5: 2 dp at density 3 gives 6.5.
        this.strokeWidth = strokeWidth * context.resources.displayMetrics.density + 0.5f
    }

}
