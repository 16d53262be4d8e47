/*
 * Runs a prize wheel screen: it loads the wheel state from the server, spins the wheel view while
 * it asks the server for a result, lands the wheel on the returned prize, and then claims that
 * prize. loadLotteryData fills remainingChances, maxChances and version. startSpin and getLottery
 * send these values back, and the wheel view's listener passes a finished spin on to getLottery.
 * isSpinning and the enabled flag of rlStart decide whether a new spin may start, and the base
 * class's reward ad callbacks feed startSpin and the button label. On leaving, back returns the
 * used count, the total and the won tokens to the caller.
 */
package com.elnonix.manga.task.lottery

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.ColorIds
import unnamed.DialogBuilder
import unnamed.DrawableResourceIds
import com.elnonix.manga.task.TaskFirstGiftDialog
import unnamed.MultiModeAnimatorListener
import unnamed.WeakRefHandler
import com.elnonix.manga.databinding.ActivityLotteryBinding as LotteryBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.view.CustomDialog
import shared.manga.core.base.ads.OfferWall
import stubs.ads.BannerAdNetwork
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewUtils

class LotteryAct : BaseRewardAdActivity<LotteryBinding>(LotteryBinding::inflate) {
    private var taskId = 0L
    /**
     * Spins left, taken from the server's count field. startSpin does nothing at zero, and an
     * accepted turn lowers it by one.
     */
    @JvmField var remainingChances = 0
    /**
     * Total spins, taken from the server's total field. It stays zero until data loads, and back
     * sets a result only when it is positive.
     */
    private var maxChances = 0
    /**
     * Server-issued value that is sent with every turn and claim request. Each load refreshes it,
     * and it is saved across recreation.
     */
    private var version = 0L
    /**
     * Delay in milliseconds before the handler receives message 1: 800 after a restore and 200
     * once a spin starts.
     */
    @JvmField var spinDelay = 800L
    @JvmField var dialog: TaskFirstGiftDialog? = null
    private var lotteryData: ModelLotteryData? = null
    /**
     * Set from the start of a spin until the request fails, the server refuses the turn, or the
     * wheel listener reports a gift. While it is set, the close button and the start button ignore
     * taps.
     */
    @JvmField var isSpinning = false
    /**
     * Running sum of the amounts of the prizes claimed on this screen. back hands it to the
     * caller.
     */
    private var tokens = 0
    private var taskTitle = "Lucky Wheel"
    private var adView: BannerAdNetwork.AdView? = null
    /**
     * The handler holds this activity only weakly. destroy drops its messages and clears that
     * reference.
     */
    @JvmField val uiHandler = WeakRefHandler(this)

    /**
     * Binding for the error layout. The first load failure inflates it from the vsError stub, and
     * later failures reuse it, because a stub can inflate only once.
     */
    private var errorView: LayoutDataEmptyBinding? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        ViewUtils.setStatusBarAppearance(this, false)

