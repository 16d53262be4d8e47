/*
 * Shows a bottom-sheet popup over the novel reader that lets the user unlock a locked chapter with
 * one of two balances or with a reward ad. show() passes the chapter to updateData. updateData
 * sets the night-mode colours, picks the default unlock type and refreshes prices, balances, the
 * ad button and the premium banner. The pay button leads to pay(), which posts an encrypted
 * request on an IO coroutine; its PayRequestCallback comes back through paySuccess or payFailure,
 * and both end in onPayResult. onPayResult logs events, pushes new balances to UserViewModel,
 * hands the result to the reader's view model and dismisses the sheet on success. The daily
 * ad-unlock quota lives in AppConstants and is written through its editor.
 */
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

import com.elnonix.manga.databinding.PopupNovelReadPayBinding
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import unnamed.AppSettings
import android.view.Gravity
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import kotlinx.coroutines.Dispatchers
import reader.ChapterItem

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.garrorel.AESUtil
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.ProgressDialog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickUtil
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
import kotlin.jvm.internal.Ref
import unnamed.AppContext
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import unnamed.AppViewModels
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.model.novel.ModelChapterPayResult
import json.JsonHelper

/**
 * The activity is held only through a WeakReference. Methods read it with activityRef.get() and
 * skip their work when it returns null, so the popup does not keep the reader alive by itself.
 */
class NovelReaderPayPopup(activity: NovelReaderActivity) : PopupWindow() {
    companion object {
        const val UNSET = 0
    }

    val activityRef = WeakReference(activity)

    /** Set when the reward-ad state should be read again once the reader comes back. */
    var needRefreshAd = false
    /**
     * Stays -1 until updateData assigns it. pay() encrypts and sends it, and the event logs use it
     * as the content id.
     */
    internal var novelId = -1L
    /**
     * Null until updateData stores the shown chapter. Every price read falls back to 0f while it
     * is null.
     */
    internal var chapter: ModelChapterDetail? = null

    /**
     * Created on the first pay() and reused afterwards. It is dismissed in showPayFailure or in
     * onPayResult once an answer arrives.
     */
    private var progressDialog: ProgressDialog? = null
    var unlockType = 1 // 1: pay with gems, 2: pay with coins
    private var isNightMode = false
    /**
     * Mirrors the auto-unlock switch. The switch listener writes it at once, and pay() copies the
     * checked state again unless the call is a type-5 retry.
     */
    private var isAutoPay = false
    /**
     * True only while the current pay() call is a type-5 retry started from the failure dialog. In
     * that case the retry leaves isAutoPay as it was.
     */
    private var disableAutoPay = false
    internal var isLoaded = false
    /** The running payment is an ad unlock (type 4). */
    private var isAdUnlock = false

