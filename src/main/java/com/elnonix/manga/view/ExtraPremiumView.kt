/*
 * Draws a square prize wheel of six equal pie segments, each with a prize icon, and spins it by
 * animating the view's own rotation property. onMeasure fixes the centre and ring radius from the
 * width, and setWinsBitmap loads the icons. onDraw paints the segments only once all six icons are
 * loaded, and it also sets the per-segment angle that rotateToSegment needs to work out its
 * stopping angle. startRotateAnimation runs an open-ended spin; rotateToSegment replaces it with a
 * decelerating spin onto one segment and records that segment for the half-transparent highlight;
 * cancelAnimations stops every animator after detaching its listeners.
 */
package com.elnonix.manga.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.sin
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import unnamed.FontHelper
import unnamed.MultiModeAnimatorListener
import android.graphics.BitmapFactory
import android.view.animation.LinearInterpolator
import com.elnonix.manga.R

open class ExtraPremiumView : View {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Fixed at six: onDraw and rotateToSegment index segments 0 to 5 against it, and setWinsBitmap
     * keeps the icons only if this many decode.
     */
    private val segmentCount = 6
    /**
     * Radius of the wheel inside the start padding, set in onMeasure; icons are placed 46dp inside
     * it.
     */
    private var ringRadius = 0f
    private val segmentPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The highlight is drawn only while this is 0; init sets -1, so nothing is highlighted until a
     * caller sets it.
     */
    @JvmField var highlightState = 0
    /**
     * Given alpha 127 of 255 in init, so the highlighted icon is drawn at about half opacity while
     * the other icons use a null paint.
     */
    private val highlightPaint = Paint()

    /**
     * Segment from the last accepted rotateToSegment call; onDraw compares each index against it
     * for the highlight.
     */
    private var selectedIndex = 0

    private var center = 0f
    private var startAngel = 0f
    private var ovalRectF: RectF? = null
    /**
     * Degrees per segment, 360 / 6 = 60, assigned only in onDraw, so it stays 0 until a draw with
     * icons loaded has run.
     */
    private var anglePlus = 0

    /**
     * Colours for segments 1 to 5, picked by index parity; segment 0 has its own colour.
     */
    @JvmField val colors = arrayListOf(ColorIds.white_color, ColorIds.orange_fff5)
    private val bitmaps = ArrayList<Bitmap>()

    /**
     * Targeted spin; while it is running, further rotateToSegment calls are dropped.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Open-ended spin started by startRotateAnimation.
     */
    private var pendingAnimator: ObjectAnimator? = null

    @JvmField var listener: Listener? = null

    /** Told the segment a spin of [rotateToSegment] stopped on. */
    interface Listener {
        fun onSelected(position: Int)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** The six segments' prizes, segment 0 (no prize) first. */
    fun setWinsBitmap() {
        // Icons are added in list order, so list index equals segment index.
        bitmaps.clear()
        listOf(
            R.drawable.recharge_discount_reward_icon,
            R.drawable.recharge_discount_reward_icon_id_1,
            R.drawable.recharge_discount_reward_icon_id_2,
            R.drawable.recharge_discount_reward_icon_id_3,
            R.drawable.recharge_discount_reward_icon_id_4,
            R.drawable.recharge_discount_reward_icon_id_5,
        ).forEach { id ->
            BitmapFactory.decodeResource(resources, id)?.let { bitmaps.add(it) }
        }
        // If any decode returns null, the whole list is emptied, so onDraw never indexes a missing
        // icon and draws nothing instead.
        if (bitmaps.size < segmentCount) bitmaps.clear()
        invalidate()
    }

