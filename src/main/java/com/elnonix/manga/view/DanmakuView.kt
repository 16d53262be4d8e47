/*
 * Shows floating text bubbles over a container, one after another, and shows one draggable bubble
 * that displays a set number. setDanmakuInfos resets the queue, reads size and opacity settings
 * from UserSession, and starts showDanmakuAt. showDanmakuAt walks the list by index through
 * chainHandler, skipping entries outside the visible band and delaying entries whose grid cell is
 * still busy, as recorded in showTimes. Each bubble grows in, stays, then shrinks out and is
 * removed, with the hide timers on handler. setContainerSize should come first, because positions
 * and edge clamping read containerWidth and containerHeight; clearAll, also run on detach, resets
 * everything.
 */
package com.elnonix.manga.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnonix.manga.ClickUtils
import com.elnonix.manga.R
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.model.danmaku.DanmakuInfo
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.LogUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import kotlin.math.ceil
import kotlin.math.sqrt

class DanmakuView : RelativeLayout {
    internal var listener: OnDanmakuSetListener? = null
    /**
     * All durations are in milliseconds.
     */
    private val displayDuration = 3000
    private var spacing = 300
    private val animDuration = 500
    private val fadeDuration = 300
    /**
     * Time a bubble holds its grid cell: grow, spacing, hold and fade, so 500+300+3000+300 = 4100
     * with the default spacing; recomputed whenever setDanmakuInfos changes spacing.
     */
    private var totalDuration = animDuration + spacing + displayDuration + fadeDuration
    private var scale = 1f
    private var bgAlpha = 1f
    /**
     * Cell size in pixels of the grid used to detect overlapping bubbles.
     */
    private val refWidth = 192
    private val refHeight = 116
    private val danmakuInfos = ArrayList<DanmakuInfo>()
    /**
     * Grid cell key to the time its latest bubble was shown or is scheduled to show, possibly in
     * the future; cleared only by clearAll.
     */
    private val showTimes = HashMap<String, Long>()
    private var containerWidth = 0
    private var containerHeight = 0
    /**
     * Tag of the content now shown; -1 after clearAll.
     */
    private var currentTag: Int = -1
    /**
     * Layout position of the set bubble, recorded when animateIntoPlace ends and used to keep
     * drags inside the parent.
     */
    private var viewX = 0
    private var viewY = 0
    /**
     * Hide timers run on handler and the show chain on chainHandler, so setDanmakuInfos can cancel
     * the chain while bubbles already shown still fade out.
     */
    private val handler = Handler()
    private val chainHandler = Handler()
    /**
     * Last accepted raw Y of the drag; moved becomes true once one move step exceeds 10 px and is
     * reset on each press.
     */
    private var touchRawY = 0F
    private var moved = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setContainerSize(width: Int, height: Int) {
        containerWidth = width
        containerHeight = height
    }

    fun setDanmakuInfos(tag: Int, list: List<DanmakuInfo>, limitHeight: Int) {
        // The same tag with bubbles still on screen is ignored; the chain restarts at index 0
        // otherwise, without removing existing bubbles or clearing showTimes.
        if (currentTag == tag && childCount > 0) return
        currentTag = tag
        chainHandler.removeCallbacksAndMessages(null)
        danmakuInfos.clear()
        danmakuInfos.addAll(list)
        // Example: size setting 5 gives scale 1.0 and spacing (2-1)*300 = 300; size 10 gives scale
        // 1.5 and spacing 150.
        scale = 0.5f + UserSession.getDanmakuSize().toFloat() / 10
        // Opacity setting 0 maps to 0.1 rather than 0, and 7 maps to 0.7.
        bgAlpha = if (UserSession.getDanmakuAlpha() == 0) 0.1f else UserSession.getDanmakuAlpha().toFloat() / 10
        spacing = ((2 - scale) * 300).toInt();
        totalDuration = animDuration + spacing + displayDuration + fadeDuration
        showDanmakuAt(0, limitHeight)
    }