        // A missing extra falls back to the default title.
        taskTitle = intent.getStringExtra("task_title") ?: "Lucky Wheel"
        toolbar?.title = taskTitle
        // The app's ad switch (the first commit's AppViewModel.adEnabled) is OfferWall's.
        if (OfferWall.isAdEnabled) {
            onAdSdkFinishInit()
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.ivClose) {
            // Leaving is blocked while the wheel turns, so a spin result cannot arrive after the
            // screen is gone.
            if (!isSpinning) {
                back()
            }
        }
        // Called with the gift once a spin has finished. It clears the spin flag, redraws the
        // button for the new count and claims the gift.
        binding.vLottery.setListener { gift ->
            isSpinning = false
            updateStartButton()
            getLottery(gift)
        }
        UiUtils.setClickCallback(binding.rlStart) {
            if (!isSpinning) {
                // The button is disabled before the request so that a second tap cannot start a
                // parallel turn.
                binding.rlStart.isEnabled = false
                startSpin()
            }
        }
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)

        // Without a saved bundle the current values are kept, which are zero on a first start.
        taskId = savedInstanceState?.getLong("taskId", taskId) ?: taskId
        version = savedInstanceState?.getLong("version", version) ?: version

        loadLotteryData()

        spinDelay = 800L
        // Pending copies are removed first so that only one message 1 is queued.
        uiHandler.removeMessages(1)
        uiHandler.sendEmptyMessageDelayed(1, spinDelay)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("taskId", taskId)
        outState.putLong("version", version)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before the reload, and loadLotteryData shows it again if the
        // reload fails.
        errorView?.root?.visibility = View.GONE
        loadLotteryData()
    }

    private fun onAdSdkFinishInit() {
        // The null check makes repeated calls create only one banner.
        if (adView == null) {
            adView = BannerAdNetwork.AdView(this, getString(R.string.lottery_banner_ad_unit))
            adView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(this, 50f)
            )
            adView?.setListener(LotteryAdListener(this))
            adView?.let { binding.flBanner.addView(it) }
            adView?.loadAd()
        }
    }

    override fun onPause() {
        // Banner refresh stops while the screen is paused and resumes in onResume.
        adView?.stopAutoRefresh()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.startAutoRefresh()
    }

    override fun onUserRewarded() {
        // A completed rewarded view grants a spin through the same path as a tap.
        startSpin()
    }

    override fun onAdHidden() {
        // The next reward ad loads only when more than one chance is left, so one chance still
        // remains after the spin that the current ad pays for.
        if (remainingChances > 1) {
            loadRewardAd("大转盘")
        }
    }

    override fun onAdLoadSuccess() {
        super.onAdLoadSuccess()
        updateAdButton(true)
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        super.onAdLoadFailed(code, message)
        updateAdButton(false)
        // The button is re-enabled so that a failed ad load does not leave the user locked out.
        binding.rlStart.isEnabled = true
    }

    override fun onAdDisplayFailed(code: Int, message: String) {
        ToastUtils.show(StringResourceIds.reward_ad_play_failed)
        updateAdButton(true)
        binding.rlStart.isEnabled = true
    }

    override fun back() {
        // Example: with max 5 and 2 remaining, current is 3. If no data has loaded, no result is
        // set before finish.
        if (maxChances > 0) {
            val intent = Intent()
            intent.putExtra("current", maxChances - remainingChances)
            intent.putExtra("target", maxChances)
            intent.putExtra("tokens", tokens)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    // 方法：开始转盘动画
    private fun startSpin() {
        // At zero nothing runs. A tap has already disabled rlStart, so it stays disabled.
        if (remainingChances > 0) {
            binding.vLottery.apply {
                // The previous landing animation loses its listeners, so it cannot report its gift
                // again once the new rotation takes over.
                primaryAnimator?.removeAllListeners()
                // Turns the view one full turn per second from its current angle and repeats until
                // a response cancels it.
                secondaryAnimator = ObjectAnimator.ofFloat(
                    this,
                    "rotation",
                    rotation,
                    rotation + 360f
                ).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    duration = 1000
                    start()
                }
            }
            binding.rlStart.isEnabled = false
            isSpinning = true
            spinDelay = 200L
            uiHandler.removeMessages(1)
            uiHandler.sendEmptyMessageDelayed(1, spinDelay)
            // The request runs on IO, and every view change switches back to Main.
            launch(Dispatchers.IO) {
                ApiPostRequest("api/task/wheel/turn").run {
                    params["version"] = version
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                            withContext(Dispatchers.Main) {
                                binding.vLottery.secondaryAnimator?.cancel()
                                isSpinning = false
                                // The retry dialog is skipped while the gift popup is showing, so
                                // the two dialogs never stack. Confirming the retry dialog calls
                                // startSpin again.
                                if (dialog?.isShowing != true) {
                                    ViewUtils.showSafely(DialogBuilder.create(
                                        this@LotteryAct,
                                        DrawableResourceIds.ic_network_popup,
                                        "",
                                        getString(StringResourceIds.lottery_network_error),
                                        getString(StringResourceIds.try_again),
                                        "",
                                        object : CustomDialog.DialogListener {
                                            override fun onConfirm() {
                                                startSpin()
                                            }

                                            override fun cancel() {}
                                        },
                                        false,
                                        true
                                    ))
                                }
                                binding.rlStart.isEnabled = true
                            }
                        }

                        override suspend fun success(response: String) {
                            val lotteryReceive = fromJson<ModelLotteryReceive>(response)
                            // A code above 1000 counts as a refused turn. The spin stops, and a
                            // reload restores the counts, the button and the enabled state.
                            if (lotteryReceive.code > 1000) {
                                withContext(Dispatchers.Main) {
                                    binding.vLottery.secondaryAnimator?.cancel()
                                    isSpinning = false
                                    loadLotteryData()
                                }
                                return
                            }
                            // The count drops only after the server accepts the turn.
                            remainingChances--
                            withContext(Dispatchers.Main) {
                                binding.tvCount.text =
                                    getString(StringResourceIds.lottery_time_left, remainingChances)
                                val lotteryView = binding.vLottery
                                val giftId = lotteryReceive.goodsId
                                val items = lotteryView.items
                                // The sector is the item whose id matches goodsId. If no item
                                // matches, no landing animation starts and only the button is
                                // re-enabled.
                                val index = items.indexOfFirst { it.id == giftId }
                                if (index >= 0 && index < items.size) {
                                    lotteryView.secondaryAnimator?.cancel()
                                    // A landing animation that is already running is left alone,
                                    // so a late response cannot restart it.
                                    if (lotteryView.primaryAnimator?.isRunning != true) {
                                        // Starting from the angle modulo 360 keeps the start
                                        // small, so the target several turns ahead stays far above
                                        // it.
                                        val from = lotteryView.rotation % 360f
                                        val half = lotteryView.itemAngle / 2
                                        // 旋转4~5圈后停在中奖扇区内的随机位置
                                        val offset = kotlin.random.Random.nextDouble((2 - half).toDouble(), (half - 2).toDouble()).toFloat()
                                        // Target = turns × 360 − itemAngle × index + offset.
                                        // Example: 4 turns, itemAngle 45 and index 2 give 1440 −
                                        // 90 + offset = 1350 + offset.
                                        lotteryView.primaryAnimator = ObjectAnimator.ofFloat(
                                            lotteryView,
                                            "rotation",
                                            from,
                                            (4..5).random() * 360f - lotteryView.itemAngle * index + offset
                                        ).apply {
                                            duration = 3000
                                            interpolator = LinearInterpolator()
                                            // The listener with the index shows the gift's popup
                                            // and unlocks the button; closing the popup claims
                                            // the prize.
                                            addListener(MultiModeAnimatorListener(lotteryView, index, 2))
                                            start()
                                        }
                                    }
                                }
                                // Runs whether or not a sector matched, so the button is usable
                                // again after every accepted turn.
                                binding.rlStart.isEnabled = true
                            }
                        }
                    }
                    post()
                }
            }
        }
    }

    // 方法：更新开始按钮状态
    fun updateStartButton() {
        binding.apply {
            if (remainingChances > 0) {
                tvStart.text = getString(StringResourceIds.lottery_start)
                tvStart.setTextColor(getColor(ColorIds.orange_6f4a))
                rlStart.setBackgroundResource(DrawableResourceIds.btn_start_default)
                // The video icon is left off only while no chance has been used. After that, the
                // icon marks the spin as ad-backed.
                if (remainingChances == maxChances) {
                    tvStart.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                } else {
                    tvStart.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableResourceIds.ic_video_winawards, 0, 0, 0
                    )
                }
            } else {
                // With no chances left, the label switches to the next-day text and the button
                // takes the disabled style.
                tvStart.text = getString(StringResourceIds.lottery_tomorrow)
                tvStart.setTextColor(getColor(ColorIds.white_color))
                rlStart.setBackgroundResource(DrawableResourceIds.btn_start_disable)
                tvStart.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
                )
            }
        }
    }

    private fun updateAdButton(success: Boolean) {
        // This does nothing unless the loading indicator is visible, so ad callbacks cannot change
        // a label that is not waiting on an ad.
        if (binding.pgLoading.isVisible) {
            binding.tvStart.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableResourceIds.ic_video_winawards, 0, 0, 0
            )
            if (success) {
                binding.tvStart.text = getString(StringResourceIds.lottery_start)
                binding.pgLoading.isGone = true
            } else {
                binding.pgLoading.isGone = true
                binding.tvStart.text = getString(StringResourceIds.no_ad_bt)
                ToastUtils.show(StringResourceIds.no_ad)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-down event acts. Unlike the close button, this path calls back without
        // checking isSpinning.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun destroy() {
        releaseAd()
        binding.vLottery.apply {
            // Both animators are cancelled so that no rotation or listener keeps running on a
            // destroyed view.
            if (primaryAnimator?.isRunning == true) {
                primaryAnimator?.cancel()
            }
            secondaryAnimator?.cancel()
        }
        // Clearing the messages and the reference means that no queued message can reach this
        // activity after destroy.
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.ref.clear()
    }

    private fun releaseAd() {
        binding.flBanner.removeAllViews()
        binding.flBanner.isGone = true
        // The listener is removed before destroy so that the banner cannot call back into this
        // activity.
        adView?.setListener(null)
        adView?.destroy()
        adView = null
    }

    // 领取奖品
    fun getLottery(gift: ModelLotteryGift) {
        // The progress indicator stays up until either branch of the response hides it.
        showProgress()
        launch(Dispatchers.IO) {
            ApiPostRequest("api/task/wheel/receive").run {
                params["taskId"] = taskId
                params["version"] = version
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            hideProgress()
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun success(response: String) {
                        val model = fromJson<APIModel>(response)
                        // A code above 1000 counts as a refused claim. The server's message is
                        // shown, and the tokens and the popup are left unchanged.
                        if (model.code > 1000) {
                            withContext(Dispatchers.Main) {
                                hideProgress()
                                ToastUtils.show(model.msg)
                            }
                            return
                        }
                        // Tokens are added only after a claim succeeds, so back reports only the
                        // prizes that were received.
                        tokens += gift.amount
                        withContext(Dispatchers.Main) {
                            hideProgress()
                            ToastUtils.show(StringResourceIds.got)
                            // Closes the gift popup once the claim has gone through.
                            dialog?.let { ViewUtils.dismissSafely(it) }
                        }
                    }
                }
                post()
            }
        }
    }

    // 数据加载
    private fun loadLotteryData() {
        // The button stays disabled until the wheel data has arrived, so no spin can use a stale
        // count or version.
        binding.rlStart.isEnabled = false
        showProgress()
        launch(Dispatchers.IO) {
            ApiPostRequest("api/task/wheel/info").run {
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            ToastUtils.show(msg)
                            hideProgress()
                            binding.vMain.visibility = View.GONE
                            val currentErrorView = errorView
                            // Later failures reuse the already inflated error view. Only the first
                            // failure inflates the stub and sets its background.
                            if (currentErrorView != null) {
                                ErrorViewHelper.showError(
                                    this@LotteryAct, currentErrorView, statusCode, msg, shouldCheckNetwork, true
                                )
                            } else {
                                errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                                errorView?.root?.setBackgroundResource(ColorIds.white_dark_1212)
                                ErrorViewHelper.showError(
                                    this@LotteryAct, errorView, statusCode, msg, shouldCheckNetwork, false
                                )
                            }
                        }
                    }

                    override suspend fun success(response: String) {
                        val data = fromJson<ModelLotteryData>(response)
                        // The fields are set on the IO thread before the switch to Main, so the
                        // view updates below read the new values.
                        lotteryData = data
                        remainingChances = data.count
                        maxChances = data.total
                        version = data.version
                        withContext(Dispatchers.Main) {
                            SideWalkLog.logEvent(EventLog(2, "2.17", preMdl, preMdlID))
                            if (remainingChances > 0) {
                                // The first reward ad is preloaded only if a spin is still
                                // available.
                                loadRewardAd("大转盘")
                            }
                            errorView?.root?.visibility = View.GONE
                            binding.vMain.visibility = View.VISIBLE
                            updateStartButton()
                            binding.tvCount.text =
                                getString(StringResourceIds.lottery_time_left, remainingChances)
                            // The wheel view takes its items from the loaded data. Those items are
                            // what startSpin searches for the won goodsId.
                            binding.vLottery.setItems(data)
                            hideProgress()
                            // Re-enabling the button last means a tap can only come after the
                            // counts, the label and the items are all in place.
                            binding.rlStart.isEnabled = true
                        }
                    }
                }
                post()
            }
        }
    }

}
