package com.elnonix.manga.comics_reader.pay

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import android.content.Intent
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.databinding.PopupCreatorPayBinding
import unnamed.ActivityNavigator
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.ref.WeakReference
import unnamed.ToastUtil
import unnamed.ViewUtils

/**
 * Activity calls after construction go through a weak reference, so pay() and onAdResult() do
 * nothing once the activity is gone.
 */
class CreatorPayPopup(activity: ComicsReaderActivity) : PopupWindow() {
    companion object {
        const val STATE_IDLE = 0

        /** The rewarded-ad scene of a creator chapter unlock. */
        const val AD_SCENE = "漫画章节广告解锁"
        const val RECHARGE_ACTIVITY = "com.elnonix.manga.payment.RechargeActivity"
    }

    /**
     * Selects the way to pay (0 a rewarded ad, 1 gems): the matching tab is selected and the pay
     * button follows (gems the user cannot afford say so).
     */
    fun selectPayType(type: Int) {
        payType = type
        binding.tvAd.isSelected = type == 0
        binding.tvGems.isSelected = type == 1
        updateButtonState(if (type == 1 && !canAfford) 3 else STATE_IDLE)
    }

    /**
     * Whether a rewarded ad is ready (ready) when the popup opens (initial): the ad tab says so;
     * without one a load starts.
     */
    fun updateAdState(ready: Boolean, initial: Boolean) {
        isAdLoaded = ready
        if (!ready && initial) {
            activityRef.get()?.loadRewardAd(AD_SCENE)
        }
    }

    val binding: PopupCreatorPayBinding

    var chapterDetail: ModelChapterDetail? = null
    val activityRef = WeakReference(activity)
    var bookId = ""
    private var payState = STATE_IDLE

    /** The chapter's index, for the pay events. */
    var chapterIndex = 0

    /** The chapter was paid while the popup showed. */
    var hasPaid = false

    /** The user's gems cover the chapter's price. */
    var canAfford = false

