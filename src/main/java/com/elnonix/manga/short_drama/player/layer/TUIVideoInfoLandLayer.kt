/*
 * Drives the landscape overlay of a short-drama video player: episode, speed and favorite buttons,
 * current and total time, a seek bar, a play/pause icon and a fast-forward badge. The player
 * framework calls the overridden callbacks (bind, progress, pause, end, error, ext-info changes),
 * and these set shared flags such as isLandscape, shouldPay, isPayDialogShowed, isPause, isError
 * and rate. showControl, the clean-screen timer and the touch handler read those flags to decide
 * which views to show. User actions either act on the player directly or go out through the layer
 * bridge. createView must run first, because every view update goes through binding, and binding
 * stays null until then.
 */
package com.elnonix.manga.short_drama.player.layer

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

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
import unnamed.ToastUtils
import unnamed.VodInfoLandBinding
import unnamed.ViewIds2
import unnamed.ViewUtils

/**
 * preMdl and preMdlID are passed unchanged into each logged button event, and mMessenger is used
 * only by the play/pause tap.
 */
class TUIVideoInfoLandLayer(
    private val mMessenger: VodLayerMessenger,
    private val mLayerBridge: TUILayerBridge,
    private val preMdl: String,
    private val preMdlID: String,
) : TUIVodLayer(), VideoSeekBar.VideoSeekListener {

    /**
     * Holds the views looked up in createView. It stays null before that, or if a required view is
     * missing, and then every binding?. update does nothing.
     */
    private var binding: VodInfoLandBinding? = null
    /**
     * Last whole percent pushed to the seek bar, so the bar and bridge update at most once per
     * percent; 12.3% and 12.9% both give 12.
     */
    private var lastProgressInt = 0
    /**
     * Duration in ms from the latest progress callback; it is zero until the first one, and
     * onDragDone will not seek while it is zero.
     */
    private var videoDuration = 0L
    private var isLandscape = false
    /**
     * Taken from the current source's pay info; together with isPayDialogShowed it stops the
     * normal controls from replacing the pay layout.
     */
    private var shouldPay = false
    /**
     * Set true when pay info arrives in onExtInfoChanged, and cleared on a new bind or when a paid
     * episode is resumed.
     */
    private var isPayDialogShowed = false
    /**
     * Resume position in seconds from a "play_time" message; onPlayBegin toasts it once when it is
     * above 1 and then resets it to 0.
     */
    private var playTime = 0f
    private var isLongPressing = false
    /**
     * Down coordinates, compared against the touch slop to tell a tap or hold from a swipe.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Picks the play or stop icon in showControl.
     */
    private var isPause = false
    /**
     * Speed from the last "speed" message; it is restored after a long press and is the starting
     * point for onRateClick's next step.
     */
    private var rate = 1f
    /**
     * Set by onError and cleared by onPlayBegin; while true, touches and long presses are ignored.
     */
    private var isError = false

    /**
     * Runs 3 s after startCleanScreenTimer and checks the same conditions again, because playback,
     * orientation, long press or pay state may have changed during the delay.
     */
    private val cleanScreenRunnable = Runnable {
        val player = getPlayer()
        if (player?.isPlaying == true && isLandscape && !isLongPressing && !isPayDialogShowed) {
            binding?.run {
                tvEpisodes.gone()
                tvRateSetting.gone()
                tvFavorite.gone()
                tvTime.gone()
                tvTimeTotal.gone()
                vBg.gone()
                vsbTuiVideoProgress.gone()
                ivTuiPause.gone()
            }
            mLayerBridge.hideStatusBars()
        }
    }

    /**
     * Posted 500 ms after ACTION_DOWN. If playback is still running without error, it switches the
     * player to 2x, loads the animated fast-forward drawable through Fresco, reusing the old
     * controller, and swaps the controls for the badge. isLongPressing then makes the finger lift
     * restore the speed instead of counting as a tap.
     */
    private val longPressRunnable = Runnable {
        if (getPlayer()?.isPlaying == true && !isError) {
            isLongPressing = true
            getPlayer().setRate(2f)

            binding?.run {
                val builder = Fresco.newDraweeControllerBuilder()
                builder.setUri(Uri.parse("res:///" + DrawableResourceIds.ic_fastforward))
                builder.autoPlayAnimations = true
                builder.oldController = ivRate.controller
                ivRate.controller = builder.build()
                clRate.visible()
                tvEpisodes.gone()
                tvRateSetting.gone()
                tvFavorite.gone()
                tvTime.gone()
                tvTimeTotal.gone()
                vBg.gone()
                vsbTuiVideoProgress.gone()
                hideControl()
            }
            binding?.root?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createView(parent: ViewGroup?): View? {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.tuiplayer_vod_info_layer_land, parent, false)
        val clRate = ViewUtils.findChildViewById(ViewIds2.cl_rate, view) as ConstraintLayout?
            ?: return logError(view, ViewIds2.cl_rate)
        val ivRate = ViewUtils.findChildViewById(ViewIds2.iv_rate, view) as SimpleDraweeView?
            ?: return logError(view, ViewIds2.iv_rate)
        val ivTuiPause = ViewUtils.findChildViewById(ViewIds2.iv_tui_pause, view) as ImageView?
            ?: return logError(view, ViewIds2.iv_tui_pause)
        val tvEpisodes = ViewUtils.findChildViewById(ViewIds2.tv_episodes, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_episodes)
        val tvFavorite = ViewUtils.findChildViewById(ViewIds2.tv_favorite, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_favorite)
        ViewUtils.findChildViewById(ViewIds2.tv_rate, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_rate)
        val tvRateSetting = ViewUtils.findChildViewById(ViewIds2.tv_rate_setting, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_rate_setting)
        val tvTime = ViewUtils.findChildViewById(ViewIds2.tv_time, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_time)
        val tvTimeTotal = ViewUtils.findChildViewById(ViewIds2.tv_time_total, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_time_total)
        val tvTuiProgressTime = ViewUtils.findChildViewById(ViewIds2.tv_tui_progress_time, view) as CustomTextView?
            ?: return logError(view, ViewIds2.tv_tui_progress_time)
        val vBg = ViewUtils.findChildViewById(ViewIds2.v_bg, view)
            ?: return logError(view, ViewIds2.v_bg)
        val touchHandler = ViewUtils.findChildViewById(ViewIds2.v_touch_handler, view)
            ?: return logError(view, ViewIds2.v_touch_handler)
        val vsbTuiVideoProgress = ViewUtils.findChildViewById(ViewIds2.vsb_tui_video_progress, view) as VideoSeekBar?
            ?: return logError(view, ViewIds2.vsb_tui_video_progress)
        binding = VodInfoLandBinding(
            view as ConstraintLayout,
            clRate,
            ivRate,
            ivTuiPause,
            tvEpisodes,
            tvFavorite,
            tvRateSetting,
            tvTime,
            tvTimeTotal,
            tvTuiProgressTime,
            vBg,
            touchHandler,
            vsbTuiVideoProgress,
        )
        tvEpisodes.setOnClickListener(onEpisodesClick)
        tvRateSetting.setOnClickListener(onRateClick)
        tvFavorite.setOnClickListener(onSubscribeClick)
        ivTuiPause.setOnClickListener(onPlayPauseClick)
        touchHandler.setOnClickListener(onToggleControlClick)
        // onTouch consumes the events and calls performClick on a short tap, which is how
        // onToggleControlClick fires.
        touchHandler.setOnTouchListener { v, event ->
            onTouch(v, event)
        }
        return binding?.root
    }

    /**
     * Hides only the pause icon and status bars; the other controls keep their current visibility.
     */
    private fun hideControl() {
        binding?.ivTuiPause?.gone()
        mLayerBridge.hideStatusBars()
    }

    /**
     * A new source resets the pay-dialog flag, and shouldPay changes only when the source carries
     * pay info.
     */
    override fun onBindData(videoSource: TUIVideoSource?) {
        super.onBindData(videoSource)
        (videoSource?.extInfo as? ShortDramaPlayerViewModel.ModelAnimeCPS)?.let {
            isPayDialogShowed = false
            shouldPay = it.shouldPay()
        }
    }

    /**
     * Visibility follows the last known orientation. The seek bar reports to this layer only while
     * a controller is bound.
     */
    override fun onControllerBind(controller: TUIPlayerController?) {
        super.onControllerBind(controller)
        if (isLandscape) {
            show()
        } else {
            hidden()
        }
        binding?.vsbTuiVideoProgress?.listener = this
    }

    override fun onControllerUnBind(controller: TUIPlayerController?) {
        super.onControllerUnBind(controller)
        binding?.vsbTuiVideoProgress?.listener = null
    }

    /**
     * Builds an "elapsed / total" label with everything from the slash onward dimmed. With a
     * duration of 95000 ms and barProgress 0.5, 47500 / 1000 gives "00:47 / 01:35", and the span
     * starts at index 6. It is posted so it runs on the view's thread.
     */
    override fun onDragBarChanged(
        seekBar: VideoSeekBar?,
        progress: Float,
        barProgress: Float,
    ) {
        binding?.tvTuiProgressTime?.post {
            val timeText = "${formattedTime((videoDuration * barProgress).toLong() / 1000)} / " +
                formattedTime(videoDuration / 1000)
            val spannable = SpannableString(timeText)
            val index = timeText.indexOf("/")
            if (index != -1) {
                val color = binding!!.root.context.getColor(ColorIds.white_a80)
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    index,
                    timeText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding?.tvTuiProgressTime?.text = spannable
        }
    }

    /**
     * Converts the bar position to whole seconds: 0.5 * 95000 / 1000 = 47.5, truncated to 47.0.
     * showControl then restores the layout and the clean-screen timer.
     */
    override fun onDragDone(seekBar: VideoSeekBar?) {
        getPlayerController()?.run {
            if (videoDuration > 0) {
                seekTo(((seekBar?.barProgress ?: 0f) * videoDuration / 1000f).toInt().toFloat())
            }
        }
        showControl()
    }

    /**
     * Hides the playback controls. isError then blocks touch and long-press handling until the
     * next onPlayBegin.
     */
    override fun onError(code: Int, error: String?, extrasInfo: Bundle?) {
        super.onError(code, error, extrasInfo)
        isError = true
        binding?.run {
            ivTuiPause.gone()
            tvTuiProgressTime.gone()
            clRate.gone()
        }
    }

    /**
     * Handles three kinds of ext info: pay info (returns early), a Configuration carrying the
     * orientation, and typed ModelShortInfo messages. Any other object is ignored.
     */
    override fun onExtInfoChanged(videoSource: TUIVideoSource?) {
        super.onExtInfoChanged(videoSource)
        val extInfo = videoSource?.extInfo
        if (extInfo is ShortDramaPlayerViewModel.ModelAnimeCPS) {
            shouldPay = extInfo.shouldPay()
            isPayDialogShowed = true
            binding?.run {
                // When payment is required and there is no error, shows the pay layout: buttons
                // and background with status bars, but no time, seek bar or pause icon.
                if (extInfo.shouldPay() && !isError) {
                    ivTuiPause.gone()
                    tvEpisodes.visible()
                    tvRateSetting.visible()
                    tvFavorite.visible()
                    tvTime.gone()
                    tvTimeTotal.gone()
                    vBg.visible()
                    vsbTuiVideoProgress.gone()
                    mLayerBridge.showStatusBars()
                }
                // Resumes a stopped player once both isPay and isPaid equal 1, and clears the
                // dialog flag so the clean-screen timer can run again.
                if (!getPlayer().isPlaying && extInfo.isPay == 1 && extInfo.isPaid == 1) {
                    isPayDialogShowed = false
                    getPlayer().resumePlay()
                }
            }
            return
        }
        if (extInfo is Configuration) {
            // In landscape, restores the pay layout if a pay dialog is pending, and the normal
            // controls otherwise; in portrait, the whole layer is hidden.
            isLandscape = extInfo.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape) {
                show()
                if (isPayDialogShowed && shouldPay) {
                    binding?.run {
                        tvRateSetting.visible()
                        tvFavorite.visible()
                        tvEpisodes.visible()
                        vBg.visible()
                        tvTime.gone()
                        tvTimeTotal.gone()
                        vsbTuiVideoProgress.gone()
                        ivTuiPause.gone()
                    }
                    mLayerBridge.showStatusBars()
                } else {
                    showControl()
                }
            } else {
                hidden()
            }
        } else if (extInfo is ShortDramaPlayerViewModel.ModelShortInfo && getPlayer() != null) {
            when (extInfo.type) {
                "play_time" -> {
                    // Passes the start position to the player and keeps it for the resume toast in
                    // onPlayBegin.
                    val playTime = extInfo.valueFloat
                    getPlayer().setStartTime(playTime)
                    this.playTime = playTime
                }

                "speed" -> {
                    // A blank value counts as 1. parseFloat throws on any other text that is not a
                    // number.
                    val speed = extInfo.valueStr
                    val rate = java.lang.Float.parseFloat(
                        if (speed.isBlank()) "1" else speed
                    )
                    this.rate = rate
                    binding?.let {
                        val root = it.root
                        // Exact float matches map to string resources, so "1.25" matches 1.25f;
                        // any other rate is shown as text, e.g. 0.5 becomes "0.5x".
                        it.tvRateSetting.text = when (rate) {
                            0.75f -> {
                                root.context?.getString(StringResourceIds.tuiplayer_075)
                            }

                            1f -> {
                                root.context?.getString(StringResourceIds.tuiplayer_1)
                            }

                            1.25f -> {
                                root.context?.getString(StringResourceIds.tuiplayer_125)
                            }

                            1.5f -> {
                                root.context?.getString(StringResourceIds.tuiplayer_15)
                            }

                            2f -> {
                                root.context?.getString(StringResourceIds.tuiplayer_2)
                            }

                            else -> {
                                "${rate}x"
                            }
                        }
                    }
                    if (isLandscape) {
                        hideControl()
                    }
                }

                "favorite" -> {
                    // A value of 1 marks the button selected with the favorited label; any other
                    // value clears it.
                    binding?.tvFavorite?.isSelected = extInfo.valueInt == 1
                    binding?.tvFavorite?.setText(
                        if (extInfo.valueInt == 1) {
                            StringResourceIds.tab_favorited
                        } else {
                            StringResourceIds.tab_favorite
                        }
                    )
                }
            }
        }
    }

    override fun onPlayBegin() {
        // Shows the layer to match the orientation and clears the error and pause flags. Controls
        // and the resume toast appear only when no pay dialog is pending; e.g. playTime 125 gives
        // "02:05".
        super.onPlayBegin()
        if (isLandscape) {
            show()
        } else {
            hidden()
        }
        isError = false
        isPause = false
        if (!isPayDialogShowed || !shouldPay) {
            showControl()
            if (playTime > 1) {
                val toastText = AppContext.get().getString(
                    StringResourceIds.tuiplayer_last_viewed,
                    formattedTime(playTime.toLong())
                )
                ToastUtils.show(toastText)
                playTime = 0f
            }
        }
    }

    override fun onPlayEnd() {
        // Marks the state as paused so showControl picks the play icon.
        super.onPlayEnd()
        isPause = true
        stopCleanScreenTimer()
        showControl()
    }

    override fun onPlayPause() {
        // While a pay dialog is shown, isPause and the layout are left unchanged.
        super.onPlayPause()
        stopCleanScreenTimer()
        if (!isPayDialogShowed) {
            isPause = true
            showControl()
        }
    }

    override fun onPlayProgress(currentTimeMs: Long, durationMs: Long, playableDurationMs: Long) {
        super.onPlayProgress(currentTimeMs, durationMs, playableDurationMs)
        // Progress is a whole percent: 30000 of 120000 ms gives 25. The bar moves only while the
        // layer is showing and the player is playing, but the time labels update on every
        // callback.
        videoDuration = durationMs

        if (binding?.vsbTuiVideoProgress != null && isShowing && getPlayer() != null && getPlayer().isPlaying) {
            val progress = (currentTimeMs * 1.0f / durationMs * 100).toInt()
            if (lastProgressInt != progress) {
                setProgress(progress / 100f)
                mLayerBridge.onPlayProgress(currentTimeMs, durationMs, playableDurationMs)
                lastProgressInt = progress
            }
        }

        binding?.run {
            tvTime.text = formattedTime(currentTimeMs / 1000)
            tvTimeTotal.text = "/ ${formattedTime(videoDuration / 1000)}"
        }
    }

    override fun onStartDrag(seekBar: VideoSeekBar?) {
        // Only while playing, switches to a drag layout that keeps just the seek bar and the
        // progress label.
        stopCleanScreenTimer()
        if (getPlayer() != null && getPlayer().isPlaying) {
            binding?.run {
                tvTuiProgressTime.visible()
                vsbTuiVideoProgress.visible()
                tvEpisodes.gone()
                tvRateSetting.gone()
                tvFavorite.gone()
                ivTuiPause.gone()
                tvTime.gone()
                tvTimeTotal.gone()
                clRate.gone()
            }
        }
    }

    /**
     * Returns the constant TAG, the same string for every instance.
     */
    override fun tag(): String {
        return TAG
    }

// Private Functions ==================================================================================================

    private fun logError(view: View, id: Int): View? {
        // Returns null so that createView can return its result directly from an elvis expression.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    private fun View.gone() {
        visibility = View.GONE
    }

    private fun View.visible() {
        visibility = View.VISIBLE
    }

    /**
     * Removes any pending run before posting, so at most one clean-screen run is ever queued, and
     * it is posted only under the same conditions the runnable checks.
     */
    private fun startCleanScreenTimer() {
        binding?.root?.removeCallbacks(cleanScreenRunnable)
        if (getPlayer()?.isPlaying == true && isLandscape && !isLongPressing && !isPayDialogShowed) {
            binding?.root?.postDelayed(cleanScreenRunnable, 3000)
        }
    }

    private fun stopCleanScreenTimer() {
        binding?.root?.removeCallbacks(cleanScreenRunnable)
    }

    /**
     * Shows the full control set with a play icon when paused or a stop icon otherwise, hides the
     * drag label and fast-forward badge, and restarts the clean-screen timer.
     */
    private fun showControl() {
        binding?.run {
            tvEpisodes.visible()
            tvRateSetting.visible()
            tvFavorite.visible()
            tvTime.visible()
            tvTimeTotal.visible()
            vBg.visible()
            vsbTuiVideoProgress.visible()
            if (getPlayer() != null && isPause) {
                ivTuiPause.setImageResource(DrawableResourceIds.ic_play_70)
            } else {
                ivTuiPause.setImageResource(DrawableResourceIds.ic_stop_70)
            }
            ivTuiPause.visible()
            tvTuiProgressTime.gone()
            clRate.gone()
        }
        mLayerBridge.showStatusBars()
        startCleanScreenTimer()
    }

    private fun setProgress(progress: Float) {
        binding?.run {
            vsbTuiVideoProgress.allProgress = progress
        }
    }

    /**
     * Turns seconds into mm:ss, or hh:mm:ss once there is an hour: 3725 gives h=1, t=125, m=2,
     * s=5, so "01:02:05"; 59 gives "00:59".
     */
    private fun formattedTime(second: Long): String {
        val h: Long = second / 3600
        val t = second % 3600
        val m: Long = t / 60
        val s: Long = t % 60
        return if (h == 0L) {
            "${asTwoDigit(m)}:${asTwoDigit(s)}"
        } else {
            "${asTwoDigit(h)}:${asTwoDigit(m)}:${asTwoDigit(s)}"
        }
    }

    private fun asTwoDigit(digit: Long): String {
        // Pads only values under 10; larger values print in full, e.g. 120 hours prints "120".
        return if (digit < 10) "0$digit" else "$digit"
    }

// Events =============================================================================================================

    private val onEpisodesClick = View.OnClickListener {
        // Logs the click, then asks the bridge to show the episode list with false.
        SideWalkLog.logEvent(EventLog(1, "2.123.1", preMdl, preMdlID))
        mLayerBridge.showEpisodes(false)
    }

    /**
     * Logs the click and asks the bridge for the next speed in the cycle 0.75 → 1 → 1.25 → 1.5 → 2
     * → 0.75; any other rate goes to 0.75. The rate field itself changes only when a "speed"
     * message arrives.
     */
    private val onRateClick = View.OnClickListener {
        SideWalkLog.logEvent(EventLog(1, "2.123.18", preMdl, preMdlID))
        mLayerBridge.setRate(
            when (rate) {
                0.75f -> 1f
                1f -> 1.25f
                1.25f -> 1.5f
                1.5f -> 2f
                else -> 0.75f
            }
        )
    }

    private val onSubscribeClick = View.OnClickListener {
        mLayerBridge.subscribe()
    }

    private val onPlayPauseClick = View.OnClickListener {
        // Pauses only when the icon is visible and the player is playing. Otherwise it sends
        // message 1 through the messenger and resumes.
        if (getPlayer() != null) {
            if (binding?.ivTuiPause?.visibility == View.VISIBLE && getPlayer().isPlaying) {
                getPlayer().pause()
            } else {
                mMessenger.sendEmptyMsg(1)
                getPlayer().resumePlay()
            }
        }
    }

    private val onToggleControlClick = View.OnClickListener {
        // The pause icon's visibility is used as the sign that the controls are shown.
        if (binding?.ivTuiPause?.visibility == View.VISIBLE) {
            hideControl()
        } else {
            showControl()
        }
    }

    private fun onTouch(view: View, event: MotionEvent): Boolean {
        // Returns false only in error. With a player, ACTION_DOWN schedules the long press only
        // while playing, and movement beyond the touch slop cancels it before it fires.
        if (isError) return false
        if (getPlayer() != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isLongPressing = false
                    downX = event.x
                    downY = event.y
                    if (getPlayer().isPlaying) {
                        view.postDelayed(longPressRunnable, 500L)
                    }
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isLongPressing) {
                        val swipeThreshold =
                            ViewConfiguration.get(view.context).scaledTouchSlop
                        if (abs(event.x - downX) > swipeThreshold ||
                            abs(event.y - downY) > swipeThreshold
                        ) {
                            view.removeCallbacks(longPressRunnable)
                        }
                        return true
                    } else {
                        return true
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    view.removeCallbacks(longPressRunnable)
                    // Ending a long press restores the rate the rate button last selected on both
                    // the player and the bridge and shows the controls again. It does not also
                    // count as a tap.
                    if (isLongPressing) {
                        isLongPressing = false
                        getPlayer().setRate(rate)
                        mLayerBridge.setRate(rate)
                        binding?.clRate?.gone()
                        showControl()
                        return true
                    }
                    // A tap needs movement strictly below the slop on both axes: with a slop of 16
                    // px, a 10 px drift clicks, while a 20 px drift is consumed without a click.
                    // Cancel never clicks.
                    if (event.action == MotionEvent.ACTION_UP) {
                        val swipeThreshold =
                            ViewConfiguration.get(view.context).scaledTouchSlop
                        if (abs(event.x - downX) < swipeThreshold &&
                            abs(event.y - downY) < swipeThreshold
                        ) {
                            view.performClick()
                            return true
                        }
                    }
                }

                else -> {
                    return true
                }
            }
        }
        return true
    }

// Companion ==========================================================================================================

    companion object {
        /**
         * Returned by tag().
         */
        private const val TAG = "TUIVideoInfoLandLayer"
    }
}
