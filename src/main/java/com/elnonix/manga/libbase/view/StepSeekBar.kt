/*
 * Draws a dot at each integer step of a seek bar, from 0 to max, spaced evenly across the width
 * between the paddings, on top of the normal track and thumb. Each dot is two filled circles: a
 * larger one of strokeRadius in an edge colour, then one of pointRadius in the point colour on
 * top, leaving a ring as wide as the stroke width attribute. Steps below the progress use one edge
 * colour, steps above it another, and the step equal to the progress gets no dot. The bar
 * registers itself as its own change listener, whose callbacks do nothing.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.elnonix.manga.R

class StepSeekBar : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {
    private var stepSize = 0f
    private var pointRadius: Int = 1
    private var pointColor: Int = Color.WHITE
    private var strokeRadius: Float = 1f
    private var pointStrokeColor: Int = Color.WHITE
    private var backgroundPointStrokeColor: Int = Color.WHITE

    private val pointPaint = Paint()
    private val pointStrokePaint = Paint()
    private val backgroundPointStrokePaint = Paint()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Property initializers run before this body, so the Paint objects already exist when
        // readAttributes configures them.
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    // 辅助获取其他属性

    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StepSeekBar)

        pointRadius = a.getDimensionPixelSize(R.styleable.StepSeekBar_point_radius, pointRadius)
        val pointStrokeWidth = a.getDimensionPixelSize(R.styleable.StepSeekBar_point_stroke_width, 0)
        pointColor = a.getColor(R.styleable.StepSeekBar_point_color, pointColor)
        pointStrokeColor = a.getColor(R.styleable.StepSeekBar_point_stroke_color, pointStrokeColor)
        backgroundPointStrokeColor = a.getColor(R.styleable.StepSeekBar_background_point_stroke_color, backgroundPointStrokeColor)

        a.recycle()

        pointPaint.apply {
            isAntiAlias = true
            // drawCircle uses the paint's default FILL style, so this strokeWidth does not change
            // the drawn size; the radius argument does.
            strokeWidth = pointRadius.toFloat()
            color = pointColor
        }

        // Outer circle radius: a 4 px point with a 2 px stroke width gives a radius of 6, leaving
        // a 2 px ring around the point.
        strokeRadius = pointRadius.toFloat() + pointStrokeWidth
        pointStrokePaint.apply {
            isAntiAlias = true
            strokeWidth = strokeRadius
            color = pointStrokeColor
        }

        backgroundPointStrokePaint.apply {
            isAntiAlias = true
            strokeWidth = strokeRadius
            color = backgroundPointStrokeColor
        }
        setOnSeekBarChangeListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With a 300 px width, 10 px padding on each side and max 4, steps are 70 px apart and
        // dots sit at x 10, 80, 150, 220 and 290.
        stepSize = (measuredWidth - paddingStart - paddingEnd).toFloat() / max

        for (i in 0..max) {
            if (i < progress) {
                canvas.drawCircle(
                        paddingStart + i * stepSize,
                        measuredHeight / 2f,
                        strokeRadius,
                        pointStrokePaint)
                canvas.drawCircle(
                        paddingStart + i * stepSize,
                        measuredHeight / 2f,
                        pointRadius.toFloat(),
                        pointPaint)
            } else if (i > progress) {
                // Steps past the progress take the background edge colour; the step equal to the
                // progress matches neither branch and is left bare.
                canvas.drawCircle(
                        paddingStart + i * stepSize,
                        measuredHeight / 2f,
                        strokeRadius,
                        backgroundPointStrokePaint)
                canvas.drawCircle(
                        paddingStart + i * stepSize,
                        measuredHeight / 2f,
                        pointRadius.toFloat(),
                        pointPaint)
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
