/*
 * Shows a rotating queue of reward gifts as banners that slide in from past the left edge, pulse
 * their gift icon, then rise and fade out. setGifts replaces the queue and posts nextGift, and
 * showNextGift re-posts it every 2000 ms, so one pending step drives the whole cycle. At most two
 * banner views are inflated and used in turn, and a view is free again only once its alpha is back
 * at 0.
 */
package com.elnonix.manga.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.model.rewardgift.ModelActiveRewardGift

import unnamed.AndroidViewUtils
import unnamed.AppContext
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.R
import unnamed.RewardGiftRunnable

class RewardGiftViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val giftList = ArrayList<ModelActiveRewardGift>()
    private val itemViews = ArrayList<View>()
    private val smallGap = AndroidViewUtils.dpToPx(AppContext.get(), 2f)
    private val avatarSize = AndroidViewUtils.dpToPx(AppContext.get(), 40f)
    private val coverSize = AndroidViewUtils.dpToPx(AppContext.get(), 48f)
    private val itemBottomMargin = AndroidViewUtils.dpToPx(AppContext.get(), 72f)
    /**
     * Banners start one screen width to the left, fully off screen, at measuredHeight - 72dp, and
     * rise to measuredHeight - 142dp (144dp subtracted, the 2dp gap added back).
     */
    private val itemStartOffset = AndroidViewUtils.getScreenWidth(AppContext.get())
    private var giftIndex = -1
    private var viewIndex = -1

    /** The cycle's one step, re-posted each time, so a new list can drop the pending one. */
    private val nextGift = RewardGiftRunnable(this, 0)

    /** The latest senders replace the queue, and the display cycle starts over. */
    fun setGifts(gifts: List<ModelActiveRewardGift>) {
        giftList.clear()
        giftList.addAll(gifts)
        giftIndex = -1
        removeCallbacks(nextGift)
        post(nextGift)
    }

    override fun onDetachedFromWindow() {
        giftIndex = 0
        giftList.clear()
        itemViews.clear()
        super.onDetachedFromWindow()
    }

    fun showNextGift() {
        // An empty queue returns without re-posting, so the cycle stops until setGifts posts
        // again.
        if (giftList.isEmpty()) {
            return
        }
        // Wraps at the end of the queue: with 3 gifts, index 2 becomes 3 and is reset to 0.
        if (++giftIndex >= giftList.size) {
            giftIndex = 0
        }
        val data = giftList[giftIndex]
        viewIndex++
        // At most two item views are inflated; they are used in turn.
        if (itemViews.size <= 1) {
            // A single gift only ever gets one view; with two or more gifts, the second view is
            // inflated on the next step.
            if (itemViews.size < giftList.size) {
                val item =
                    View.inflate(context, R.layout.layout_reward_gift_item, null)
                addView(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                item.alpha = 0f
                itemViews.add(item)
            }
        }
        // With two views viewIndex alternates 0, 1, 0, and so on; with one view the value 1 is >=
        // size and falls back to 0.
        viewIndex = if (viewIndex >= itemViews.size) 0 else viewIndex % 2
        val itemView = itemViews[viewIndex]
        // The chosen view is still animating; giftIndex has already advanced, so the retry in 2000
        // ms moves on to the following gift.
        if (itemView.alpha > 0f) {
            postDelayed(nextGift, 2000)
            return
        }
        ImageLoader.setImageUrl(
            itemView.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!,
            data.cover,
            avatarSize,
            1f,
            false
        )
        val giftIv = itemView.findViewById<View>(R.id.v_gift)!!
        val coverIv = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        ImageLoader.setImageUrl(coverIv, data.giftCover, coverSize, 1f, false)
        val packageTv = itemView.findViewById<TextView>(R.id.tv_num)!!
        packageTv.text = "X" + data.giftNum
        itemView.findViewById<TextView>(R.id.tv_name)!!.text = data.nickName
        itemView.x = -itemStartOffset.toFloat()
        itemView.y = measuredHeight - itemBottomMargin.toFloat()
        itemView.alpha = 0.9f
        coverIv.scaleX = 1f
        coverIv.scaleY = 1f
        packageTv.scaleX = 1f
        packageTv.scaleY = 1f
        val translateX = ObjectAnimator.ofFloat(itemView, "x", itemView.x, 0f).apply {
            duration = 1000L
        }
        var giftX = ObjectAnimator.ofFloat(giftIv, "scaleX", 1f, 1.5f, 1f)
        var giftY = ObjectAnimator.ofFloat(giftIv, "scaleY", 1f, 1.5f, 1f)
        // The set's 1000 ms duration overrides each child's, so the pulse runs from 600 ms to 1600
        // ms while the slide ends at 1000 ms.
        giftX.startDelay = 600L
        giftY.startDelay = 600L
        val translateGift = AnimatorSet().apply {
            duration = 1000L
            playTogether(translateX, giftX, giftY)
        }
        val translateY =
            ObjectAnimator.ofFloat(
                itemView,
                "y",
                itemView.y,
                (measuredHeight - itemBottomMargin * 2).toFloat() + smallGap
            ).apply {
                duration = 1000L
            }
        val fade = ObjectAnimator.ofFloat(itemView, "alpha", 0.9f, 0.65f, 0f).apply {
            duration = 2000L
        }
        val moveAndFade = AnimatorSet().apply {
            playTogether(translateY, fade)
        }
        // The slide phase lasts about 1600 ms and the rise-and-fade 2000 ms, so a banner shows for
        // about 3600 ms; with two views, one used at 0 ms is next picked at 4000 ms, after its
        // fade ends.
        AnimatorSet().apply {
            playSequentially(translateGift, moveAndFade)
            start()
        }
        postDelayed(nextGift, 2000)
    }

}