    /** The selected way to pay: 0 a rewarded ad, 1 gems. */
    var payType = 0
    private var isAdLoaded = false
    private var pendingCount = 0
    private var adRequested = false

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_creator_pay, null, false)
        binding = PopupCreatorPayBinding.bind(view)
        contentView = view
        // Height is read once here and is 0 if the container has not been laid out yet.
        height = activity.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        this.isFocusable = false
        setBackgroundDrawable(activity.getDrawable(R.color.black_a80_color))
        // Only API 24 (N) skips the global-layout listener; every other level registers it on the
        // decor view.
        // The popup follows the reader list's height as the window lays out again.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                activityRef.get()?.let { current ->
                    if (isShowing) {
                        update(-1, current.binding.rvContent.height)
                    }
                }
            }
        }

        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        // This view model comes from the app-wide store, but observation follows this activity's
        // lifecycle. A login with a chapter set clears the pending count and retries payment type
        // 5.
        ViewModelProvider(AppContext.viewModelStoreOwner, factory)[UserViewModel::class.java].loggedIn.observe(
            activity,
            Observer {
                if (it == true) {
                    if (chapterDetail != null) {
                        pendingCount = 0
                        pay(5)
                    }
                }
            })
        ViewModelProvider(
            activity,
            ViewModelProvider.NewInstanceFactory()
        )[ComicsPayViewModel::class.java].payResult.observe(activity, Observer {
            // The pending count never drops below zero.
            if (pendingCount > 0) {
                pendingCount--
            }
            // With no chapter set, the result leaves the progress indicator showing.
            if (chapterDetail == null) {
                return@Observer
            }
            activity.hideProgress()
            selectPayType(payType)
        })
        // A refused payment (too few gems, for example) comes only as the pay answer: the pay
        // button is given back so that the user can try again.
        ViewModelProvider(
            activity,
            ViewModelProvider.NewInstanceFactory()
        )[ComicsPayViewModel::class.java].payChapterResult.observe(activity, Observer {
            if (isShowing && chapterDetail != null && it.code != 1000) {
                activity.hideProgress()
                selectPayType(payType)
            }
        })

        ViewUtils.setOnClick(binding.ivClose) {
            selectPayType(0)
            dismiss()
        }
        ViewUtils.setOnClick(binding.tvAd) {
            // Set before the ad request so that a failed result in onAdResult shows the no-ad
            // toast. Each onAdResult call clears it.
            adRequested = true
            selectPayType(0)
            if (isAdLoaded) {
                updateButtonState(1)
            }
            activityRef.get()?.showRewardAd(AD_SCENE, true)
        }
        ViewUtils.setOnClick(binding.tvGems) {
            selectPayType(1)
            // Without enough gems the recharge screen opens (payment section, named so that the
            // reader builds without it).
            if (!canAfford) {
                activityRef.get()?.let { current ->
                    ActivityNavigator.startActivity(current, Intent().setClassName(current, RECHARGE_ACTIVITY))
                }
            }
        }
        ViewUtils.setOnClick(binding.vPay) {
            pay(if (payType == 1) 2 else 5)
        }
    }

    /**
     * The pay button is disabled and progress shown even when no chapter is set, in which case no
     * request is made.
     */
    fun pay(payType: Int) {
        val activity = activityRef.get() ?: return

        binding.vPay.isEnabled = false
        activity.showProgress()
        chapterDetail?.apply {
            ViewModelProvider(
                activity,
                ViewModelProvider.NewInstanceFactory()
            )[ComicsPayViewModel::class.java].pay(
                payType,
                false,
                activity.mangaId,
                activity.presenter?.bookDetail?.mangaName ?: "",
                activity.presenter?.bookDetail?.isCreator() == true,
                this,
                false
            )
        }
    }

    /**
     * 0 and 3 leave the button enabled. 1 and any other value, such as 2 after a failed ad,
     * disable it. Only 1 records payState.
     */
    private fun updateButtonState(state: Int) {
        when (state) {
            STATE_IDLE -> {  // 解锁
                binding.progress.visibility = View.GONE
                binding.vPay.setBackgroundResource(R.drawable.corners_brand_yellow)
                binding.tvPay.setText(R.string.creator_pay)
                binding.tvPay.isSelected = false
                binding.vPay.isEnabled = true
            }

            1 -> {
                binding.progress.visibility = View.VISIBLE
                binding.vPay.setBackgroundResource(R.drawable.corners_black_a06)
                binding.tvPay.setText(R.string.loading)
                binding.tvPay.isSelected = true
                binding.vPay.isEnabled = false
                payState = 1
            }

            3 ->  {  // 余额不足
                binding.progress.visibility = View.GONE
                binding.vPay.setBackgroundResource(R.drawable.corners_brand_yellow)
                binding.tvPay.setText(R.string.insufficient_gems2)
                binding.tvPay.isSelected = false
                binding.vPay.isEnabled = true
            }

            else -> {
                binding.progress.visibility = View.GONE
                binding.vPay.setBackgroundResource(R.drawable.corners_black_a06)
                binding.tvPay.setText(R.string.creator_pay)
                binding.tvPay.isSelected = true
                binding.vPay.isEnabled = false
            }
        }
    }

    internal fun onAdResult(isRewarded: Boolean, isAdClosed: Boolean) {
        // The toast shows only for an ad the user asked for that neither rewarded nor closed.
        if (!isRewarded && !isAdClosed && adRequested) {
            ToastUtil.show(R.string.no_ad)
        }
        if (isAdClosed) {
            activityRef.get()?.loadRewardAd(AD_SCENE)
        }
        if (!isAdClosed) {
            // Only reached with the ad still open, so this is 2 exactly when no reward came.
            payState = if (!isAdClosed && !isRewarded) 2 else STATE_IDLE
        }
        // The button changes only while the ad option is selected and the ad is not closed.
        if (binding.tvAd.isSelected) {
            if (!isAdClosed) {
                binding.vPay.isSelected = !isAdClosed && !isRewarded
                if (!isAdClosed && !isRewarded) {
                    updateButtonState(2)
                } else {
                    updateButtonState(STATE_IDLE)
                }
            }
        }
        adRequested = false
    }
}
