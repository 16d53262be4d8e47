/*
 * Draws the info and control overlay on a short-drama video: title, description, episode label,
 * seek bar, play/pause icon and the speed, favorite, full-screen and episode-list buttons.
 * createView inflates the layout and collects its views into binding. The player's callbacks
 * (onBindData, onExtInfoChanged, onPlayBegin, onPlayProgress, onPlayPause, onPlayEnd, onError)
 * then set shared flags that decide which controls show. Button taps mostly log an event and pass
 * the action to mLayerBridge, and speed and favorite state come back in through onExtInfoChanged.
 * A delayed runnable clears the screen five seconds after the controls show, and a half-second
 * hold plays at 2x until release.
 */
package com.elnonix.manga.short_drama.player.layer

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Placeholder
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVodLayer
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel
import com.elnonix.manga.short_drama.player.layer.message.VodLayerMessenger
import com.elnonix.manga.short_drama.player.view.VideoSeekBar
import kotlin.math.abs
import unnamed.AppContext
import unnamed.ColorIds
import unnamed.DrawableResourceIds
import unnamed.ErrorLogger
import com.facebook.drawee.backends.pipeline.Fresco
import com.elnonix.manga.R
import unnamed.StringResourceIds
import unnamed.TuiVodInfoBinding
import unnamed.ViewIds2
import unnamed.ViewUtils
import unnamed.setOnDebounceListener
import unnamed.ToastUtils

/**
 * Overlay layer that is also the seek bar's drag listener; mMessenger, mLayerBridge and the preMdl
 * pair are only passed on to outside calls, and both preMdl values go into every EventLog this
 * layer sends.
 */
