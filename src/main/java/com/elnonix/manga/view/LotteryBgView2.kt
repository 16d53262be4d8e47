/*
 * Draws a spinner rim: a solid disc in one parsed colour, inset by lightRadius, with twelve lights
 * every 30 degrees around it, each turned to face outward. The init block loads an on bitmap and
 * an off bitmap, and onMeasure makes the view square and sets center and radius. onDraw steps
 * currentAngle, which drawLight reads for both position and rotation. lightOn selects which of two
 * reversed lists supplies each position.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin
import unnamed.DrawableResources

open class LotteryBgView2 : View {
    private var radius = 0F
    private var center = 0F
    private var currentAngle = 0F
    private val angleStep = 30
    private val lightCount = 12
    /**
     * lightsOn holds [on, off] and lightsOff holds [off, on], so alternate positions are lit and
     * flipping lightOn swaps them.
     */
    private val lightsOn = ArrayList<Bitmap>()
    private val lightsOff = ArrayList<Bitmap>()
    private val angles = FloatArray(lightCount)
    /** Which lights are lit; the screen swaps them to blink. */
    var lightOn = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lightRadius: Int

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    init {
        val lightDrawables = arrayOf(DrawableResources.img_spin_round_light_on, DrawableResources.img_spin_round_light_off)
        for (i in lightDrawables.indices) {
            val lightDrawable = lightDrawables[i]
            val bitmapOn = BitmapFactory.decodeResource(this.resources, lightDrawable)

            val identityMatrix = Matrix()
            val bw = bitmapOn.width
            val bh = bitmapOn.height
            val bitmap = Bitmap.createBitmap(bitmapOn, 0, 0, bw, bh, identityMatrix, true)
            lightsOn.add(bitmap)
            lightsOff.add(0, bitmap)
        }
        // Half the light height keeps the lights inside the view; 20 is the fallback height
        lightRadius = (lightsOn.firstOrNull()?.height ?: 20) / 2
    }

    @Override
    final override fun onDraw(canvas: Canvas) {
        paint.color = Color.parseColor("#FDBD03")
        // Subtracting lightRadius as well as the padding shrinks the disc by half a light height.
        // For example, width 600, padding 20 and 40 px lights give a disc radius of 260.
        canvas.drawCircle(center, center, center - paddingStart - lightRadius, paint)

        currentAngle = 0f
        val oval = RectF(paddingStart.toFloat(), paddingStart.toFloat(), 2 * center - paddingStart, 2 * center - paddingStart)
        // Light i uses list index i % 2. angles[i] records each 30-degree sector's midpoint plus
        // 90, so 105 for i = 0.
        for (i in 0 until lightCount) {
            if (lightOn) {
                drawLight(canvas, lightsOn[i % 2])
            } else {
                drawLight(canvas, lightsOff[i % 2])
            }

            angles[i] = 90 + currentAngle + angleStep / 2
            currentAngle += angleStep
        }

        super.onDraw(canvas)
    }

    @Override
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored, so the view is always w by w, and radius is half the padded
        // width.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        center = w * 1f / 2
        radius = (w - paddingStart * 2) * 1f / 2
        setMeasuredDimension(w, w)
    }

    private fun drawLight(canvas: Canvas, bitmap: Bitmap) {
        val angle = (1.0 * currentAngle * Math.PI / 180).toFloat()
        val cos = cos(angle)
        val sin = sin(angle)
        // The bitmap's centre sits half a bitmap height inside radius, so the light's outer edge
        // reaches the padded rim.
        val boundsRadius = (radius - bitmap.height / 2) * 1f
        val cx = boundsRadius * cos + center
        val cy = boundsRadius * sin + center
        val offsetX = bitmap.width / 2f
        val offsetY = bitmap.height / 2f
        val matrix = Matrix()
        // Rotating about the bitmap's own centre before translating turns it in place. At
        // currentAngle 0, on the right side, the 90-degree turn points the image's top to the
        // right, away from the centre. At 90, at the bottom, the 180-degree turn points it down.
        matrix.setRotate(currentAngle + 90f, offsetX, offsetY)
        matrix.postTranslate(cx - offsetX, cy - offsetY)
        canvas.drawBitmap(bitmap, matrix, null)
    }
}
