/*
 * Draws a roulette-style disc: a circle filled with a top-to-bottom two-colour gradient and twelve
 * light bitmaps spaced 30 degrees apart around its rim. onMeasure forces a square view and sets
 * center and radius, which onDraw and drawLight both use. drawLight also reads currentAngle, which
 * the onDraw loop advances between calls. The lights alternate between two bitmaps, and
 * useOnLights chooses which list supplies them.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin
import unnamed.ColorIds
import unnamed.DrawableResourceIds

/**
 * Topic: 轮盘
 */
open class LotteryBgView : View {
    private var radius = 0f
    private var center = 0f
    private var currentAngle = 0f
    private var angleStep = 0
    private val lightCount = 12
    /**
     * The two lists hold the same two bitmaps in opposite order: red then white in lightsOn, white
     * then red in lightsOff. Flipping useOnLights therefore swaps the colour at every position.
     */
    private val lightsOn = ArrayList<Bitmap>()
    private val lightsOff = ArrayList<Bitmap>()
    private val angles = FloatArray(lightCount)
    @JvmField var useOnLights = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context?) : super(context)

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
        // lightCount / 6 is 2, giving one red bitmap for i = 0 and one white bitmap for i = 1.
        for (i in 0 until lightCount / 6) {
            val lightDrawable =
                if (i % 2 == 0) DrawableResourceIds.ic_light_red else DrawableResourceIds.ic_light_white
            val bitmapOn =
                BitmapFactory.decodeResource(this.resources, lightDrawable)
            val rotateMatrix = Matrix()
            val bw = bitmapOn.width
            val bh = bitmapOn.height
            rotateMatrix.postRotate((angleStep * i).toFloat())
            val bitmap = Bitmap.createBitmap(bitmapOn, 0, 0, bw, bh, rotateMatrix, true)
            lightsOn.add(bitmap)
            lightsOff.add(0, bitmap)
        }
    }

    @Override
    final override fun onDraw(canvas: Canvas) {
        // The gradient runs along the vertical diameter from y = 0 to y = 2 * center, and CLAMP
        // extends the end colours beyond it.
        val lg = LinearGradient(
            center,
            0f,
            center,
            2 * center,
            context.getColor(ColorIds.orange_red_fc7e),
            context.getColor(ColorIds.orange_red_df4b),
            Shader.TileMode.CLAMP
        )
        paint.shader = lg

        // center - paddingStart equals the radius computed in onMeasure.
        canvas.drawCircle(center, center, center - paddingStart, paint)

        // 360 / 12 = 30, so lights land at 0, 30, ..., 330 degrees. They start on the right-hand
        // side and go clockwise, because screen y points down.
        angleStep = 360 / lightCount
        currentAngle = 0f
        val oval = RectF(
            paddingStart.toFloat(),
            paddingStart.toFloat(),
            2 * center - paddingStart,
            2 * center - paddingStart
        )
        // Light i uses index i % 2, so even positions get the first bitmap of the chosen list and
        // odd positions the second. angles[i] is each sector's midpoint plus 90, using the integer
        // half step 15, so 105 for i = 0.
        for (i in 0 until lightCount) {
            if (useOnLights) {
                drawLight(canvas, lightsOn[i % 2])
            } else {
                drawLight(canvas, lightsOff[i % 2])
            }
            // 灯角度
            angles[i] = 90 + currentAngle + angleStep / 2
            currentAngle += angleStep
        }

        super.onDraw(canvas)
    }

    @Override
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec is used, and the height is set to match it. For example, width 600
        // with paddingStart 20 gives center 300 and radius 280.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        center = w * 1f / 2
        radius = (w - paddingStart * 2) * 1f / 2
        setMeasuredDimension(w, w)
    }

    /**
     * 当前角度绘制灯
     */
    private fun drawLight(canvas: Canvas, bitmap: Bitmap) {
        val angle = (1.0 * currentAngle * Math.PI / 180).toFloat()
        val cos = cos(angle)
        val sin = sin(angle)
        // The bitmap's centre sits half its height inside radius, so its outer edge meets the rim.
        // With radius 280, a 40 px bitmap and currentAngle 30, the centre lands near (525, 430),
        // and the top-left corner is drawn at y = 410.
        val boundsRadius = (radius - bitmap.height / 2) * 1f
        val cx = boundsRadius * cos + center
        val cy = boundsRadius * sin + center
        val offsetX = (bitmap.width / 2).toFloat()
        val offsetY = (bitmap.height / 2).toFloat()
        val matrix = Matrix()
        matrix.postTranslate(cx - offsetX, cy - offsetY)
        canvas.drawBitmap(bitmap, matrix, null)
    }
}