    fun showRandomSet(tag: Int, setId: Int, limitHeight: Int) {
        // With this tag already shown, the bubble is only removed once its bottom has scrolled
        // above the parent's top; no new bubble is added.
        if (currentTag == tag && childCount > 0) {
            if (getChildAt(0).bottom + (parent as View).top < 0) {
                removeAllViews()
            }
            return
        }
        currentTag = tag
        val context = context
        val padding = DisplayUtil.dp2px(context, 60f)
        val top = (parent as View).top
        val height = (parent as View).height
        val bottom = height - padding
        if (bottom < 0) return
        // x is random in [0, screenWidth - 2*padding), then raised to at least padding.
        var x = (Math.random() * (ScreenUtils.getScreenWidth(context) - padding * 2)).toInt()
        if (x < padding) x = padding
        var dy = 0
        // Example: limitHeight 1000, parent top -400 and padding 150 give dy = 1250; with parent
        // height 1200, 1250+150 > 1200, so dy becomes 1050. A top of exactly 0 leaves dy at 0.
        if (top < 0) dy =
            limitHeight - padding - top
        if (top > 0) dy = limitHeight - top
        if (dy + padding > height) dy = bottom
        LogUtils.i(
            "danmakuSet",
            " tag: pos: $tag bottom: $bottom  vbottom: $height dy: $dy limitHeight: $limitHeight"
        )
        addDanmakuSet(setId, x, dy)
    }

    private fun showDanmakuAt(index: Int, limitHeight: Int) {
        if (index >= danmakuInfos.size) return
        val info = danmakuInfos[index]
        val dx = (containerWidth * info.xRatio).toInt()
        val dy = (containerHeight * info.yRatio).toInt()
        val top = (parent as View).top
        // Entries above the parent's top edge or at or below limitHeight - top are skipped at
        // once, with no spacing delay.
        if (dy + top <= 0 || dy >= limitHeight - top) {
            chainHandler.post { showDanmakuAt(index + 1, limitHeight) }
            return
        }
        // grid cell of the danmaku, used to delay danmaku that would overlap
        val ddxy =
            "${ceil(dx * 1.0 / refWidth)}/${ceil(dy * 1.0 / refHeight)}"
        LogUtils.d("overlap_danmaku", " dx: $dx dy: $dy")
        if (showTimes.containsKey(ddxy)) {
            val showTime = showTimes[ddxy] ?: System.currentTimeMillis()
            // Example: a cell shown 1000 ms ago with totalDuration 4100 waits 3100. If the stored
            // time is already in the future, elapsed is negative and the wait grows, so later
            // bubbles queue behind earlier ones.
            var time = totalDuration - (System.currentTimeMillis() - showTime)
            if (time < 0) {
                time = 0
            }
            // Stores the scheduled show time so the next bubble in this cell waits behind this
            // one.
            showTimes[ddxy] = System.currentTimeMillis() + time
            LogUtils.i("overlap_danmaku", "overlap: ${info.content} dxdy: $ddxy size: " + showTimes.size + " time: $time")
            chainHandler.postDelayed({
                info.content?.let { addDanmaku(it, dx, dy, false, index == danmakuInfos.size - 1) }
            }, time)

            // The chain moves on after spacing, whatever the delay of the bubble it just queued;
            // index 0 starts without delay.
            chainHandler.postDelayed({
                showDanmakuAt(index + 1, limitHeight)
            }, if (index > 0) spacing.toLong() else 0)

        } else {
            chainHandler.postDelayed({
                LogUtils.i("overlap_danmaku", "show: ${info.content} $ddxy size: " + showTimes.size)
                // Time is recorded when the bubble really appears, and the chain continues only
                // from inside this callback, so each spacing is counted from the previous show.
                showTimes[ddxy] = System.currentTimeMillis()
                info.content?.let {
                    // A null content shows nothing but still advances the chain; lastOnce marks
                    // the final index for onShown.
                    addDanmaku(it, dx, dy, false, index == danmakuInfos.size - 1)
                }
                showDanmakuAt(index + 1, limitHeight)
            }, if (index > 0) spacing.toLong() else 0)
        }
    }

