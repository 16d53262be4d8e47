/*
 * Runs a prize-wheel screen where each spin is paid for by a rewarded ad. initData observes the
 * view model: wheel data fills the wheel and the counts, and each receive result updates the
 * counts and stops the wheel on the won item. A tap on layout2 marks a spin as pending and then
 * shows a ready ad or loads one. The user's reward starts the spin and the server request, and the
 * wheel's stop callback shows the success dialog. A Handler loop toggles the background lights
 * every animationInterval, and back() returns the spins used and the tokens won to the caller.
 */
package com.elnonix.manga.task.lottery

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseRewardAdActivity
import unnamed.ViewUtils as ViewUtil
import shared.manga.core.base.ads.OfferWall
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.view.LotteryView2
import jd.ActivityLotteryTestBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import unnamed.ToastUtil
import java.lang.ref.WeakReference

class TLotteryAct : BaseRewardAdActivity<ActivityLotteryTestBinding>(ActivityLotteryTestBinding::inflate) {

    companion object {

    }

    private val viewModel: TLotteryVM by viewModels()
    private var emptyState: LayoutDataEmptyBinding? = null

    /**
     * Is set only from a restored bundle and written back when state is saved, so it stays 0 on a
     * fresh start.
     */
    private var taskId = 0L
    /**
     * Both counts come from the server on every load and every receive. They are never changed on
     * the screen, so the value shown can lag until the next response.
     */
    private var totalCount = 0
    private var remainingCount = 0

    /**
     * Is sent with each receive request and replaced by the version in each response, so every
     * request carries the latest one.
     */
    private var version = 0L

    private var taskTitle = "Lucky Wheel"

    /**
     * Adds up the rewards won on this screen and is returned to the caller in back().
     * balanceTokens is only passed to the success dialog.
     */
    private var tokens = 0
    private var balanceTokens = 0L

    private val animationInterval = 1200L
    private val handler = LotteryHandler(this@TLotteryAct)

    private var successDialog: TLotterySuccessDialog? = null

    /**
     * Is set by a tap and cleared once the ad is shown. Without it, an ad that only finished
     * preloading would show itself with no tap.
     */
    private var pendingLottery = false
    private var receiving = false

    /**
     * isFullScreen always returns true, so the toolbar is never used.
     */
    override fun supportToolBar(): Boolean = !isFullScreen()

    override fun initCustom() {
        // 初始化沉浸式状态栏
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads only the top, so the content clears the status bar while the rest of the screen
            // stays edge to edge.
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        StatusBarUtil.setImmersive((this), true)
        intent?.getStringExtra("task_title")?.let {
            taskTitle = it
        }

        // Falls back to 0 when the caller sent no balance.
        balanceTokens = intent.getLongExtra("balance_tokens", 0L)
    }

