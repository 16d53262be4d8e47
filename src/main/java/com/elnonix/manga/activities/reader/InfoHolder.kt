/*
 * Binds the info row shown between chapters in the seamless reader. It shows a background, gift,
 * subscribe and share buttons, an online-time reward task and a share reward badge. bindValue sets
 * the background and the subscribe icon's selected state, then calls updateOnlineTask and
 * updateShareTask, and wires clicks that forward to the optional listener. updateOnlineTask
 * switches between a countdown and a claimable state, and its own click handler can run it again.
 * updateShareTask toggles the badge and records in isShowShareAnim whether the badge is visible.
 * The share click reads that flag to tag its event before hiding the badge.
 */
package com.elnonix.manga.activities.reader

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.NetworkUtils

import ja.ClickListenerWrapper
import unnamed.AppSettings
import app.manga.core.base.config.ExploreConfig
import app.manga.core.base.config.OfferWall
import unnamed.ToastUtils
import app.shared.core.base.util.CountFormatter
import app.manga.core.data.model.Chapter
import e.g.a.b
import android.util.Log
import e.g.b.z3

/**
 * Views are looked up once, when the holder is built. The listener may be null; clicks then still
 * change the local UI but notify no one.
 */
class InfoHolder(view: View, val listener: SeamlessReaderAdapter.SeamlessReaderListener?) :
    RecyclerView.ViewHolder(view) {
    val bg = view.findViewById<View>(R.id.ll_info)
    val ivGift = view.findViewById<ImageView>(R.id.iv_gift)
    val ivSubscribe = view.findViewById<ImageView>(R.id.iv_subscribe)
    val ivShare = view.findViewById<ImageView>(R.id.iv_share)
    val tvShareTask = view.findViewById<TextView>(R.id.tv_share_task)

    val tvTaskCoin: TextView = itemView.findViewById(R.id.tv_task_coin)
    val vTask: View = itemView.findViewById(R.id.v_task)
    val tvTask: TextView = itemView.findViewById(R.id.tv_task)
    val tvTaskGet: TextView = itemView.findViewById(R.id.tv_task_get)

    /**
     * Loaded once per holder and reused; the subscribe click clears and restarts it on each tap.
     */
    val praiseAnim: Animation =
        AnimationUtils.loadAnimation(view.context, R.anim.praise_anim)

    /**
     * True only while the share badge is visible; only updateShareTask writes it.
     */
    var isShowShareAnim: Boolean = false

    /**
     * isSubscribed sets the subscribe icon's selected state. isSubscribe picks the background and,
     * together with isShowTaskAnim, decides whether the share badge shows, and the badge shows
     * only when isShared is false.
     */
    fun bindValue(
        mangaId: String, isSubscribed: Boolean, chapter: Chapter,
        isSubscribe: Boolean, remainTime: Long, isShowTaskAnim: Boolean, isShared: Boolean
    ) {
        // Ad-free users get the subscribed background even when isSubscribe is false.
        bg.setBackgroundResource(
            when {
                AppSettings.isAdFree -> R.drawable.ic_seamless_gift_subscribed_mine_bg
                isSubscribe -> R.drawable.ic_seamless_gift_subscribed_mine_bg
                else -> R.drawable.ic_seamless_gift_unsubscribed_mine_bg
            }
        )
        ivSubscribe.isSelected = isSubscribed
        updateOnlineTask(remainTime)
        // Listeners are replaced on every bind, so each one captures the current mangaId and
        // chapter rather than those of a recycled row.
        ivGift.setOnClickListener(ClickListenerWrapper { _: ImageView ->
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(R.string.error_check_network)
                return@ClickListenerWrapper
            }
            listener?.onGiftClick(mangaId)
        })
        ivSubscribe.setOnClickListener(ClickListenerWrapper { view: ImageView ->
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(R.string.error_check_network)
                return@ClickListenerWrapper
            }
            // The selection flips locally before the listener is told, so the icon reflects the
            // tap at once; the new state is passed on with the chapter index.
            view.isSelected = !view.isSelected
            view.clearAnimation()
            view.startAnimation(praiseAnim)
            listener?.onPraiseClick(chapter.chapterIndex, view.isSelected)
        })
        ivShare.setOnClickListener(ClickListenerWrapper { _: ImageView ->
            val status = if (isShowShareAnim) "有动画" else "无动画"
            val event = "点入口_章节流_分享"
            if (event.isNotBlank() && status.isNotBlank()) {
                val params = ArrayMap<String, String>(1).apply {
                    put("type", status)
                }
                // The event is sent only when b.a() returns true, and any throwable from sending
                // is caught, so the share click still reaches the listener.
                if (b.a()) {
                    try {
                        z3.c().b(event, params, false, 0)
                    } catch (e: Throwable) {
                        z1.a("b", "Failed to log event: $event", e)
                    }
                }
            }
            listener?.onShareClick(chapter.chapterIndex)
            // Hides the badge after sharing and clears isShowShareAnim.
            updateShareTask(false, false)
        })
        // Example: isSubscribe=false, isShowTaskAnim=true and isShared=false give show=true, while
        // isShared=true always hides the badge; no bounce is played on bind.
        updateShareTask((isSubscribe || isShowTaskAnim) && !isShared, false)
    }

    /**
     * A remainTime of zero or less makes the reward claimable. A positive value is shown as a
     * countdown via formatTime, and the task view then reports onTaskClick(false).
     */
    fun updateOnlineTask(remainTime: Long) {
        tvTaskCoin.text = CountFormatter.format(ExploreConfig.onlineTaskCoin, true)
        // Stops any running bounce, so switching back to the countdown leaves no leftover
        // animation.
        tvTaskGet.clearAnimation()
        if (remainTime <= 0L) {
            tvTask.setText(R.string.time_formatted)
            tvTask.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_p80))
            tvTaskCoin.setBackgroundResource(R.drawable.ic_chapter_task_bg_change)
            tvTaskCoin.visibility = View.VISIBLE
            tvTaskGet.visibility = View.VISIBLE
            tvTaskGet.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.anim_bounce))
            // With the offer wall enabled, the coin label shows twice the configured coin (50
            // becomes 100). The impression event fires on each call in this state.
            if (OfferWall.isEnabled()) {
                val event = "入口广告_在线时长_章节流"
                if (event.isNotBlank() && b.a()) {
                    try {
                        z3.c().b(event, null, false, 0)
                    } catch (e: Throwable) {
                        z1.a("b", "Failed to log event: $event", e)
                    }
                }
                tvTaskGet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pop_ad, 0, 0, 0)
                // Watching the ad doubles the reward
                tvTaskCoin.text = CountFormatter.format(ExploreConfig.onlineTaskCoin * 2, true)
                vTask.setOnClickListener(ClickListenerWrapper { _: View ->
                    val clickEvent = "点_入口广告_在线时长_章节流"
                    if (clickEvent.isNotBlank() && b.a()) {
                        try {
                            z3.c().b(clickEvent, null, false, 0)
                        } catch (e: Throwable) {
                            z1.a("b", "Failed to log event: $clickEvent", e)
                        }
                    }
                    // Running this again with the captured remainTime restarts the bounce and logs
                    // the impression again, before the listener is told that the ad path was
                    // taken.
                    updateOnlineTask(remainTime)
                    listener?.onTaskClick(true)
                })
            } else {
                tvTaskGet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                vTask.setOnClickListener(ClickListenerWrapper { _: View ->
                    listener?.onTaskClick(false)
                })
            }
        } else {
            vTask.setOnClickListener(ClickListenerWrapper { _: View ->
                listener?.onTaskClick(false)
            })
            // INVISIBLE rather than GONE keeps the claim label's space in the layout.
            tvTaskGet.visibility = View.INVISIBLE
            tvTask.text = CountFormatter.formatTime(remainTime)
            tvTask.setTextColor(ContextCompat.getColor(itemView.context, R.color.manga_reader_text_default))
            tvTaskCoin.setBackgroundResource(R.drawable.ic_chapter_task_bg)
        }
    }

    /**
     * A share coin of zero or less hides the badge whatever show says; anim only adds a bounce
     * when the badge is shown.
     */
    fun updateShareTask(show: Boolean, anim: Boolean) {
        val coin = ExploreConfig.shareTaskCoin
        tvShareTask.clearAnimation()
        if (coin <= 0 || !show) {
            isShowShareAnim = false
            tvShareTask.visibility = View.GONE
        } else {
            tvShareTask.text = "+${CountFormatter.format(coin, true)}"
            if (anim) {
                tvShareTask.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.anim_bounce))
            }
            tvShareTask.visibility = View.VISIBLE
            isShowShareAnim = true
        }
    }
}