    private fun buildLayoutParams(
        addedView: View,
        leftMargin: Int,
        topMargin: Int
    ): RelativeLayout.LayoutParams {
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A very large AT_MOST bound lets the bubble measure at its natural wrap-content size
        // before it is laid out.
        val heightSpec = MeasureSpec.makeMeasureSpec(
            1073741823, MeasureSpec.AT_MOST
        )
        val widthSpec = MeasureSpec.makeMeasureSpec(
            1073741823, MeasureSpec.AT_MOST
        )

        addedView.measure(widthSpec, heightSpec)

        // Example: containerWidth 1080, measured width 300 and leftMargin 900 give 780, so the
        // right edge meets the container. With a zero container size only negative margins are
        // corrected.
        val left = when {
            leftMargin < 0 -> 0
            containerWidth > 0 && leftMargin + addedView.measuredWidth >= containerWidth -> containerWidth - addedView.measuredWidth
            else -> leftMargin
        }

        val top = when {
            topMargin < 0 -> 0
            containerHeight > 0 && topMargin + addedView.measuredHeight >= containerHeight -> containerHeight - addedView.measuredHeight
            else -> topMargin
        }

        lp.leftMargin = left
        lp.topMargin = top
        return lp
    }

    @SuppressLint("InflateParams")
    fun addDanmaku(text: String, leftMargin: Int, topMargin: Int, star: Boolean, lastOnce: Boolean) {
        // Inflated without a parent, so its layout params come only from buildLayoutParams.
        val inflate =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_danmaku,
                null
            )
        val textView = inflate.findViewById<TextView>(R.id.tag_text)
        if (star)
            textView.background =
                ContextCompat.getDrawable(context, R.drawable.bg_danmaku)
        else
            textView.background =
                ContextCompat.getDrawable(context, R.drawable.bg_danmaku_default)
        textView.text = text
        val background = textView.background
        // Opacity applies to the background drawable only; the text stays opaque.
        background.alpha = (bgAlpha * 255).toInt()
        inflate.clearAnimation()
        addView(inflate, buildLayoutParams(inflate, leftMargin, topMargin))
        animateIn(inflate, lastOnce)
    }

    @SuppressLint("InflateParams")
    private fun addDanmakuSet(setId: Int, leftMargin: Int, topMargin: Int) {
        val inflate =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_danmaku_set,
                null
            )
        val textView = inflate.findViewById<TextView>(R.id.tag_text)
        textView.text = DisplayUtil.formatNumber(setId)

        // A click reports currentTag and hides the bubble without removing it.
        ClickUtils.onClick(inflate) {
            listener?.onSetClicked(currentTag)
            it.visibility = View.GONE
        }
        inflate.setOnTouchListener(object : OnTouchListener {
            var x = 0f
            var y = 0f
            var startX = 0f
            var startY = 0f
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.rawX
                        startY = event.rawY
                        touchRawY = startY
                        listener?.onTouchDown()
                        moved = false
                    }
                    MotionEvent.ACTION_UP -> {
                        listener?.onTouchUp()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // x and y are the deltas since the previous event, not since the press.
                        x = event.rawX - startX
                        y = event.rawY - startY
                        startX = event.rawX
                        startY = event.rawY
                        LogUtils.d("danmaku_scroll", " mStartY: $startY moveY: $y ((View) getParent()).getBottom()): ${((parent as View).bottom)}")
                        // When the raw Y passes the parent's bottom, startY falls back to the last
                        // accepted Y, so the next delta is measured from there.
                        if (startY > (parent as View).bottom) {
                            startY = touchRawY
                        } else {
                            touchRawY = startY
                        }
                        try {
                            if (sqrt((x * x + y * y).toDouble()) > 10.0f) {
                                moved = true
                            }
                            var tx = view.translationX + x
                            var ty = view.translationY + y
                            LogUtils.i("danmaku_scroll", " tx: $tx ty: $ty  lx: $viewX  ly: $viewY")

                            // Keeps viewX + tx within [0, parentWidth - viewWidth]. Example:
                            // parent 1080, view 200 and viewX 700 cap tx at 180. The vertical case
                            // below works the same way.
                            if (tx + viewX > (parent as View).width - view.width) {
                                tx = (parent as View).width - view.width - this@DanmakuView.viewX.toFloat()
                            }
                            if (tx + viewX < 0) {
                                tx = -viewX.toFloat()
                            }

                            if (ty + viewY > (parent as View).height - view.height) {
                                ty = (parent as View).height - view.height - viewY.toFloat()
                            }
                            if (ty + viewY < 0) {
                                ty = -viewY.toFloat()
                            }
                            view.translationX = tx
                            view.translationY = ty
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                // moved stays true until the next press, so every later event of this drag is
                // consumed.
                return moved
            }
        })

        inflate.clearAnimation()
        addView(inflate, buildLayoutParams(inflate, leftMargin, topMargin))
        animateIntoPlace(inflate)
    }

    /**
     * Grows from 0.2 to the user scale around the centre, holds for displayDuration, then hands
     * over to animateOut.
     */
    private fun animateIn(view: View, lastOnce: Boolean) {
        view.pivotX = (view.measuredWidth / 2).toFloat();
        view.pivotY = (view.measuredHeight / 2).toFloat()
        val fiAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val sizeAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, scale)
        val sizeAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, scale)

        val set = AnimatorSet()
        set.duration = animDuration.toLong()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.clearAnimation()
                handler.postDelayed({
                    animateOut(view)
                    // onShown fires when the last bubble starts fading, not when it is removed.
                    if (lastOnce) {
                        LogUtils.i("danmaku_set", " onAnimationEnd")
                        listener?.onShown()
                    }
                }, displayDuration.toLong())
                set.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                // A cancelled entry removes the bubble at once, without the fade.
                post { removeDanmakuView(view) }
                set.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.play(fiAnim).with(sizeAnimX).with(sizeAnimY)
        set.start()
    }

    private fun animateOut(view: View) {
        view.pivotX = (view.measuredWidth / 2).toFloat();
        view.pivotY = (view.measuredHeight / 2).toFloat()
        val foAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val sizeAnimX = ObjectAnimator.ofFloat(view, "scaleX", scale, 0.2f)
        val sizeAnimY = ObjectAnimator.ofFloat(view, "scaleY", scale, 0.2f)

        val set = AnimatorSet()
        set.duration = fadeDuration.toLong()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted rather than done inside the animator callback.
                post { removeDanmakuView(view) }
                set.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                post { removeDanmakuView(view) }
                set.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.play(foAnim).with(sizeAnimX).with(sizeAnimY)
        set.start()
    }

    /**
     * The set bubble grows to 1.0 in 200 ms, ignoring the user size setting.
     */
    private fun animateIntoPlace(view: View) {
        view.pivotX = (view.measuredWidth / 2).toFloat();
        view.pivotY = (view.measuredHeight / 2).toFloat()
        val fiAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val sizeAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1.0f)
        val sizeAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1.0f)

        val set = AnimatorSet()
        set.duration = 200
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Until this runs, viewX and viewY hold the previous set bubble's position, so an
                // early drag is clamped against it.
                viewX = view.left
                viewY = view.top
                view.clearAnimation()
                set.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                post { removeDanmakuView(view) }
                set.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.play(fiAnim).with(sizeAnimX).with(sizeAnimY)
        set.start()
    }

    override fun onDetachedFromWindow() {
        // Cancels both handlers first so no pending show or hide runs against a detached view.
        clearAll()
        super.onDetachedFromWindow()
    }

    fun clearAll() {
        handler.removeCallbacksAndMessages(null)
        chainHandler.removeCallbacksAndMessages(null)
        danmakuInfos.clear()
        showTimes.clear()
        removeAllViews()
        // With views removed and the tag reset, the next setDanmakuInfos or showRandomSet call is
        // not ignored.
        currentTag = -1
    }

    private fun removeDanmakuView(view: View) {
        view.clearAnimation()
        removeView(view)
    }

    fun setOnClickDanmakuSetListener(listener: OnDanmakuSetListener) {
        this.listener = listener
    }

    /**
     * onShown follows the last bubble's hold time, onSetClicked carries currentTag, and the touch
     * callbacks come from the set bubble's press and release.
     */
    interface OnDanmakuSetListener {
        fun onShown()
        fun onSetClicked(tag: Int)
        fun onTouchDown()
        fun onTouchUp()
    }
}
