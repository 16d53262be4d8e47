/*
 * Runs the daily-free unlock popup over the reader. showFor stores the chapter and book, resets
 * the state kept for one showing, and lays out one of four scenes: 1 and 2 offer the daily-free
 * unlock, 3 adds a rewarded-ad button and pack rows, and 4 adds pack rows and a jump to a free
 * chapter. A tap either calls DailyFreeUnlockRepository, starts a reward ad, passes a pack to a
 * PackBuyer, or sends a pay request through the activity-scoped ComicsPayViewModel. That view
 * model's LiveData results come back to the observers in init, which report the recorded
 * pendingTrack. A pending small-pack unlock is kept in AppSettings as JSON keyed by book ID, so a
 * later scene-3 showing can retry it.
 */
package com.elnonix.manga.comics_reader.pay

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.PopupWindow

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail.ModelDailyFreeInfo
import com.elnonix.manga.comics_reader.ModelChapterDetail.ModelDailyFreePackItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.AdRewardManager
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DailyFreeCache
import unnamed.ColorIds
import unnamed.DailyFreeUnlockRepository
import unnamed.DrawableResourceIds
import unnamed.FrameCallback
import com.elnonix.manga.R.layout as LayoutRes
import ab.NumberFormatter
import unnamed.ObjectUtils
import unnamed.PopupReaderDailyFreePayBinding
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.TrackPayInfo
import unnamed.UnlockAdapter
import unnamed.setClickCallback

/**
 * 每日免费解锁章节弹窗控制器。
 * 负责接入日限免专属弹窗 UI，并串联原弹窗、激励广告与购买闭环。
 */
class ComicsReaderDailyFreePopup(val activity: ComicsReaderActivity) : PopupWindow() {
    /**
     * Static helpers that read only their argument or AppSettings, so callers can use them without
     * a popup instance.
     */
    companion object {
        /** 根据日限免信息计算出弹窗可展示的免费次数。 */
        @JvmStatic
        fun getDisplayFreeCount(info: ModelDailyFreeInfo): Int {
            // The chapter pack's chapter list wins over freeCount. For example, 3 chapters in
            // chapterPackReadInfo gives 3 even when freeCount is 5, while a missing or empty list
            // falls back to freeCount.
            val size = info.chapterPackReadInfo?.chapters?.size ?: 0
            if (size > 0) {
                return size
            }
            return info.freeCount
        }

        /** 读取本地保存的待补解锁记录（按书籍 ID 存储），解析失败时返回空对象。 */
        @JvmStatic
        fun getPendingCache(): JSONObject {
            // A blank stored string becomes "{}", and any read or parse failure yields an empty
            // JSONObject, so callers can call optJSONObject or put on the result without a null
            // check.
            return runCatching {
                val cache = AppSettings.dailyFreePendingUnlock
                JSONObject(if (cache.isBlank()) "{}" else cache)
            }.getOrElse { JSONObject() }
        }
    }

    /**
     * The layout is inflated once, with no parent, and reused by every showFor call. That is why
     * showFor hides each optional row again before applying a scene.
     */
    val binding = run {
        val view = LayoutInflater.from(activity).inflate(
            LayoutRes.popup_daily_free_pay, null, false,
        )
        PopupReaderDailyFreePayBinding.bind(view)
    }

    /**
     * Lists the unlock modes that showFor computes (2, -2, 9, -9, 7, 6). A tap records tracking
     * data and sends a pay request.
     */
    val optionAdapter = UnlockAdapter()
    var bookId = ""
    var chapterDetail: ModelChapterDetail? = null
    var bookDetail: ModelBookDetail? = null
    /**
     * Set by showFor. Scenes 1 and 2 make the primary button request the daily-free unlock, while
     * scenes 3 and 4 make it buy primaryPack and enable the pack rows.
     */
    var payScene = 2
    /**
     * Drives whether rvUnlockOptions and the expanded full-book row are shown. The llExpand toggle
     * flips it, and updateAutoExpand may overwrite it in scene 3.
     */
    var expanded = false
    var autoExpanded = false
    /**
     * Event IDs already logged as exposures during the current showing. logExposureOnce drops
     * repeats, and showFor clears the set.
     */
    val trackedEvents = mutableSetOf<String>()
    /**
     * Tracking data for the pay request in flight. An option tap sets it, and the first pay result
     * observed takes it and clears it, so each request is reported at most once.
     */
    var pendingTrack: TrackPayInfo? = null
    /**
     * Display prices keyed by packId. A pack with no entry or a blank entry counts as unpriced,
     * and its button stays hidden.
     */
    val packPrices = mutableMapOf<String, String>()
    /**
     * Copy of the unlock modes last given to the adapter. It is used for the option exposure
     * events and by updateAutoExpand.
     */
    val optionTypes = mutableListOf<Int>()

    /**
     * Pack slots chosen in showFor for scenes 3 and 4. Primary sits on tvPrimaryBtn, secondary on
     * tvSecondaryPack, and extra on the expanded full-book row.
     */
    var primaryPack: ModelDailyFreePackItem? = null
    var secondaryPack: ModelDailyFreePackItem? = null
    var extraPack: ModelDailyFreePackItem? = null

    /**
     * Named by pack kind, not by slot: primaryPackDialog always wraps the full-book pack and
     * secondaryPackDialog the small pack, whichever slot each lands in. Both are released and
     * rebuilt on each showFor, and findPackBuyer finds them by packId.
     */
    var secondaryPackDialog: PackBuyer? = null
    var primaryPackDialog: PackBuyer? = null