    override fun setListener() {
        ViewUtil.click(binding.ivBack) { back() }

        // 监听动画回调
        binding.lotteryView.setListener(object : LotteryView2.OnResultListener {
            // Fires when the wheel comes to rest. The dialog appears 1 s later with the receive
            // result, and layout2 is enabled again only when that dialog is dismissed.
            // updateChances runs right away, before the delay ends.
            override fun onResult(prize: ModelLotteryGift) {
                launch(Dispatchers.Main) {
                    receiving = false
                    delay(1000)
                    viewModel.receiveData.value?.let {
                        successDialog =
                            TLotterySuccessDialog(
                                this@TLotteryAct,
                                balanceTokens,
                                it.reward,
                                it.goodsType
                            )
                                .apply {
                                    setOnDismissListener { this@TLotteryAct.binding.layout2.isEnabled = true }
                                }
                        successDialog?.let { dialog -> ViewUtil.show(dialog) }
                    }
                }
                updateChances()
            }
        })
        binding.lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            // End and cancel both do the same thing after 800 ms. They swap layout for layout1,
            // and they start the wheel's wait animation and the button's scale-in only while
            // chances remain.
            override fun onAnimationEnd(animation: Animator) {
                launch(Dispatchers.Main) {
                    delay(800)
                    if (remainingCount > 0) {
                        binding.lotteryView.startWaitAnimation()
                        binding.layout2.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@TLotteryAct,
                                R.anim.scale_in
                            )
                        )
                    }
                    binding.layout.visibility = View.GONE
                    binding.layout1.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                launch(Dispatchers.Main) {
                    delay(800)
                    if (remainingCount > 0) {
                        binding.lotteryView.startWaitAnimation()
                        binding.layout2.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@TLotteryAct,
                                R.anim.scale_in
                            )
                        )
                    }
                    binding.layout.visibility = View.GONE
                    binding.layout1.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animator) = Unit

        })
        // Taps do nothing once no chances remain. The progress bar is what tells showAdStatus that
        // a tap is waiting for an ad.
        ViewUtil.click(binding.layout2) {
            if (remainingCount > 0) {
                pendingLottery = true
                binding.progressBar.visibility = View.VISIBLE
                // An ad that is already loaded (the preload) answers at once.
                if (isRewardAdReady()) onAdLoadSuccess() else loadRewardAd("大转盘")
            }
        }
    }

    /**
     * Stops the wheel animator and any view animations. It also drops queued light messages and
     * clears the weak reference, so a message already in flight finds no activity and ends the
     * loop.
     */
    override fun destroy() {
        binding.lotteryView.let {
            if (it.animator?.isRunning == true) {
                it.animator?.cancel()
            }
        }
        binding.lottie.clearAnimation()
        binding.tvTokens.clearAnimation()
        handler.removeCallbacksAndMessages(null)
        handler.activityRef.clear()
    }

    override fun initData() {
        viewModel.lotteryData.observe(this@TLotteryAct) {
            hideProgress()
            // With no data, the message is shown as a toast and layout2 stays disabled, as
            // loadData left it.
            val data = it.data ?: run { ToastUtil.show(it.msg); return@observe }
            totalCount = data.total
            remainingCount = data.count
            version = data.version
            binding.lotteryView.setItems(data)
            binding.layout2.isEnabled = true
            updateChances()
        }
        viewModel.receiveData.observe(this@TLotteryAct) {
            // A null result means the receive failed.
            if (it == null) {
                // 领取失败时停止转盘并重新加载
                binding.lotteryView.post {
                    launch(Dispatchers.Main) {
                        binding.lotteryView.stopAnimator?.cancel()
                        loadData()
                    }
                }
            } else {
                // The server's counts after the turn; the wheel slows to a stop on the prize.
                remainingCount = it.count
                version = it.version
                tokens += it.reward
                // Once the wheel stops on this goods id, onResult follows.
                binding.lotteryView.stopAt(it.goodsId)
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        emptyState?.root?.visibility = View.GONE
        loadData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("taskId", taskId)
        outState.putLong("version", version)
    }

    /**
     * Starts the first load and the light loop. The loop is started here even without a saved
     * bundle. Removing message 1 first keeps a second call from running two loops at once.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        savedInstanceState?.let {
            taskId = it.getLong("taskId", taskId)
            version = it.getLong("version", version)
        }
        loadData()
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, animationInterval)
    }

    /**
     * Only ACTION_DOWN of the back key is consumed, so back() runs once per press.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    back()
                    return true
                }

                else -> {
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A result is set only after wheel data has loaded. For example, total 6 and remaining 2 give
     * current 4 and target 6.
     */
    override fun back() {
        if (totalCount > 0) {
            val intent = Intent()
            intent.putExtra("current", totalCount - remainingCount)
            intent.putExtra("target", totalCount)
            intent.putExtra("tokens", tokens)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Preloads the next ad only when more than one chance is counted, so with a count of 1 nothing
     * is loaded.
     */
    override fun onAdHidden() {
        if (remainingCount > 1) {
            loadRewardAd("大转盘")
        }
    }

    override fun onAdDisplayFailed(code: Int, message: String) {
        super.onAdDisplayFailed(code, message)
        showAdStatus(true)
    }

    /**
     * The ad is shown only if a tap is waiting and ads are enabled. Otherwise it stays loaded, and
     * the next tap finds it through isRewardAdReady.
     */
    override fun onAdLoadSuccess() {
        super.onAdLoadSuccess()
        showAdStatus(true)
        if (pendingLottery) {
            if (OfferWall.isAdEnabled) {
                pendingLottery = false
                showRewardAd("大转盘", true)
            }
        }
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        super.onAdLoadFailed(code, message)
        showAdStatus(false)
    }

    fun isFullScreen(): Boolean = true

    /**
     * Earning the reward is the only path into a spin.
     */
    override fun onUserRewarded() {
        receivePrize()
    }

    private fun loadData() {
        binding.layout2.isEnabled = false
        showProgress()
        viewModel.loadData()
    }

    /**
     * The wheel starts turning before the server answers, and stopAt or the failure branch in
     * initData ends it. layout2 stays disabled until the dialog is dismissed or fresh data
     * arrives.
     */
    private fun receivePrize() {
        binding.lotteryView.start(1000)
        binding.layout2.isEnabled = false
        receiving = true
        viewModel.receive(version)
    }

    /**
     * With chances left, the label shows remainingCount and the fixed 6. The refresh icon appears
     * once some chances are used: total 6 with 6 left shows no icon, and 4 left shows it. With
     * none left, the chance0 text and the hint appear.
     */
    private fun updateChances() {
        if (remainingCount > 0) {
            binding.tvTokens.text = getString(
                R.string.lottery_chance,
                remainingCount,
                6
            )
            binding.viewHint.visibility = View.GONE
            if (remainingCount == totalCount) {
                binding.tvTokens.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
                )
            } else {
                binding.tvTokens.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_main_lottery_refresh, 0, 0, 0
                )
            }
        } else {
            binding.tvTokens.text = getString(
                R.string.lottery_chance0,
                remainingCount,
                6
            )
            binding.viewHint.visibility = View.VISIBLE
            binding.tvTokens.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, 0
            )
        }
    }

    /**
     * Acts only while the progress bar from a tap is visible, so ad events from preloading leave
     * the label alone.
     */
    private fun showAdStatus(loaded: Boolean) {
        if (binding.progressBar.visibility != View.VISIBLE) {
            return
        }
        binding.tvTokens.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_main_lottery_refresh, 0, 0, 0
        )
        binding.viewHint.visibility = View.GONE
        if (loaded) {
            binding.tvTokens.text = getString(
                R.string.lottery_chance,
                remainingCount,
                6
            )
            binding.progressBar.visibility = View.GONE
        } else {
            // On failure the label asks to retry and a toast reports the error, while
            // pendingLottery stays set for the next successful load.
            binding.progressBar.visibility = View.GONE
            binding.tvTokens.text = getString(R.string.lottery_ad_retry)
            ToastUtil.show(R.string.lottery_ad_error)
        }
    }

    /**
     * Handler() with no looper binds to the thread that creates it, which is the main thread here
     * because the field is set up with the activity. The weak reference keeps queued messages from
     * holding the activity alive.
     */
    class LotteryHandler(activity: TLotteryAct) : Handler() {

        val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the activity is gone, nothing is rescheduled and the loop stops.
            activityRef.get() ?: return
            if (msg.what == 1) {
                // 交替切换背景灯光，并按间隔继续刷新
                activityRef.get()?.let {
                    it.binding.lotteryBg.lightOn = !it.binding.lotteryBg.lightOn
                    it.binding.lotteryBg.invalidate()
                }
                removeMessages(1)
                // Reschedules the next toggle. 1200 ms is used if the reference was cleared
                // between the two reads.
                sendEmptyMessageDelayed(1, activityRef.get()?.animationInterval ?: 1200L)
            }
        }
    }
}
