package com.elnonix.manga.task.checkin

import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.applovin.mediation.MaxError
import com.elnonix.manga.libbase.BaseRewardAdActivity
import unnamed.ActCheckInDialogBinding
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppUtils2
import unnamed.CheckInDialogCallback
import unnamed.ColorIds
import unnamed.DialogCancelListener
import unnamed.DrawableResourceIds
import unnamed.FunctionAdapter
import unnamed.ResultInfo
import unnamed.StringResourceIds
import unnamed.SwitchingSupplier2
import unnamed.ToastUtils
import unnamed.UiUtils

/**
 * Dialog-style screen for the check-in, where a rewarded ad can add an extra reward.
 */
class CheckInDialogAct : BaseRewardAdActivity<ActCheckInDialogBinding>(ActCheckInDialogBinding::inflate) {

    private val checkInConfigLazy = lazy(SwitchingSupplier2(10))
    val viewModel: CheckInVM by viewModels()
    private val stepAdapterLazy = lazy(SwitchingSupplier2(12))
    private val stepListAdapterLazy = lazy(SwitchingSupplier2(11))

    val stepAdapter: CheckInStepAdapter
        get() = stepAdapterLazy.value as CheckInStepAdapter

    val stepListAdapter: CheckInStepListAdapter
        get() = stepListAdapterLazy.value as CheckInStepListAdapter

    override fun supportToolBar(): Boolean = false

    override fun destroy() {}

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        // A checkInForAd launch without a positive extraReward has nothing to show, so the screen
        // closes at once.
        val checkInForAd = intent.getBooleanExtra("checkInForAd", false)
        val extraReward = intent.getIntExtra("extraReward", 0)
        val extraRewardId = intent.getLongExtra("extraRewardId", 0)
        if (checkInForAd) {
            if (extraReward <= 0) {
                finish()
                return
            }
            // The result is seeded with the ad reward and its id so that its observer shows the
            // extra reward.
            viewModel.checkInResult.setValue(ResultInfo(data = CheckInVM.ModelCheckInResult(extraRewardId, extraReward)))
            // Both values fall back to 0 when the config has not loaded, which leaves the title
            // and the last-reward line unchanged.
            val reward = ((checkInConfigLazy.value as CheckInConfigVM).checkInConfig.getValue() as CheckInConfigVM.ModelCheckInList?)?.currentCheckIn()?.reward ?: 0
            val day = ((checkInConfigLazy.value as CheckInConfigVM).checkInConfig.getValue() as CheckInConfigVM.ModelCheckInList?)?.currentCheckIn()?.day ?: 0
            if (reward > 0) {
                getBinding().tvTitle.text = getString(StringResourceIds.check_in_dialog_title_received, AppUtils2.formatNumber(reward.toLong()))
                // The separate last-reward line appears only on day 30.
                if (day == 30) {
                    getBinding().tvCheckInLastReward.text = ("+" + AppUtils2.formatNumber(reward.toLong()))
                    getBinding().groupCheckInLastReward.visibility = View.VISIBLE
                }
            }
            getBinding().tvCheckIn.setBackgroundResource(DrawableResourceIds.bg_check_in_dialog_ad_button)
            getBinding().tvCheckInButton.text = getString(StringResourceIds.check_in_dialog_ad_multi, AppUtils2.formatNumber(extraReward.toLong()))
            getBinding().tvCheckInButton.setTextColor(getColor(ColorIds.red_ff43))
            // Clears the button's icons on every side.
            getBinding().tvCheckInButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }


    /**
     * Runs once the ad reward is earned; progress is shown while the ad check-in request runs.
     */
    override fun onUserRewarded() {
        showProgress()
        viewModel.checkInWithAd()
    }

    override fun initData() {
        (checkInConfigLazy.value as CheckInConfigVM).checkInConfig.observe(this, FunctionAdapter(CheckInDialogCallback(this, 2), 10))
        viewModel.checkInResult.observe(this, FunctionAdapter(CheckInDialogCallback(this, 3), 10))
        viewModel.checkInState.observe(this, FunctionAdapter(CheckInDialogCallback(this, 4), 10))
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(getBinding().tvCheckIn, CheckInDialogCallback(this, 0))
        UiUtils.setClickCallback(getBinding().ivClose, CheckInDialogCallback(this, 1))
    }

    override fun showProgress() {
        super.showProgress()
        getProgressDialog()?.setOnCancelListener(DialogCancelListener(this, 0))
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back closes the screen on key-down and consumes the event before super sees it.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    override fun onAdLoadFailed(error: MaxError) {
        // The toast appears only when playback was waiting on this load; otherwise a failed load
        // stays silent.
        if (getPlayAfterLoading()) {
            ToastUtils.show(StringResourceIds.no_ad)
        }
        super.onAdLoadFailed(error)
    }

    override fun finish() {
        // This runs after super.finish() so the anim_null pair applies to this exit.
        super.finish()
        UiUtils.applyActivityTransition(this, AnimRes.anim_null, AnimRes.anim_null, true)
    }
}