    /**
     * Set once a pending small-pack retry is launched, so later scene-3 showings do not retry
     * again. Cleared when the stored record turns out to have no chapters.
     */
    var autoRetried = false
    /**
     * While true, updateAdButton shows a disabled loading label instead of the remaining ad count.
     * showFor resets it to false.
     */
    var loading = false

    /** 广告次数重置倒计时刷新 */
    val countDownListener: FrameCallback = object : FrameCallback {
        override fun onStart() {}
        // Writes the subtitle only in scene 3, the one scene that shows the reset countdown.
        // showFor registers the listener for scene 3, and both dismiss and the next showFor remove
        // it.
        override fun onFrame(remainingMillis: Long) {
            if (payScene == 3) {
                binding.tvSubtitle.text = activity.getString(
                    StringResourceIds.daily_free_popup_unavailable_desc,
                    AdRewardManager.formatTime(remainingMillis),
                )
            }
        }
    }

    /**
     * The height is read once from the reader's content list when the popup is built. The popup
     * takes no focus, and outside touches do not dismiss it.
     */
    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = activity.binding.rvContent.height
        softInputMode = SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(activity.getDrawable(ColorIds.black_a80_color))

        binding.rvUnlockOptions.layoutManager = LinearLayoutManager(activity)
        binding.rvUnlockOptions.adapter = optionAdapter

        // Flips the flag, then refreshes both the option list and the full-book row, since that
        // row's visibility depends on expanded.
        binding.llExpand.setClickCallback {
            expanded = !expanded
            updateExpandState()
        }
        // Scenes 1 and 2 use this button for the free-count unlock (type 1). Any other scene buys
        // whatever primaryPack holds, and nothing happens if the slot is empty or no PackBuyer
        // matches its packId.
        binding.tvPrimaryBtn.setClickCallback {
            if (payScene == 1 || payScene == 2) {
                requestDailyFreeUnlock(1)
            } else {
                primaryPack?.let {
                    trackPackClick(it)
                    findPackBuyer(it)?.buy()
                }
            }
        }
        // Buys the secondary pack through the buyer whose pack has the same packId, logging the
        // click first.
        binding.tvSecondaryPack.setClickCallback {
            secondaryPack?.let {
                trackPackClick(it)
                findPackBuyer(it)?.buy()
            }
        }
        // Buys the extra pack shown on the expanded full-book row. Like the other pack buttons, it
        // logs the click even when no buyer matches.
        binding.tvExpandedAllPack.setClickCallback {
            extraPack?.let {
                trackPackClick(it)
                findPackBuyer(it)?.buy()
            }
        }
        binding.tvContinueReading.setClickCallback {
            // Does nothing without a jump index. Otherwise it logs the click, closes the popup,
            // and only then asks the reader to load that chapter.
            val jumpIndex = chapterDetail?.dailyFreeInfo?.jumpFreeChapterIndex ?: return@setClickCallback
            logPopupEvent("2.8.166", "${getBookTrackParams()}|||p879=${getTrackScene()}")
            dismiss()
            activity.reloadChapter(jumpIndex, "0", false)
        }
        // The ad plays first; the reader's onUserRewarded then asks for the ad unlock (type 2).
        binding.tvAdUnlock.setClickCallback {
            activity.showRewardAd("漫画章节广告解锁", true)
        }

        // pendingTrack is set before the request goes out, so the result observers below have
        // something to report.
        optionAdapter.onOptionClick = { option ->
            pendingTrack = buildTrackPayInfo(option)
            requestPayUnlock(option)
        }

