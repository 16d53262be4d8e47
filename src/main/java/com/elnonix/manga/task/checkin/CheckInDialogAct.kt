/*
 * Activity that shows the check-in dialog, built on the rewarded-ad base activity. initCustom
 * reads intent extras, and in ad mode it seeds the result LiveData with the extra reward and
 * restyles the button. initData links the shared config, the check-in result and the check-in
 * state to CheckInDialogCallback with selectors 2, 3 and 4. setListener uses selectors 0 and 1 for
 * the buttons. After a rewarded ad completes, onUserRewarded shows progress and asks the view
 * model to check in with the ad.
 */
package com.elnonix.manga.task.checkin

import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ab.NumberFormatter
import com.elnonix.manga.libbase.BaseRewardAdActivity
import unnamed.ActCheckInDialogBinding
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppContext
import unnamed.CheckInDialogCallback
import unnamed.ColorIds
import unnamed.DrawableResourceIds
import unnamed.ResultInfo
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils

class CheckInDialogAct : BaseRewardAdActivity<ActCheckInDialogBinding>(ActCheckInDialogBinding::inflate) {

    /** The app-wide check-in config (the same instance the tabs show). */
    @JvmField
    val checkInConfigLazy = lazy { ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.NewInstanceFactory())[CheckInConfigVM::class.java] }
    /**
     * Scoped to this activity, unlike checkInConfigLazy, so a new dialog starts with fresh result
     * and state LiveData.
     */
    val viewModel: CheckInVM by viewModels()
    private val stepAdapterLazy = lazy { CheckInStepAdapter(true) }
    private val stepListAdapterLazy = lazy { CheckInStepListAdapter(true) }

    val stepAdapter: CheckInStepAdapter
        get() = stepAdapterLazy.value

    val stepListAdapter: CheckInStepListAdapter
        get() = stepListAdapterLazy.value

    override fun supportToolBar(): Boolean = false

    override fun destroy() {}

    override fun back() {
        finish()
    }

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        // Missing extras read as false, 0 and 0, so a plain launch skips the whole ad branch.
        val checkInForAd = intent.getBooleanExtra("checkInForAd", false)
        val extraReward = intent.getIntExtra("extraReward", 0)
        val extraRewardId = intent.getLongExtra("extraRewardId", 0)
        if (checkInForAd) {
            // In ad mode with no positive reward, the activity closes at once and nothing else is
            // set up.
            if (extraReward <= 0) {
                finish()
                return
            }
            // LiveData passes its latest value to observers that register later, so the result
            // observer set up in initData still receives this value.
            viewModel.checkInResult.setValue(ResultInfo(0, CheckInVM.ModelCheckInResult(extraRewardId, extraReward), "", false, 13))
            // If the config or its currentCheckIn is missing, both values fall back to 0, so the
            // title and the last-reward group are left unchanged.
            val reward = checkInConfigLazy.value.checkInList.getValue()?.currentCheckIn?.reward ?: 0
            val day = checkInConfigLazy.value.checkInList.getValue()?.currentCheckIn?.n ?: 0
            if (reward > 0) {
                binding.tvTitle.text = getString(StringResourceIds.check_in_dialog_title_received, NumberFormatter.formatShortNumber(reward.toLong()))
                // The last-reward group is shown only when currentCheckIn.n is exactly 30.
                if (day == 30) {
                    binding.tvCheckInLastReward.text = ("+" + NumberFormatter.formatShortNumber(reward.toLong()))
                    binding.groupCheckInLastReward.visibility = View.VISIBLE
                }
            }
            binding.tvCheckIn.setBackgroundResource(DrawableResourceIds.bg_check_in_dialog_ad_button)
            binding.tvCheckInButton.text = getString(StringResourceIds.check_in_dialog_ad_multi, NumberFormatter.formatShortNumber(extraReward.toLong()))
            binding.tvCheckInButton.setTextColor(getColor(ColorIds.red_ff43))
            // Passing zero for all four sides removes any icon the layout gave the button.
            binding.tvCheckInButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }


    override fun onUserRewarded() {
        // Progress is shown before the request so the user sees that the ad reward is being
        // claimed.
        showProgress()
        viewModel.checkInWithAd()
    }

    override fun initData() {
        // Each emission creates a new callback with the selector that tells it which source fired.
        checkInConfigLazy.value.checkInList.observe(this, Observer { CheckInDialogCallback(this, 2).invoke(it) })
        viewModel.checkInResult.observe(this, Observer { CheckInDialogCallback(this, 3).invoke(it) })
        viewModel.checkInState.observe(this, Observer { CheckInDialogCallback(this, 4).invoke(it) })
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.tvCheckIn, CheckInDialogCallback(this, 0))
        UiUtils.setClickCallback(binding.ivClose, CheckInDialogCallback(this, 1))
    }

    override fun showProgress() {
        super.showProgress()
        // If the user cancels the dialog, the reference is cleared so later code does not hold
        // onto the cancelled dialog.
        progressDialog?.setOnCancelListener { progressDialog = null }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled on key-down and consumed, so the base class never sees it. Other keys
        // and key-up events go to super.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        // The toast appears only when the base class was set to play the ad once it loaded. In
        // every case super handles the failure afterwards.
        if (playAfterLoading) {
            ToastUtils.show(StringResourceIds.no_ad)
        }
        super.onAdLoadFailed(code, message)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so that the anim_null pair applies to this closing transition.
        UiUtils.applyActivityTransition(this, AnimRes.anim_null, AnimRes.anim_null, true)
    }
}
