/*
 * Shows four overlapping circular avatars in a row and keeps swapping their images for the next
 * entries of a fixed URL list. Construction fills the four slots through addAvatar. After that, a
 * main-looper handler started by scheduleRefresh takes every SimpleDraweeView child out, returns
 * it to the avatarViews pool, adds four avatars again and reschedules itself. urlIndex is the
 * shared cursor into coverUrls, and each addAvatar call advances it. The loop has to be started
 * from outside through scheduleRefresh, because onAttachedToWindow only restarts a loop that
 * onDetachedFromWindow paused while a message was pending.
 */
package com.elnonix.manga.view

import android.content.Context
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import java.util.concurrent.CancellationException
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import kotlin.collections.arrayListOf
import unnamed.MainHandler
import unnamed.RoundingSettings

class LoopScrollAvatar @JvmOverloads constructor(
    context: Context,
    attras: AttributeSet?,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attras, defStyleAttr) {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Posts message 111 after scrollInterval + scrollDelay, which is 1700 ms with the values
         * below. The first call creates the lazy handler, and handleMessage calls this again after
         * each refresh. Code 111 is also the code onDetachedFromWindow looks for with hasMessages.
         */
        @JvmStatic
        fun scheduleRefresh(ls: LoopScrollAvatar) {
            ls.handler().sendEmptyMessageDelayed(111, ls.scrollInterval + ls.scrollDelay)
        }
    }

    private val scrollDelay = 700L
    private val scrollInterval = 1000L
    private val ratio = 0.5f
    /**
     * Diameter of every avatar. With the 13 dp step below, neighbouring avatars overlap by 11 dp.
     */
    private val avatarSize = AndroidViewUtils.dpToPx(context, 24f)
    private val avatarStep = AndroidViewUtils.dpToPx(context, 13f)
    /**
     * Next position in coverUrls to load. addAvatar advances it modulo the list size, so it wraps
     * back to 0 after the last entry.
     */
    var urlIndex = 0
    /**
     * Set in onSizeChanged to (width - avatarSize) / 3. For example, a width of 300 px and an
     * avatarSize of 72 px give 76 px.
     */
    var itemSpacing = 0F
    /**
     * Image sources in loading order; consecutive addAvatar calls take consecutive entries.
     */
    private val coverUrls = ListUtils.toArrayList(
        "http://img.avatar-cdn.example/userCover/presets/Aamon_1",
        "http://img.avatar-cdn.example/userCover/presets/Aamon_2",
        "http://img.avatar-cdn.example/userCover/presets/DarkKnight_1",
        "http://img.avatar-cdn.example/userCover/presets/DarkKnight_2",
        "http://img.avatar-cdn.example/userCover/presets/Dragoon_3",
        "http://img.avatar-cdn.example/userCover/presets/Dragoon_4",
        "http://img.avatar-cdn.example/userCover/presets/Gamygyn_1",
        "http://img.avatar-cdn.example/userCover/presets/Gamygyn_2",
        "http://img.avatar-cdn.example/userCover/presets/MASK1_11",
        "http://img.avatar-cdn.example/userCover/presets/MASK1_22",
        "http://img.avatar-cdn.example/userCover/presets/MuktiBahini_3",
        "http://img.avatar-cdn.example/userCover/presets/MuktiBahini_4",
        "http://img.avatar-cdn.example/userCover/presets/Reeve_1",
        "http://img.avatar-cdn.example/userCover/presets/Reeve_3",
        "http://img.avatar-cdn.example/userCover/presets/Arachimage_1",
        "http://img.avatar-cdn.example/userCover/presets/Arachimage_2",
        "http://img.avatar-cdn.example/userCover/presets/Swordsman_1",
        "http://img.avatar-cdn.example/userCover/presets/Swordsman_2",
        "http://img.avatar-cdn.example/userCover/presets/Swordsman_3",
        "http://img.avatar-cdn.example/userCover/presets/Swordsman_4",
        "http://img.avatar-cdn.example/userCover/presets/hentaidoctor_1",
        "http://img.avatar-cdn.example/userCover/presets/hentaidoctor_2",
        "http://img.avatar-cdn.example/userCover/presets/oppailover_1",
        "http://img.avatar-cdn.example/userCover/presets/oppailover_2",
        "http://img.avatar-cdn.example/userCover/presets/spiritwalker_1",
        "http://img.avatar-cdn.example/userCover/presets/spiritwalker_2",
        "http://img.avatar-cdn.example/userCover/presets/timejumper_1",
        "http://img.avatar-cdn.example/userCover/presets/timejumper_2",
        "http://img.avatar-cdn.example/userCover/presets/wuxiacultivator_1",
        "http://img.avatar-cdn.example/userCover/presets/wuxiacultivator_2",
        "http://img.avatar-cdn.example/userCover/presets/wuxiacultivator_3",
        "http://img.avatar-cdn.example/userCover/presets/yama_1",
        "http://img.avatar-cdn.example/userCover/presets/yama_2",
        "http://img.avatar-cdn.example/userCover/presets/yama_3",
        "http://img.avatar-cdn.example/userCover/presets/NekoChan_2",
        "http://img.avatar-cdn.example/userCover/presets/NekoChan_sensei03",
        "http://img.avatar-cdn.example/userCover/presets/WonderWoman_10",
        "http://img.avatar-cdn.example/userCover/presets/WonderWoman_9",
        "http://img.avatar-cdn.example/userCover/presets/NikoNiko_3",
        "http://img.avatar-cdn.example/userCover/presets/NikoNiko_4",
        "http://img.avatar-cdn.example/userCover/presets/Xiaoxiaosan_xiaoxiaochan02",
        "http://img.avatar-cdn.example/userCover/presets/cutie_cutie",
        "http://img.avatar-cdn.example/userCover/presets/cutie_cutie01",
        "http://img.avatar-cdn.example/userCover/presets/ikemen_ikemen",
        "http://img.avatar-cdn.example/userCover/presets/ikemen_ikemen02",
        "http://img.avatar-cdn.example/userCover/presets/jellyfish-head_jellyfish-head",
        "http://img.avatar-cdn.example/userCover/presets/loli_loli",
        "http://img.avatar-cdn.example/userCover/presets/meowchan_1",
        "https://img.cover-store.example/8a129fc47bdd18c8a6cb5a19f57373ae.jpg",
        "https://img.cover-store.example/fa3c7e73bdc911a87a57e846646307db.jpg",
        "http://img.avatar-cdn.example/userCover/presets/moechan_moechan04",
        "http://img.avatar-cdn.example/userCover/presets/npc_npc01",
        "http://img.avatar-cdn.example/userCover/presets/npc_npc02",
        "http://img.avatar-cdn.example/userCover/presets/sensei_sensei01",
        "http://img.avatar-cdn.example/userCover/presets/sensei_sensei02",
        "http://img.avatar-cdn.example/userCover/presets/princess_princess01",
        "http://img.avatar-cdn.example/userCover/presets/princess_princess02",
        "http://img.avatar-cdn.example/userCover/presets/shouta_7",
        "http://img.avatar-cdn.example/userCover/presets/shouta_shouta01",
        "http://img.avatar-cdn.example/userCover/presets/torachan_8",
        "https://img.cover-store.example/f4295335bc965f1c9dc6ca150b6b23dc.jpg",
    )
    /**
     * Pool of detached views for addAvatar to reuse, starting with the four views that init
     * consumes. It must be declared above init, because property initializers and init blocks run
     * in textual order.
     */
    private val avatarViews = ListUtils.toArrayList(
        createAvatarView(), createAvatarView(), createAvatarView(), createAvatarView()
    )
    /**
     * Created on first use, so a view that never schedules a refresh never builds a handler.
     * onDetachedFromWindow checks isInitialized so that it does not create one just to cancel it.
     */
    private val scrollHandler = lazy {
        object : MainHandler(Looper.getMainLooper()) {
            /**
             * Every message runs one refresh of all four avatars, whatever its what code.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                // Children are collected first and removed afterwards, because removing inside the
                // index loop would shift later children down and skip some of them.
                val shown = (0 until this@LoopScrollAvatar.childCount).mapNotNull {
                    this@LoopScrollAvatar.getChildAt(it) as? SimpleDraweeView
                }
                shown.forEach { this@LoopScrollAvatar.removeView(it) }
                // Children come back in the order they were added, slot 3 first. The addAvatar
                // calls below therefore give each view back its own slot, and only its image
                // changes.
                avatarViews.addAll(shown)

                // Slots are filled from right to left, so the leftmost avatar is added last and is
                // drawn over its neighbour. The rightmost slot gets the lowest URL index of each
                // batch.
                addAvatar(3)
                addAvatar(2)
                addAvatar(1)
                addAvatar(0)

                // Rescheduling from inside the handler is what keeps the loop running; clearing
                // pending messages stops it.
                scheduleRefresh(this@LoopScrollAvatar)
            }
        }
    }

    private fun handler() = scrollHandler.value

    private var refreshPaused = false

    /**
     * Resumes only a loop that onDetachedFromWindow paused. The first refresh after reattaching
     * comes 1700 ms later.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (refreshPaused) {
            refreshPaused = false
            scheduleRefresh(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Pauses only while a refresh is pending, and the flag tells onAttachedToWindow to restart
        // it. removeCallbacksAndMessages(null) clears everything queued on this handler, not only
        // code 111.
        if (scrollHandler.isInitialized() && handler().hasMessages(111)) {
            refreshPaused = true
            handler().removeCallbacksAndMessages(null)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Uses the four pooled views and moves urlIndex from 0 to 4, so the first refresh starts at
     * coverUrls[4].
     */
    init {
        addAvatar(3)
        addAvatar(2)
        addAvatar(1)
        addAvatar(0)
    }

    /**
     * Takes the first pooled view, or creates one when the pool is empty, and loads
     * coverUrls[urlIndex] into it. It then places the view idx * avatarStep from the left edge, so
     * slot 3 sits at 39 dp and slot 0 keeps the default margin.
     */
    private fun addAvatar(idx: Int) {
        val view = if (avatarViews.isNotEmpty()) {
            avatarViews[0]
        } else {
            createAvatarView()
        }
        // Taking the view out of the pool keeps it from being handed out twice while it is a
        // child.
        avatarViews.remove(view)
        view.setImageURI(coverUrls[urlIndex])
        view.scaleType = ImageView.ScaleType.FIT_XY
        urlIndex = (urlIndex + 1) % coverUrls.size
        val lp =
            LayoutParams(avatarSize, avatarSize)
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        if (idx > 0) {
            lp.leftMargin = idx * avatarStep
        }
        view.layoutParams = lp
        // A CancellationException is rethrown. Any other failure from addView is printed and that
        // slot stays empty, although urlIndex has already moved on.
        try {
            addView(view)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    /**
     * Builds one avatar view with settings for a circle, border width 1, a white overlay colour
     * and eight zero corner radii, which are passed to the view's hierarchy through j.
     */
    private fun createAvatarView(): SimpleDraweeView {
        val view = SimpleDraweeView(context)
        val roundingParam = RoundingSettings().apply {
            cornersRadii = FloatArray(8) { 0f }
            borderWidth = 1f
            overlayColor = context.getColor(ColorIds.white_color)
            roundAsCircle = true
        }
        view.hierarchy.j(roundingParam)
        return view
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val width = this.width - avatarSize
        itemSpacing = width / 3F
    }

}