        // The view model is scoped to the activity, so these observers also see results from other
        // users of the same ComicsPayViewModel. observe(activity) ties them to the activity's
        // lifecycle.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java).apply {
            // A chapter switch closes the popup if it is showing.
            switchChapter.observe(activity) {
                if (isShowing) dismiss()
            }
            // Re-renders the pack rows when prices update, but only in the pack scenes 3 and 4.
            updateXsolla.observe(activity) {
                if (payScene == 3 || payScene == 4) chapterDetail?.dailyFreeInfo?.let { info -> updatePackRows(info) }
            }
            // Any code other than 1000 is reported as a failure. Success is reported from
            // payResult instead, so code 1000 here reports nothing.
            payChapterResult.observe(activity) {
                if (it.code != 1000) trackPendingPayResult(false)
            }
            payPkgResult.observe(activity) {
                // The wait-for-free dialog clears the result (null) when it closes.
                if (it != null && it.code != 1000) trackPendingPayResult(false)
            }
            // Every payResult value counts as success for the pending request, including the one
            // that requestDailyFreeUnlock posts. With no pendingTrack, nothing is logged.
            payResult.observe(activity) {
                trackPendingPayResult(true)
            }
        }
    }

    /** 按预览样式展示日限免阅读更多页 */
    fun showFor(bookId: String, model: ModelChapterDetail, book: ModelBookDetail?, scene: Int) {
        // Returns without changing any state when the chapter has no daily-free info.
        val dailyFreeInfo = model.dailyFreeInfo ?: return
        val goods = dailyFreeInfo.goods
        val packReadInfo = dailyFreeInfo.chapterPackReadInfo
        this.bookId = bookId
        this.chapterDetail = model
        this.bookDetail = book
        this.payScene = scene
        //埋点：弹窗曝光
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        FirebaseAnalytics.getInstance(AppContext.getContext())
            .logEvent("book_pay_popup", Bundle().apply {
                putString("content_id", bookId)
                putString("content_type", book?.mangaName ?: "")
            })
        com.facebook.appevents.AppEventsLogger.newLogger(AppContext.getContext())
            .logEvent("book_pay_popup", Bundle().apply {
                putString("fb_content_id", bookId)
                putString("fb_content", book?.mangaName ?: "")
            })

        // Resets everything kept for one showing. Exposures may fire again, an old pendingTrack
        // cannot be reported against this showing, the countdown listener is detached, and old
        // buyers are released before new ones are built.
        expanded = false
        autoExpanded = false
        loading = false
        trackedEvents.clear()
        pendingTrack = null
        AdRewardManager.removeListener(countDownListener)
        secondaryPackDialog?.release()
        secondaryPackDialog = null
        primaryPackDialog?.release()
        primaryPackDialog = null

        //设置ToolBar
        binding.apply {
            // The popup's own toolbar becomes the activity's support action bar, titled with the
            // chapter name, with a transparent background and white title and back icon.
            llToolbar.root.apply {
                activity.setSupportActionBar(this)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.supportActionBar?.setHomeButtonEnabled(true)
                activity.supportActionBar?.title = model.chapterName ?: ""
                setBackgroundColor(Color.TRANSPARENT)
                //设置标题颜色
                setTitleTextColor(activity.getColor(ColorIds.white_color))
                //设置返回图标颜色
                navigationIcon?.colorFilter = PorterDuffColorFilter(
                    activity.getColor(ColorIds.white_color),
                    PorterDuff.Mode.SRC_IN,
                )
            }
        }

        //设置内容
        binding.apply {
            //设置封面
            ivCover.setImageURI(book?.mangaCover ?: model.cover)
            //设置标题
            tvTitle.text = ""
            // Every optional row starts hidden, and the primary button starts visible with default
            // styling, so each scene turns on only what it needs.
            tvSubtitle.visibility = View.GONE
            ivFreeClock.visibility = View.GONE
            llCheck.visibility = View.GONE
            tvContinueReading.visibility = View.GONE
            //重置按钮
            tvAdUnlock.visibility = View.GONE
            llExpand.visibility = View.GONE
            rvUnlockOptions.visibility = View.GONE
            tvExpandedAllPack.visibility = View.GONE
            tvExpandedAllPackHint.visibility = View.GONE
            tvPrimaryBtn.visibility = View.VISIBLE
            tvPrimaryBtn.background = activity.getDrawable(DrawableResourceIds.bg_daily_free_primary_round320)
            tvPrimaryBtn.setTextColor(activity.getColor(ColorIds.white_color))
            tvSecondaryPack.visibility = View.GONE
            tvSpecialDeal.visibility = View.GONE
            tvFullBookHint.visibility = View.GONE

            // Scene layout. Scenes other than 1 to 4 keep the hidden defaults and a primary button
            // with no text.
            when (payScene) {
                1 -> {
                    tvTitle.text = activity.getString(StringResourceIds.daily_free_popup_first_title)
                    llCheck.visibility = View.VISIBLE
                    // unlockCount is used when it is positive. Zero or a negative value falls back
                    // to freeCount.
                    val unlockCount = dailyFreeInfo.unlockCount.takeIf { it > 0 }
                        ?: dailyFreeInfo.freeCount
                    tvCheck1.text = activity.getString(
                        StringResourceIds.daily_free_popup_first_check_1, unlockCount,
                    )
                    // A non-blank free range goes into the button text. Otherwise the text uses
                    // the count from getDisplayFreeCount.
                    tvPrimaryBtn.text = packReadInfo?.freeRange.orEmpty()
                        .takeIf { !it.isBlank() }
                        ?.let { activity.getString(StringResourceIds.daily_free_popup_first_btn, it) }
                        ?: activity.getString(
                            StringResourceIds.daily_free_popup_first_btn_count,
                            getDisplayFreeCount(dailyFreeInfo),
                        )
                    logExposureOnce("2.8.167", getBookTrackParams())
                }

                2 -> {
                    // The title includes the free range when there is one and falls back to a
                    // title without a range.
                    val freeRange = packReadInfo?.freeRange.orEmpty()
                    tvTitle.text = freeRange.takeUnless { it.isBlank() }?.let {
                        activity.getString(StringResourceIds.daily_free_popup_today_title, it)
                    } ?: activity.getString(StringResourceIds.daily_free_popup_today_title_no_range)
                    tvSubtitle.visibility = View.VISIBLE
                    tvSubtitle.text = activity.getString(StringResourceIds.daily_free_popup_today_desc)
                    tvPrimaryBtn.text = activity.getString(
                        StringResourceIds.daily_free_popup_today_btn, getDisplayFreeCount(dailyFreeInfo),
                    )
                    logExposureOnce("2.8.167", getBookTrackParams())
                }

                3 -> {
                    tvTitle.text = activity.getString(StringResourceIds.daily_free_popup_unavailable_title)
                    tvSubtitle.visibility = View.VISIBLE
                    ivFreeClock.setImageResource(DrawableResourceIds.image_free_clock)
                    ivFreeClock.visibility = View.VISIBLE
                    // The subtitle gets the current remaining time right away, and
                    // countDownListener keeps it updated after that.
                    tvSubtitle.text = activity.getString(
                        StringResourceIds.daily_free_popup_unavailable_desc,
                        AdRewardManager.formatTime(AdRewardManager.remainingTime()),
                    )
                    AdRewardManager.addListener(countDownListener)
                    tvAdUnlock.visibility = View.VISIBLE
                    // Sets the ad button's label, enabled state and alpha from the remaining ad
                    // count, or the loading state.
                    updateAdButton(dailyFreeInfo)
                }

                4 -> {
                    tvTitle.text = activity.getString(StringResourceIds.daily_free_popup_jump_title)
                    tvSubtitle.visibility = View.VISIBLE
                    tvSubtitle.text = activity.getString(StringResourceIds.daily_free_popup_jump_desc)
                    ivFreeClock.setImageResource(DrawableResourceIds.image_free_lock_close)
                    ivFreeClock.visibility = View.VISIBLE
                    // The continue-reading row and its exposure event appear only for a jump index
                    // above zero.
                    if (dailyFreeInfo.jumpFreeChapterIndex > 0) {
                        tvContinueReading.visibility = View.VISIBLE
                        tvContinueReading.text = activity.getString(
                            StringResourceIds.daily_free_popup_continue_reading, dailyFreeInfo.jumpChapterName,
                        )
                        logExposureOnce("2.8.166", "${getBookTrackParams()}|||p879=${getTrackScene()}")
                    }
                }
            }

            //刷新packRows
            if (scene == 3 || scene == 4) {

                //初始化数据
                val primaryPackModel = goods?.fullBookPack?.takeUnless {
                    // A pack missing either its packId or its productId is treated as absent.
                    it.packId.isBlank() || it.productId.isBlank()
                }
                val packModel = goods?.smallPack?.takeUnless {
                    it.packId.isBlank() || it.productId.isBlank()
                }
                // Scene 4 shows one pack and prefers the full-book pack. After a small-pack
                // purchase, the full-book pack leads and the small pack comes second. Otherwise
                // the small pack leads and the full-book pack moves to the expanded row. The
                // packId checks keep the same pack from filling two slots.
                if (payScene == 4) {
                    primaryPack = primaryPackModel ?: packModel
                    secondaryPack = null
                    extraPack = null
                } else if (AppSettings.hasBoughtDailyFreeSmallPack) {//首购过小额包
                    val primary = primaryPackModel ?: packModel
                    primaryPack = primary
                    secondaryPack = packModel
                        ?.takeIf { it.packId != primary?.packId }
                    extraPack = null
                } else {//首购未过小额包
                    primaryPack = packModel
                    secondaryPack = null
                    extraPack = primaryPackModel
                        ?.takeIf { it.packId != packModel?.packId }
                }
                // Buyers are built from the pack models, not from the slots, so a pack that lands
                // in no slot still gets a buyer.
                if (primaryPackModel != null) {
                    primaryPackDialog = PackBuyer(this@ComicsReaderDailyFreePopup, primaryPackModel, false)
                }
                if (packModel != null) {
                    secondaryPackDialog = PackBuyer(this@ComicsReaderDailyFreePopup, packModel, true)
                }
                //刷新packRows
                updatePackRows(dailyFreeInfo)

                // Modes 2 and -2 may both be added. After them, at most one of 9, -9, 7 or 6 is
                // added.
                val unlockModes = mutableListOf<Int>()
                // Mode 2 needs gems to be allowed and a coin balance of at least the chapter
                // price.
                if (model.canUseGems() && (AppSettings.coinGoods >= model.price)) {
                    unlockModes.add(2)
                }
                // Mode -2 needs bit 0x10 set in payNum and enough coins for the package price. A
                // missing goodsPkPay compares against Float.MAX_VALUE.
                if ((model.payNum and 0x10) == 16 &&
                    (AppSettings.coinGoods >= (model.goodsPkPay?.priceGoods ?: Float.MAX_VALUE))
                ) {
                    unlockModes.add(-2)
                }
                //remainPrice若没取到，fallback用model.chapterPayRemainPrice
                val remainPrice = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                    .get(ComicsPayViewModel::class.java).countDownResult.value ?: model.waitFreeDiffTime
                // The remaining time comes from the view model's countdown when it has a value,
                // otherwise from waitFreeDiffTime.
                val speedUpCard = bookDetail?.speedUpCard
                // Checked in order. A wait-free chapter with no time left gets 9. One still
                // waiting gets -9 only with a shown speed-up card that has a positive count, a
                // positive book count and an unexpired time. Otherwise red ticket 7 applies by
                // ticket count or by gift-coin balance, and green ticket 6 by ticket count.
                if (model.isWaitFreeCp && remainPrice <= 0) {//免费期内
                    unlockModes += 9
                } else if (model.isWaitFreeCp && remainPrice > 0//等待中，可用加速卡
                    && speedUpCard?.show == true
                    && (speedUpCard.count ?: 0) > 0
                    && (bookDetail?.speedUpCard?.bookCount ?: 0) > 0
                    && (bookDetail?.speedUpCard?.expireTime ?: 0L) > System.currentTimeMillis()
                ) {
                    unlockModes += -9
                } else if (model.canUseCard() && model.redTicketPrice <= model.redTicketCount) {
                    unlockModes += 7
                } else if (model.canUseCard() &&
                    model.priceGiftGoods <= AppSettings.coinGiftGoods
                ) {
                    unlockModes += 7
                } else if (model.canUseTicket() && model.greenTicketPrice <= model.greenTicketCount) {
                    unlockModes += 6//绿票
                }
                // The same list is kept so the expand exposures and auto-expand see exactly what
                // the adapter shows.
                optionTypes.clear()
                optionTypes.addAll(unlockModes)

                //设置按钮
                optionAdapter.setNewData(unlockModes, model)
                //设置展开按钮可见
                llExpand.visibility =
                    if (unlockModes.isEmpty() && extraPack == null) View.GONE else View.VISIBLE
                //弹窗自动展开
                updateAutoExpand(dailyFreeInfo)
            }
            //更新ExpandState
            updateExpandState()
            // The exposure parameters carry chapter index, wait-free flag, subscription flag and
            // tracking scene.
            val trackBase = "${getBookTrackParams()}|||p114=${chapterDetail?.index ?: 0}|||p395=${bookDetail?.isWaitFree == true}|||p877=${hasSubscription()}|||p879=${getTrackScene()}"
            // Logged on the IO dispatcher as event 2.8.163 on every showFor, with no
            // once-per-showing check.
            activity.launch(Dispatchers.IO) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.8.163",
                        activity.preMdl,
                        activity.preMdlID,
                        p = trackBase,
                    ),
                )
            }
            //埋点Next
            logExposureOnce("2.8.168", getBookTrackParams())
            // Scene 3 retries a locally stored small-pack unlock only when its chapterId matches
            // this chapter, and only once until autoRetried is cleared.
            if (scene == 3 && !autoRetried) {
                getPendingObject()?.let {
                    if (it.optString("chapterId") == model.chapterId) {
                        autoRetried = true
                        activity.launch { retryPendingSmallPackUnlock() }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the option list, logs each option's exposure once per showing while expanded,
     * then refreshes the full-book row and the toggle's label and arrow.
     */
    fun updateExpandState() {
        binding.rvUnlockOptions.visibility = if (expanded) View.VISIBLE else View.GONE
        if (expanded) {
            optionTypes.forEach {
                // Only modes -2, 2, 6 and 7 have exposure events, and 9 and -9 are skipped. Since
                // -2 and 2 share one event ID, only the first of them in optionTypes is logged.
                val option = when (it) {
                    -2, 2 -> "2.8.32"
                    6 -> "2.8.26"
                    7 -> "2.8.27"
                    else -> null
                } ?: return@forEach
                // p366 carries the package chapter count for mode -2 (1 when goodsPkPay is
                // missing) and 1 for every other mode.
                val packId = if (it == -2) chapterDetail?.goodsPkPay?.chapterCount ?: 1 else 1
                logExposureOnce(option, "${getBookTrackParams()}|||p366=${packId}|||p877=${hasSubscription()}|||p879=${getTrackScene()}|||p395=${bookDetail?.isWaitFree == true}")
            }
        }
        updateFullBookRow(chapterDetail?.dailyFreeInfo)
        binding.tvExpand.setText(
            if (expanded) StringResourceIds.daily_free_popup_less_options
            else StringResourceIds.daily_free_popup_more_options,
        )
        binding.ivExpandArrow.setImageResource(
            if (expanded) DrawableResourceIds.ic_arrow_chevron_up_black
            else DrawableResourceIds.ic_arrow_chevron_down_black,
        )
    }

    /**
     * True only for a wait-free chapter whose remaining time, from the countdown or else
     * waitFreeDiffTime, is above zero. With no chapter it is false.
     */
    fun isWaiting(): Boolean {
        chapterDetail?.let {
            val remainPrice = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java).countDownResult.value ?: it.waitFreeDiffTime
            if (it.isWaitFreeCp && remainPrice > 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike getBookTrackParams, this formats with formatBookParams and appends the chapter index
     * and wait-free flag.
     */
    fun getTrackBase() =
        "${ObjectUtils.formatBookParams(bookId, bookDetail?.mangaName)}|||p114=${chapterDetail?.index ?: 0}|||p395=${bookDetail?.isWaitFree == true}"

    /**
     * Acts only in scene 3 and only while autoExpanded is false. It opens the list when no slotted
     * pack has a price, no ads remain, and there is an option or an extra pack. For example,
     * remainAdCount 0, no prices and optionTypes [6] gives expanded true. The result overwrites
     * expanded in either direction.
     */
    fun updateAutoExpand(dailyFreeInfo: ModelDailyFreeInfo) {
        if (payScene != 3 || autoExpanded) return
        val noPackPrice = !primaryPack.hasPrice() && !secondaryPack.hasPrice()
        val noAdLeft = dailyFreeInfo.remainAdCount <= 0
        val hasMoreOptions = !(extraPack == null && optionTypes.isEmpty())
        expanded = noPackPrice && noAdLeft && hasMoreOptions
    }

    /**
     * Detaches the countdown listener, so no frame updates reach a closed popup.
     */
    override fun dismiss() {
        AdRewardManager.removeListener(countDownListener)
        super.dismiss()
    }

    fun getBookTrackParams(): String =
        ObjectUtils.formatContentParams(bookId, bookDetail?.mangaName)

    /** 生成解锁方式对应的支付埋点信息 */
    fun buildTrackPayInfo(option: Int): TrackPayInfo? {
        val detail = chapterDetail ?: return null
        var count = 1
        val payType: String
        val price: String
        when (option) {
            -9, 9 -> {
                payType = "Wait free"
                price = NumberFormatter.format(0.0f)
            }

            2 -> {
                payType = "Gems"
                price = NumberFormatter.format(detail.price)
            }

            6 -> {
                payType = "Green ticket"
                price = NumberFormatter.format(detail.greenTicketPrice.toFloat())
            }

            7 -> {
                payType = "Red ticket"
                price = NumberFormatter.format(detail.redTicketPrice.toFloat())
            }

            -2, 901, 902 -> {
                payType = "Gems"
                price = NumberFormatter.format(detail.goodsPkPay?.priceGoods ?: 0.0f)
                detail.goodsPkPay?.let { count = it.chapterCount }
            }

            else -> return null
        }
        // The chapter index recorded here is the one reported later, even if chapterDetail changes
        // before the result arrives.
        return TrackPayInfo(payType, price, detail.index, count)
    }

    /**
     * Matches by packId and checks the full-book buyer first. It returns null when neither buyer
     * holds that pack.
     */
    fun findPackBuyer(pack: ModelDailyFreePackItem): PackBuyer? {
        if (primaryPackDialog?.pack?.packId == pack.packId) {
            return primaryPackDialog
        }
        if (secondaryPackDialog?.pack?.packId == pack.packId) {
            return secondaryPackDialog
        }
        return null
    }

    /**
     * True only for a non-null pack whose packPrices entry exists and is not blank.
     */
    fun ModelDailyFreePackItem?.hasPrice() =
        this != null && packPrices[packId]?.let { !it.isBlank() } == true

    fun trackAdResult(success: Boolean) {
        // p809 is 1 when ads remain and 0 otherwise, read at report time after the unlock call.
        val hasAd = if ((chapterDetail?.dailyFreeInfo?.remainAdCount ?: 0) > 0) 1 else 0
        logPopupEvent("2.8.30", "${getTrackBase()}|||p108=$success|||p809=$hasAd|||p877=${hasSubscription()}")
    }

    /**
     * Logs on the calling thread with first argument 1 and no deduplication, unlike
     * logExposureOnce, which passes 2 and logs each ID once.
     */
    fun logPopupEvent(eventId: String, eventValueData: String) {
        SideWalkLog.logEvent(
            EventLog(
                1,
                eventId,
                activity.preMdl,
                activity.preMdlID,
                p = eventValueData,
            ),
        )
    }

    /**
     * The price field is redTicketPrice times count. For example, redTicketPrice 3 and count 2
     * report "6".
     */
    fun trackDailyFreeResult(count: Int, success: Boolean) {
        val detail = chapterDetail ?: return
        trackUnlockResult(
            bookId,
            bookDetail?.mangaName,
            bookDetail?.isWaitFree == true,
            "Dailyfree",
            (detail.redTicketPrice * count).toString(),
            success,
            detail.index,
            isWaiting(),
            count,
            activity.preMdl,
            activity.preMdlID,
            hasSubscription(),
            getTrackScene(),
        )
    }

    /**
     * Set.add returns false for an ID already present, so each event ID is logged at most once
     * between showFor calls, whatever its parameters.
     */
    fun logExposureOnce(eventId: String, eventValueData: String) {
        if (!trackedEvents.add(eventId)) return
        SideWalkLog.logEvent(
            EventLog(
                2,
                eventId,
                activity.preMdl,
                activity.preMdlID,
                p = eventValueData,
            ),
        )
    }

    /**
     * The full-book pack logs 2.8.165 and any other pack 2.8.164, on every click.
     */
    fun trackPackClick(pack: ModelDailyFreePackItem?) {
        if (pack == null) return
        val isFullBook = chapterDetail?.dailyFreeInfo?.goods?.fullBookPack?.packId == pack.packId
        logPopupEvent(
            if (isFullBook) "2.8.165" else "2.8.164",
            buildPackTrackParams(pack),
        )
    }

    /**
     * Only priced packs are logged. Since the ID is deduplicated, two different non-full-book
     * packs in one showing produce a single 2.8.164 exposure.
     */
    fun trackPackExposure(pack: ModelDailyFreePackItem?) {
        if (pack == null || !pack.hasPrice()) return
        val isFullBook = chapterDetail?.dailyFreeInfo?.goods?.fullBookPack?.packId == pack.packId
        logExposureOnce(
            if (isFullBook) "2.8.165" else "2.8.164",
            buildPackTrackParams(pack),
        )
    }

    /** 上报待确认的付费解锁结果 */
    fun trackPendingPayResult(success: Boolean) {
        // Cleared before logging, so a second observer firing for the same request finds nothing
        // to report.
        val track = pendingTrack ?: return
        pendingTrack = null
        trackUnlockResult(
            bookId,
            bookDetail?.mangaName,
            bookDetail?.isWaitFree == true,
            track.payType,
            track.price,
            success,
            track.chapterIndex,
            isWaiting(),
            track.count,
            activity.preMdl,
            activity.preMdlID,
            hasSubscription(),
            getTrackScene(),
        )
    }

    /** Reports how an unlock from this popup ended (event 2.8.33, p108 the outcome). */
    fun trackUnlockResult(
        bookId: String, bookName: String?, isWaitFree: Boolean, payType: String, price: String,
        success: Boolean, chapterIndex: Int, waiting: Boolean, count: Int, preMdl: String,
        preMdlID: String, subscribed: Boolean, scene: Int,
    ) {
        // p809 carries the waiting flag and p366 the chapter count.
        SideWalkLog.logEvent(
            EventLog(
                1, "2.8.33", preMdl, preMdlID,
                p = "${ObjectUtils.formatBookParams(bookId, bookName)}|||p60=$payType|||p104=$price" +
                    "|||p108=$success|||p114=$chapterIndex|||p366=$count|||p395=$isWaitFree" +
                    "|||p809=$waiting|||p877=$subscribed|||p879=$scene",
            ),
        )
    }

    /**
     * True when the chapter's daily-free info is flagged isDailyFree. Otherwise the answer comes
     * from DailyFreeCache.instance.isUnlocked(bookId).
     */
    fun hasSubscription(): Boolean {
        if (chapterDetail?.dailyFreeInfo?.isDailyFree == true) {
            return true
        }
        return DailyFreeCache.instance.isUnlocked(bookId)
    }

    /**
     * Tracking scene: popup scene 3 maps to 2, scene 4 to 3, and scenes 1, 2 and any other value
     * to 1.
     */
    fun getTrackScene(): Int = when (payScene) {
        3 -> 2
        4 -> 3
        else -> 1
    }

    /**
     * The full-book pack gets the read-full label, and any other pack gets a label with its
     * chapter count. Each label uses the stored price, or a no-price variant when the price is
     * missing or blank.
     */
    fun buildPackButtonText(
        pack: ModelDailyFreePackItem,
        dailyFreeInfo: ModelDailyFreeInfo,
    ): String {
        val packId = pack.packId
        val chapters = pack.chapters
        val priceText = packPrices[packId]
        val isFullBook = dailyFreeInfo.goods?.fullBookPack?.packId == pack.packId
        return if (isFullBook) {
            priceText?.takeIf { !it.isBlank() }
                ?.let { activity.getString(StringResourceIds.daily_free_popup_read_full_btn, it) }
                ?: activity.getString(StringResourceIds.daily_free_popup_read_full_btn_no_price)
        } else {
            priceText?.takeIf { !it.isBlank() }
                ?.let { activity.getString(StringResourceIds.daily_free_popup_read_chapters_btn, chapters, it) }
                ?: activity.getString(StringResourceIds.daily_free_popup_read_chapters_btn_no_price, chapters)
        }
    }

    /**
     * p116 with the packId is added only for the full-book pack.
     */
    fun buildPackTrackParams(pack: ModelDailyFreePackItem): String {
        val isFullBook = chapterDetail?.dailyFreeInfo?.goods?.fullBookPack?.packId == pack.packId
        val params = "${getBookTrackParams()}|||p879=${getTrackScene()}"
        return if (isFullBook) "$params|||p116=${pack.packId}" else params
    }

    /**
     * Shows progress and passes the mode to ComicsPayViewModel.pay. The outcome arrives through
     * the payChapterResult and payResult observers set up in init.
     */
    fun requestPayUnlock(unlockStatus: Int) {
        val detail = chapterDetail ?: return
        activity.showProgress()
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java)
            .pay(
                unlockStatus,
                false,
                bookId,
                bookDetail?.mangaName ?: "",
                bookDetail?.isCreator() == true,
                detail,
                false,
            )
    }

    /**
     * Null for an empty bookId or when this book has no stored record.
     */
    fun getPendingObject(): JSONObject? {
        if (bookId.isEmpty()) {
            return null
        }
        return getPendingCache().optJSONObject(bookId)
    }

    /**
     * While loading, the button is disabled and dimmed to 0.6 with a loading label. Otherwise a
     * negative remainAdCount shows as 0, and the button is enabled only with at least one ad left.
     */
    fun updateAdButton(dailyFreeInfo: ModelDailyFreeInfo) {
        if (loading) {
            binding.tvAdUnlock.text = activity.getString(StringResourceIds.loadingDot)
            binding.tvAdUnlock.isEnabled = false
            binding.tvAdUnlock.alpha = 0.6f
            return
        }
        val remainCount = dailyFreeInfo.remainAdCount.coerceAtLeast(0)
        val enabled = if (remainCount > 0) 1 else 0
        binding.tvAdUnlock.text =
            activity.getString(StringResourceIds.daily_free_popup_watch_ad, remainCount, 2)
        binding.tvAdUnlock.isEnabled = enabled != 0
        binding.tvAdUnlock.alpha = if (enabled != 0) 1f else 0.4f
        // The exposure uses p108 0, and p809 is 1 when an ad remains, logged once per showing.
        logExposureOnce("2.8.30", "${getTrackBase()}|||p108=0|||p809=$enabled|||p877=${hasSubscription()}")
    }

    /**
     * The row shows only when expanded and extraPack has a price. The hint also needs a full-book
     * chapter count above zero. The hint text is set from fullBookPack even while hidden.
     */
    fun updateFullBookRow(dailyFreeInfo: ModelDailyFreeInfo?) {
        val fullPack = extraPack
        val show = expanded && fullPack.hasPrice()
        binding.tvExpandedAllPack.isVisible = show
        binding.tvExpandedAllPackHint.isVisible =
            show && (dailyFreeInfo?.goods?.fullBookPack?.chapters ?: 0) > 0
        if (show && fullPack != null) {
            binding.tvExpandedAllPack.text = activity.getString(
                StringResourceIds.daily_free_popup_expanded_full_book, packPrices[fullPack.packId],
            )
            trackPackExposure(fullPack)
        }
        dailyFreeInfo?.goods?.fullBookPack?.apply {
            binding.tvExpandedAllPackHint.text =
                activity.getString(
                    StringResourceIds.daily_free_popup_full_book_hint, chapters,
                )
        }
    }

    /**
     * In scenes 3 and 4 an unpriced primary pack hides tvPrimaryBtn and the special-deal label
     * entirely. tvFullBookHint shows only when the priced primary pack is the full-book pack and
     * has chapters.
     */
    fun updatePackRows(dailyFreeInfo: ModelDailyFreeInfo) {
        val primary = primaryPack
        val primaryPriced = primary.hasPrice()
        binding.tvPrimaryBtn.isVisible = primaryPriced
        binding.tvSpecialDeal.isVisible = primaryPriced
        if (primaryPriced && primary != null) {
            binding.tvPrimaryBtn.text = buildPackButtonText(primary, dailyFreeInfo)
            trackPackExposure(primary)
        }
        val secondary = secondaryPack
        val secondaryPriced = secondary.hasPrice()
        binding.tvSecondaryPack.isVisible = secondaryPriced
        if (secondaryPriced && secondary != null) {
            binding.tvSecondaryPack.text = buildPackButtonText(secondary, dailyFreeInfo)
            trackPackExposure(secondary)
        }
        val fullBookPack = dailyFreeInfo.goods?.fullBookPack
        val primaryIsFullBook = primary != null && fullBookPack?.packId == primary.packId
        binding.tvFullBookHint.isVisible = primaryPriced && primaryIsFullBook && fullBookPack.chapters > 0
        fullBookPack?.apply {
            binding.tvFullBookHint.text =
                activity.getString(StringResourceIds.daily_free_popup_full_book_hint, chapters)
        }
        updateFullBookRow(dailyFreeInfo)
    }

    /** 请求日限免解锁（免费次数或激励广告） */
    fun requestDailyFreeUnlock(unlockType: Int) {
        val detail = chapterDetail ?: return
        activity.showProgress()
        activity.launch(Dispatchers.IO) {
            val result = DailyFreeUnlockRepository.unlock(bookId, detail.chapterId, unlockType)
            withContext(Dispatchers.Main) {
                activity.hideProgress()
                if (result.isSuccess) {
                    if (unlockType == 2) {
                        trackAdResult(true)
                    } else {
                        // The reported count is the display free count when it is at least 1,
                        // otherwise 1.
                        val count = detail.dailyFreeInfo?.let { getDisplayFreeCount(it) }
                            ?.takeIf { it >= 1 } ?: 1
                        trackDailyFreeResult(count, true)
                    }
                    // The popup closes before the result is posted.
                    dismiss()
                    // The reader reloads the chapter it is handed here, now unlocked.
                    ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                        .get(ComicsPayViewModel::class.java).payResult.value = detail
                } else {
                    onDailyFreeUnlockFailed(result.code, result.msg, unlockType)
                }
            }
        }
    }

    /**
     * Reports the failure first (ad result for type 2, daily-free result otherwise), then picks
     * the message to show.
     */
    fun onDailyFreeUnlockFailed(code: Int, msg: String, unlockType: Int) {
        if (unlockType == 2) {
            trackAdResult(false)
        } else {
            var count = 1
            val info = chapterDetail?.dailyFreeInfo
            if (info != null) {
                val freeCount = getDisplayFreeCount(info)
                if (freeCount >= 1) {
                    count = freeCount
                }
            }
            trackDailyFreeResult(count, false)
        }
        // Code 1233 gets a fixed message per unlock type. Any other code shows the server's msg.
        if (code == 1233) {
            if (unlockType == 2) {
                ToastUtils.showToast(StringResourceIds.daily_free_popup_ad_unavailable)
                return
            }
            ToastUtils.showToast(StringResourceIds.daily_free_popup_no_quota)
            return
        }
        ToastUtils.showToastText(msg)
    }

    /** 重试本地记录的小额包待解锁章节，无记录时清除缓存。 */
    fun retryPendingSmallPackUnlock() {
        // Without a positive stored chapterCount, the book's record is removed and autoRetried is
        // cleared so a later record can be retried. Otherwise the record is written again, the
        // small-pack buyer's unlock is called, and a green-ticket package pay is sent.
        val detail = chapterDetail ?: return
        val chapterCount = getPendingObject()?.optInt("chapterCount", 0) ?: 0
        if (chapterCount <= 0) {
            val cache = getPendingCache()
            cache.remove(bookId)
            AppSettings.dailyFreePendingUnlock = cache.toString()
            autoRetried = false
            return
        }
        savePendingUnlock(detail, chapterCount)
        secondaryPackDialog?.unlock()
        unlockWithGreenTicket(detail, chapterCount)
    }

    /** 按章节数量提交绿票解锁 */
    fun unlockWithGreenTicket(detail: ModelChapterDetail, chapterCount: Int) {
        // The total scales with the chapter count. For example, greenTicketPrice 2 for 5 chapters
        // submits 10.
        val price = (detail.greenTicketPrice * chapterCount).toFloat()
        // Mode 6 goes through payPkg, so the outcome arrives through the payPkgResult observer.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java)
            .payPkg(
                6,
                false,
                bookId,
                bookDetail?.mangaName ?: "",
                chapterCount,
                price,
                detail,
            )
    }

    /**
     * Keeps one pending entry per book and replaces any earlier one, for example {"chapterId":
     * ..., "chapterIndex": 4, "chapterCount": 5} under the bookId. A blank bookId or a count of
     * zero or less is ignored.
     */
    fun savePendingUnlock(detail: ModelChapterDetail, chapterCount: Int) {
        if (bookId.isEmpty() || chapterCount <= 0) {
            return
        }
        val cache = getPendingCache()
        val pending = JSONObject()
        pending.put("chapterId", detail.chapterId)
        pending.put("chapterIndex", detail.index)
        pending.put("chapterCount", chapterCount)
        cache.put(bookId, pending)
        AppSettings.dailyFreePendingUnlock = cache.toString()
    }
}
