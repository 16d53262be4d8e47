/*
 * Runs a vertical ticker over items. Each showNextItem call takes the next entry in a cycle, binds
 * its text and image into one of a small pool of inflated row views, and animates that row up from
 * the bottom edge. The row rises one step, holds, then climbs another step while fading out. Each
 * call schedules the next one after delay. Rows overlap on screen because one animation cycle
 * outlasts that delay.
 */
package com.elnonix.manga.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader

class CustomViewFlipper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Callers fill this before calling showNextItem; entries are shown in order and wrap back to
     * the first.
     */
    val items = arrayListOf<FlipperModel>()
    private val itemViews = arrayListOf<View>()
    private var currentIndex = -1
    private var currentViewIndex = -1

    private val marginPx = DensityUtil.dp2px(BaseApp.getApp(), 6f)

    init {
        DensityUtil.dp2px(BaseApp.getApp(), 24f)
    }

    private val stepPx = DensityUtil.dp2px(BaseApp.getApp(), 28f)
    private val duration = 1200L
    private val delay = 2500L

    fun showNextItem() {
        // The method returns here without rescheduling, so an empty list also ends the loop.
        if (items.isEmpty()) return

        if (++currentIndex >= items.size) {
            currentIndex = INITIAL_INDEX
        }

        val item = items[currentIndex]
        currentViewIndex++  // 当前view index
        // 添加新的 view
        val totalSize = items.size
        val viewSize = itemViews.size
        // The pool grows by one view per call, only while it holds fewer views than there are
        // items; with two items it stops at two views.
        if (viewSize <= 3 && viewSize < totalSize) {
            val view = View.inflate(context, R.layout.item_rank_flipper, null)
            addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            view.alpha = 0f
            itemViews.add(view)
        }

        // With two items, the counter runs 0, 1, then 2, which is at least the pool size, so rows
        // alternate between slots 0, 1, 0.
        val targetViewPosition = if (currentViewIndex >= itemViews.size) {
            0
        } else {
            currentViewIndex % 3
        }
        currentViewIndex = targetViewPosition
        val targetView = itemViews[targetViewPosition]

        // 绑定数据
        targetView.requireViewById<TextView>(R.id.item_flipper_text).text = item.text
        val imageUrl = item.imageUrl
        val icon = targetView.requireViewById<SimpleDraweeView>(R.id.item_flipper_image)
        ImageLoader.loadImage(icon, imageUrl, false)

        // The row starts just below the bottom edge. Alpha is reset because new rows are inflated
        // invisible and reused rows end faded out.
        targetView.y = measuredHeight.toFloat()
        targetView.alpha = 1f

        val topPosition = measuredHeight - stepPx.toFloat()
        val itemHeight = stepPx
        val topPosition2 = measuredHeight - itemHeight * 2
        val animatorY1 = ObjectAnimator
            .ofFloat(targetView, "y", measuredHeight.toFloat(), measuredHeight - itemHeight.toFloat())
            .apply {
                duration = this@CustomViewFlipper.duration
            }

        val animatorY2 = ObjectAnimator.ofFloat(targetView, "y", topPosition, topPosition2 - marginPx.toFloat())
            .apply {
                duration = this@CustomViewFlipper.duration
            }

        val animatorAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f)
            .apply {
                duration = this@CustomViewFlipper.duration
            }

        // The start delay makes the row hold still for duration after rising. Timeline: rise from
        // 0 to 1200 ms, hold until 2400 ms, then exit until 3600 ms.
        val exitSet = AnimatorSet().apply {
            playTogether(animatorY2, animatorAlpha)
            startDelay = this@CustomViewFlipper.duration
        }

        val sequence = AnimatorSet().apply {
            playSequentially(animatorY1, exitSet)
        }

        sequence.start()

        // The next row starts at 2500 ms, while this row is still holding, so two rows are visible
        // together.
        postDelayed({
            showNextItem()
        }, delay)
    }

    override fun onDetachedFromWindow() {
        // With items cleared, a callback that is still pending will return at once.
        currentIndex = INITIAL_INDEX
        items.clear()
        itemViews.clear()
        super.onDetachedFromWindow()
    }
}