    /** Shows the sheet over the reader for the locked chapter of [item]. */
    fun show(parent: View, item: ChapterItem) {
        val activity = activityRef.get() ?: return
        val detail = item.detail ?: return
        // A null novelReaderBase counts as auto-pay off, because the comparison with true fails on
        // null.
        updateData(activity.novelId, detail, activity.readerViewModel.novelReaderBase?.isAutoPay == true, activity.darkMode)
        // A second show() while the sheet is already up only refreshes its contents in place and
        // does not place the window again.
        if (!isShowing) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        }
    }

    /** Closes the sheet; [reason] 5 is the back key. */
    fun close(reason: Int) {
        ClickUtil.dismissPopup(this)
    }

    /** The reward ad has loaded (or not); [refresh] asks for one while quota remains. */
    fun updateAdState(loaded: Boolean, refresh: Boolean) = updateAdUnlock(loaded, refresh)
    /**
     * Inflated when the instance is created, so the init block below can already use binding. The
     * old-price label gets a strikethrough paint.
     */
    internal val binding: PopupNovelReadPayBinding =
        PopupNovelReadPayBinding.inflate(LayoutInflater.from(activity)).apply {
            // The strikethrough flag is ORed into the existing paint flags, so the other flags on
            // that text view stay as they were.
            tvCoinsOriginalPrice.paint?.apply {
                flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            }

        }

    init {
        contentView = binding.root
        // Starts at the reader pager's current height. Before layout a View's height is 0, which
        // is one reason the global layout listener below resizes the window later.
        height = activity.binding.vpContent.height
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                activity,
                R.color.novel_reader_transparent
            )
        )

        // The sheet follows the reader's height only on API levels other than N. On N it keeps the
        // height taken at construction.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                val readerHeight = activity.binding.vpContent.height
                // Resizes only while showing and only when the height has changed. This avoids
                // calling update() on every layout pass.
                if (isShowing && readerHeight != height) {
                    update(width, readerHeight)
                }
            }
        }

        // Taken from the app-wide AppContext.store, so balance changes made anywhere in the app
        // reach these observers.
        val userViewModel = ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[UserViewModel::class.java]
        // Runs on each balance change while the sheet is up. It refreshes the labels, then
        // dismisses the sheet if the new balance already covers the selected price. Example: with
        // unlockType 2, priceGiftGoods 30 and offsetX 35, the sheet closes.
        userViewModel.offset.observe(activity) {
            if (!isShowing) {
                return@observe
            }
            updatePayButton()
            updateBalance()

            // With no chapter the price counts as 0, so under type 2 any offsetX of 0 or more
            // dismisses the sheet.
            if (it.offsetX >= (chapter?.priceGiftGoods ?: 0f)) {
                if (unlockType == 2) {
                    ClickUtil.dismissPopup(this@NovelReaderPayPopup)
                    return@observe
                }
            }
            // The first test requires a positive priceGoods. A chapter whose priceGoods is 0
            // therefore never closes the sheet through this branch.
            if ((chapter?.priceGoods ?: 0f) > 0f == true && it.offsetY >= (chapter?.priceGoods ?: 0f)) {
                if (unlockType == 1) {
                    ClickUtil.dismissPopup(this@NovelReaderPayPopup)
                }
            }
        }
        userViewModel.coinInfo.observe(activity) {
            // The banner is hidden for a Premium member.
            binding.ivPremiumAd.visibility = if (userViewModel.isPremium()) View.GONE else View.VISIBLE
        }

        ClickUtil.onClick(binding.ivPremiumAd, PremiumPayClickListener(this))
        // Tapping the rlCoinsPrice tab switches to type 2, which is priced by priceGiftGoods and
        // checked against coinGiftGoods.
        ClickUtil.onClick(binding.rlCoinsPrice) {
            unlockType = 2
            updateTabSelection()
            updatePrices()
        }
        // Tapping the rlGemsPrice tab switches to type 1, which is priced by priceGoods and
        // checked against coinGoods.
        ClickUtil.onClick(binding.rlGemsPrice) {
            unlockType = 1
            updateTabSelection()
            updatePrices()
        }
        ClickUtil.onClick(binding.tvUnlock, PayButtonListener(this))
        ClickUtil.onClick(binding.tvAdUnlock, AdUnlockListener(this))
        // The switch updates isAutoPay at once, without waiting for a payment.
        binding.swAutoUnlock.setOnCheckedChangeListener { _, isChecked ->
            isAutoPay = isChecked
        }
        // A single mutable Job slot is shared by the root click and both guide listeners. Whatever
        // job is stored in it can be cancelled here before the sheet is dismissed.
        val job = Ref.ObjectRef<Job?>()
        ClickUtil.onClick(binding.rlRoot) {
            job.element?.cancel()
            dismiss()
        }
        ClickUtil.onClick(binding.ivAutoUnlock, GuideShowListener(job, this))
        ClickUtil.onClick(binding.clickGuideAutoUnlock, GuideHideListener(job, this))
    }

    /**
     * Type 1 charges priceGoods and type 2 charges priceGiftGoods. Any other type, such as 4 for
     * an ad unlock or 5 for a retry, sends price 0. The unlock button stays disabled until
     * showPayFailure or onPayResult enables it again, which blocks a double submit.
     */
    fun pay(type: Int) {
        val activity = activityRef.get() ?: return
        binding.tvUnlock.isEnabled = false
        // Recomputed on every call, so the flag lasts only for the current request.
        disableAutoPay = type == 5
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
        }
        progressDialog?.let {
            ClickUtil.showDialog(it)
        }
        binding.swAutoUnlock.let {
            // The switch state is read on the calling thread, before the work moves to
            // Dispatchers.IO. The coroutine and the callback then use this captured value.
            val isChecked = it.isChecked
            activity.launch(Dispatchers.IO) {
                if (!disableAutoPay) isAutoPay = isChecked
                // Example: with type 2 and priceGiftGoods 12.5, the price parameter is built from
                // the string "12.5".
                val chapterPrice = if (type == 1) {
                    chapter?.priceGoods ?: 0f
                } else if (type == 2) {
                    chapter?.priceGiftGoods ?: 0f
                } else {
                    0f
                }
                // Every parameter is encrypted with AESUtil before it is put into params. If
                // chapter is null, index and chapterId are built from the Kotlin string "null".
                APIBuilder("api/novel/book/chapter/pay").apply {
                    AESUtil.encrypt(novelId.toString()).apply {
                        params["novelId"] = this
                    }
                    AESUtil.encrypt(chapter?.index.toString()).apply {
                        params["index"] = this
                    }
                    AESUtil.encrypt(chapter?.id.toString()).apply {
                        params["chapterId"] = this
                    }
                    AESUtil.encrypt(chapterPrice.toString()).apply {
                        params["price"] = this
                    }
                    AESUtil.encrypt(type.toString()).apply {
                        params["type"] = this
                    }
                    AESUtil.encrypt(isChecked.toString()).apply {
                        params["isAutoPay"] = this
                    }
                    // Set just before the request is posted. The result path reads it to choose
                    // the ad branch, and it keeps its value until the next pay().
                    isAdUnlock = type == 4
                    // The callback carries the type, price and switch state that were actually
                    // sent. Events and toasts therefore match the request even if a tab is tapped
                    // while it is running.
                    callback = PayRequestCallback(this@NovelReaderPayPopup, type, chapterPrice, isChecked)
                    post()
                }
            }
        }
    }

    /**
     * Read by updateAdUnlock and then cleared at the end of every call that gets past its
     * visibility check.
     */
    internal var needAdReport = false

    /**
     * Does nothing unless the ad button is visible. That button is shown only by updateData, for
     * chapters that allow ad unlocking and only while quota remains.
     */
    fun updateAdUnlock(isAdWatched: Boolean, isRewarded: Boolean) {
        if (binding.tvAdUnlock.visibility != View.VISIBLE) {
            return
        }
        val activity = activityRef.get()

        // When the ad was neither watched nor rewarded and a report is pending, a failure event is
        // logged and the limit toast is shown.
        if (!isAdWatched && !isRewarded && needAdReport) {
            activity?.run {
                EventLog(
                    1,
                    "2.86.12",
                    preMdl,
                    preMdlID,
                    p = "${EventParamHelper.novelParams(this@NovelReaderPayPopup.novelId.toString(), novelName)}|||p108=false"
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
                editor.putInt("novel_chapter_ad_unlock_count", 5)
                AppConstants.novelAdUnlockCount = 5
                val currentTimeMillis = System.currentTimeMillis()
                editor.putLong("last_novel_chapter_ad_unlock_time", currentTimeMillis)
                AppConstants.lastNovelAdUnlockTime = currentTimeMillis
            }
            // The tip shows the remaining quota through a plural resource. Example: a count of 3
            // selects the plural form for 3 and fills in 3.
            if (AppConstants.novelAdUnlockCount > 0) {
                tvAdUnlockTip.text = BaseApp.inst()
                    .getResources().getQuantityString(
                        R.plurals.ad_counts,
                        AppConstants.novelAdUnlockCount,
                        AppConstants.novelAdUnlockCount
                    )
                // When a reward was requested, the activity is asked to load a new reward ad.
                if (isRewarded) {
                    activity?.loadRewardAd("\u5c0f\u8bf4\u5e7f\u544a\u89e3\u9501")
                }
                // The button is marked selected only when neither flag is set. updateData reads
                // this selected state to decide whether to query ad readiness.
                tvAdUnlock.isSelected = !isRewarded && !isAdWatched

                if (isAdWatched && needAdReport) {
                    groupAdUnlockTip.visibility = View.VISIBLE
                } else {
                    groupAdUnlockTip.visibility = View.GONE
                }
            } else {
                // With no quota left, the tip is hidden and the button is marked selected.
                groupAdUnlockTip.visibility = View.GONE
                tvAdUnlock.isSelected = true
            }
        }
        // Cleared on every call that gets here, so one pending report produces at most one failure
        // event or one tip.
        needAdReport = false
    }

    /**
     * Applies the night-mode colours, sets the toolbar as the activity's action bar and configures
     * the ad button. It then picks the default unlock type, fills prices and balances, sets the
     * auto-unlock switch and loads the premium banner. Call it before pay(), which reads chapter
     * and novelId.
     */
    fun updateData(
        novelId: Long, chapter: ModelChapterDetail,
        autoPay: Boolean, isNightMode: Boolean
    ) {
        this.isNightMode = isNightMode
        binding.run {
            tvUnlockChapter.setTextColor(
                ContextCompat.getColor(
                    BaseApp.inst(),
                    if (isNightMode) R.color.color_FFDADADA else R.color.color_FF292929
                )
            )
            val textColor = ContextCompat.getColor(
                BaseApp.inst(),
                if (!isNightMode) R.color.color_FF121C43 else R.color.color_FFDADADA
            )
            tvCoinsPrice.setTextColor(textColor)
            tvGemsPrice.setTextColor(textColor)
            val discountColor = ContextCompat.getColor(
                BaseApp.inst(),
                if (isNightMode) R.color.color_FFFFC940 else R.color.color_FFFF5E3A
            )
            tvCoinsTotal.setTextColor(discountColor)
            tvGemsTotal.setTextColor(discountColor)
            tvAutoUnlock.setTextColor(
                ContextCompat.getColor(
                    BaseApp.inst(),
                    if (isNightMode) R.color.color_FFFFC940 else R.color.color_FF121C43
                )
            )

            // Stored before the ad and price steps, because updatePrices, updatePayButton and the
            // balance checks read this field.
            this@NovelReaderPayPopup.chapter = chapter

            llTitle.setBackgroundResource(R.color.novel_reader_transparent)

            llToolbar.let { toolbarBinding ->
                toolbarBinding.toolbarDark.let {
                    it.updatePaddingRelative(
                        0,
                        0,
                        DensityUtil.dpToPx(rlRoot.context, 8f),
                        0
                    )
                    it.visibility = View.VISIBLE
                }
                // Makes this toolbar the activity's support action bar. The two supportActionBar
                // calls below therefore configure the sheet's toolbar.
                activityRef.get()?.run {
                    setSupportActionBar(toolbarBinding.toolbarDark)
                }
                // The info action opens the novel detail only if the menu already holds that item.
                // Otherwise no click handler is attached.
                toolbarBinding.toolbarDark.menu?.findItem(R.id.menu_novel_reader_pay_info)?.actionView?.let {
                    ClickUtil.onClick(it) {
                        activityRef.get()?.openNovelDetail()
                    }
                }
            }

            llPayMain.setBackgroundResource(
                if (isNightMode) R.drawable.ic_reader_back_dark
                else R.drawable.ic_reader_back
            )
            activityRef.get()?.supportActionBar?.setDisplayShowTitleEnabled(true)
            activityRef.get()?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Ad unlocking is offered only for chapters that allow it, and then only while the
            // daily quota is above 0.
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
                            preMdl,
                            preMdlID,
                            p = "${EventParamHelper.novelParams(novelId.toString(), novelName)}|||p108=0"
                        ).let { eventLog ->
                            SideWalkLog.logEvent(eventLog)
                        }
                    }
                    tvAdUnlock.visibility = View.VISIBLE
                    // A button that is already selected just hides the tip. Otherwise the activity
                    // reports whether a reward ad is ready, and updateAdUnlock runs with
                    // isRewarded true, which may start loading a new ad.
                    if (tvAdUnlock.isSelected) {
                        groupAdUnlockTip.visibility = View.GONE
                    } else if (activityRef.get() != null) {
                        updateAdUnlock(activityRef.get()?.isRewardAdReady() == true, true)
                    }
                } else {
                    tvAdUnlock.visibility = View.GONE
                }
            } else {
                tvAdUnlock.visibility = View.GONE
            }

            this@NovelReaderPayPopup.novelId = novelId
            rlGemsPrice.visibility = if ((chapter.priceGoods > 0f)) View.VISIBLE else View.GONE
            // Examples: with priceGoods 20 and coinGoods 25 the type is 1; with coinGoods 10 it is
            // 2; with priceGoods 0 it is 2 and the rlGemsPrice tab is hidden.
            unlockType = if ((chapter.priceGoods > 0f)) {
                if (AppSettings.coinGoods >= chapter.priceGoods) {
                    1
                } else {
                    2
                }
            } else {
                2
            }
            // Runs after unlockType is chosen, because updateTabSelection also refreshes the pay
            // button from that value.
            updateTabSelection()
            updatePrices()
            updateBalance()
            // The field is set first, and the switch's change listener may then write the same
            // value again.
            isAutoPay = autoPay
            swAutoUnlock.isChecked = autoPay

            val activeInfo = chapter.cpContent
            // The banner is hidden when the chapter has no cpContent, when it is not marked to
            // show, when its url is blank, or when the user is Premium.
            if (activeInfo == null || !activeInfo.show || activeInfo.url
                    .isNullOrBlank() || ViewModelProvider(
                    AppContext.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                )[UserViewModel::class.java].isPremium()
            ) {
                ivPremiumAd.visibility = View.GONE
            } else {
                ivPremiumAd.visibility = View.VISIBLE
                // Once the image is decoded, the banner's aspect ratio is set from its pixel size
                // and an impression event is logged. Example: an image of 600×200 gives a ratio of
                // 3.0. Images without a positive size change nothing.
                val dyn = object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        imageInfo?.run {
                            if (width > 0 && height > 0) {
                                binding.ivPremiumAd.aspectRatio = width.toFloat() / height
                                activityRef.get()?.run {
                                    EventLog(
                                        2,
                                        "2.86.10",
                                        preMdl,
                                        preMdlID
                                    ).let {
                                        SideWalkLog.logEvent(it)
                                    }
                                }
                            }
                        }
                    }
                }
                // Passing the view's current controller as the old controller lets Fresco reuse it
                // instead of building a fresh one.
                Uri.parse(activeInfo.url).run {
                    val builder = ImageRequestBuilder.newBuilderWithSource(this)
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(dyn)
                        .setOldController(ivPremiumAd.controller)
                        .setImageRequest(builder.build())
                        .build()
                    ivPremiumAd.controller = controller
                }
            }
        }
    }

    /**
     * tvCoinsTotal shows the coinGiftGoods balance and tvGemsTotal shows the coinGoods balance,
     * both inside the same currency-symbol string. If the activity is gone, both become null text.
     */
    fun updateBalance() {
        binding.run {
            tvCoinsTotal.text = activityRef.get()?.getString(
                R.string.novel_reader_coin_symbol,
                PriceFormatter.format(AppSettings.coinGiftGoods, false)
            )
            tvGemsTotal.text = activityRef.get()?.getString(
                R.string.novel_reader_coin_symbol,
                PriceFormatter.formatAmount(AppSettings.coinGoods)
            )
        }
    }

    /**
     * Both old-price labels are always hidden here, so only the current price of each tab is
     * visible.
     */
    fun updatePrices() {
        binding.tvCoinsPrice.text = PriceFormatter.format(chapter?.priceGiftGoods ?: 0f, false)
        binding.tvCoinsOriginalPrice.visibility = View.GONE
        binding.tvGemsPrice.text = PriceFormatter.format(chapter?.priceGoods ?: 0f, false)
        binding.tvGemsOriginalPrice.visibility = View.GONE
    }

    /**
     * The label depends on the selected type and the matching balance. Example: with unlockType 1,
     * coinGoods 5 and priceGoods 8, it reads as recharge; with a balance of 8 or more it reads as
     * pay.
     */
    fun updatePayButton() {
        binding.run {
            tvUnlock.setBackgroundResource(R.drawable.bg_novel_reader_submit)
            tvUnlock.setTextColor(
                ContextCompat.getColor(
                    rlRoot.context,
                    R.color.color_FF121C43
                )
            )
            tvUnlockChapter.text = tvUnlockChapter.context.getString(
                R.string.novel_reader_pay_title,
                (chapter?.index?.toString() ?: "") + " " + chapter?.name
            )
            if (unlockType == 1) {
                if (AppSettings.coinGoods < (chapter?.priceGoods ?: 0f)) {
                    tvUnlock.setText(R.string.bee_pay_recharge)
                } else {
                    tvUnlock.setText(R.string.novel_pay_title)
                }
            } else {
                if (AppSettings.coinGiftGoods < (chapter?.priceGiftGoods ?: 0f)) {
                    tvUnlock.setText(R.string.unlock_obtain)
                } else {
                    tvUnlock.setText(R.string.novel_pay_title)
                }
            }
        }
    }

    /**
     * Type 1 selects rlGemsPrice and any other value selects rlCoinsPrice. The pay button is
     * refreshed afterwards so its label matches the selected tab.
     */
    fun updateTabSelection() {
        if (unlockType == 1) {
            binding.rlCoinsPrice.isSelected = false
            binding.rlGemsPrice.isSelected = true
        } else {
            binding.rlCoinsPrice.isSelected = true
            binding.rlGemsPrice.isSelected = false
        }
        updatePayButton()
    }


    private class PayResultTypeToken : JsonHelper.TypeReference<ModelChapterPayResult>()

    /**
     * Confirming the failure dialog retries as type 5, which keeps the current isAutoPay.
     * Cancelling does nothing.
     */
    private class PayFailureDialogListener(private val host: NovelReaderPayPopup) : CustomDialog.DialogListener {
        override fun onConfirm() {
            host.pay(5)
        }

        override fun cancel() {}
    }

    /**
     * An ad-unlock failure also gets a retry dialog. In every case the unlock button is enabled
     * again, the message is shown as a toast and the progress dialog is dismissed.
     */
    private fun showPayFailure(msg: String) {
        activityRef.get()?.let { activity ->
            if (isAdUnlock) {
                val dialog = CustomDialog.create(
                    activity, "",
                    activity.getString(R.string.novel_chapter_unlock_ad_failed_msg),
                    activity.getString(R.string.chapter_failed_msg_3),
                    activity.getString(R.string.cancel),
                    PayFailureDialogListener(this),
                    false
                )
                ClickUtil.showDialog(dialog)
            }

            binding.tvUnlock.isEnabled = true
            ToastHelper.showText(msg)

            if (progressDialog?.isShowing == true) {
                progressDialog?.let { ClickUtil.dismissDialog(it) }
            }
        }
    }

    /** The pay request's answer ([PayRequestCallback]); an ad unlock's answer resets the ad button as watched. */
    suspend fun paySuccess(result: ModelChapterPayResult, type: Int, price: Float, callback: PayRequestCallback, isAutoPay: Boolean) {
        // For an ad unlock, the ad button is first updated as watched without a reward, before the
        // result is handled.
        if (type == 4) updateAdUnlock(true, false)
        // Failures found inside onPayResult go back to the callback's own failure handler.
        onPayResult(result, type, price, isAutoPay) { code, msg, check -> callback.failure(code, msg, check) }
    }

    /** A refused payment: a shortfall (1203) or a wrong currency (1201) goes through [onPayResult], any other is shown. */
    suspend fun payFailure(code: Int, msg: String, type: Int, price: Float, isAutoPay: Boolean) {
        // Only code and msg are filled into the new result. For these codes onPayResult's own
        // branch runs, and its failure lambda reaches showPayFailure with the message alone.
        if (code == 1203 || code == 1201) {
            onPayResult(ModelChapterPayResult().also { it.code = code; it.msg = msg }, type, price, isAutoPay) { _, m, _ -> showPayFailure(m) }
        } else {
            showPayFailure(msg)
        }
    }

    /**
     * The number of stored events for this key is read from the event DAO and sent as p352 next to
     * the currency and price. It is launched on IO after a successful unlock.
     */
    private suspend fun reportPaySuccessEvent(activity: NovelReaderActivity, type: Int, price: Float) {
        val recordCount = AppDatabase.eventDao().runQueryForKey("2.86.15") ?: 0

        SideWalkLog.logEvent(
            EventLog(
                2, "2.86.15",
                activity.preMdl, activity.preMdlID,
                p = EventParamHelper.buildContentParams(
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

    /**
     * Returns early when the activity is gone or the sheet was already dismissed. A non-novel
     * result only sets the reader's uiState to 2. A novel result re-enables the unlock button,
     * hides the progress dialog, logs a failure event for any code other than 1000 and then
     * branches on the code.
     */
    private suspend fun onPayResult(
        result: ModelChapterPayResult,
        unlockType: Int,
        price: Float,
        isAutoPay: Boolean,
        onFailure: suspend (Int, String, Boolean) -> Unit
    ) {
        val activity = activityRef.get()?:return
        if (!isShowing) return

        if (!result.isNovel) {
            activity.readerViewModel.uiState.value = 2
        } else {
            binding.tvUnlock.isEnabled = true
            if (progressDialog?.isShowing == true) {
                progressDialog?.let { ClickUtil.dismissDialog(it) }
            }

            // The failure event is logged before the branch for the code runs, so 1203, 1201 and
            // unknown codes all produce it.
            if (result.code != 1000) {
                if (isAdUnlock) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.86.12",
                            activity.preMdl, activity.preMdlID,
                            p = EventParamHelper.buildContentParams(
                                contentID = novelId.toString(),
                                contentType = activity.novelName
                            ) + "|||p108=false"
                        )
                    )
                } else {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.86.13",
                            activity.preMdl, activity.preMdlID,
                            p = EventParamHelper.buildContentParams(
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
                    ViewModelProvider(
                        AppViewModels.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[UserViewModel::class.java].setOffset(result.goods, result.giftGoods)
                    activity.readerViewModel.payResult.value = result
                    if (isAdUnlock) {
                        SideWalkLog.logEvent(
                            EventLog(
                                1, "2.86.12",
                                activity.preMdl, activity.preMdlID,
                                p = EventParamHelper.buildContentParams(
                                    contentID = novelId.toString(),
                                    contentType = activity.novelName
                                ) + "|||p108=${true}"
                            )
                        )

                        // one ad unlock used up: store the remaining count and the time of this unlock
                        val remainingCount = AppConstants.novelAdUnlockCount - 1
                        AppConstants.editor.putInt("novel_chapter_ad_unlock_count", remainingCount)
                        AppConstants.novelAdUnlockCount = remainingCount
                        val currentTime = System.currentTimeMillis()
                        AppConstants.editor.putLong("last_novel_chapter_ad_unlock_time", currentTime)
                        AppConstants.lastNovelAdUnlockTime = currentTime
                    } else {
                        SideWalkLog.logEvent(
                            EventLog(
                                1, "2.86.13",
                                activity.preMdl, activity.preMdlID,
                                p = EventParamHelper.buildContentParams(
                                    contentID = novelId.toString(),
                                    contentType = activity.novelName
                                ) + "|||p108=${true}" + "|||p60=${
                                    if (unlockType == 1) "Coin" else "Gems"
                                }" + "|||p62=${PriceFormatter.formatPrice(price)}"
                            )
                        )
                    }
                    // Runs on IO because reportPaySuccessEvent queries the event database.
                    activityRef.get()?.launch(Dispatchers.IO) { reportPaySuccessEvent(activity, unlockType, price) }

                    if (isAdUnlock) {
                        ToastHelper.showText(
                            BaseApp.inst().getString(R.string.novel_ad_unlock_toast)
                        )
                    } else {
                        // priceType 1 and 2 choose different plural resources, and the price is
                        // truncated to an Int to pick the plural form. Example: 1.5 uses the form
                        // for 1. Any other priceType shows the bare amount.
                        val currencyStr = if (result.priceType == 1) {
                            BaseApp.inst().resources.getQuantityString(
                                R.plurals.coins,
                                result.price.toInt(),
                                PriceFormatter.formatAmount(result.price)
                            )
                        } else if (result.priceType == 2) {
                            BaseApp.inst().resources.getQuantityString(
                                R.plurals.gems,
                                result.price.toInt(),
                                PriceFormatter.formatDecimal(result.price, false)
                            )
                        } else {
                            PriceFormatter.formatAmount(result.price)
                        }
                        ToastHelper.showText(
                            BaseApp.inst().getString(R.string.spend_succeed_toast, currencyStr)
                        )
                    }

                    // Dismissed only after the balances, the result and the toast have all been
                    // handled.
                    ClickUtil.dismissPopup(this)
                }

                // The server's current price replaces the chapter price of the matching type, and
                // the labels are refreshed. A shortfall dialog is shown and the sheet stays open.
                1203 -> {
                    when (result.priceType) {
                        1 -> chapter?.priceGiftGoods = result.price
                        2 -> chapter?.priceGoods = result.price
                    }

                    updatePrices()
                    updateBalance()
                    val dialog = CustomDialog.create(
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
                    // The chapter is paid already: the reader loads it again.
                    activity.readerViewModel.payResult.value = result
                    ClickUtil.dismissPopup(this)
                }

                // The toast depends on the type that was sent, and the balances are refreshed from
                // the result.
                1201 -> {
                    if (unlockType == 1) {
                        ToastHelper.showRes(R.string.novel_tip_coin)
                    } else {
                        ToastHelper.showRes(R.string.novel_tip_gem)
                    }
                    ViewModelProvider(
                        AppViewModels.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[UserViewModel::class.java].setOffset(result.goods, result.giftGoods)
                }

                else -> {
                    // If the server sent no message, a generic connection-failure string is used.
                    val errorMsg =
                        result.msg ?: activity.getString(R.string.connection_fail_msg2)
                    onFailure(result.code, errorMsg, false)
                }
            }
        }
    }
}
