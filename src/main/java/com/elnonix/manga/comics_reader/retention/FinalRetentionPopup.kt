/*
 * Shows a popup over the comics reader that offers ways to unlock the current chapter: gems for
 * the chapter, gems for a chapter package, wait-for-free, or watching an ad. updateData must run
 * first, because it stores the manga id and chapter that handleAction and purchaseChapter read,
 * and then updateUI picks the visible options and logs an exposure event for each one. Taps, and
 * codes posted to the shared ComicsPayViewModel's unlockType, both go through handleAction.
 * handleAction then starts a purchase or opens login or recharge, and the observed pay results
 * dismiss the popup. A watch-ad tap sets adPending, and the companion updateAdLoadState clears it.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.databinding.ActivityComicsReaderBinding
import binding.PopupFinalRetentionBinding

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.libbase.util.EventParamHelper
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import unnamed.ViewUtils as ViewClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.SimpleCountDownTimer
import com.elnonix.manga.libbase.login.LoginActivity
import unnamed.FormatUtil as NumberUtil
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.RechargeActivity

import java.lang.ref.WeakReference
import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers

import unnamed.ToastUtil
import unnamed.AppContext
import unnamed.AppSettings

/**
 * Only the constructor uses the activity directly. Later methods reach it through activityRef and
 * skip their activity work when it returns null.
 */
class FinalRetentionPopup(context: ComicsReaderActivity) : PopupWindow() {

    internal val binding: PopupFinalRetentionBinding =
        PopupFinalRetentionBinding.inflate(LayoutInflater.from(context))
    internal val activityRef = WeakReference(context)

    /**
     * Set by updateData. While it is null, handleAction prices fall back to 0 and the purchase
     * calls are skipped.
     */
    var chapterDetail: ModelChapterDetail? = null
    internal var mangaId: String = ""

    internal var timerTask: SimpleCountDownTimer? = null
    /**
     * True from a watch-ad tap until the next companion updateAdLoadState call, which shows a
     * load-result toast only while this is set.
     */
    private var adPending = false

