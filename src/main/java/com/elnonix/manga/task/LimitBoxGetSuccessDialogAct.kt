/*
 * Shows the reward of an opened limited-time box and offers a rewarded video for an extra amount.
 * The base reward and the box id come from the intent. An id of 0 closes the popup immediately,
 * and otherwise the box animation plays. After the ad rewards the user,
 * `LimitBoxVM.receiveLimitBox` is called, and its result arrives through `receiveResult`. Every
 * close goes through `back()`, which returns the accumulated tokens with RESULT_OK.
 */
package com.elnonix.manga.task

import android.app.Activity
import android.view.KeyEvent
import androidx.activity.viewModels
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.DialogGetLimitBoxSuccessBinding
import com.elnonix.manga.libbase.BaseRewardAdActivity
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import androidx.lifecycle.Observer
import unnamed.PremiumStringRes
import unnamed.ToastUtils
import unnamed.UiUtils

class LimitBoxGetSuccessDialogAct : BaseRewardAdActivity<DialogGetLimitBoxSuccessBinding>(
    DialogGetLimitBoxSuccessBinding::inflate) {

    private val viewModel by viewModels<LimitBoxVM>()
    /**
     * `reward` holds the tokens to hand back. It starts as the intent's "reward" and grows by any
     * extra claimed from the video.
     */
    private var reward = 0

    companion object {
        const val STATE_NONE = 0
    }

    override fun back() {
        // The result is OK even when the user closes without watching. For example, a base of 10
        // plus an extra of 20 returns tokens = 30.
        setResult(Activity.RESULT_OK , intent.putExtra("tokens", reward))
        finish()
    }

    override fun destroy() {
        binding.lvLimitBox.cancelAnimation()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is caught at dispatch so it goes through `back()` and still returns the tokens.
        if (event.action == KeyEvent.ACTION_DOWN
            && event.keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        val animNull = AnimRes.anim_null
        // Overriding `finish` gives every close, including the one inside `back()`, the null
        // transition.
        UiUtils.applyActivityTransition(this, animNull, animNull, true)
    }

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        reward = intent.getIntExtra("reward", 0)
        val nextReward = intent.getIntExtra("nextReward", 0)
        // The id is read from "taskId". A missing extra gives 0, which makes the popup close at
        // once below.
        viewModel.boxState = intent.getIntExtra("taskId", 0)
        if (viewModel.boxState > 0) {
            SideWalkLog.logEvent(EventLog(2, "2.108.12", this.preMdl, this.preMdlID))
            binding.tvCoin.text = "+$reward"
            binding.tvAd.text = getString(PremiumStringRes.check_in_dialog_ad_multi, nextReward.toString())
            binding.lvLimitBox.speed = 0.8f
            // The box opens 300 ms after the popup shows.
            binding.lvLimitBox.postDelayed({ binding.lvLimitBox.playAnimation() }, 300)
        } else {
            back()
        }
    }

    override fun initData() {
        viewModel.receiveResult.observe(this, Observer { onExtraReceived(it) })
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        if (playAfterLoading) {
            ToastUtils.showToast(PremiumStringRes.no_ad)
        }
        super.onAdLoadFailed(code, message)
    }

    /**
     * The extra reward of the video: it is added to the tokens that go back to the task center,
     * and the popup closes; a failure keeps the popup with the server's message.
     */
    private fun onExtraReceived(receive: LimitBoxVM.ModelLimitBoxReceive) {
        hideProgress()
        if (receive.isSuccess) {
            reward += receive.reward ?: 0
            SideWalkLog.logEvent(EventLog(2, "2.108.14", this.preMdl, this.preMdlID, p = "p431=${receive.reward ?: 0}"))
            ToastUtils.showTaskReward(receive.reward ?: 0)
            back()
        } else {
            ToastUtils.showToast(receive.msg ?: getString(PremiumStringRes.failed_to_claim_try_again))
        }
    }

    override fun onUserRewarded() {
        // With no box id there is nothing to claim, so the popup just closes.
        if (viewModel.boxState == 0) {
            back()
        } else {
            showProgress()
            // The box id is sent with type 6. Success or failure comes back through
            // `receiveResult` to `onExtraReceived`.
            viewModel.receiveLimitBox(6, viewModel.boxState)
        }
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.tvAd) {
            SideWalkLog.logEvent(EventLog(1, "2.108.12", this.preMdl, this.preMdlID))
            showRewardAd("限时宝箱", true)
        }
        UiUtils.setClickCallback(binding.ivClose) { back() }
    }

    override fun showProgress() {
        super.showProgress()
        // Cancelling the progress dialog drops the reference, so `progressDialog` no longer points
        // at it.
        progressDialog?.setOnCancelListener { progressDialog = null }
    }

    override fun supportToolBar(): Boolean = false

}
