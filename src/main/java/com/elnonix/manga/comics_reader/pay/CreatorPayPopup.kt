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
import com.elnonix.manga.model.novel.ModelChapterDetail
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.ref.WeakReference
import unnamed.CreatorPayBinding
import unnamed.PopupLayoutListener
import unnamed.ToastUtil
import unnamed.ViewModelFactoryHelper
import unnamed.ViewUtils

/**
 * Activity calls after construction go through a weak reference, so pay() and onAdResult() do
 * nothing once the activity is gone.
 */
class CreatorPayPopup(activity: ComicsReaderActivity) : PopupWindow() {
    companion object {
        const val STATE_IDLE = 0
    }

    private val binding: CreatorPayBinding

    private var chapterDetail: ModelChapterDetail? = null
    val activityRef = WeakReference(activity)
    var bookId = ""
    private var payState = STATE_IDLE
    private var isAdLoaded = false
    private var pendingCount = 0
    private var adRequested = false

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_creator_pay, null, false)
        binding = CreatorPayBinding.bind(view)
        contentView = view
        // Height is read once here and is 0 if the container has not been laid out yet.
        height = activity.binding.container.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        this.isFocusable = false
        setBackgroundDrawable(activity.getDrawable(R.color.black_a80_color))
        // Only API 24 (N) skips the global-layout listener; every other level registers it on the
        // decor view.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            val listener =
                PopupLayoutListener(this, activity)
            activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }

        val factory = ViewModelFactoryHelper.androidFactory(
            BaseApp.Companion,
            ViewModelProvider.AndroidViewModelFactory.Companion
        )
        // This view model comes from the app-wide store, but observation follows this activity's
        // lifecycle. A non-null user with a chapter set clears the pending count and retries
        // payment type 5.
        ViewModelProvider(AppContext.viewModelStore, factory)[UserViewModel::class.java].userLiveData.observe(
            activity,
            Observer {
                if (it != null) {
                    if (chapterDetail != null) {
                        pendingCount = 0
                        pay(5)
                    }
                }
            })
        ViewModelProvider(
            activity,
            ViewModelProvider.NewInstanceFactory()
        )[ComicsPayViewModel::class.java].payLiveData.observe(activity, Observer {
            // The pending count never drops below zero.
            if (pendingCount > 0) {
                pendingCount--
            }
            // With no chapter set, the result leaves the progress indicator showing.
            if (chapterDetail == null) {
                return@Observer
            }
            activity.hideProgress()
        })

        ViewUtils.setOnClick({
            activity.selectAdUnlockState()
            dismiss()
        }, binding.ivClose)
        ViewUtils.setOnClick({
            // Set before the ad request so that a failed result in onAdResult shows the no-ad
            // toast. Each onAdResult call clears it.
            adRequested = true
            if (isAdLoaded) {
                updateButtonState(1)
            }
            activity.selectAdUnlockState(true)
        }, binding.tvAd)
        ViewUtils.setOnClick({
            activity.showRecharge()
        }, binding.tvGems)
        ViewUtils.setOnClick({
            pay(5)
        }, binding.vPay)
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
            )[ComicsPayViewModel::class.java].payChapter(
                payType,
                false,
                activity.mangaId,
                activity.presenter?.bookDetail?.name ?: "",
                activity.presenter?.bookDetail?.isCreator == true,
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
            activityRef.get()?.showRewardedAd("漫画章节广告解锁")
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