    init {
        contentView = binding.root
        // The starting height copies the reader list's current height. Where the layout listener
        // below is installed, the first layout pass replaces it.
        height = context.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_20_transparent))
        // The resize listener is skipped on API 24 only, so on that version the popup keeps the
        // starting height.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            context.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                val viewRect = Rect()
                context.window.decorView.getWindowVisibleDisplayFrame(viewRect)
                val rootHeight = context.window.decorView.rootView.height
                // Any gap between the root height and the visible frame counts as keyboard. For
                // example, a root of 2400 and a visible frame of 1500 give 900, so the popup
                // height becomes 1500.
                val keyboardHeight = rootHeight - viewRect.height()
                if (keyboardHeight > 0) {
                    height = rootHeight - keyboardHeight
                    setHeight(height)
                    // update is needed only while showing. A hidden popup picks up the new height
                    // the next time it is shown.
                    if (isShowing) {
                        update(width, height)
                    }
                } else {
                    height = rootHeight
                    setHeight(height)
                    if (isShowing) {
                        update(width, height)
                    }
                }
            }
        }

        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
        // turns anti-aliasing back on.
        binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvOriginalPrice.paint.isAntiAlias = true

        // With the activity as store owner, this is the same ComicsPayViewModel instance that
        // handleAction, purchaseChapter and updateUI fetch later.
        val pay =
            ViewModelProvider(context, ViewModelProvider.NewInstanceFactory()).get(
                ComicsPayViewModel::class.java
            )
        // The observers are bound to the activity's lifecycle. Any of the three pay results closes
        // the popup.
        pay.payResult.observe(context) {
            dismiss()
        }

        // A code posted to unlockType runs exactly like the matching tap below.
        pay.unlockType.observe(context) {
            handleAction(it)
        }

        pay.autoPayResult.observe(context) {
            dismiss()
        }

        pay.payChapterResult.observe(context) {
            dismiss()
        }

        // Action codes used here: 2 unlocks the chapter with gems, -2 buys the chapter package,
        // and 9 is wait-for-free.
        ViewClickUtil.setOnClick(binding.clCoinUnlock) {
            handleAction(2)
        }
        ViewClickUtil.setOnClick(binding.clPackage) {
            handleAction(-2)
        }
        ViewClickUtil.setOnClick(binding.tvWaitFree) {
            handleAction(9)
        }
        ViewClickUtil.setOnClick(binding.tvWatchAd) {
            // Waits for the ad load result, see updateAdLoadState
            adPending = true
            // The button stays dimmed until the companion updateAdLoadState sets alpha back to 1.
            binding.tvWatchAd.alpha = 0.5f
        }
    }

    /**
     * Routes an action code either to a purchase, to login (wait-for-free while logged out) or to
     * recharge (gem actions the balance cannot cover).
     */
    fun handleAction(it: Int) {
        val requestChapterAmount: Float
        var autoPayType = 1

        // For a package priced 100 gems covering 10 chapters, the amount is 100 and autoPayType is
        // 10. Every other code uses the chapter price and autoPayType 1.
        if (it == -2) {
            requestChapterAmount = chapterDetail?.goodsPkPay?.priceGoods ?: 0f
            autoPayType = chapterDetail?.goodsPkPay?.chapterCount ?: 0
        } else {
            requestChapterAmount = chapterDetail?.price ?: 0f
        }

        // Only codes 2 and -2 are checked against the balance. For example, code 2 with a price of
        // 30 and a balance of 20 falls through to recharge.
        if (!(it == 2 || it == -2) || AppConstants.getGemBalance() >= requestChapterAmount) {
            if (it == 9) {
                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                // Login state is read from the UserViewModel in the app-wide store, not from the
                // activity's store.
                if (!ViewModelProvider(AppContext.viewModelStore, factory)[UserViewModel::class.java].isLogin()) {
                    ToastUtil.show(R.string.user_pay_guide_tip)
                    activityRef.get()?.let { activity ->
                        val logInfo = EventParamHelper.comicParams(mangaId, activity.presenter?.bookDetail?.mangaName ?: "", false)
                        // Log parameters are joined with "|||" in key=value form, like the other
                        // event strings in this class.
                        val et = "$logInfo|||p108=false|||p114=${chapterDetail?.chapterIndex}"
                        val eventLog = EventLog(
                            1,
                            "2.8.145",
                            activity.preMdl,
                            activity.preMdlID,
                            et = et
                        )
                        SideWalkLog.logEvent(eventLog)
                        // The login screen receives the same mdl and et that were just logged, so
                        // both carry one source.
                        LoginActivity.start(
                            activity,
                            eventLog.mdl,
                            eventLog.et
                        )
                    }
                } else {
                    if (it == -2) {
                        activityRef.get()?.let { activity ->
                            activity.showProgress()
                            val pa = chapterDetail?.goodsPkPay?.chapterCount ?: 0
                            val cp = chapterDetail?.goodsPkPay?.priceGoods ?: 0f
                            chapterDetail?.let { detail ->
                                val pay = ViewModelProvider(
                                    activity,
                                    ViewModelProvider.NewInstanceFactory()
                                )[ComicsPayViewModel::class.java]
                                pay.payPkg(
                                    2,
                                    false,
                                    mangaId,
                                    activity.presenter?.bookDetail?.mangaName ?: "",
                                    pa,
                                    cp,
                                    detail
                                )
                            }
                        }
                    } else {
                        // A logged-in wait-for-free request goes to purchaseChapter with code 9.
                        purchaseChapter(it)
                    }
                }
            } else {
                if (it == -2) {
                    // A progress indicator is shown before the package payment starts. The
                    // package's chapter count and price come from goodsPkPay, with 0 as the
                    // fallback.
                    activityRef.get()?.let { activity ->
                        activity.showProgress()
                        val pa = chapterDetail?.goodsPkPay?.chapterCount ?: 0
                        val cp = chapterDetail?.goodsPkPay?.priceGoods ?: 0f
                        chapterDetail?.let { detail ->
                            val pay = ViewModelProvider(
                                activity,
                                ViewModelProvider.NewInstanceFactory()
                            )[ComicsPayViewModel::class.java]
                            // The leading 2 and false are passed as given. The count, price and
                            // chapter detail come from the current package.
                            pay.payPkg(
                                2,
                                false,
                                mangaId,
                                activity.presenter?.bookDetail?.mangaName ?: "",
                                pa,
                                cp,
                                detail
                            )
                        }
                    }
                } else {
                    // Code 2, and any other code besides -2 and 9, is sent as the pay type.
                    purchaseChapter(it)
                }
            }
        } else {
            // The recharge screen opens only when both the activity and its book detail are
            // available. Otherwise the tap does nothing.
            activityRef.get()?.let { activity ->
                activity.presenter?.bookDetail?.let { book ->
                    val logInfo =
                        EventParamHelper.comicParams(
                            book.mangaId,
                            book.mangaName,
                            false
                        )
                    // With a price of 30 for a single chapter, the string ends in p62=30.0 and
                    // p366=1.
                    val s = "${logInfo}|||p62=${requestChapterAmount}|||p108=false" +
                        "|||p114=${chapterDetail?.chapterIndex}|||p366=${autoPayType}"
                    val eventLog = EventLog(
                        1,
                        "2.8.143",
                        activity.preMdl,
                        activity.preMdlID,
                        et = s
                    )
                    RechargeActivity.start(
                        activity,
                        2,
                        eventLog.mdl,
                        eventLog.et
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }
        }
    }

    /**
     * Shows progress, then passes the action code straight to ComicsPayViewModel.pay for the
     * stored chapter. Nothing happens if the activity or chapterDetail is missing.
     */
    fun purchaseChapter(it: Int) {
        activityRef.get()?.let { activity ->
            activity.showProgress()
            chapterDetail?.let { detail ->
                val pay =
                    ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                        ComicsPayViewModel::class.java
                    )
                // The creator flag comes from the book detail and defaults to false when there is
                // none.
                pay.pay(
                    it, false, mangaId, activity.presenter?.bookDetail?.mangaName ?: "",
                    activity.presenter?.bookDetail?.isCreator() ?: false, detail, false
                )
            }
        }
    }

    /**
     * Makes the popup's toolbar the activity's action bar, stores the chapter, logs, and refreshes
     * the options. Call it on each new chapter before showing.
     */
    fun updateData(mangaId: String, chapterDetail: ModelChapterDetail, detail: ModelBookDetail?) {
        val activityRef = this.activityRef
        val activity = activityRef.get()
        val binding = this.binding
        if (activity != null) {
            // Each call replaces whatever toolbar the activity was using as its support action
            // bar.
            activity.setSupportActionBar(binding.toolbarLayout.toolbar)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.rlToolbar.setBackgroundResource(R.color.star_yellow)
        binding.toolbarLayout.toolbar.setBackgroundColor(Color.TRANSPARENT)
        val toolbar = binding.toolbarLayout.toolbar
        val context = binding.root.context
        // Adds 8dp end padding to the toolbar.
        toolbar.setPaddingRelative(0, 0, ScreenUtil.dp2px(context, 8.0f), 0)

        val navigationIcon = binding.toolbarLayout.toolbar.navigationIcon
        // The navigation icon may be absent, for example when no activity was available to enable
        // the up button, so tinting is skipped then.
        if (navigationIcon != null) {
            navigationIcon.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.theme_black
                ), PorterDuff.Mode.MULTIPLY
            )
        }
        // These are stored before updateUI, so taps and unlockType codes act on this chapter.
        this.mangaId = mangaId
        this.chapterDetail = chapterDetail
        // logUpdateData runs only when both the activity and the book detail exist.
        if (activity != null && detail != null) {
            activity.launch {
                logUpdateData(activity, mangaId, detail, chapterDetail)
            }
        }
        this.updateUI(mangaId, chapterDetail, detail)
    }

    /**
     * s is the manga id, detail is the chapter and detail1 is the book. Book-level log events are
     * skipped while detail1 is null.
     */
    fun updateUI(s: String, detail: ModelChapterDetail, detail1: ModelBookDetail?) {
        val activityRef = this.activityRef
        val activity = activityRef.get()
        // Remaining wait time comes from the pay view model's countdown. It falls back to the
        // chapter's waitFreeTime when there is no activity or the countdown has no value.
        var wait4FreeLeftTime =
            activity?.let {
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())
                    .get(ComicsPayViewModel::class.java).countDownResult.value
            } ?: detail.waitFreeTime
        val binding = this.binding
        // Three ordered cases: wait time already over, wait time left with a usable speed-up card,
        // or ad mode. If none matches, tvWaitFree and tvWatchAd keep their previous visibility.
        if (detail.isWaitFreeCp && wait4FreeLeftTime <= 0L) {
            binding.tvWaitFree.visibility = View.VISIBLE
            binding.tvWatchAd.visibility = View.GONE
            binding.tvWaitFree.text = AppContext.get().getString(R.string.get_flash_soon)

            activityRef.get()?.let { act ->
                detail1?.let {
                    val logInfo = EventParamHelper.comicParams(s, it.mangaName, false)

                    val et = "${logInfo}|||p108=false|||p114=${detail.chapterIndex}"
                    val eventLog = EventLog(
                        2,
                        "2.8.145",
                        act.preMdl,
                        act.preMdlID,
                        et = et
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }
        } else {
            // The speed-up card must be shown, have a positive count and bookCount, and expire
            // after now. For example, an expireTime one second in the past is enough to skip this
            // branch.
            if (detail.isWaitFreeCp && wait4FreeLeftTime > 0L
                && activityRef.get()?.presenter?.bookDetail?.speedUpCard?.show == true
                && (activityRef.get()?.presenter?.bookDetail?.speedUpCard?.count ?: 0) > 0
                && (activityRef.get()?.presenter?.bookDetail?.speedUpCard?.bookCount ?: 0) > 0
                && (activityRef.get()?.presenter?.bookDetail?.speedUpCard?.expireTime
                    ?: 0L) > System.currentTimeMillis()
            ) {
                binding.tvWaitFree.visibility = View.VISIBLE
                binding.tvWatchAd.visibility = View.GONE
                binding.tvWaitFree.text = AppContext.get().getString(R.string.wait_for_free)
                activityRef.get()?.let { act ->
                    detail1?.let {
                        val logInfo = EventParamHelper.comicParams(s, it.mangaName, false)

                        val et = "${logInfo}|||p108=false|||p114=${detail.chapterIndex}"
                        val eventLog =
                            EventLog(
                                2,
                                "2.8.145",
                                act.preMdl,
                                act.preMdlID,
                                et = et
                            )
                        SideWalkLog.logEvent(eventLog)
                    }
                }
            } else if (detail.adMode?.isAdMode == true) {
                // Reached only when neither wait-free case applies and the chapter is in ad mode.
                binding.tvWaitFree.visibility = View.GONE
                binding.tvWatchAd.visibility = View.VISIBLE
                activityRef.get()?.let { act ->
                    detail1?.let {
                        val logInfo = EventParamHelper.comicParams(s, it.mangaName, false)

                        val et = "${logInfo}|||p108=false|||p114=${detail.chapterIndex}"
                        val eventLog =
                            EventLog(
                                2,
                                "2.8.144",
                                act.preMdl,
                                act.preMdlID,
                                et = et
                            )
                        SideWalkLog.logEvent(eventLog)
                    }
                    // This calls the two-argument updateAdLoadState taking the activity and the
                    // popup, which differs from the companion overload taking a Boolean.
                    act.launch(Dispatchers.IO) {
                        updateAdLoadState(act, this@FinalRetentionPopup)
                    }
                }
            }
        }

        // Show unlock at
        if (detail.price > 0f) {
            // A price of 0 or less leaves the coin-unlock row's visibility as it was.
            binding.clCoinUnlock.visibility = View.VISIBLE
            // The formatted price comes first, followed by the localized unlock-at text.
            val cp = NumberUtil.formatPrice(detail.price, false)
            binding.tvUnlockPrice.text = "$cp ${binding.tvUnlockPrice.context.getString(R.string.unlock_at)}"
            detail1?.let { book ->
                activityRef.get()?.let { act ->
                    val price = detail.price
                    val logInfo = EventParamHelper.comicParams(s, book.mangaName, false)

                    // p366 is 1 for a single-chapter unlock, while the package log below uses its
                    // chapter count.
                    val et = "${logInfo}|||p62=${price}|||p108=false|||p114=${detail.chapterIndex}|||p366=1"
                    val eventLog =
                        EventLog(
                            2,
                            "2.8.143",
                            act.preMdl,
                            act.preMdlID,
                            et = et
                        )
                    SideWalkLog.logEvent(eventLog)
                }
            }
        }

        // Chapter package
        if (detail.goodsPkPays.isNullOrEmpty() || detail.goodsPkPay == null || detail.goodsPkPay?.state == false) {
            // The package row is hidden when the list is null or empty, when there is no current
            // package, or when its state is false.
            binding.clPackage.visibility = View.GONE
        } else {
            // The package exposure is logged before the row's text is filled in.
            detail1?.let { book ->
                activityRef.get()?.let { act ->
                    val pa = detail.goodsPkPay?.priceGoods ?: 0f
                    val cp = detail.goodsPkPay?.chapterCount ?: 0
                    val logInfo = EventParamHelper.comicParams(s, book.mangaName, false)

                    val et = "${logInfo}|||p62=${pa}|||p108=false|||p114=${detail.chapterIndex}|||p366=${cp}"
                    val eventLog =
                        EventLog(
                            2,
                            "2.8.143",
                            act.preMdl,
                            act.preMdlID,
                            et = et
                        )
                    SideWalkLog.logEvent(eventLog)
                }
            }
            binding.clPackage.visibility = View.VISIBLE
            binding.tvPackagePrice.text =
                NumberUtil.formatPrice(detail.goodsPkPay?.priceGoods ?: 0f, false)
            // The count shown defaults to 1 when missing, while the log above records 0.
            binding.tvPackageCount.text = binding.tvPackageCount.context.getString(
                R.string.mcpp_sale, detail.goodsPkPay?.chapterCount ?: 1
            )
            // The struck-through original price appears only when the sale price is lower. For
            // example, a sale price of 80 and goods of 100 show 100 crossed out.
            if ((detail.goodsPkPay?.priceGoods ?: 0f) < (detail.goodsPkPay?.goods ?: 0f)) {
                binding.tvOriginalPrice.text = NumberUtil.formatPrice(
                    detail.goodsPkPay?.goods ?: 0f, false
                )
                binding.tvOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
            }
            // Inside this block s holds the discount factor and shadows the manga-id parameter.
            val s = detail.goodsPkPay?.discount ?: 0f
            // Only factors strictly between 0 and 1 show a badge, so a factor of 0, a missing
            // factor or 1 and above hide it.
            if (s <= 0f || (detail.goodsPkPay?.discount ?: 1f) >= 1) {
                binding.tvDiscount.visibility = View.GONE
            } else {
                binding.tvDiscount.visibility = View.VISIBLE
                // The float goes through its string form into BigDecimal, so 0.6 becomes exactly
                // 60 rather than a binary approximation. 100 minus 60 gives 40, and toInt drops
                // any fraction.
                val discount =
                    100 - (BigDecimal(detail.goodsPkPay?.discount?.toString()!!)
                        .multiply(BigDecimal(100))).toInt()
                binding.tvDiscount.text = binding.tvDiscount.context.getString(R.string.mcpp_sale_divider, discount)
                // The tag shows only for a 40 badge when the primary variation ends in 3.
                if (discount == 40 && BaseApp.instance.getPrimaryVariation() % 10 == 3) {
                    binding.ivDiscountTag.visibility = View.VISIBLE
                } else {
                    binding.ivDiscountTag.visibility = View.GONE
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun updateAdLoadState(comicsFinalRetention: FinalRetentionPopup, loaded: Boolean) {
            // Without a pending tap, the load result is applied silently.
            if (comicsFinalRetention.adPending) {
                if (!loaded) {
                    ToastUtil.show(R.string.comics_info_ad_load_failure)
                }
                if (loaded) {
                    ToastUtil.show(R.string.comics_info_ad_load_success)
                }
            }
            // Cleared whether or not a toast was shown, so only the next tap makes the toast
            // appear again.
            comicsFinalRetention.adPending = false
            comicsFinalRetention.activityRef.get()?.let {
                // The same activity-level check that updateUI starts is launched again on the IO
                // dispatcher.
                it.launch(Dispatchers.IO) {
                    updateAdLoadState(it, comicsFinalRetention)
                }
            }
            comicsFinalRetention.binding.tvWatchAd.alpha = 1f
            // The timestamp is saved whenever the current chapter is in ad mode, whatever the
            // value of loaded.
            comicsFinalRetention.chapterDetail?.let {
                if (it.adMode?.isAdMode == true) {
                    AppSettings.lastChapterAdUnlockTime = System.currentTimeMillis()
                }
            }
        }
    }
}
