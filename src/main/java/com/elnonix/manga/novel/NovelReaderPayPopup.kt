package com.elnonix.manga.novel

import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.updatePaddingRelative
import androidx.lifecycle.ViewModelProvider

import bf.NovelReaderPayBinding

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.garrorel.AESUtil
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.ProgressDialog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AdConstant
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.util.PriceFormatter
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.novel.ModelChapterDetail

import java.lang.ref.WeakReference

import kotlinx.coroutines.Job
import unnamed.AppContext
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import unnamed.AppViewModels
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.model.novel.ModelChapterPayResult
import json.JsonHelper

/**
 * Pay sheet shown over the novel reader. It holds the activity weakly, so every use of it goes
 * through activityRef.get() and is skipped once the activity is gone.
 */
class NovelReaderPayPopup(activity: NovelReaderActivity) : PopupWindow() {
    companion object {
        const val UNSET = 0
    }

    private val activityRef = WeakReference(activity)
    private var novelId = -1L
    private var chapter: ModelChapterDetail? = null

    private var progressDialog: ProgressDialog? = null
    private var unlockType = 1 // 1: pay with gems, 2: pay with coins
    private var isNightMode = false
    private var isAutoPay = false
    private var disableAutoPay = false
    private var isLoaded = false
    private val binding: NovelReaderPayBinding =
        NovelReaderPayBinding.inflate(LayoutInflater.from(activity)).apply {
            // The flag is OR'd in so the paint keeps its other flags and only gains
            // strike-through.
            tvCoinOriginalPrice.paint?.apply {
                flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            }

        }

