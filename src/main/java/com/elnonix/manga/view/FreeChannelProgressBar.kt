/*
 * Draws a pill-shaped horizontal progress bar: a rounded background track, a rounded fill up to
 * the current progress, a thumb drawable at the fill's end and optional text inside the fill. A
 * solid-colour fill is drawn straight onto the canvas; any other drawable is tiled through a
 * BitmapShader and clipped to the rounded shape by compositing two offscreen buffers with SRC_IN.
 * onSizeChanged allocates those buffers and lays out the track. onSizeChanged, setMax, setProgress
 * and setText each recompute progressRect, rebuild the shader and reposition the thumb, and onDraw
 * reads the result.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import java.util.Objects
import java.util.concurrent.CancellationException
import unnamed.AndroidViewUtils
import kotlin.text.isBlank
import unnamed.StyleableIds

class FreeChannelProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * 进度轨迹画笔
     */
    private val trackPaint = Paint()

    /**
     * 进度轨迹绘制区域
     */
    private val trackRect = RectF()

    /**
     * 进度轨迹位图
     */
    private var trackBitmap: Bitmap? = null

    /**
     * 进度轨迹画布
     */
    private var trackCanvas: Canvas? = null

    /**
     * 进度轨迹区域绘制区域
     */
    private val progressRect = RectF()

    /**
     * 进度轨迹绘制画笔
     */
    private val progressPaint = Paint()

    /**
     * 进品轨迹填充物
     */
    private var progressDrawable: Drawable? = ColorDrawable(Color.RED)

    /**
     * 进度轨迹最大值
     */
    private var max = 100

    /**
     * 进度轨迹进度
     */
    private var progress = 1

    /**
     * 进度条高度
     */
    private var progressHeight: Int

    /**
     * 进度指示器
     */
    private var thumb: Drawable? = null

    /**
     * 填充画笔
     */
    private val fillPaint = Paint()

    /**
     * 填充位图
     */
    private var fillBitmap: Bitmap? = null

    /**
     * 填充画布
     */
    private var fillCanvas: Canvas? = null

    /**
     * 画笔二次渲染描画
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * 遮罩画笔
     */
    private val maskPaint = Paint()

    /**
     * 进度填充着色器
     */
    private var shader: BitmapShader? = null

    /**
     * 进度文字
     */
    private var text = ""

    /**
     * 进度文字的宽度
     */
    private var textWidth = 0f

    /**
     * 进度文字画笔
     */
    private val textPaint = Paint()

    /**
     * Defaults apply when there are no XML attributes, and each attribute falls back to the same
     * default. max and progress are then kept in range: a max of 0 or less becomes 100, and a
     * progress above max is lowered to max.
     */
    init {
        val defaultProgressBackgroundColor = Color.WHITE
        val defaultProgressColor = Color.RED
        val defaultReachedColor = Color.TRANSPARENT
        val defaultProgressHeight = AndroidViewUtils.dpToPx(context, 10f)
        val defaultReachedWidth = AndroidViewUtils.dpToPx(context, 5f)
        val defaultMaxValue = 100
        val defaultProgress = 1
        val defaultTextSize = 5
        progressHeight = defaultProgressHeight
        val reachedPaint = Paint()
        trackPaint.apply {
            isFilterBitmap = true
            isAntiAlias = true
            style = Paint.Style.FILL
            color = defaultProgressBackgroundColor
        }
        progressPaint.apply {
            isFilterBitmap = true
            isAntiAlias = true
            style = Paint.Style.FILL
            color = defaultProgressColor
        }
        reachedPaint.apply {
            isFilterBitmap = true
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = defaultReachedWidth.toFloat()
        }
        textPaint.apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            textSize = defaultTextSize.toFloat()
            style = Paint.Style.FILL
            textAlign = Paint.Align.LEFT
        }

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                StyleableIds.FreeChannelProgressBar
            )
            // 使用自定义属性
            trackPaint.color =
                attributes.getColor(StyleableIds.FreeChannelProgressBar_step_background, defaultProgressBackgroundColor)
            // A missing drawable attribute becomes a solid ColorDrawable, so progressDrawable is
            // never null after init. Any ColorDrawable's colour is copied into progressPaint,
            // which onDraw uses for the solid path.
            progressDrawable = attributes.getDrawable(StyleableIds.FreeChannelProgressBar_step_progress_drawable)
                ?: ColorDrawable(defaultProgressColor)
            (progressDrawable as? ColorDrawable)?.let { progressPaint.color = it.color }
            // Bar thickness in pixels; the track and the fill are both this tall and centred
            // vertically.
            progressHeight = attributes.getDimensionPixelSize(StyleableIds.FreeChannelProgressBar_step_progress_height, defaultProgressHeight)
            reachedPaint.color = attributes.getColor(StyleableIds.FreeChannelProgressBar_step_color, defaultReachedColor)
            reachedPaint.strokeWidth = attributes.getDimensionPixelSize(StyleableIds.FreeChannelProgressBar_step_width, defaultReachedWidth).toFloat()
            textPaint.color = attributes.getColor(StyleableIds.FreeChannelProgressBar_step_text_color, Color.WHITE)
            textPaint.textSize = attributes.getDimensionPixelSize(StyleableIds.FreeChannelProgressBar_step_text_size, defaultTextSize).toFloat()
            thumb = attributes.getDrawable(StyleableIds.FreeChannelProgressBar_step_thumb)
            max = attributes.getInt(StyleableIds.FreeChannelProgressBar_step_max, defaultMaxValue)
            progress = attributes.getInt(StyleableIds.FreeChannelProgressBar_step_progress, defaultProgress)
            if (max <= 0) {
                max = defaultMaxValue
            }
            if (progress > max) {
                progress = max
            }
            attributes.recycle()
        }
    }

    /**
     * 将进度色块drawable转换成bitmap
     */
    private fun drawableToBitmap(rect: RectF): Bitmap {
        var drawable = progressDrawable

        // The non-null assertion holds because init always leaves progressDrawable set.
        drawable!!.isFilterBitmap = true

        // Drawables without an intrinsic size, such as a ColorDrawable, are rendered into a square
        // as tall as the rect, so a 30px-high rect gives a 30x30 tile. Otherwise the drawable
        // keeps its own size and the shader tiles it.
        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(rect.height().toInt(), rect.height().toInt(),
                Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * 更新thumb的bounds
     */
    private fun updateThumbBounds() {
        // Without a thumb, a 10x10 size is still used to place bounds, matching the 10 that onDraw
        // and setText assume.
        var thumbWidth = 10
        if (thumb != null) {
            thumbWidth = thumb!!.intrinsicWidth
        }
        var thumbHeight = 10
        if (thumb != null) {
            thumbHeight = thumb!!.intrinsicHeight
        }

        // Centred horizontally on the fill's end and bottom-aligned with the fill, so a thumb
        // taller than the bar extends upward.
        var thumbLeft = progressRect.right.toInt() - thumbWidth / 2
        val thumbTop = progressRect.bottom.toInt() - thumbHeight

        // 确保thumb完全展示在FreeChannelProgressBar中
        if (thumbLeft <= 0) {
            thumbLeft = 0
        }
        // The right clamp lets the thumb overhang the right edge by up to 8px. Example: width 300,
        // thumb 40 and fill end 290 give left 270, clamped to 268.
        if (thumbLeft >= this.width - thumbWidth + 8) {
            thumbLeft = this.width - thumbWidth + 8
        }

        thumb?.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight)
    }

    /**
     * 获取进度最大值
     */
    fun getMax(): Int {
        return max
    }

    /**
     * 获取当前进度值
     */
    fun getProgress(): Int {
        return progress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制进度背景
        canvas.drawRoundRect(trackRect, this.height.toFloat(), this.height.toFloat(), trackPaint)
        // maskPaint keeps its default opaque colour, so the rounded progressRect it draws into
        // trackBitmap acts as a mask. Once its xfermode is SRC_IN, later draws through it keep
        // only pixels inside that shape.
        maskPaint.let { p ->
            p.isFilterBitmap = true
            p.isAntiAlias = true
            fillPaint.also {
                it.isFilterBitmap = true
                it.isAntiAlias = true
                try {
                    // The buffers persist between frames, so they are cleared before each use.
                    trackCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    trackCanvas?.drawRoundRect(
                        progressRect,
                        this.height.toFloat(),
                        this.height.toFloat(),
                        p
                    )
                    p.xfermode = xfermode
                    // Solid fills skip the buffers: the rounded rect is drawn straight onto the
                    // canvas, and trackBitmap is cleared so the final bitmap draw adds nothing.
                    if (progressDrawable is ColorDrawable) {
                        canvas.drawRoundRect(
                            progressRect,
                            this.height.toFloat(),
                            this.height.toFloat(),
                            progressPaint
                        )
                        trackCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    } else {
                        // 精准绘制进度
                        it.shader = shader
                        fillCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        // Paints the tiled drawable into fillBitmap in the rounded shape. The
                        // SRC_IN rect drawn over it repaints the tile only where pixels already
                        // exist, and the paint is then reset for the next frame.
                        fillCanvas?.drawRoundRect(
                            progressRect,
                            this.height.toFloat(),
                            this.height.toFloat(),
                            it
                        )
                        it.xfermode = xfermode
                        fillCanvas?.drawRect(progressRect, it)
                        it.shader = null
                        it.xfermode = null
                        // Composites the fill through the mask with SRC_IN, leaving the tiled fill
                        // clipped to the rounded progress shape in trackBitmap.
                        trackCanvas?.drawBitmap(fillBitmap!!, 0f, 0f, p)
                    }
                    // Resetting the xfermode lets the next frame's mask draw into trackCanvas use
                    // normal blending.
                    p.xfermode = null
                    // trackBitmap has the view's size, so drawing it at the origin lines up with
                    // progressRect.
                    canvas.drawBitmap(trackBitmap!!, 0f, 0f, progressPaint)
                } catch (e: Throwable) {
                    // Any failure in the fill drawing is printed, and the frame still goes on to
                    // draw the thumb and text; only CancellationException is rethrown.
                    if (e is CancellationException) {
                        throw e
                    } else {
                        e.printStackTrace()
                    }
                }
            }
        }

        // 绘制指示器
        thumb?.draw(canvas)

        // Text is drawn only if it fits inside the fill with room left for half the thumb plus
        // 4px, and its right end then sits that far before the fill's end. Half the thumb uses
        // integer division, so a 41px thumb counts as 20.
        if (textWidth < progressRect.width() - (thumb?.intrinsicWidth
                ?: 10) / 2 - 4f
        ) {
            val textBaseX = progressRect.right - textWidth - (thumb?.intrinsicWidth
                ?: 10) / 2 - 4f
            // Subtracting the mean of the font's top and bottom metrics centres the glyphs
            // vertically on the fill.
            val textBaseY = progressRect.centerY() - textPaint.fontMetrics.top / 2f - textPaint.fontMetrics.bottom / 2f
            canvas.drawText(text, textBaseX, textBaseY, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        trackRect.let {
            // The track spans the full width and is progressHeight tall, centred vertically: h 100
            // and progressHeight 30 give top 35 and bottom 65.
            val trackRadius = progressHeight / 2f
            val trackLeft = 0f
            val trackTop = (h - trackRadius * 2) / 2f
            val trackRight = w.toFloat()
            val trackBottom = (h + trackRadius * 2) / 2f
            it.set(trackLeft, trackTop, trackRight, trackBottom)
        }

        val left = 0f
        // The fill's end is the progress share of the width: w 300, progress 25 and max 100 give
        // 75.
        var width = w.toFloat() * progress / max
        val radius = progressHeight / 2f
        val top = (h - radius * 2) / 2f
        val bottom = (h + radius * 2) / 2f
        progressRect.set(left, top, width, bottom)

        // Buffers are created on the first size change and recreated whenever the width or
        // height changes.
        if (trackBitmap?.width != w || trackBitmap?.height != h) {
            trackBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                trackCanvas = Canvas(Objects.requireNonNull(this))
            }
        }

        if (fillBitmap?.width != w || fillBitmap?.height != h) {
            fillBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                fillCanvas = Canvas(Objects.requireNonNull(this))
            }
        }

        // The shader repeats the tile horizontally and clamps vertically, so the tile runs along
        // the bar and its edge rows stretch if the bar is taller than the tile.
        drawableToBitmap(progressRect).also {
            this.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        }

        // Runs after progressRect is set, since the thumb follows the fill's end.
        updateThumbBounds()
    }

    fun setMax(max: Int) {
        // Non-positive values are ignored, so max stays at least 1 from init onward.
        if (max <= 0) {
            return
        }
        this.max = max

        if (progress > max) {
            progress = max
        }

        // Uses the measured size rather than the size passed to onSizeChanged; the buffers are not
        // resized here.
        val mHeight = measuredHeight
        val radius = progressHeight / 2f
        val right = measuredWidth.toFloat() * progress / max
        val top = (mHeight - radius * 2) / 2f
        val bottom = (mHeight + radius * 2) / 2f
        progressRect.set(0f, top, right, bottom)
        val bitmap = drawableToBitmap(progressRect)
        shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        updateThumbBounds()

        invalidate()
    }

    fun setProgress(progress: Int) {
        // Values above max are ignored rather than clamped; any lower value is taken as given.
        if (progress > max) {
            return
        }
        this.progress = progress
        val mHeight = measuredHeight
        val radius = progressHeight / 2f
        val right = measuredWidth.toFloat() * progress / max
        val top = (mHeight - radius * 2) / 2f
        val bottom = (mHeight + radius * 2) / 2
        progressRect.set(0f, top, right, bottom)
        val bitmap = drawableToBitmap(progressRect)
        shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        updateThumbBounds()

        invalidate()
    }

    fun setText(text: String) {
        // Blank text is stored, and setProgress recomputes progressRect from progress, undoing any
        // widening caused by an earlier longer text; textWidth keeps its last measured value.
        if (StringUtils2.isBlank(text)) {
            this.text = text
            setProgress(progress)
        } else {
            textWidth = textPaint.measureText(text)
            // Text too wide for the fill widens progressRect to textWidth plus half the thumb plus
            // 8px: text 50px with a 40px thumb gives right 78, leaving 78 - 20 - 4 = 54 > 50, so
            // onDraw's check passes. The widening lasts until setMax, setProgress or a size change
            // recomputes the fill from progress.
            if (textWidth >= progressRect.width() - (thumb?.intrinsicWidth ?: 10) / 2 - 4f) {
                val thumbWidth = thumb?.intrinsicWidth ?: 10
                progressRect.apply {
                    right = textWidth + thumbWidth / 2 + 8f
                }
                drawableToBitmap(progressRect).also {
                    shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
                }
                updateThumbBounds()
            }
            this.text = text
            invalidate()
        }
    }

    fun setThumb(thumbResId: Int) {
        // Bounds are recomputed from the new drawable's intrinsic size against the current fill
        // end.
        thumb = context.getDrawable(thumbResId)
        updateThumbBounds()
        invalidate()
    }
}
