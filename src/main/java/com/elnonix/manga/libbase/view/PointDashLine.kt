/*
 * Draws a line of filled dots across the view, running horizontally when dash_orientation is 0 and
 * vertically otherwise. Dot radius, spacing and colour are read from the PointDashLine XML
 * attributes in the constructor.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elnonix.manga.R

class PointDashLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint()

    private var dashOrientation = 0
    private var dashRadius = 1
    /**
     * This is the distance between dot centres in pixels.
     */
    private var dashWidth = 1
    private var dashColor = context.getColor(R.color.gray_f1f1)

    init {
        // dash_color falls back to the gray colour when it is not set.
        val defaultColor = dashColor
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointDashLine)
            dashOrientation = typedArray.getInt(R.styleable.PointDashLine_dash_orientation, 0)
            dashRadius = typedArray.getDimensionPixelSize(R.styleable.PointDashLine_dash_radius, 1)
            dashWidth = typedArray.getDimensionPixelSize(R.styleable.PointDashLine_dash_width, 1)
            dashColor = typedArray.getColor(R.styleable.PointDashLine_dash_color, defaultColor)
            typedArray.recycle()
        }
        paint.isAntiAlias = true
        paint.color = dashColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The first centre sits one radius in, so the first dot touches the starting edge.
        var start = dashRadius.toFloat()
        if (dashOrientation == 0) {
            // Example: width 10, radius 1 and spacing 4 give centres at 1, 5 and 9.
            while (start < measuredWidth) {
                // The centre sits one radius above the view's middle line.
                canvas.drawCircle(
                    start, measuredHeight / 2f - dashRadius, dashRadius.toFloat(), paint
                )
                start += dashWidth
            }
        } else {
            while (start < measuredHeight) {
                canvas.drawCircle(
                    measuredWidth / 2f - dashRadius, start, dashRadius.toFloat(), paint
                )
                start += dashWidth
            }
        }
    }
}