    init {
        contentView = binding.root
        // The popup starts at the reader content height; the layout listener below resizes it
        // later.
        height = activity.binding.layoutContent.height
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                activity,
                2131099758
            )
        )

        if (Build.VERSION.SDK_INT != 24) {
            // The listener is not registered on API 24. Elsewhere it resizes the popup only while
            // it is showing and only when the reader height differs from the current popup height.
            activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                val readerHeight = activity.binding.layoutContent.height
                if (isShowing && readerHeight != height) {
                    update(width, readerHeight)
                }
            }
        }

        val userViewModel = ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
        )[UserViewModel::class.java]
        userViewModel.userCoinLiveData.observe(activity) {
            // Balance changes are ignored while the popup is hidden, so a hidden popup never
            // refreshes or dismisses itself.
            if (!isShowing) {
                return@observe
            }
            updatePayButton()
            updateBalance()

            // With no chapter the price falls back to 0, so any balance passes this check. The
            // popup closes only when payType is 2 and the coins cover the coin price.
            if (it.coins >= (chapter?.coinPrice() ?: 0f)) {
                val payViewModel = ViewModelProvider(
                    activity,
                    ViewModelProvider.NewInstanceFactory()
                )[ComicsPayViewModel::class.java]
                if (payViewModel.payType == 2) {
                    ClickUtil.dismissPopup(this@NovelReaderPayPopup)
                    return@observe
                }
            }
            // Same rule for gems: the chapter must be gem-payable, gems must cover the gem price,
            // and payType must be 1.
            if (chapter?.isGemPayable() == true && it.gems >= (chapter?.gemPrice() ?: 0f)) {
                val payViewModel = ViewModelProvider(
                    activity,
                    ViewModelProvider.NewInstanceFactory()
                )[ComicsPayViewModel::class.java]
                if (payViewModel.payType == 1) {
                    ClickUtil.dismissPopup(this@NovelReaderPayPopup)
                }
            }
        }
        userViewModel.userVipLiveData.observe(activity) {
            // The banner is hidden for any VIP level above 0.
            binding.ivBanner.visibility = if (it.level > 0) View.GONE else View.VISIBLE
        }

        ClickUtil.onClick(binding.ivBanner) {
            activity.openNovelHome()
        }
        ClickUtil.onClick(binding.clCoins) {
            unlockType = 2
            updateTabSelection()
            updatePrices()
        }
        ClickUtil.onClick(binding.clGems) {
            unlockType = 1
            updateTabSelection()
            updatePrices()
        }
        ClickUtil.onClick(binding.tvPay) {
            pay(unlockType)
        }
        ClickUtil.onClick(binding.tvAdUnlock) {
            // A selected button unlocks by ad (type 4). Otherwise it sets needAdReport and
            // refreshes with isRewarded = true, which requests a reward ad while quota remains.
            if (it.isSelected) {
                pay(4)
            } else {
                needAdReport = true
                updateAdUnlock(AdConstant.hasRewardAd(), true)
            }
        }
        binding.swAutoPay.setOnCheckedChangeListener { _, isChecked ->
            isAutoPay = isChecked
        }
        // Both close handlers share this one job reference.
        var job: Job? = null
        ClickUtil.onClick(binding.vClose) {
            job?.cancel()
            dismiss()
        }
        ClickUtil.onClick(binding.ivClose) {
            job?.cancel()
            dismiss()
        }
    }

    fun pay(type: Int) {
        val activity = activityRef.get() ?: return
        // The button stays disabled until success or failure; both callbacks re-enable it, which
        // blocks duplicate pay requests.
        binding.tvPay.isEnabled = false
        // Only type 5 sets this flag, and while it is set the task below leaves isAutoPay
        // unchanged.
        disableAutoPay = type == 5
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
        }
        progressDialog?.let {
            ClickUtil.showDialog(it)
        }
        binding.swAutoPay.let {
            // The switch state is read at tap time, before the task starts, so later toggles do
            // not change this request.
            val isChecked = it.isChecked
            activity.launchTask(kotlinx.coroutines.s0_2.b) {
                if (!disableAutoPay) isAutoPay = isChecked
                // A price is sent only for gems (1) and coins (2). Any other type, such as ad
                // unlock (4), sends "0.0".
                val chapterPrice = if (type == 1) {
                    chapter?.gemPrice() ?: 0f
                } else if (type == 2) {
                    chapter?.coinPrice() ?: 0f
                } else {
                    0f
                }
                APIBuilder("api/novel/book/chapter/pay").apply {
                    // Each value is sent as an encrypted string. If encryption returns null the
                    // parameter is left out. With no chapter, index and chapterId are sent as the
                    // text "null".
                    AESUtil.encrypt(novelId.toString())?.apply {
                        params["novelId"] = this
                    }
                    AESUtil.encrypt(chapter?.index().toString())?.apply {
                        params["index"] = this
                    }
                    AESUtil.encrypt(chapter?.chapterId().toString())?.apply {
                        params["chapterId"] = this
                    }
                    AESUtil.encrypt(chapterPrice.toString())?.apply {
                        params["price"] = this
                    }
                    AESUtil.encrypt(type.toString())?.apply {
                        params["type"] = this
                    }
                    AESUtil.encrypt(isChecked.toString())?.apply {
                        params["isAutoPay"] = this
                    }
                    callback = object : APIBuilder.ResponseListener() {
                        override fun onSuccess(response: String) {
                            progressDialog?.dismiss()
                            binding.tvPay.isEnabled = true
                            // After an ad unlock the popup stays open. The button is reset as
                            // watched and not rewarded, which clears its selection.
                            if (type == 4) {
                                updateAdUnlock(true, false)
                                return
                            }
                            ClickUtil.dismissPopup(this@NovelReaderPayPopup)
                        }

                        override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            progressDialog?.dismiss()
                            binding.tvPay.isEnabled = true
                        }
                    }
                    execute()
                }
            }
        }
    }

    private var needAdReport = false

    fun updateAdUnlock(isAdWatched: Boolean, isRewarded: Boolean) {
        // Nothing happens unless the ad button is visible.
        if (binding.tvAdUnlock.visibility != View.VISIBLE) {
            return
        }
        val activity = activityRef.get()

        // The event and limit toast fire only after a tap flagged needAdReport, and only when
        // neither an ad was watched nor a reward was requested.
        if (!isAdWatched && !isRewarded && needAdReport) {
            activity?.run {
                EventLog(
                    1,
                    "2.86.12",
                    pageSource,
                    pageSourceId,
                    params = "${EventParamHelper.novelParams(this@NovelReaderPayPopup.novelId.toString(), novelName)}|||p108=false"
                ).let {
                    SideWalkLog.logEvent(it)
                }
            }

            ToastHelper.show(R.string.ad_tip_limit)
        }
        binding.run {
            tvAdUnlock.setText(R.string.ad_btn_continue)
            // Reset the daily reward-ad unlock quota on a new day
            if (!DateUtils.isToday(AppConstants.lastNovelAdUnlockTime)) {
                val editor = AppConstants.editor
                // The in-memory count and time are updated together with the editor values, so
                // later reads agree with what was written.
                editor.putInt("novel_chapter_ad_unlock_count", 5)
                AppConstants.novelAdUnlockCount = 5
                val currentTimeMillis = System.currentTimeMillis()
                editor.putLong("last_novel_chapter_ad_unlock_time", currentTimeMillis)
                AppConstants.lastNovelAdUnlockTime = currentTimeMillis
            }
            if (AppConstants.novelAdUnlockCount > 0) {
                tvAdCount.text = BaseApp.instance()
                    .resources.getQuantityString(
                        R.plurals.ad_counts,
                        AppConstants.novelAdUnlockCount,
                        AppConstants.novelAdUnlockCount
                    )
                if (isRewarded) {
                    activity?.loadRewardAd("\u5c0f\u8bf4\u5e7f\u544a\u89e3\u9501")
                }
                // With quota left, the button is selected only when both flags are false; with no
                // quota it is always selected.
                tvAdUnlock.isSelected = !isRewarded && !isAdWatched

                // Tips show only right after a watched ad that followed a flagged tap.
                if (isAdWatched && needAdReport) {
                    groupAdTips.visibility = View.VISIBLE
                } else {
                    groupAdTips.visibility = View.GONE
                }
            } else {
                groupAdTips.visibility = View.GONE
                tvAdUnlock.isSelected = true
            }
        }
        // needAdReport is one-shot: it is cleared by every call that gets past the visibility
        // check.
        needAdReport = false
    }

    fun updateData(
        novelId: Long, chapter: ModelChapterDetail,
        autoPay: Boolean, isNightMode: Boolean
    ) {
        this.isNightMode = isNightMode
        binding.run {
            tvTitle.setTextColor(
                ContextCompat.getColor(
                    BaseApp.instance(),
                    if (isNightMode) com.elnonix.libstyle.R.color.color_FFDADADA else R.color.color_FF292929
                )
            )
            val textColor = ContextCompat.getColor(
                BaseApp.instance(),
                if (!isNightMode) com.elnonix.libstyle.R.color.color_FF121C43 else com.elnonix.libstyle.R.color.color_FFDADADA
            )
            tvCoinPrice.setTextColor(textColor)
            tvGemPrice.setTextColor(textColor)
            val discountColor = ContextCompat.getColor(
                BaseApp.instance(),
                if (isNightMode) R.color.color_FFFFC940 else R.color.color_FFFF5E3A
            )
            tvCoinBalance.setTextColor(discountColor)
            tvGemBalance.setTextColor(discountColor)
            tvHint.setTextColor(
                ContextCompat.getColor(
                    BaseApp.instance(),
                    if (isNightMode) R.color.color_FFFFC940 else com.elnonix.libstyle.R.color.color_FF121C43
                )
            )

            // The chapter must be stored before the ad, price and balance updates below, because
            // they read it.
            this@NovelReaderPayPopup.chapter = chapter

            rlToolbar.setBackgroundResource(2131100756)

            includeToolbar.let { toolbarBinding ->
                toolbarBinding.toolbar.let {
                    it.updatePaddingRelative(
                        0,
                        0,
                        DensityUtil.dpToPx(vTop.context, 8f),
                        0
                    )
                    it.visibility = View.VISIBLE
                }
                activityRef.get()?.run {
                    setSupportActionBar(toolbarBinding.toolbar)
                }
                toolbarBinding.toolbar.menu?.findItem(R.id.action_open)?.actionView?.let {
                    ClickUtil.onClick(it) {
                        activityRef.get()?.openNovelDetail()
                    }
                }
            }

            clContainer.setBackgroundResource(
                if (isNightMode) R.drawable.ic_reader_back_dark
                else R.drawable.ic_reader_back
            )
            activityRef.get()?.supportActionBar?.n()
            activityRef.get()?.supportActionBar?.m(true)

            // The ad button appears only for chapters unlockable by reward ad that still have
            // daily quota.
            if (chapter.isUnlockedByRewardAd()) {
                // Reset the daily reward-ad unlock quota on a new day
                if (!DateUtils.isToday(AppConstants.lastNovelAdUnlockTime)) {
                    val editor = AppConstants.editor
                    editor.putInt("novel_chapter_ad_unlock_count", 5)
                    AppConstants.novelAdUnlockCount = 5
                    val currentTimeMillis = System.currentTimeMillis()
                    editor.putLong("last_novel_chapter_ad_unlock_time", currentTimeMillis)
                    AppConstants.lastNovelAdUnlockTime = currentTimeMillis
                }

                if (AppConstants.novelAdUnlockCount > 0) {
                    activityRef.get()?.run {
                        EventLog(
                            2,
                            "2.86.12",
                            pageSource,
                            pageSourceId,
                            params = "${EventParamHelper.novelParams(novelId.toString(), novelName)}|||p108=0"
                        ).let { eventLog ->
                            SideWalkLog.logEvent(eventLog)
                        }
                    }
                    tvAdUnlock.visibility = View.VISIBLE
                    // An already selected button keeps the tips hidden and sends no new ad
                    // request.
                    if (tvAdUnlock.isSelected) {
                        groupAdTips.visibility = View.GONE
                    } else if (activityRef.get() != null) {
                        updateAdUnlock(AdConstant.hasRewardAd(), true)
                    }
                } else {
                    tvAdUnlock.visibility = View.GONE
                }
            } else {
                tvAdUnlock.visibility = View.GONE
            }

            this@NovelReaderPayPopup.novelId = novelId
            clGems.visibility = if (chapter.isGemPayable()) View.VISIBLE else View.GONE
            // The gem tab is the default only when the chapter is gem-payable and the gem balance
            // covers the price. For example, price 30 with balance 20 selects coins (2).
            unlockType = if (chapter.isGemPayable()) {
                if (AppConstants.gemBalance() >= chapter.gemPrice()) {
                    1
                } else {
                    2
                }
            } else {
                2
            }
            updateTabSelection()
            updatePrices()
            updateBalance()
            isAutoPay = autoPay
            // Setting the switch also fires its listener, which writes the same value to
            // isAutoPay.
            swAutoPay.isChecked = autoPay

            val activeInfo = chapter.active()
            // The banner is hidden when there is no active info, it is disabled, the cover is
            // blank, or the user is VIP.
            if (activeInfo == null || !activeInfo.isEnabled() || activeInfo.getCover()
                    .isNullOrBlank() || ViewModelProvider(
                    AppContext.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                )[UserViewModel::class.java].isVip()
            ) {
                ivBanner.visibility = View.GONE
            } else {
                ivBanner.visibility = View.VISIBLE
                val dyn = object : d5.b_2<h6.g_2> {
                    override fun a(imageInfo: h6.g_2?, id: String) {}
                    override fun b(id: String, throwable: Throwable?) {}
                    override fun d(id: String, imageInfo: h6.g_2?, animatable: Animatable?) {
                        imageInfo?.run {
                            // The aspect ratio is set only from positive sizes, e.g. 750×250 gives
                            // 3.0. The event is logged only in that case.
                            if (width > 0 && height > 0) {
                                binding.ivBanner.aspectRatio = width.toFloat() / height
                                activityRef.get()?.run {
                                    EventLog(
                                        2,
                                        "2.86.10",
                                        pageSource,
                                        pageSourceId
                                    ).let {
                                        SideWalkLog.logEvent(it)
                                    }
                                }
                            }
                        }
                    }
                }
                Uri.parse(activeInfo.getCover() ?: "").run {
                    val builder = ImageRequestBuilder.newBuilderWithSource(this)
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(dyn)
                        .setOldController(ivBanner.controller)
                        .setImageRequest(builder.build())
                        .build()
                    ivBanner.controller = controller
                }
            }
        }
    }

    fun updateBalance() {
        binding.run {
            // Coins are formatted with the false flag and gems without it, but both use the same
            // string. If the activity is gone, the texts become null.
            tvCoinBalance.text = activityRef.get()?.getString(
                R.string.novel_reader_coin_symbol,
                PriceFormatter.format(AppConstants.coinBalance(), false)
            )
            tvGemBalance.text = activityRef.get()?.getString(
                R.string.novel_reader_coin_symbol,
                PriceFormatter.format(AppConstants.gemBalance())
            )
        }
    }

    fun updatePrices() {
        binding.tvCoinPrice.text = PriceFormatter.format(chapter?.coinPrice() ?: 0f, false)
        // Original-price views are always hidden here, whatever the chapter holds.
        binding.tvCoinOriginalPrice.visibility = View.GONE
        binding.tvGemPrice.text = PriceFormatter.format(chapter?.gemPrice() ?: 0f, false)
        binding.tvGemOriginalPrice.visibility = View.GONE
    }

    fun updatePayButton() {
        binding.run {
            tvPay.setBackgroundResource(2131231475)
            tvPay.setTextColor(
                ContextCompat.getColor(
                    vTop.context,
                    com.elnonix.libstyle.R.color.color_FF121C43
                )
            )
            tvTitle.text = tvTitle.context.getString(
                R.string.novel_reader_pay_title,
                (chapter?.index()?.toString() ?: "") + " " + chapter?.getName()
            )
            // A short balance turns the button into recharge (gems) or obtain (coins). For
            // example, coin price 50 with balance 40 shows obtain.
            if (unlockType == 1) {
                if (AppConstants.gemBalance() < (chapter?.gemPrice() ?: 0f)) {
                    tvPay.setText(R.string.bee_pay_recharge)
                } else {
                    tvPay.setText(R.string.novel_pay_title)
                }
            } else {
                if (AppConstants.coinBalance() < (chapter?.coinPrice() ?: 0f)) {
                    tvPay.setText(R.string.unlock_obtain)
                } else {
                    tvPay.setText(R.string.novel_pay_title)
                }
            }
        }
    }

    fun updateTabSelection() {
        if (unlockType == 1) {
            binding.clCoins.isSelected = false
            binding.clGems.isSelected = true
        } else {
            binding.clCoins.isSelected = true
            binding.clGems.isSelected = false
        }
        // The pay label depends on unlockType, so it is refreshed on every tab change.
        updatePayButton()
    }


    /**
     * Subclassing keeps ModelChapterPayResult as a concrete type argument that JsonHelper can read
     * at runtime.
     */
    private class PayResultTypeToken : JsonHelper.TypeReference<ModelChapterPayResult>()

    private class PayFailureDialogListener(private val host: NovelReaderPayPopup) : CustomDialog.OnActionListener {
        override fun onConfirm() {
            // Confirming retries the payment through pay with argument 5. Cancelling does nothing.
            host.pay(5)
        }

        override fun cancel() {}
    }

    /**
     * Only an ad unlock gets the retry dialog. Every failure re-enables the pay button, shows msg
     * as a toast and closes any open progress dialog.
     */
    private fun showPayFailure(msg: String) {
        activityRef.get()?.let { activity ->
            if (isAdUnlock) {
                val dialog = CustomDialog.buildDialog(
                    activity, "",
                    activity.getString(R.string.novel_chapter_unlock_ad_failed_msg),
                    activity.getString(R.string.chapter_failed_msg_3),
                    activity.getString(R.string.cancel),
                    PayFailureDialogListener(this),
                    false
                )
                ClickUtil.showDialog(dialog)
            }

            binding.btnPay.isEnabled = true
            ToastHelper.showText(msg)

            if (progressDialog?.isShowing == true) {
                progressDialog?.let { ClickUtil.dismissDialog(it) }
            }
        }
    }

    private suspend fun reportPaySuccessEvent(activity: NovelReaderActivity, type: Int, price: Float) {
        // A null count from the query is treated as 0 before it goes into p352.
        val recordCount = AppDatabase.instance.bookmarkDao().queryCount(
            eventName = "2.86.15",
            eventValue = 0
        ) ?: 0

        // p60 is "Coin" only when type is 1; any other type is logged as "Gems".
        SideWalkLog.logEvent(
            EventLog(
                2, "2.86.15",
                activity.pageName, activity.pageSource,
                params = EventParamHelper.buildContentParams(
                    contentID = novelId.toString(),
                    contentType = activity.novelName
                ) + "|||p60=${
                    if (type == 1) {
                        "Coin"
                    } else {
                        "Gems"
                    }
                }" + "|||p62=${PriceFormatter.formatPrice(price)}" + "|||p352=${
                    EventParamHelper.countParam(recordCount, 0)
                }"
            )
        )
    }

    private suspend fun onPayResult(
        result: ModelChapterPayResult,
        unlockType: Int,
        price: Float,
        isAutoPay: Boolean,
        onFailure: suspend (Int, String, Boolean) -> Unit
    ) {
        // The result can arrive after the activity is gone or the popup is closed. In that case
        // nothing is shown or logged.
        val activity = activityRef.get()?:return
        if (!isShowing()) return

        // An invalid result goes to the activity, and the button and progress dialog stay as they
        // are.
        if (!result.isValid) {
            activity.handleInvalidResult(true)
        } else {
            // Once the result is valid, the button is re-enabled and the progress dialog closed
            // before any code is handled.
            binding.btnPay.isEnabled = true
            if (progressDialog?.isShowing == true) {
                progressDialog?.let { ClickUtil.dismissDialog(it) }
            }

            // Any code other than 1000 logs the unlock event with p108=false. The failure is then
            // handled by the code branches below.
            if (result.code != 1000) {
                if (isAdUnlock) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.86.12",
                            activity.pageName, activity.pageSource,
                            params = EventParamHelper.buildContentParams(
                                contentID = novelId.toString(),
                                contentType = activity.novelName
                            ) + "|||p108=false"
                        )
                    )
                } else {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.86.13",
                            activity.pageName, activity.pageSource,
                            params = EventParamHelper.buildContentParams(
                                contentID = novelId.toString(),
                                contentType = activity.novelName
                            ) + "|||p108=false" + "|||p60=${
                                if (unlockType == 1) "Coin" else "Gems"
                            }" + "|||p62=${PriceFormatter.formatPrice(price)}"
                        )
                    )
                }
            }

            when (result.code) {
                1000 -> {
                    // The balance goes to the UserViewModel in the app-wide store, so every screen
                    // observing it sees the new value.
                    ViewModelProvider(
                        AppViewModels.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    )[UserViewModel::class].updateBalance(result.balance, result.giftBalance)
                    if (isAdUnlock) {
                        SideWalkLog.logEvent(
                            EventLog(
                                1, "2.86.12",
                                activity.pageName, activity.pageSource,
                                params = EventParamHelper.buildContentParams(
                                    contentID = novelId.toString(),
                                    contentType = activity.novelName
                                ) + "|||p108=${true}"
                            )
                        )

                        // one ad unlock used up: store the remaining count and the time of this unlock
                        val remainingCount = AppConstants.novelAdUnlockCount - 1
                        // The count is written to preferences and to the in-memory field, so reads
                        // later in this session match the stored value.
                        AppConstants.editor.putInt("novel_chapter_ad_unlock_count", remainingCount)
                        AppConstants.novelAdUnlockCount = remainingCount
                        val currentTime = System.currentTimeMillis()
                        AppConstants.editor.putLong("last_novel_chapter_ad_unlock_time", currentTime)
                        AppConstants.lastNovelAdUnlockTime = currentTime
                    } else {
                        SideWalkLog.logEvent(
                            EventLog(
                                1, "2.86.13",
                                activity.pageName, activity.pageSource,
                                params = EventParamHelper.buildContentParams(
                                    contentID = novelId.toString(),
                                    contentType = activity.novelName
                                ) + "|||p108=${true}" + "|||p60=${
                                    if (unlockType == 1) "Coin" else "Gems"
                                }" + "|||p62=${PriceFormatter.formatPrice(price)}"
                            )
                        )
                    }
                    // The report runs in its own task because it awaits a database count. If the
                    // activity is gone, it is skipped.
                    activityRef.get()?.launchTask { reportPaySuccessEvent(activity, unlockType, price) }

                    if (isAdUnlock) {
                        ToastHelper.showText(
                            BaseApp.instance().getString(R.string.novel_ad_unlock_toast)
                        )
                    } else {
                        // The plural form is chosen from the truncated price, e.g. 2.5 gems uses
                        // quantity 2. Gems keep decimals; coins use formatAmount. An unknown
                        // priceType shows the bare amount.
                        val currencyStr = if (result.priceType == 1) {
                            BaseApp.instance().resources.getQuantityString(
                                R.plurals.coins,
                                result.price.toInt(),
                                PriceFormatter.formatAmount(result.price)
                            )
                        } else if (result.priceType == 2) {
                            BaseApp.instance().resources.getQuantityString(
                                R.plurals.gems,
                                result.price.toInt(),
                                PriceFormatter.formatDecimal(result.price, false)
                            )
                        } else {
                            PriceFormatter.formatAmount(result.price)
                        }
                        ToastHelper.showText(
                            BaseApp.instance().getString(R.string.spend_succeed_toast, currencyStr)
                        )
                    }

                    // The popup closes only on code 1000. Other codes leave it open.
                    ClickUtil.dismissPopup(this)
                }

                1203 -> {
                    when (result.priceType) {
                        // The price from the result replaces the chapter's price, so refreshPrice
                        // shows it next to the updated balance.
                        1 -> chapter?.setCoinPrice(result.price)
                        2 -> chapter?.setGemPrice(result.price)
                    }

                    refreshPrice()
                    refreshBalance()
                    val dialog = CustomDialog.buildDialog(
                        activity,
                        null,
                        activity.getString(R.string.not_sufficient_fund),
                        activity.getString(R.string.spend_failed_msg),
                        null, null, true
                    )
                    ClickUtil.showDialog(dialog)
                }

                1200 -> {
                    // The chapter content comes back in the result. onSuccess runs only when a
                    // chapter is set.
                    chapter?.setContent(result.content)
                    chapter?.let {
                        onSuccess(
                            novelId,
                            it,
                            isAutoPay,
                            refresh = needRefresh
                        )
                    }
                }

                1201 -> {
                    if (unlockType == 1) {
                        ToastHelper.showRes(R.string.novel_tip_coin)
                    } else {
                        ToastHelper.showRes(R.string.novel_tip_gem)
                    }
                    ViewModelProvider(
                        AppViewModels.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    )[UserViewModel::class].updateBalance(result.balance, result.giftBalance)
                }

                else -> {
                    // A null server message falls back to the generic connection failure text.
                    val errorMsg =
                        result.msg ?: activity.getString(R.string.connection_fail_msg2)
                    onFailure(result.code, errorMsg, false)
                }
            }
        }
    }
}
