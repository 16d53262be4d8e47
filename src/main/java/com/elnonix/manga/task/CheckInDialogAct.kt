/*
 * Shows a check-in reward dialog as an activity that can offer an extra reward for watching an ad.
 * setupViews reads the intent extras once, fills the award texts from the check-in config and
 * seeds checkInResult. observeViewModels then attaches handlers to the config list, the check-in
 * result and the ad result. Tapping the watch-ads area opens a confirm dialog whose
 * DialogCallback, like reloadData, calls initDialog and then viewModel.checkInWithAd. The close
 * icon, the back key and a non-positive extraReward all end in finish, which also applies the
 * closing animation.
 */
package com.elnonix.manga.task

import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.applovin.mediation.MaxError
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActCheckInDialogBinding
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.DialogUtil
import com.elnonix.manga.libbase.util.NumberUtil
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.profile.inbox.ConfigChangedHandler
import com.elnonix.manga.libbase.view.CustomDialog.DialogListener
import unnamed.ToastUtil
import com.elnonix.manga.view.DialogHelper

class CheckInDialogAct :
    BaseRewardAdActivity<ActCheckInDialogBinding>(ActCheckInDialogBinding::inflate) {

    val viewModel by viewModels<CheckInVM>()
    /**
     * Built directly from the repository instance on first access, rather than obtained through
     * viewModels like viewModel.
     */
    private val configVm by lazy { CheckInConfigVM(ConfigRepository.getInstance()) }
    val helper by lazy { DialogHelper() }
    val adapter by lazy { DialogDetailsAdapter() }

    override fun initDialog() {
        super.initDialog()
        dialog?.setOnCancelListener(CancelHandler(this, 0))
    }

    override fun setupViews() {
        val checkInForAd = intent.getBooleanExtra("checkInForAd", false)
        val extraReward = intent.getIntExtra("extraReward", 0)
        val extraRewardId = intent.getLongExtra("extraRewardId", 0)
        // When checkInForAd is false, nothing here changes the layout. When it is true but
        // extraReward is 0 or negative (0 is also the default when the extra is missing), the
        // activity closes at once.
        if (checkInForAd) {
            if (extraReward > 0) {
                // Seeds checkInResult with a result that carries only extraReward and
                // extraRewardId.
                viewModel.checkInResult.i(
                    BaseViewModel.DataResult(
                        data = CheckInVM.ModelCheckInResult(extra = extraReward, id = extraRewardId)
                    )
                )
                // The config list may have no value yet, so credit and gear fall back to 0, and a
                // zero credit skips the award texts below.
                val totalCredit = configVm.checkInList.value?.current?.credit ?: 0
                val gear = configVm.checkInList.value?.current?.gear ?: 0
                if (totalCredit > 0) {
                    binding.tvNewAward.text = getString(
                        R.string.check_in_dialog_new_award,
                        NumberUtil.format(totalCredit.toLong())
                    )
                    // The extra-reward row is shown only when gear is exactly 30 and repeats
                    // totalCredit; for credit 1500 the row reads a plus sign followed by
                    // NumberUtil.format(1500).
                    if (gear == 30) {
                        binding.tvExtraReward.text = "+${NumberUtil.format(totalCredit.toLong())}"
                        binding.groupExtraReward.visibility = View.VISIBLE
                    }
                }
                // Restyles the watch-ads button to show the reward amount in orange and clears its
                // compound drawables.
                binding.clWatchAds.setBackgroundResource(R.drawable.bg_btn_dialog_watch_ads)
                binding.tvWatchAds.text =
                    getString(
                        R.string.check_in_btn_watch_ads_reward,
                        NumberUtil.format(extraReward.toLong())
                    )
                binding.tvWatchAds.setTextColor(ContextCompat.getColor(this, R.color.orange_ff7210))
                binding.tvWatchAds.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                finish()
            }
        }
    }

    override fun reloadData() {
        // Same two-step sequence as DialogCallback.onConfirm: initDialog runs before the ad
        // check-in starts.
        initDialog()
        viewModel.checkInWithAd()
    }

    override fun onAdDismissed() {}

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.dialog_static_anim_100, R.anim.dialog_static_anim_100)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled on key down and consumed, so the press closes this activity through
        // finish instead of reaching the default handling.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun observeViewModels() {
        configVm.checkInList.observe(this, Observer(ConfigChangedHandler(this, 4)))
        viewModel.checkInResult.observe(this, Observer(CheckInResultHandler(this, 1)))
        viewModel.adResult.observe(this, Observer(AdResultHandler(this, 0)))
    }

    override fun shouldLoadAd(): Boolean {
        return false
    }

    override fun onAdLoadFailed(adError: MaxError) {
        // The toast appears only while isWaitingAd is true; the base handling runs in either case.
        if (isWaitingAd) {
            ToastUtil.show(R.string.no_available_ads_hint)
        }
        super.onAdLoadFailed(adError)
    }

    override fun setClickListeners() {
        DialogUtil.setOnClick(binding.clWatchAds) {
            // The confirm button's action comes from DialogCallback, which starts the ad check-in.
            DialogManager.Builder.Instance()
                .setType(0)
                .setContent(getString(R.string.credits_reward_dialog_not_finish))
                .setConfirm(getString(R.string.continue_btn))
                .setCancelTxt(getString(R.string.learn_more))
                .setDialogListener(DialogCallback(this))
                .build()
                .show(this@CheckInDialogAct)
        }
        DialogUtil.setOnClick(binding.ivClose) {
            finish()
        }
    }

    /**
     * Holds the activity so that confirming the dialog can restart the ad check-in; cancel leaves
     * the activity unchanged.
     */
    class DialogCallback(act: CheckInDialogAct) : DialogListener {

        private val act: CheckInDialogAct

        init {
            this.act = act
        }

        override fun onConfirm() {
            act.initDialog()
            act.viewModel.checkInWithAd()
        }

        override fun cancel() {}
    }

    companion object
}