    /** Spins with no target (one turn a second) until [rotateToSegment] or [cancelAnimations]. */
    fun startRotateAnimation() {
        // A previous open-ended spin is cancelled first so two animators never drive rotation at
        // once.
        pendingAnimator?.cancel()
        // Runs from the current angle to 360 degrees further, so each repeat restarts at a
        // visually identical angle without a jump.
        pendingAnimator = ObjectAnimator.ofFloat(this, "rotation", rotation, rotation + 360f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    init {
        highlightPaint.alpha = 127
        Paint(Paint.ANTI_ALIAS_FLAG).color = context.getColor(ColorIds.white_a20_color)
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = FontHelper.loadFont(context, 2)
            isSubpixelText = true
        }
        highlightState = -1
    }

    fun cancelAnimations() {
        // Listeners are removed before cancel, so the cancel reaches no listener, including the
        // one rotateToSegment attached.
        pendingAnimator?.run {
            removeAllListeners()
            cancel()
        }

        rotateAnimator?.run {
            removeAllListeners()
            cancel()
        }
        progressAnimator.run {
            removeAllListeners()
            cancel()
        }
    }

    @JvmField val progressAnimator = ValueAnimator.ofInt(0, 1)

    fun rotateToSegment(position: Int) {
        // Out-of-range positions are ignored without any callback.
        if (position < 0 || position >= segmentCount) return
        // The open-ended spin is cancelled even when a targeted spin is already running and this
        // call is then dropped.
        pendingAnimator?.cancel()
        if (rotateAnimator != null && rotateAnimator!!.isRunning) return

        selectedIndex = position
        // Taking the start modulo 360 keeps the same visual angle while keeping the sweep to the
        // end angle near five turns.
        val start = rotation % 360
        // five full turns, ending with the chosen segment centred at the top
        val end = 1800f - anglePlus / 2 - anglePlus * position
        // Example with anglePlus 60 and position 2: end = 1800 - 30 - 120 = 1650. Segment 2's
        // centre sits 150 degrees clockwise of the top at rest, and 1650 + 150 = 1800 is a
        // multiple of 360. This relies on an earlier draw with icons loaded; while anglePlus is 0,
        // every position ends at 1800.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", start, end).apply {
            duration = 2600L
            interpolator = DecelerateInterpolator(1.5f)
            addListener(MultiModeAnimatorListener(this@ExtraPremiumView, position, 1))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (segmentCount == 0) return
        // Nothing is drawn until setWinsBitmap has loaded all six icons.
        if (bitmaps.isNotEmpty()) {
            anglePlus = 360 / segmentCount
            // Starting at -90 degrees puts the leading edge of segment 0 at the top, with segments
            // following clockwise, each 60 degrees wide.
            startAngel = -90f
            ovalRectF = RectF(
                paddingStart.toFloat(),
                paddingStart.toFloat(),
                2 * center - paddingStart,
                2 * center - paddingStart
            )
            var rect = RectF(paddingStart.toFloat(), paddingStart.toFloat(), 2 * center - paddingStart, 2 * center - paddingStart)
            for (i in 0 until segmentCount) {
                segmentPaint?.apply {
                    // Segment 0 gets its own colour; segments 1, 3 and 5 take colors[1], and
                    // segments 2 and 4 take colors[0].
                    if (i == 0) {
                        color = context.getColor(ColorIds.orange_red_ffdb)
                    } else {
                        color = context.getColor(colors[(i % 2)])
                    }
                }
                ovalRectF?.let {
                    segmentPaint?.let { p ->
                        canvas.drawArc(it, startAngel, anglePlus.toFloat(), true, p)
                    }
                }

                var bitmap = bitmaps[i]
                val showHighlight = (i == selectedIndex && highlightState == 0)
                // Bisector of the segment in radians; for segment 0 this is (-90 + 30) degrees,
                // that is -60 degrees.
                val bitmapRadian: Float =
                    ((startAngel + anglePlus / 2) * Math.PI / 180.toDouble()).toFloat()
                val bitmapRing = ringRadius - AndroidViewUtils.dpToPx(context, 46f)
                // The icon centre lies on the bisector, 46dp inside ringRadius; the matrix then
                // shifts by half the icon size so the icon is centred on that point.
                val bitmapX = center + bitmapRing * cos(bitmapRadian)
                val bitmapY = center + bitmapRing * sin(bitmapRadian)
                val bitmapWidth = bitmap.width / 2
                val bitmapHeight = bitmap.height / 2
                val m = Matrix()
                m.postTranslate(bitmapX - bitmapWidth, bitmapY - bitmapHeight)
                canvas.drawBitmap(
                    bitmap,
                    m, if (showHighlight) highlightPaint else null
                )
                startAngel += anglePlus
            }
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored, so the view is always square at the given width and one
        // centre value serves both axes. Example: width 600 with 20px start padding gives center
        // 300 and ringRadius 280.
        center = width / 2f
        ringRadius = (width - 2 * paddingStart) / 2f
        setMeasuredDimension(width, width)
    }
}