class TUIVideoInfoLayer(
    private val mMessenger: VodLayerMessenger,
    private val mLayerBridge: TUILayerBridge,
    private val preMdl: String,
    private val preMdlID: String,
) : TUIVodLayer(),
    VideoSeekBar.VideoSeekListener {
    /**
     * Stays null until createView finds every required view, so each later use goes through a null
     * check and does nothing before that.
     */
    private var binding: TuiVodInfoBinding? = null
    /**
     * Finger position at ACTION_DOWN; later touch events compare against it to tell a tap or hold
     * from a drag.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * Both runnables are created once so that removeCallbacks can cancel exactly the instance that
     * was posted.
     */
    private val cleanScreenRunnable = Runnable { cleanScreenTick() }
    private val longPressRunnable = Runnable { longPressTick() }
    /**
     * Formats whole seconds as mm:ss under an hour and hh:mm:ss otherwise, for example 65 gives
     * 01:05 and 3725 gives 01:02:05.
     */
    private fun formattedTime(second: Long): String {
        return if (second / 3600 == 0L) {
            "${(second % 3600 / 60).asTwoDigit()}:${
                (second % 3600 % 60).asTwoDigit()
            }"
        } else {
            "${(second / 3600).asTwoDigit()}:${
                (second % 3600 / 60).asTwoDigit()
            }:${
                (second % 3600 % 60).asTwoDigit()
            }"
        }
    }

    /**
     * Adds a leading zero only to values below 10, so 7 becomes 07 and 42 stays 42.
     */
    private fun Long.asTwoDigit() = if (this < 10) "0$this" else "$this"

    /**
     * Shared state read by the timer, touch and callback paths; videoDuration is in milliseconds,
     * taken from the last onPlayProgress.
     */
    private var videoDuration: Long = 0
    private var isPause = false
    private var isLongPressing = false
    private var isPayDialogShowed = false
    private var shouldPay = false
    private var isError = false
    private var isLandscape = false

    /**
     * playTime holds a resume position from a play_time message until the next onPlayBegin toasts
     * it; rate is the last speed from a speed message and is the value a long press goes back to.
     */
    private var playTime = 0f
    private var rate = 1.0f

    override fun tag(): String {
        return TUIVideoInfoLayer::class.java.simpleName
    }

    override fun createView(parent: ViewGroup?): View? {
        val view =
            LayoutInflater.from(parent?.context).inflate(
                R.layout.tuiplayer_vod_info_layer,
                parent,
                false,
            )
        // Each required child is looked up in turn; the first one that is missing logs a failure
        // and makes createView return null, so no binding and no listeners are set up.
        val clChapter =
            ViewUtils.findChildViewById(ViewIds2.cl_chapter, view) as ConstraintLayout?
                ?: return missingView(view, ViewIds2.cl_chapter)
        val clRate =
            ViewUtils.findChildViewById(ViewIds2.cl_rate, view) as ConstraintLayout?
                ?: return missingView(view, ViewIds2.cl_rate)
        // The holder, iv_up and tv_rate lookups only confirm that those views exist; their results
        // are not kept.
        ViewUtils.findChildViewById(ViewIds2.holder, view) as Placeholder?
            ?: return missingView(view, ViewIds2.holder)
        val ivRate = ViewUtils.findChildViewById(ViewIds2.iv_rate, view) as SimpleDraweeView?
            ?: return missingView(view, ViewIds2.iv_rate)
        val ivPause = ViewUtils.findChildViewById(ViewIds2.iv_tui_pause, view) as ImageView?
            ?: return missingView(view, ViewIds2.iv_tui_pause)
        ViewUtils.findChildViewById(ViewIds2.iv_up, view) as ImageView?
            ?: return missingView(view, ViewIds2.iv_up)
        val tvChapter = ViewUtils.findChildViewById(ViewIds2.tv_chapter, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_chapter)
        val tvContent = ViewUtils.findChildViewById(ViewIds2.tv_content, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_content)
        val tvEpTitle = ViewUtils.findChildViewById(ViewIds2.tv_ep_title, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_ep_title)
        val tvFavorite = ViewUtils.findChildViewById(ViewIds2.tv_favorite, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_favorite)
        val tvFullScreen = ViewUtils.findChildViewById(ViewIds2.tv_full_screen, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_full_screen)
        val tvMore = ViewUtils.findChildViewById(ViewIds2.tv_more, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_more)
        ViewUtils.findChildViewById(ViewIds2.tv_rate, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_rate)
        val tvRateSetting = ViewUtils.findChildViewById(ViewIds2.tv_rate_setting, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_rate_setting)
        val tvTime = ViewUtils.findChildViewById(ViewIds2.tv_tui_progress_time, view) as CustomTextView?
            ?: return missingView(view, ViewIds2.tv_tui_progress_time)
        val vChapter = ViewUtils.findChildViewById(ViewIds2.v_chapter, view)
            ?: return missingView(view, ViewIds2.v_chapter)
        val vTouchHandler = ViewUtils.findChildViewById(ViewIds2.v_touch_handler, view)
            ?: return missingView(view, ViewIds2.v_touch_handler)
        val vsbVideoProgress = ViewUtils.findChildViewById(ViewIds2.vsb_tui_video_progress, view) as VideoSeekBar?
            ?: return missingView(view, ViewIds2.vsb_tui_video_progress)
        // The root view is cast to ConstraintLayout, so the layout's top element has to be one.
        binding = TuiVodInfoBinding(
            view as ConstraintLayout,
            clChapter,
            clRate,
            ivRate,
            ivPause,
            tvChapter,
            tvContent,
            tvEpTitle,
            tvFavorite,
            tvFullScreen,
            tvMore,
            tvRateSetting,
            tvTime,
            vChapter,
            vTouchHandler,
            vsbVideoProgress
        )
        // The chapter area opens the episode list with false and the more button with true;
        // showEpisodes logs a different event for each.
        vChapter.setOnDebounceListener { showEpisodes(false) }
        tvMore.setOnDebounceListener { showEpisodes(true) }
        tvFullScreen.setOnDebounceListener { fullScreen() }
        tvRateSetting.setOnDebounceListener { setRate() }
        tvFavorite.setOnDebounceListener { subscribe() }
        // Pauses only when the icon is showing and the player is playing; in every other case,
        // such as a paused or ended video, it sends message 1 and resumes.
        ivPause.setOnDebounceListener {
            if (player != null) {
                if (binding?.playPauseIcon?.isVisible == true && player.isPlaying) {
                    player.pause()
                } else {
                    mMessenger.sendEmptyMsg(1)
                    player.resumePlay()
                }
            }
        }
        // Tapping the video toggles the controls, using the pause icon's visibility as the current
        // state.
        vTouchHandler.setOnClickListener {
            if (binding?.playPauseIcon?.isVisible == true) {
                hideControl()
            } else {
                showControl()
            }
        }

        // The touch listener returns true for every event, so the view's own click handling never
        // runs; a short tap reaches the click listener above only through performClick on
        // ACTION_UP.
        vTouchHandler.setOnTouchListener { v, event ->
            if (player == null) {
                return@setOnTouchListener false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isLongPressing = false
                    downX = event.x
                    downY = event.y
                    // Arms the 2x hold; if no up, cancel or large enough move arrives within 500
                    // ms, longPressTick runs.
                    v.postDelayed(longPressRunnable, 500L)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once the hold has started, moving the finger is ignored and the 2x speed
                    // continues.
                    if (!isLongPressing) {
                        val touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
                        if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                            v.removeCallbacks(longPressRunnable)
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Cancels a hold that has not fired yet, so a quick tap never changes the
                    // speed.
                    v.removeCallbacks(longPressRunnable)
                    if (isLongPressing) {
                        isLongPressing = false
                        // Ending a long press sets the player back to the rate the rate button
                        // last selected.
                        player.setRate(rate)
                        // Both the player and the bridge get the stored rate back, because
                        // longPressTick only set the player to 2x.
                        mLayerBridge.setRate(rate)
                        binding?.rateLayout?.isVisible = false
                        showControl()
                        mLayerBridge.onLongPressRate(false)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        val touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop

                        val deltaX = abs(event.x - downX)
                        val deltaY = abs(event.y - downY)
                        if (deltaX < touchSlop && deltaY < touchSlop) {
                            v.performClick()
                        }
                    }
                }
            }
            true
        }
        return binding?.root
    }

    // 布局缺少必需的子视图
    private fun missingView(view: View, id: Int): View? {
        // Logs the resource name of the missing view; returning null lets each caller in
        // createView return it right away.
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onBindData(videoSource: TUIVideoSource?) {
        super.onBindData(videoSource)
        // Only ModelAnimeCPS extras fill the text; any other extInfo leaves the texts and flags
        // from the previous source in place.
        val cps = videoSource?.extInfo as? ShortDramaPlayerViewModel.ModelAnimeCPS
        if (cps != null) {
            // A newly bound episode starts with the pay dialog flag cleared, and shouldPay taken
            // from the episode.
            isPayDialogShowed = false
            shouldPay = cps.shouldPay()
            binding?.let { bind ->
                bind.epTitleText.text = cps.animeName
                bind.contentText.text = cps.descriptions
                bind.chapterText.text =
                    bind.root.context.getString(
                        StringResourceIds.ep_xy, cps.index, cps.cpCount
                    )
                bind.chapterLayout.isVisible = true
            }
        }
    }

    // 显示控制栏
    private fun showControl() {
        // Restores the whole control set and hides the drag time text that onStartDrag showed.
        binding?.let { bind ->
            val ivPause = bind.playPauseIcon
            bind.rateSettingText.isVisible = true
            bind.favoriteText.isVisible = true
            bind.progressBar.isVisible = true
            bind.moreText.isVisible = true
            bind.epTitleText.isVisible = true
            bind.contentText.isVisible = true
            bind.chapterLayout.isVisible = true
            bind.progressTimeText.isVisible = false

            // The full-screen button appears only for videos wider than tall; this method never
            // hides it.
            if (player != null && player.vodPlayer.width > player.vodPlayer.height) {
                bind.fullScreenText.isVisible = true
            }

            // 处理暂停图标显示
            if (player != null && isPause) {
                ivPause.setImageResource(
                    DrawableResourceIds.ic_play_70
                )
            } else {
                ivPause.setImageResource(DrawableResourceIds.ic_stop_70)
            }
            ivPause.isVisible = true
        }

        mLayerBridge.showStatusBars()

        // 5秒后自动清屏
        startCleanScreenTimer()
    }

    /**
     * Any pending clear is removed first, so each call restarts the five-second countdown instead
     * of stacking runnables.
     */
    private fun startCleanScreenTimer() {
        // 先移除之前的 runnable
        binding?.root?.removeCallbacks(cleanScreenRunnable)
        // The timer is armed only while playing in portrait, with no hold and no pay dialog;
        // otherwise the controls stay until something else hides them.
        if (player?.isPlaying == true &&
            isLandscape != true &&
            !isLongPressing &&
            !isPayDialogShowed
        ) {
            binding?.root?.postDelayed(cleanScreenRunnable, 5 * 1000)
        }
    }

    private fun stopCleanScreenTimer() {
        binding?.root?.removeCallbacks(cleanScreenRunnable)
    }

    // 隐藏控制栏
    private fun hideControl() {
        // Hides only the pause icon and the status bars; the other controls stay as they were.
        binding?.playPauseIcon?.isVisible = false
        mLayerBridge.hideStatusBars()
    }

    // 处理拖动逻辑
    override fun onStartDrag(seekBar: VideoSeekBar?) {
        // Dragging stops the auto clear so the controls cannot vanish mid-drag; onDragDone
        // restarts it through showControl.
        stopCleanScreenTimer()
        // Switches to the time-text view only while playing; a drag on a paused video keeps the
        // normal controls.
        if (player?.isPlaying == true) {
            binding?.apply {
                progressTimeText.isVisible = true
                epTitleText.isVisible = false
                contentText.isVisible = false
                moreText.isVisible = false
                favoriteText.isVisible = false
                rateSettingText.isVisible = false
                fullScreenText.isVisible = false
                // The chapter row is made invisible rather than gone, so it keeps its space and
                // the layout around it does not move.
                chapterLayout.isInvisible = true
            }
        }
    }

    override fun onDragBarChanged(seekBar: VideoSeekBar?, progress: Float, barProgress: Float) {
        // The text update is posted to the view's queue, so it runs on the UI thread after the
        // current drag event.
        binding?.progressTimeText?.post { updateDragTimeText(barProgress) }
    }

    private fun updateDragTimeText(progress: Float) {
        // Maps the bar fraction to milliseconds and shows position / total; for example duration
        // 125000 and progress 0.5 give 62500 ms, shown as 01:02 / 02:05.
        val position = videoDuration * progress
        val timeText =
            "${formattedTime(position.toLong() / 1000)} / ${formattedTime(videoDuration / 1000)}"
        val spannable = SpannableString(timeText)
        val index = timeText.indexOf("/")
        // The span runs from the slash to the end, so only the total part is drawn in the dimmed
        // white colour.
        if (index != -1) {
            val color = binding!!.root.context.getColor(
                ColorIds.white_a80
            )
            spannable.setSpan(
                ForegroundColorSpan(color),
                index,
                timeText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding?.progressTimeText?.text = spannable
    }

    override fun onDragDone(seekBar: VideoSeekBar?) {
        playerController?.let { controller ->
            if (videoDuration > 0) {
                controller.seekTo(
                    (videoDuration * (seekBar?.barProgress ?: 0f) / 1000f).toInt().toFloat()
                )
            }
        }
        // Shows the controls after every drag ends, even when no seek was sent.
        showControl()
    }

    override fun onControllerBind(controller: TUIPlayerController?) {
        super.onControllerBind(controller)
        // 横屏时隐藏图层，否则显示
        if (isLandscape) {
            hidden()
        } else {
            show()
        }
        // The seek bar reports drags to this layer only while a controller is bound;
        // onControllerUnBind removes the listener again.
        binding?.progressBar?.listener = this
    }

    override fun onControllerUnBind(controller: TUIPlayerController?) {
        super.onControllerUnBind(controller)
        binding?.fullScreenText?.isVisible = false
        binding?.progressBar?.listener = null
    }

    override fun onError(code: Int, error: String?, extrasInfo: Bundle?) {
        super.onError(code, error, extrasInfo)
        // isError blocks the 2x hold and stops pay extras from setting the pay dialog flag, until
        // onPlayBegin clears it.
        isError = true
        // 设置控制图标状态
        binding?.let { bind ->
            bind.fullScreenText.isVisible = false
            bind.playPauseIcon.isVisible = false
            bind.progressTimeText.isVisible = false
            bind.rateLayout.isVisible = false
        }
    }

    override fun onExtInfoChanged(videoSource: TUIVideoSource?) {
        super.onExtInfoChanged(videoSource)
        // Three kinds of extra are handled: episode data, an orientation Configuration and
        // ModelShortInfo messages; any other extInfo is ignored.
        when (val ext = videoSource?.extInfo) {
            is ShortDramaPlayerViewModel.ModelAnimeCPS -> {
                shouldPay = ext.shouldPay()
                binding?.let { bind ->
                    val ivPause = bind.playPauseIcon
                    bind.epTitleText.text = ext.animeName
                    bind.contentText.text = ext.descriptions
                    bind.chapterText.text =
                        bind.root.context.getString(
                            StringResourceIds.ep_xy, ext.index, ext.cpCount
                        )
                    // An episode that needs payment counts as showing the pay dialog, which stops
                    // the auto clear and hides the pause and full-screen buttons.
                    if (ext.shouldPay() && !isError) {
                        isPayDialogShowed = true
                        ivPause.isVisible = false
                        bind.fullScreenText.isVisible = false
                    }
                    // 已付费且未在播放时恢复播放
                    if (player != null && !player.isPlaying && ext.isPay == 1 && ext.isPaid == 1) {
                        isPayDialogShowed = false
                        ivPause.isVisible = false
                        bind.favoriteText.isVisible = true
                        bind.rateSettingText.isVisible = true
                        player.resumePlay()
                        return
                    }
                }
            }

            is Configuration -> {
                // Tracks orientation for the clear timer and hides the layer in landscape.
                isLandscape = ext.orientation == Configuration.ORIENTATION_LANDSCAPE
                if (isLandscape) {
                    hidden()
                } else {
                    show()
                }
            }

            is ShortDramaPlayerViewModel.ModelShortInfo -> {
                // ModelShortInfo messages are dropped when no player is attached.
                player ?: return
                when (ext.type) {
                    "speed" -> {
                        val speedStr = ext.valueStr
                        // A blank value means 1x; the value is stored in rate and applied to both
                        // the player and the bridge.
                        rate =
                            if (speedStr.isBlank()) "1".toFloat() else speedStr.toFloat()
                        player.setRate(rate)
                        mLayerBridge.setRate(rate)
                        // The label changes only for the five rates that setRate cycles through;
                        // any other value keeps the old label text.
                        when (rate) {
                            0.75f -> {
                                binding?.rateSettingText?.text =
                                    binding?.rateSettingText?.context?.getString(
                                        StringResourceIds.tuiplayer_075
                                    )
                            }

                            1.0f -> {
                                binding?.rateSettingText?.text =
                                    binding?.rateSettingText?.context?.getString(
                                        StringResourceIds.tuiplayer_1
                                    )
                            }

                            1.25f -> {
                                binding?.rateSettingText?.text =
                                    binding?.rateSettingText?.context?.getString(
                                        StringResourceIds.tuiplayer_125
                                    )
                            }

                            1.5f -> {
                                binding?.rateSettingText?.text =
                                    binding?.rateSettingText?.context?.getString(
                                        StringResourceIds.tuiplayer_15
                                    )
                            }

                            2f -> {
                                binding?.rateSettingText?.text =
                                    binding?.rateSettingText?.context?.getString(
                                        StringResourceIds.tuiplayer_2
                                    )
                            }
                        }
                    }

                    "favorite" -> {
                        // valueInt 1 marks the item as favorited, which sets both the selected
                        // state and the label; any other value shows the plain favorite text.
                        binding?.favoriteText?.isSelected = (ext.valueInt == 1)
                        binding?.favoriteText?.setText(
                            if (ext.valueInt == 1) {
                                StringResourceIds.tab_favorited
                            } else {
                                StringResourceIds.tab_favorite
                            }
                        )
                    }

                    "play_time" -> {
                        // Sets the player's start position and keeps the value so the next
                        // onPlayBegin can show a resume toast.
                        val lastViewed = ext.valueFloat
                        player.setStartTime(lastViewed)
                        playTime = lastViewed
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onPlayProgress(current: Long, duration: Long, playable: Long) {
        super.onPlayProgress(current, duration, playable)
        // The duration is kept even when the layer is hidden or paused, so seeks and the drag text
        // use the latest value.
        videoDuration = duration
        binding?.progressBar ?: return
        if (isShowing == true && player?.isPlaying == true) {
            // Progress is cut to a whole percent, so 30500 of 61000 ms gives 50; with duration 0
            // the float division gives NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
            val per = (current * 1.0f / duration * 100).toInt()
            // The bar and the bridge are updated only when the whole percent changes, not on every
            // callback.
            if (lastProgressInt != per) {
                setProgress(per / 100f)
                mLayerBridge.onPlayProgress(current, duration, playable)
                lastProgressInt = per
            }
        }
    }

    override fun onPlayBegin() {
        super.onPlayBegin()
        // A new start clears the error and pause flags set by onError, onPlayPause and onPlayEnd.
        isError = false
        isPause = false
        if (isLandscape) {
            hidden()
        } else {
            show()
        }
        // 需付费且付费弹窗显示中时不更新控制栏
        if (isPayDialogShowed && shouldPay) {
            return
        }
        // 处理全屏按钮显示
        if (player != null && player.vodPlayer.width > player.vodPlayer.height) {
            // The full-screen exposure is logged on each start of a video wider than tall.
            SideWalkLog.logEvent(
                EventLog(
                    3,
                    "2.123.15",
                    this@TUIVideoInfoLayer.preMdl,
                    this@TUIVideoInfoLayer.preMdlID
                )
            )
            binding?.fullScreenText?.isVisible = true
        } else {
            binding?.fullScreenText?.isVisible = false
        }
        binding?.let { bind ->
            bind.playPauseIcon.apply {
                // The icon is reset to stop but hidden, so a later showControl shows it in its
                // playing form.
                setImageResource(DrawableResourceIds.ic_stop_70)
                isVisible = false
            }
            bind.favoriteText.isVisible = true
            bind.rateSettingText.isVisible = true
            bind.moreText.isVisible = true
            bind.epTitleText.isVisible = true
            bind.contentText.isVisible = true
            bind.chapterLayout.isVisible = true
            // Clears any 2x indicator left from a hold.
            bind.rateLayout.isVisible = false
        }
        // 显示提示
        if (playTime > 1f) {
            ToastUtils.show(
                AppContext.get().getString(
                    StringResourceIds.tuiplayer_last_viewed,
                    formattedTime(playTime.toLong())
                )
            )
            playTime = 0f
        }
        // 播放状态下处理自动清屏逻辑
        startCleanScreenTimer()
    }

    override fun onPlayPause() {
        super.onPlayPause()
        // Marks paused so showControl draws the play icon, and stops the auto clear so the
        // controls stay while paused.
        isPause = true
        stopCleanScreenTimer()
        // With a pay dialog up, the play icon stays hidden.
        if (!isPayDialogShowed) {
            binding?.playPauseIcon?.let { iv ->
                iv.setImageResource(DrawableResourceIds.ic_play_70)
                iv.isVisible = true
            }
        }
        val vodPlayer = player
        if (vodPlayer != null) {
            // The bridge receives the position at the moment of pausing.
            mLayerBridge.onPlayerPause(vodPlayer.currentPlayTime)
        }
    }

    override fun onPlayEnd() {
        super.onPlayEnd()
        // The end is treated like a pause: the play icon shows whatever the pay state, and the
        // full-screen button goes away.
        isPause = true
        stopCleanScreenTimer()
        binding?.fullScreenText?.isVisible = false
        binding?.playPauseIcon?.setImageResource(DrawableResourceIds.ic_play_70)
        binding?.playPauseIcon?.isVisible = true
    }

    private fun setProgress(progress: Float) {
        // progress is a fraction from 0 to 1, as computed in onPlayProgress.
        binding?.progressBar?.allProgress = progress
    }

    /**
     * Last whole percent sent to the bar, used by onPlayProgress to skip repeated updates.
     */
    private var lastProgressInt: Int = 0

    private fun cleanScreenTick() {
        // The conditions are checked again because playback, orientation, hold or pay state can
        // change during the five-second wait.
        if (player?.isPlaying == true &&
            isLandscape != true &&
            !isLongPressing &&
            !isPayDialogShowed
        ) {
            // The seek bar, chapter row and full-screen button stay visible; only the text
            // buttons, titles and pause icon go.
            binding?.let { bind ->
                bind.favoriteText.isVisible = false
                bind.rateSettingText.isVisible = false
                bind.moreText.isVisible = false
                bind.epTitleText.isVisible = false
                bind.contentText.isVisible = false
                bind.playPauseIcon.isVisible = false
            }
            mLayerBridge.hideStatusBars()
        }
    }

    private fun longPressTick() {
        // A hold on a paused video or after an error does nothing, and isLongPressing stays false,
        // so the release is handled as a plain tap check.
        if (player?.isPlaying == true && !isError) {
            isLongPressing = true
            // Only the player is set to 2x; rate and the bridge keep the chosen speed so release
            // can restore it.
            player.setRate(2f)
            binding?.let { bind ->
                bind.rateIcon.apply {
                    // Builds a Fresco controller that loads the fast-forward drawable as a res URI
                    // and plays it if animated; passing the old controller lets Fresco reuse it.
                    val builder = Fresco.newDraweeControllerBuilder()
                    builder.setUri(
                        Uri.parse("res:///${DrawableResourceIds.ic_fastforward}")
                    )
                    builder.autoPlayAnimations = true
                    builder.oldController = controller
                    controller = builder.build()
                }
                bind.rateLayout.isVisible = true
                bind.favoriteText.isVisible = false
                bind.rateSettingText.isVisible = false
                bind.fullScreenText.isVisible = false
                bind.moreText.isVisible = false
                bind.epTitleText.isVisible = false
                bind.contentText.isVisible = false
                bind.playPauseIcon.isVisible = false
                // The chapter row is made invisible rather than gone, and the progress bar is
                // kept, so the layout does not shift during the hold.
                bind.chapterLayout.isInvisible = true
                bind.progressBar.isVisible = true
            }
            binding?.root?.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS
            )
            // Tells the bridge a hold started; the release in the touch listener sends false.
            mLayerBridge.onLongPressRate(true)
        }
    }

    private fun fullScreen() {
        // Logs the tap before handing the full-screen action to the bridge.
        SideWalkLog.logEvent(
            EventLog(
                1,
                "2.123.15",
                this.preMdl,
                this.preMdlID
            )
        )
        mLayerBridge.fullScreen()
    }

    /**
     * true comes from the more button and false from the chapter area; each logs its own event
     * code before the bridge opens the episode list.
     */
    private fun showEpisodes(show: Boolean) {
        if (show) {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.123.2",
                    this.preMdl,
                    this.preMdlID
                )
            )
        } else {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.123.1",
                    this.preMdl,
                    this.preMdlID
                )
            )
        }
        mLayerBridge.showEpisodes(show)
    }

    // 依次切换播放倍速
    private fun setRate() {
        SideWalkLog.logEvent(
            EventLog(
                1, "2.123.18",
                this.preMdl,
                this.preMdlID,
            )
        )
        // Cycles 0.75, 1, 1.25, 1.5, 2 and back to 0.75; any rate not in the list, such as 3, maps
        // to 0.75.
        val nextRate =
            when (rate) {
                0.75f -> 1f
                1f -> 1.25f
                1.25f -> 1.5f
                1.5f -> 2f
                else -> 0.75f
            }
        // Only the bridge is told; the rate field and the label change when a speed message later
        // reaches onExtInfoChanged.
        mLayerBridge.setRate(nextRate)
    }

    private fun subscribe() {
        // Favorite taps go straight to the bridge; the label changes when a favorite message comes
        // back through onExtInfoChanged.
        mLayerBridge.subscribe()
    }
}
