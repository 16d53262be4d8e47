package com.elnonix.manga.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.elnonix.manga.model.task.ModelPrizes
import unnamed.ColorIds
import unnamed.ExtraGemsCallback
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The extra-gems wheel of ExtraOrderOffDialog: one sector a prize with its label (the discount the
 * dialog sets) and its gem icon. [startSpin] turns it five times and stops with the first prize at
 * the top; then the labels flash until the dialog closes.
 */
class ExtraGemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    val prizeList = ArrayList<ModelPrizes>()
    val bitmaps = ArrayList<Bitmap>()
    var paint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    var prizeCount = 0
    var angleStep = 0

    /** The wheel's turn in degrees. */
    var spinAngle = 0f
    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var labelColor = Color.WHITE
    private var listener: ExtraGemsCallback? = null
    val spinAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /** The labels' flashing once the wheel has stopped. */
    var idleAnimator: ValueAnimator? = null

    fun setListener(listener: ExtraGemsCallback) {
        this.listener = listener
    }

    fun startSpin() {
        if (prizeList.isEmpty() || spinAnimator.isRunning) return
        // Sector 0 is drawn from the top clockwise: turning back half a sector centres it at the top.
        val end = 5 * 360f - angleStep / 2f
        spinAnimator.removeAllUpdateListeners()
        spinAnimator.removeAllListeners()
        spinAnimator.setFloatValues(spinAngle, end)
        spinAnimator.duration = 3000
        spinAnimator.interpolator = DecelerateInterpolator()
        spinAnimator.addUpdateListener {
            spinAngle = it.animatedValue as Float
            invalidate()
        }
        spinAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener?.onStop(prizeList[0])
                startIdle()
                listener?.onFinished()
            }
        })
        listener?.onStart()
        spinAnimator.start()
    }

    private fun startIdle() {
        idleAnimator = ValueAnimator.ofInt(0, 1).apply {
            duration = 200
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    labelColor = if (labelColor == Color.WHITE) context.getColor(ColorIds.orange_red_ffdb) else Color.WHITE
                    invalidate()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (prizeCount == 0 || angleStep == 0) return
        val size = min(width, height).toFloat()
        val radius = size / 2f
        val cx = width / 2f
        val cy = height / 2f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        for (i in 0 until prizeCount) {
            val start = spinAngle - 90f + i * angleStep
            sectorPaint.color = context.getColor(if (i % 2 == 0) ColorIds.orange_red_ffdb else ColorIds.orange_fff5)
            canvas.drawArc(oval, start, angleStep.toFloat(), true, sectorPaint)
            val middle = Math.toRadians((start + angleStep / 2f).toDouble())
            val textX = cx + radius * 0.7f * cos(middle).toFloat()
            val textY = cy + radius * 0.7f * sin(middle).toFloat()
            paint?.let {
                it.color = if (i == 0) labelColor else Color.WHITE
                canvas.drawText(prizeList.getOrNull(i)?.prize.orEmpty(), textX, textY, it)
            }
            bitmaps.getOrNull(i)?.let {
                val iconX = cx + radius * 0.4f * cos(middle).toFloat()
                val iconY = cy + radius * 0.4f * sin(middle).toFloat()
                canvas.drawBitmap(it, iconX - it.width / 2f, iconY - it.height / 2f, null)
            }
        }
    }
}
