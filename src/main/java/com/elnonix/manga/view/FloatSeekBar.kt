/*
 * Extends the seek bar to print the current progress as a whole percentage centred over the thumb.
 * The bar registers itself as the framework listener and forwards each event to whatever listener
 * a caller sets, so callers still receive changes while onDraw recomputes the text from progress
 * every frame.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import unnamed.FontHelper

class FloatSeekBar : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint()
    }

    private val textPaint = Paint()
    private val textBounds = Rect()
    private var progressText = ""
    private var progressListener: OnSeekBarChangeListener? = null
    private var trackStart = 0
    private var trackEnd = 0
    private var trackWidth = 0
    private var progressRatio = 0f
    private var textX = 0f

    private fun initPaint() {
        textPaint.apply {
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            color = context.getColor(ColorIds.white)
            textSize = AndroidViewUtils.spToPx(context, 10f).toFloat()
            typeface = FontHelper.loadFont(context, 0)
        }
        // Calls the super setter directly so the bar becomes its own framework listener; the
        // overridden setter only stores the caller's listener, which keeps the bar from forwarding
        // to itself.
        super.setOnSeekBarChangeListener(this)
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Counts from 1 with integer division: with max 99, progress 0 gives 1, 49 gives 50 and 99
        // gives 100.
        progressText = ((progress + 1) * 100 / (max + 1)).toString()
        textPaint.getTextBounds(progressText, 0, progressText.length, textBounds)
        trackStart = paddingStart - thumbOffset
        trackEnd = paddingEnd - thumbOffset
        trackWidth = width - trackStart - trackEnd
        progressRatio = progress.toFloat() / max
        // Linear position along the track, corrected by the thumb width so the text follows the
        // thumb: ratio 0 gives trackStart plus half the thumb, and ratio 1 gives the track's far
        // end minus half the thumb.
        textX =
            progressRatio * trackWidth + trackStart + (thumb.intrinsicWidth * (0.5f - progressRatio))
        // The baseline sits half the text height below the middle, so the centred text is
        // vertically centred on the bar.
        val textY = height / 2f + textBounds.height() / 2f
        canvas.drawText(progressText, textX, textY, textPaint)
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener) {
        progressListener = l
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        progressListener?.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        progressListener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        progressListener?.onStopTrackingTouch(seekBar)
    }
}
