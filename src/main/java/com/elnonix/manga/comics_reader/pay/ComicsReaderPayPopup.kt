package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.payment.recharge.RechargeDialogAct
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.databinding.PopupComicsReadPayBinding
import unnamed.ActivityNavigator
import unnamed.ReaderUtils
import unnamed.ResultInfo
import unnamed.ToastUtils
import unnamed.ViewUtils
import java.lang.ref.WeakReference

/**
 * The pay popup of a locked chapter (PopupComicsReadPayBinding): it covers the reader list and
 * offers the ways the chapter can be unlocked, each only when the chapter answer
 * (api/new/book/chapterDetailV3) allows it:
 *
 *  - pay type 6, a green (permanent) ticket, and 7, a red (borrowed) ticket, when the user holds
 *    enough of them for the chapter's ticket price;
 *  - pay type 1, gift coins, when the user holds enough;
 *  - pay type 2, gems, always while the chapter has a gem price; without enough gems the button
 *    opens the recharge screen instead (nothing is bought here: purchases go through the payment
 *    screens, and the chapter is only unlocked when the server's pay answer says so);
 *  - pay type 5, a rewarded ad, while the chapter is in ad mode (the ad plays and onUserRewarded
 *    comes back through the activity to [unlock]);
 *  - the bulk tab (a package of chapters, api/new/book/chapter/pkpay) when the chapter offers one.
 *
 * The auto-unlock switch stores the book's auto-pay choice (api/new/book/schedule/status).
 * A payment goes through ComicsPayViewModel.pay / payPkg: its answer closes the popup on success
 * (the view model's payResult then reloads the chapter in the activity), or says why not.
 */
class ComicsReaderPayPopup(activity: ComicsReaderActivity) : PopupWindow() {

    companion object {
        /** The quick recharge sheet that opens over the reader when the gems don't cover the chapter. */
        @JvmField val RECHARGE_ACTIVITY: String = RechargeDialogAct::class.java.name

        /** The rewarded-ad scene of a chapter unlock. */
        const val AD_SCENE = "漫画章节广告解锁"

        /** Pay types the popup offers (see the class comment). */
        const val TYPE_COIN = 1
        const val TYPE_GEMS = 2
        const val TYPE_AD = 5
        const val TYPE_GREEN_TICKET = 6
        const val TYPE_RED_TICKET = 7
    }

    val activityRef = WeakReference(activity)
    val binding: PopupComicsReadPayBinding =
        PopupComicsReadPayBinding.inflate(LayoutInflater.from(activity))

    var mangaId = ""
    var chapterDetail: ModelChapterDetail? = null
    var bookDetail: ModelBookDetail? = null

    /** The selected way to pay (one of the TYPE_ constants). */
    var selectedType = TYPE_GEMS
        private set

    /** The bulk tab (a package of chapters) is selected. */
    var isBulk = false
        private set

    /** A rewarded ad is ready to play. */
    var isAdLoaded = false
        private set

    /** A payment is on its way to the server. */
    var isPaying = false
        private set

    private val payViewModel: ComicsPayViewModel
        get() = ViewModelProvider(activityRef.get()!!, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]

