/*
 * Shows a success dialog for a meal subsidy task. It reads the reward, the extra amount and the
 * task id from the launching intent, plays an animation, and offers a rewarded ad that unlocks the
 * extra. When the ad reports a reward, it shows a progress dialog and asks MealSubsidyVM to claim
 * the extra for the task, and any value on receiveExtraData then closes the screen. The close
 * button, the back key, a missing task id and a finished claim all leave through back(), which
 * returns RESULT_OK with the base reward under "tokens".
 */
package com.elnonix.manga.task.mealsubsidy

import android.app.Activity
import android.view.KeyEvent
import androidx.activity.viewModels
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.DialogGetLimitBoxSuccessBinding as DialogEatMealSuccessBinding
import com.elnonix.manga.libbase.BaseRewardAdActivity
import unnamed.AnimRes
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import com.elnonix.manga.libbase.ViewClickHelper.clickWithTrigger

class EatMealSuccessDialogAct :
    BaseRewardAdActivity<DialogEatMealSuccessBinding>(DialogEatMealSuccessBinding::inflate) {

    val viewModel: MealSubsidyVM by viewModels()

    var reward: Int = DEFAULT_REWARD
    var extra: Int = 0

    /**
     * The transition is applied after super.finish(), so the dialog closes with anim_null in both
     * directions.
     */
    override fun finish() {
        super.finish()

        UiUtils.applyActivityTransition(
            this,
            AnimRes.anim_null,
            AnimRes.anim_null,
            true
        )
    }

    /**
     * Cancels the animation, which may still be waiting on the delayed start posted in initCustom.
     */
    override fun destroy() {
        binding.lvLimitBox.cancelAnimation()
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        reward = intent.getIntExtra("reward", 0)
        extra = intent.getIntExtra("extra", 0)
        viewModel.taskId = intent.getIntExtra("taskId", 0)
        // An absent or non-positive taskId closes the dialog at once, though back() still returns
        // RESULT_OK with the reward.
        if (viewModel.taskId <= 0) {
            back()
            return
        }
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.116.4",
                preMdl,
                preMdlID
            )
        )

        // For example, reward 20 shows "+20".
        binding.tvCoin.text = "+$reward"
        binding.tvAd.text = getString(StringResourceIds.check_in_dialog_ad_multi, extra.toString())
        binding.lvLimitBox.setSpeed(0.8f)
        // The animation runs at 0.8 speed and starts 300 ms after this call.
        binding.lvLimitBox.postDelayed(
            {
                binding.lvLimitBox.playAnimation()
            }, 300L
        )
    }

    override fun initData() {
        // Whatever value arrives, the progress is dismissed and the dialog returns only the base
        // reward.
        viewModel.receiveExtraData.observe(this) {
            dismissProgress()
            back()
        }
    }

    override fun setListener() {
        super.setListener()

        binding.tvAd.clickWithTrigger {
            // If loading fails, onAdLoadFailed shows the no-ad toast only when playAfterLoading is
            // set.
            showRewardAd(preMdl, true)
        }

        binding.ivClose.clickWithTrigger {
            back()
        }
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        if (playAfterLoading) {
            ToastUtils.showToast(StringResourceIds.no_ad)
        }
        super.onAdLoadFailed(code, message)
    }

    override fun onUserRewarded() {
        // initCustom already closed the dialog for a non-positive taskId, so this guard only acts
        // if the id became 0 afterwards.
        val taskId = viewModel.taskId
        if (taskId == 0) {
            back()
            return
        }
        showProgress()
        viewModel.receiveExtra(taskId)
    }

    override fun showProgress() {
        super.showProgress()
        // Cancelling the progress dialog drops it instead of waiting for receiveExtra.
        progressDialog?.setOnCancelListener {
            progressDialog = null
        }
    }

    override fun back() {
        // Only reward goes back, not extra, and the launching intent is reused, so its original
        // extras are returned with it.
        setResult(Activity.RESULT_OK, intent.putExtra("tokens", reward))
        finish()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        event.run {
            if (action == KeyEvent.ACTION_DOWN) {
                // The back key-down is consumed here, so a back press cannot bypass back() and the
                // result it sets.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    back()
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    companion object {
        const val DEFAULT_REWARD = 0
    }

}
