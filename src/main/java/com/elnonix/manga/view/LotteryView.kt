package com.elnonix.manga.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elnonix.manga.task.lottery.ModelLotteryData
import com.elnonix.manga.task.lottery.ModelLotteryGift

/**
 * The lucky wheel: one sector per gift, labelled with its amount, the first sector centred at the
 * top. The screen spins it through [secondaryAnimator] (the open-ended spin) and
 * [primaryAnimator] (the stop on a gift), and hears the gift it stopped on through [setListener].
 */
open class LotteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The gifts on the wheel, clockwise from the top. */
    val items = ArrayList<ModelLotteryGift>()

    /** The stopping animation, which ends on a gift. */
    var primaryAnimator: ObjectAnimator? = null

    /** The open-ended spin while the server picks the gift. */
    var secondaryAnimator: ObjectAnimator? = null

    @JvmField var listener: ((ModelLotteryGift) -> Unit)? = null

    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x6f, 0x4a, 0x00)
        textAlign = Paint.Align.CENTER
        textSize = 14f * resources.displayMetrics.scaledDensity
    }
    private val oval = RectF()

    /** The angle of one sector; 0 while the wheel is empty. */
    val itemAngle: Float
        get() = if (items.isEmpty()) 0f else 360f / items.size

    fun setListener(listener: (ModelLotteryGift) -> Unit) {
        this.listener = listener
    }

    /** Puts the gifts of [data] on the wheel. */
    fun setItems(data: ModelLotteryData) {
        items.clear()
        data.gifts?.let { items.addAll(it) }
        invalidate()
    }

    /** The wheel has stopped on the gift at [index]: the listener hears which. */
    fun onStopped(index: Int) {
        items.getOrNull(index)?.let { listener?.invoke(it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val size = minOf(width, height).toFloat()
        oval.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val angle = itemAngle
        val radius = size / 2
        items.forEachIndexed { i, gift ->
            // Sector i is centred at i * angle clockwise from the top.
            val start = -90f - angle / 2 + i * angle
            sectorPaint.color = if (i % 2 == 0) Color.rgb(0xff, 0xe0, 0x82) else Color.rgb(0xff, 0xf8, 0xe1)
            canvas.drawArc(oval, start, angle, true, sectorPaint)
            val mid = Math.toRadians((start + angle / 2).toDouble())
            val x = oval.centerX() + (radius * 0.65f * Math.cos(mid)).toFloat()
            val y = oval.centerY() + (radius * 0.65f * Math.sin(mid)).toFloat()
            canvas.drawText("+" + gift.amount, x, y, textPaint)
        }
    }
}