    init {
        contentView = binding.root
        height = activity.binding.rvContent.height.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        // The popup follows the reader list's height as the window lays out again (API 24 keeps
        // the height read here).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                val current = activityRef.get() ?: return@addOnGlobalLayoutListener
                val listHeight = current.binding.rvContent.height
                if (isShowing && listHeight > 0 && listHeight != height) {
                    update(ViewGroup.LayoutParams.MATCH_PARENT, listHeight)
                }
            }
        }
        binding.llToolbar.toolbar.setNavigationOnClickListener { activityRef.get()?.back() }

        val viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
        viewModel.payChapterResult.observe(activity, Observer { onPayAnswer(it) })
        viewModel.autoPayResult.observe(activity, Observer { onPayAnswer(it) })

        ViewUtils.setOnClick(binding.ivClose) { activityRef.get()?.back() }
        ViewUtils.setOnClick(binding.rlGemsPrice) { select(TYPE_GEMS) }
        ViewUtils.setOnClick(binding.rlCoinsPrice) { select(TYPE_COIN) }
        ViewUtils.setOnClick(binding.rlPermanentTicketPrice) { select(TYPE_GREEN_TICKET) }
        ViewUtils.setOnClick(binding.rlBorrowTicketPrice) { select(TYPE_RED_TICKET) }
        ViewUtils.setOnClick(binding.tvOneCh) { switchTab(false) }
        ViewUtils.setOnClick(binding.tvAllCh) { switchTab(true) }
        ViewUtils.setOnClick(binding.tvAdUnlock) { playAd() }
        ViewUtils.setOnClick(binding.tvUnlock) { submit() }
        binding.swAutoUnlock.setOnCheckedChangeListener { button, checked ->
            // Only the user's own changes are stored (updateData sets the switch quietly).
            if (button.isPressed) {
                payViewModel.updateAutoPay(if (checked) 1 else 0, mangaId)
            }
        }
    }

    /** Fills the popup for chapter; the options follow what the chapter answer allows. */
    fun updateData(mangaId: String, chapter: ModelChapterDetail, book: ModelBookDetail?) {
        this.mangaId = mangaId
        chapterDetail = chapter
        bookDetail = book
        isPaying = false
        isBulk = false
        val activity = activityRef.get() ?: return
        binding.llToolbar.toolbar.title = book?.mangaName ?: ""
        binding.tvUnlockChapter.text = activity.getString(R.string.reader_pay_chapter_title, chapter.index, chapter.name)

        // gems: price, the undiscounted cost when there is a discount, and the balance
        binding.rlGemsPrice.visibility = if (chapter.canUseGems()) View.VISIBLE else View.GONE
        binding.tvGemsPrice.text = ReaderUtils.formatGems(chapter.gemsPrice)
        val gemsDiscounted = chapter.gemsCostPrice > chapter.gemsPrice
        binding.tvGemsOriginalPrice.visibility = if (gemsDiscounted) View.VISIBLE else View.GONE
        binding.tvGemsOriginalPrice.text = ReaderUtils.formatGems(chapter.gemsCostPrice)
        binding.tvGemsTotal.text = activity.getString(R.string.reader_pay_balance, ReaderUtils.formatGems(chapter.gems))

        // gift coins: only while the user holds enough of them
        binding.rlCoinsPrice.visibility = if (canPayWithCoins(chapter)) View.VISIBLE else View.GONE
        binding.tvCoinsPrice.text = ReaderUtils.formatGems(chapter.coinPrice)
        binding.tvCoinsTotal.text = activity.getString(R.string.reader_pay_balance, ReaderUtils.formatGems(chapter.giftGoods))

        // tickets: only while the user holds enough for the chapter's ticket price
        binding.rlPermanentTicketPrice.visibility = if (canPayWithGreenTicket(chapter)) View.VISIBLE else View.GONE
        binding.tvPermanentTicketPrice.text = chapter.greenTicketPrice.toString()
        binding.tvPermanentTicketTotal.text = activity.getString(R.string.reader_pay_balance, chapter.greenTicketCount.toString())
        binding.rlBorrowTicketPrice.visibility = if (canPayWithRedTicket(chapter)) View.VISIBLE else View.GONE
        binding.tvBorrowTicketPrice.text = chapter.redTicketPrice.toString()
        binding.tvBorrowTicketTotal.text = activity.getString(R.string.reader_pay_balance, chapter.redTicketCount.toString())

        // a rewarded ad while the chapter is in ad mode
        val adMode = chapter.adMode?.isAdMode == true
        binding.tvAdUnlock.visibility = if (adMode) View.VISIBLE else View.GONE
        binding.groupAdUnlockTip.visibility = if (adMode) View.VISIBLE else View.GONE
        if (adMode) {
            updateAdState(activity.isRewardAdReady(), true)
        }

        // wait for free: the time left until the chapter opens by itself
        val waiting = chapter.isWaitFreeCp && chapter.waitFreeDiffTime > 0L
        binding.groupWaitForFree.visibility = if (waiting) View.VISIBLE else View.GONE
        if (waiting) {
            binding.tvWaitForFreeTime.text = formatWait(chapter.waitFreeDiffTime)
            val total = chapter.waitFreeTime.takeIf { it > 0L } ?: chapter.waitFreeDiffTime
            binding.pbWaitForFree.max = 100
            binding.pbWaitForFree.progress = (100 - chapter.waitFreeDiffTime * 100 / total).toInt().coerceIn(0, 100)
        }

        // the money-saving card's gems
        binding.rlSavingCard.visibility = if (chapter.savingCardAmount > 0) View.VISIBLE else View.GONE
        binding.tvSavingCard.text = activity.getString(R.string.reader_pay_saving_card, chapter.savingCardAmount)

        // the bulk tab while the chapter offers a package
        binding.groupTab.visibility = if (chapter.goodsPkPay != null) View.VISIBLE else View.GONE

        binding.swAutoUnlock.isChecked = payViewModel.autoPayType > 0

        select(defaultType(chapter))
        switchTab(false)
    }

    /** The first way the user can pay right away: tickets, then gift coins, then gems. */
    fun defaultType(chapter: ModelChapterDetail): Int = when {
        canPayWithGreenTicket(chapter) -> TYPE_GREEN_TICKET
        canPayWithRedTicket(chapter) -> TYPE_RED_TICKET
        canPayWithCoins(chapter) -> TYPE_COIN
        else -> TYPE_GEMS
    }

    private fun canPayWithCoins(chapter: ModelChapterDetail) =
        chapter.coinPrice > 0f && chapter.giftGoods >= chapter.coinPrice

    private fun canPayWithGreenTicket(chapter: ModelChapterDetail) =
        chapter.canUseTicket() && chapter.greenTicketCount >= chapter.greenTicketPrice

    private fun canPayWithRedTicket(chapter: ModelChapterDetail) =
        chapter.canUseCard() && chapter.redTicketCount >= chapter.redTicketPrice

    /** Whether the user's gems cover the selected tab's gem price. */
    fun canAffordGems(): Boolean {
        val chapter = chapterDetail ?: return false
        val price = if (isBulk) chapter.goodsPkPay?.priceGoods ?: 0f else chapter.gemsPrice
        return chapter.gems >= price
    }

    fun select(type: Int) {
        selectedType = type
        binding.rlGemsPrice.isSelected = type == TYPE_GEMS
        binding.rlCoinsPrice.isSelected = type == TYPE_COIN
        binding.rlPermanentTicketPrice.isSelected = type == TYPE_GREEN_TICKET
        binding.rlBorrowTicketPrice.isSelected = type == TYPE_RED_TICKET
        updateButton()
    }

    /** One chapter, or the chapter's package (gems only). */
    fun switchTab(bulk: Boolean) {
        val chapter = chapterDetail ?: return
        val pack = chapter.goodsPkPay
        isBulk = bulk && pack != null
        binding.tvOneCh.isSelected = !isBulk
        binding.tvAllCh.isSelected = isBulk
        if (pack != null) {
            binding.tvAllCh.text = activityRef.get()?.getString(R.string.reader_pay_bulk_tab, pack.chapterCount)
        }
        if (isBulk) {
            binding.tvGemsPrice.text = ReaderUtils.formatGems(pack?.priceGoods ?: 0f)
            select(TYPE_GEMS)
        } else {
            binding.tvGemsPrice.text = ReaderUtils.formatGems(chapter.gemsPrice)
            updateButton()
        }
    }

    private fun updateButton() {
        val activity = activityRef.get() ?: return
        binding.tvUnlock.isEnabled = !isPaying
        binding.tvUnlock.text = when {
            isPaying -> activity.getString(R.string.loading)
            selectedType == TYPE_GEMS && !canAffordGems() -> activity.getString(R.string.insufficient_gems2)
            isBulk -> activity.getString(R.string.reader_unlock_chapters)
            else -> activity.getString(R.string.reader_unlock_chapter)
        }
    }

    /** The unlock button: pays with the selected way, or opens the recharge screen without gems. */
    fun submit() {
        val activity = activityRef.get() ?: return
        val chapter = chapterDetail ?: return
        if (isPaying) return
        if (selectedType == TYPE_GEMS && !canAffordGems()) {
            logPayClick(activity, chapter, "2.8.33")
            ActivityNavigator.startActivity(activity, RechargeDialogAct.intent(activity, if (isBulk) chapter.goodsPkPay?.priceGoods ?: 0f else chapter.gemsPrice))
            return
        }
        logPayClick(activity, chapter, "2.8.32")
        if (isBulk) {
            val pack = chapter.goodsPkPay ?: return
            setPaying(true)
            payViewModel.payPkg(
                TYPE_GEMS, binding.swAutoUnlock.isChecked, mangaId, bookDetail?.mangaName,
                pack.chapterCount, pack.priceGoods ?: 0f, chapter
            )
        } else {
            unlock(selectedType)
        }
    }

    /** Pays the chapter with payType (5 after a rewarded ad was watched). */
    fun unlock(payType: Int) {
        val activity = activityRef.get() ?: return
        val chapter = chapterDetail ?: return
        setPaying(true)
        payViewModel.pay(
            payType,
            binding.swAutoUnlock.isChecked,
            mangaId,
            bookDetail?.mangaName ?: "",
            bookDetail?.isCreator() == true,
            chapter,
            false
        )
        activity.showProgress()
    }

    /** The ad option: plays a ready ad, or loads one and plays it once loaded. */
    fun playAd() {
        val activity = activityRef.get() ?: return
        if (!activity.showRewardAd(AD_SCENE, true)) {
            updateAdState(false, false)
        }
    }

    /**
     * Whether a rewarded ad is ready (loaded); the ad option says so. With none ready when the
     * popup opens (initial) a load starts.
     */
    fun updateAdState(loaded: Boolean, initial: Boolean) {
        isAdLoaded = loaded
        binding.tvAdUnlock.isSelected = loaded
        binding.tvAdUnlockTip.text = activityRef.get()?.getString(
            if (loaded) R.string.reader_pay_ad_ready else R.string.reader_pay_ad_loading
        )
        if (!loaded && initial) {
            activityRef.get()?.loadRewardAd(AD_SCENE)
        }
    }

    private fun setPaying(paying: Boolean) {
        isPaying = paying
        updateButton()
    }

    /**
     * The server's answer to a payment made here: success closes the popup (the chapter reloads
     * through payResult); 1201 (not enough balance) and 1203 (the price changed) refresh the
     * options from the corrected chapter; any other answer says why.
     */
    private fun onPayAnswer(info: ResultInfo?) {
        val activity = activityRef.get() ?: return
        if (info == null || !isPaying) return
        activity.hideProgress()
        setPaying(false)
        when (info.code) {
            1000 -> dismiss()
            1201, 1203 -> {
                chapterDetail?.let { updateData(mangaId, it, bookDetail) }
                ToastUtils.show(info.message)
            }
            else -> ToastUtils.show(info.message)
        }
    }

    private fun logPayClick(activity: ComicsReaderActivity, chapter: ModelChapterDetail, page: String) {
        val book = bookDetail ?: return
        val payName = when (selectedType) {
            TYPE_COIN -> "Coin"
            TYPE_GREEN_TICKET -> "Green ticket"
            TYPE_RED_TICKET -> "Red ticket"
            else -> "Gems"
        }
        val log = EventLog(1, page, activity.preMdl, activity.preMdlID)
        log.p = "p14=${book.mangaId}|||p16=${book.mangaName}|||p60=$payName|||p114=${chapter.index}" +
            "|||p108=${binding.swAutoUnlock.isChecked}|||p366=${if (isBulk) 2 else 1}"
        SideWalkLog.logEvent(log)
    }

    /** Hours and minutes left, rounded up to the minute. */
    private fun formatWait(millis: Long): String {
        val minutes = (millis + 59_999L) / 60_000L
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60)
    }
}
