/*
 * Shows a full-width popup over the comic reader that offers ways to unlock a locked chapter. Each
 * choice leads to a payment, a recharge screen, a mall page or a login. updateUI stores the manga
 * id and chapter, builds the list of offer types for ComicsReaderPayAdapter and logs that the
 * popup appeared. Taps on adapter rows and on the wait-free text all go to handleAction, which
 * either sends the user elsewhere when a balance is short or asks ComicsPayViewModel to pay.
 * Results come back through LiveData observed in init: a pay result dismisses the popup, countdown
 * values refresh the wait-free text, and adState finishes a card use.
 */
package com.elnonix.manga.comics_reader.pay

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import unnamed.ReaderUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.ExperimentConfig
import com.elnonix.manga.libbase.constant.UserPreferences
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.click as setOnThrottleClickListener
import ab.NumberFormatter as NumberUtil
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.dalvano.api.mall.home.MallHomeActivity
import com.elnonix.manga.libbase.view.CustomDialog.DialogListener
import databinding.ComicsReaderPayPopupBinding
import java.lang.ref.WeakReference
import java.util.ArrayList
import unnamed.ToastUtil

@SuppressLint("NotifyDataSetChanged")
class ComicsReaderPayPopup3(context: ComicsReaderActivity) : PopupWindow() {

    companion object {
        const val NO_ACTION_TYPE = 0
    }

    /**
     * Weak so the popup does not keep the activity alive; every later use goes through get() and
     * quietly does nothing once the activity has been collected.
     */
    val activityRef = WeakReference(context)

    /**
     * mangaId and chapter are set together by updateUI and stay empty or null until then.
     * handleAction, purchaseWithTicket and the report functions in this package (through
     * popup.mangaId) read them.
     */
    var mangaId: String = ""
    var chapter: ModelChapterDetail? = null

    var waiting: Boolean = false

    val binding = ComicsReaderPayPopupBinding.inflate(LayoutInflater.from(context))
    val adapter = ComicsReaderPayAdapter()
    val items = ArrayList<Int>()

    /**
     * Reads the wait-free countdown last posted to the activity-scoped ComicsPayViewModel and
     * falls back to default when nothing has been posted. Callers pass the chapter's
     * waitFreeDiffTime as the default and treat a result above 0 as time still remaining. Using
     * the activity as owner returns the same instance that init observes.
     */
    fun getBalanceOrDefault(activity: ComicsReaderActivity, default: Long): Long {
        return ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .countDownResult.value ?: default
    }

    /**
     * Turns autoPayType into the switch state and, in the price report, tests lockType; 0 and
     * negative values both count as off.
     */
    fun isPositive(value: Int): Boolean {
        return value > 0
    }

    /**
     * Completes a card use reported through adState. A toast appears only if the adapter had
     * flagged a card as in use. The flag is then cleared in every case, and the affected row is
     * redrawn.
     */
    fun onCardResult(success: Boolean) {
        if (adapter.isUsingCard) {
            if (!success) {
                ToastUtil.show(R.string.card_use_failed)
            }
            if (success) {
                ToastUtil.show(R.string.card_use_success)
            }
        }
        adapter.isUsingCard = false
        // indexOf gives -1 when no type-5 row is listed, for example with types [7, 2]; then the
        // whole list is redrawn instead of one row.
        val index = adapter.types.indexOf(5)
        if (index < 0) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(index)
        }
        // A null chapter counts as 0 pass cards, so the app-wide wallet is reloaded only for
        // chapters that have pass cards.
        if ((chapter?.passCardCount ?: 0) > 0) {
            ViewModelProvider(appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[WalletViewModel::class.java].loadData()
        }
    }

    /**
     * Observers are registered with the activity as lifecycle owner, so LiveData stops delivering
     * to this popup when the activity is destroyed.
     */
    init {
        contentView = binding.root
        // The height matches the reader's content list so the popup covers it. It is read once
        // here, can be 0 if the list has not been laid out yet, and is kept in step by the layout
        // listener below.
        height = context.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_003741))
        // On API 24 the listener is not added, so there the height stays at the value read during
        // construction.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            // Runs on every global layout of the activity window, so any relayout, such as a
            // resize for the soft keyboard, updates the popup height.
            context.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                height = context.binding.rvContent.height
            }
        }

        binding.containerList.layoutManager = LinearLayoutManager(context)
        binding.containerList.adapter = adapter
        // The user and wallet view models come from appViewModelStore and are shared app-wide.
        // ComicsPayViewModel below is scoped to this activity only.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].userInfo.observe(context) {
            adapter.notifyDataSetChanged()
        }
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class.java].balanceChanged.observe(context) {
            // Only the gem line changes here. Its number is read from UserPreferences.gems, not
            // from the emitted value.
            binding.tvDiamondHint.text = binding.tvDiamondHint.context.getString(
                R.string.my_diamonds_2,
                NumberUtil.format(UserPreferences.gems, false)
            )
        }
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class.java].ticketChanged.observe(context) {
            adapter.notifyDataSetChanged()
        }

        // This is the same activity-scoped instance that handleAction, purchaseWithTicket and
        // updateUI later reach through ViewModelProvider(activity, ...).
        ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java].apply {
            // Any pay result closes the popup, whatever it contains.
            payResult.observe(context) {
                dismiss()
            }

            countDownResult.observe(context) {
                // Reads value again instead of the emitted argument. A null value becomes 0, which
                // updateCountdown shows as the ended state.
                updateCountdown(countDownResult.value ?: 0L)
            }

            autoPayStatus.observe(context) {
                // The emitted status is ignored and the switch follows autoPayType. Setting
                // isChecked fires the switch listener below, which writes the same value back.
                binding.switchAuto.isChecked = isPositive(autoPayType)
            }

            payChapterResult.observe(context) {
                adapter.notifyDataSetChanged()
            }

            adState.observe(context) {
                // A null or false state counts as failure.
                onCardResult(it == true)
            }
        }

        // Close is wired both through the toolbar menu callback and, below, through the item's
        // action view if it has one. The callback returns true for every item, so the toolbar
        // treats all menu clicks as handled.
        binding.ibtnClose.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_close) {
                dismiss()
            }
            true
        }
        binding.ibtnClose.toolbar.menu?.findItem(R.id.menu_close)?.actionView?.setOnThrottleClickListener {
            dismiss()
        }
        binding.ivClose.setOnThrottleClickListener {
            dismiss()
        }
        // Every adapter row reports its type here, so row types and handleAction's buy codes are
        // the same numbers.
        adapter.listener = { type -> handleAction(type) }
        binding.tvWaitFree.setOnThrottleClickListener {
            // The wait-free text uses type 9, which always logs and then requires a login before
            // anything is paid.
            handleAction(9)
        }

        // the log of the first click is reused for later clicks
        var newUserLog: EventLog? = null
        // newUserLog is captured by this lambda and lives as long as the popup. The log is created
        // only while the activity is alive. It is then sent and passed to RechargeActivity as the
        // previous page info.
        binding.newUserContainer.setOnThrottleClickListener {
            activityRef.get()?.let { activity ->
                val log = newUserLog ?: EventLog(
                    3,
                    "2.8.44",
                    activity.preMdl,
                    activity.preMdlID
                ).also { newUserLog = it }
                SideWalkLog.logEvent(log)
                RechargeActivity.start(activity, 2, log.mdl, log.et)
            }
        }
        // Writes the choice straight to the view model. handleAction and purchaseWithTicket read
        // the switch again when they pay.
        binding.switchAuto.setOnCheckedChangeListener { _, isCheck ->
            activityRef.get()?.let {
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                    .autoPayType = if (isCheck) 1 else 0
            }
        }
    }

    /**
     * First works out the cost of the chosen type, then checks in turn: gems for 2 and -2, green
     * tickets for 6, red tickets for 7, and login for 9. A short balance or a missing login sends
     * the user elsewhere and returns. Otherwise -2 pays for the package and every other type goes
     * to purchaseWithTicket. Example: buy = 2 with price 30f and 20 gems opens recharge; with 40
     * gems it falls through to purchaseWithTicket(2).
     */
    fun handleAction(buy: Int) {
        // -2 buys the chapter package, the other types a single chapter
        val price = if (buy == -2) chapter?.goodsPkPay?.priceGoods ?: 0f else chapter?.price ?: 0f
        // Package ticket prices are floats truncated by toInt(), so 2.9f becomes 2 tickets.
        val greenTickets =
            if (buy == -2) chapter?.eternalTicketPkPay?.priceGoods?.toInt() ?: 0 else chapter?.greenTicketPrice ?: 0
        val redTickets =
            if (buy == -2) chapter?.borrowTicketPkPay?.priceGoods?.toInt() ?: 0 else chapter?.redTicketPrice ?: 0
        // count only feeds the logs: 1 for a single chapter, or the package's chapter count for
        // -2, which is 0 when there is no package.
        val count = if (buy == -2) chapter?.goodsPkPay?.chapterCount ?: 0 else 1

        if (buy == 2 || buy == -2) {
            // A gem balance equal to the price passes, so only a strictly smaller balance
            // redirects.
            if (UserPreferences.gems < price) {
                // The redirect needs activity, presenter and book detail all present; otherwise
                // nothing is logged or opened. The method still returns, so the tap has no effect.
                // The last log field is true only for a wait-free chapter whose countdown is still
                // above 0.
                activityRef.get()?.let { activity ->
                    activity.presenter?.let { presenter ->
                        presenter.bookDetail?.let { book ->
                            val log = EventLog(
                                1,
                                "2.8.33",
                                activity.preMdl,
                                activity.preMdlID,
                                p = ReaderUtils.buildMangaParams(
                                    book.mangaId, book.mangaName, null, null, 0L, null,
                                    !book.state, book.isWaitFree
                                )
                                    .plus("|||p60=Gems|||p62=")
                                    .plus(price)
                                    .plus("|||p108=false|||p114=")
                                    .plus(chapter?.chapterIndex)
                                    .plus("")
                                    .plus(count)
                                    .plus("")
                                    .plus(
                                        if (chapter?.isWaitFreeCp == true)
                                            getBalanceOrDefault(activity, chapter?.waitFreeDiffTime ?: 0L) > 0L
                                        else false
                                    )
                            )
                            // RechargeActivity gets the log's mdl and et as its previous page
                            // info.
                            RechargeActivity.start(activity, 2, log.mdl, log.et)
                            SideWalkLog.logEvent(log)
                        }
                    }
                }
                return
            }
        }

        if (buy == 6) {
            // The price in green tickets is compared with the chapter's own count of held tickets.
            // A null chapter gives 0 > 0, which is false, so it falls through.
            if (greenTickets > (chapter?.greenTicketCount ?: 0)) {
                activityRef.get()?.let { activity ->
                    activity.presenter?.let { presenter ->
                        presenter.bookDetail?.let { book ->
                            val log = EventLog(
                                1,
                                "2.8.33",
                                activity.preMdl,
                                activity.preMdlID,
                                p = ReaderUtils.buildMangaParams(
                                    book.mangaId, book.mangaName, null, null, 0L, null,
                                    !book.state, book.isWaitFree
                                )
                                    .plus("|||p60=Green ticket|||p62=")
                                    .plus(greenTickets)
                                    .plus("|||p108=false|||p114=")
                                    .plus(chapter?.chapterIndex)
                                    .plus("")
                                    .plus(count)
                                    .plus("")
                                    .plus(
                                        if (chapter?.isWaitFreeCp == true)
                                            getBalanceOrDefault(activity, chapter?.waitFreeDiffTime ?: 0L) > 0L
                                        else false
                                    )
                            )
                            // Opens the mall with the chapter's store plate id, or 0 when the
                            // chapter has no store.
                            MallHomeActivity.openMallHome(
                                activity,
                                1, chapter?.store?.plateId ?: 0,
                                preMdl = log.mdl,
                                preMdlID = log.et
                            )
                            SideWalkLog.logEvent(log)
                        }
                    }
                }
                return
            }
        }

        if (buy == 7) {
            // Short on red tickets, the user may still cover them with coins. The cost is
            // giftGoodsTicket times the red ticket price: 10 coins per ticket for 3 tickets needs
            // 30 coins. With at least that many coins, coinsChangeBorrowTicket is called and the
            // method returns without paying.
            if (redTickets > (chapter?.redTicketCount ?: 0)) {
                if ((chapter?.giftGoodsTicket ?: 0) * redTickets <= UserPreferences.coins) {
                    activityRef.get()?.let { activity ->
                        activity.showProgress()
                        chapter?.let { chapterData ->
                            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                                .coinsChangeBorrowTicket(mangaId, chapterData)
                        }
                    }
                    return
                }
                // Not enough coins either, so the flow logs and opens the mall, as in the green
                // ticket case.
                activityRef.get()?.let { activity ->
                    activity.presenter?.let { presenter ->
                        presenter.bookDetail?.let { book ->
                            val log = EventLog(
                                1,
                                "2.8.33",
                                activity.preMdl,
                                activity.preMdlID,
                                p = ReaderUtils.buildMangaParams(
                                    book.mangaId, book.mangaName, null, null, 0L, null,
                                    !book.state, book.isWaitFree
                                )
                                    .plus("|||p60=Red ticket|||p62=")
                                    .plus(redTickets)
                                    .plus("|||p108=false|||p114=")
                                    .plus(chapter?.chapterIndex)
                                    .plus("")
                                    .plus(count)
                                    .plus("")
                                    .plus(
                                        if (chapter?.isWaitFreeCp == true) {
                                            if (chapter?.isWaitFreeCp == true)
                                                getBalanceOrDefault(activity, chapter?.waitFreeDiffTime ?: 0L) > 0L
                                            else false
                                        } else false
                                    )
                            )
                            MallHomeActivity.openMallHome(
                                activity,
                                1, chapter?.store?.plateId ?: 0,
                                preMdl = log.mdl,
                                preMdlID = log.et
                            )
                            SideWalkLog.logEvent(log)
                        }
                    }
                }
                return
            }
        }

        // Type 9 is logged before the login check, whether or not the user is signed in.
        if (buy == 9) {
            activityRef.get()?.let {
                val log = EventLog(
                    1,
                    "2.8.55",
                    it.preMdl,
                    it.preMdlID,
                    p = LogUtil.buildMangaParams(mangaId, it.presenter?.bookDetail?.mangaName ?: "")
                        .plus("")
                        .plus(chapter?.chapterIndex ?: 0)
                        .plus("")
                )
                SideWalkLog.logEvent(log)
            }
        }
        // Without a login, type 9 shows a toast, logs, opens LoginActivity with this log as the
        // previous page, and returns without paying. The toast and the return happen even if the
        // activity is gone.
        if (buy == 9 &&
            !ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].isLogin()
        ) {
            ToastUtil.show(R.string.sign_in_to_share)

            activityRef.get()?.let {
                val log = EventLog(
                    1,
                    "2.8.33",
                    it.preMdl,
                    it.preMdlID,
                    p = ReaderUtils.buildMangaParams(
                        mangaId,
                        it.presenter?.bookDetail?.mangaName ?: "",
                        null,
                        null,
                        0L,
                        null,
                        it.presenter?.bookDetail?.state == false,
                        it.presenter?.bookDetail?.isWaitFree
                    )
                        .plus("|||p60=Wait free|||p62=0|||p108=false|||p114=")
                        .plus(chapter?.chapterIndex)
                        .plus("")
                        .plus(getBalanceOrDefault(it, chapter?.waitFreeDiffTime ?: 0L) > 0L)
                )
                SideWalkLog.logEvent(log)
                LoginActivity.start(it, log.mdl, log.et)
            }
            return
        }

        // The package path passes the auto-pay switch state and the package's chapter count and
        // price, each 0 when the package is missing.
        if (buy == -2) {
            activityRef.get()?.let {
                it.showProgress()
                val packageCount = chapter?.goodsPkPay?.chapterCount ?: 0
                val packagePrice = chapter?.goodsPkPay?.priceGoods ?: 0f
                chapter?.let { chapterData ->
                    ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                        .payPkg(2,
                            binding.switchAuto.isChecked,
                            mangaId,
                            it.presenter?.bookDetail?.mangaName ?: "",
                            packageCount,
                            packagePrice,
                            chapterData
                        )
                }
            }
        } else {
            // Every other type goes here, including 2, 6, 7 and 9 once their checks pass and codes
            // with no check such as 8.
            purchaseWithTicket(buy)
        }
    }

    /**
     * Pays for the current chapter with the given type through ComicsPayViewModel.pay. It passes
     * the auto-pay switch, the manga name (empty without book detail) and whether the book is a
     * creator's. The outcome arrives later through payResult, which dismisses the popup.
     * PayCallback also enters here with type 5.
     */
    fun purchaseWithTicket(buy: Int) {
        activityRef.get()?.let {
            it.showProgress()
            chapter?.let { chapter ->
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java].pay(
                    buy,
                    binding.switchAuto.isChecked,
                    mangaId,
                    it.presenter?.bookDetail?.mangaName ?: "",
                    it.presenter?.bookDetail?.isCreator() == true,
                    chapter,
                    false
                )
            }
        }
    }

    /**
     * Prepares the popup for one chapter before it is shown. It styles the toolbar, stores mangaId
     * and chapter for later taps, fills the countdown and gem line, picks the offer types,
     * restores the auto-pay switch and logs the display. It must run again whenever the chapter
     * changes, because handleAction uses whatever it stored last.
     */
    fun updateUI(mangaId: String, chapter: ModelChapterDetail, book: ModelBookDetail?) {
        val activity = activityRef.get()
        if (activity != null) {
            // Makes the popup's toolbar the activity's action bar with an up arrow, replacing
            // whatever action bar was set before.
            activity.setSupportActionBar(binding.ibtnClose.toolbar)
            activity.supportActionBar?.show()
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.rlContainer.setBackgroundResource(R.color.bg_comics_pay_popup)
        binding.ibtnClose.toolbar.setBackgroundColor(Color.TRANSPARENT)
        binding.ibtnClose.toolbar.setPaddingRelative(
            0,
            0,
            ScreenUtil.dp2px(binding.clContainer.context, 8f),
            0
        )
        // Tints the navigation icon white; with no icon this step is skipped.
        binding.ibtnClose.toolbar.navigationIcon?.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    binding.clContainer.context,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )

        this.mangaId = mangaId
        this.chapter = chapter
        // A countdown already posted to the view model wins over the chapter's own
        // waitFreeDiffTime. The chapter value is used when none is posted or the activity is gone.
        val balance = activityRef.get()?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                .countDownResult.value ?: chapter.waitFreeDiffTime
        } ?: chapter.waitFreeDiffTime

        binding.tvDiamondHint.text =
            binding.tvDiamondHint.context.getString(
                R.string.my_diamonds_2,
                NumberUtil.format(UserPreferences.gems, false)
            )

        items.clear()
        activityRef.get()?.let {
            if (book != null) {
                // The presenter is told about the display through the activity's launch, and only
                // when book detail is given.
                it.launch {
                    it.presenter?.onPayPopupShown(mangaId, book, chapter)
                }
            }
        }
        binding.tvBalance.isVisible = false

        // At most one of 7, 6 or 8 is chosen first, then gems and the package are appended, and
        // the adapter shows them in this order. Example with canUseCard true, redTicketPrice 2 and
        // redTicketCount 5: 7 is added at once. With count 1, giftGoodsTicket 10 and 25 coins, 20
        // <= 25 still adds 7. With 15 coins it tries 6 and then 8.
        val tempItems = mutableListOf<Int>()
        updateCountdown(balance)
        if ((chapter.canUseCard() && chapter.redTicketPrice <= chapter.redTicketCount).not()) {
            if (chapter.canUseCard() && chapter.giftGoodsTicket * chapter.redTicketPrice <= UserPreferences.coins) {
                tempItems.add(7)
            } else if (chapter.canUseTicket() && chapter.greenTicketPrice <= chapter.greenTicketCount) {
                tempItems.add(6)
            } else if (chapter.passCardCount > 0) {
                tempItems.add(8)
            }
        } else {
            tempItems.add(7)
        }

        // Gems (2) are offered whenever the chapter allows them, next to any ticket type. The
        // package (-2) comes last, only when it exists and its state is true.
        if (chapter.canUseGems()) {
            tempItems.add(2)
        }
        if (chapter.goodsPkPay != null && chapter.goodsPkPay?.state == true) {
            tempItems.add(-2)
        }

        adapter.setData(
            tempItems,
            chapter,
            book,
            activityRef.get()?.preMdl ?: "",
            activityRef.get()?.preMdlID ?: ""
        )
        // Restored from the view model; this also fires the switch listener, which stores the same
        // value again.
        binding.switchAuto.isChecked =
            activityRef.get()?.let {
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java].autoPayType > 0
            } ?: false
        // The new-user banner is shown only to users not marked as old. One variation bucket gets
        // a style-dependent image, and an exposure log is sent on every updateUI call.
        if (!UserPreferences.isOldUser) {
            binding.newUserContainer.isVisible = true
            if (BaseApp.instance.getPrimaryVariation() % 10 == 3) {
                binding.newUserContainer.setImageResource(
                    if (ExperimentConfig.isNewStyle()) {
                        R.drawable.bg_comics_pay_7
                    } else {
                        R.drawable.bg_comics_pay_6
                    }
                )
            } else {
                binding.newUserContainer.setImageResource(R.drawable.bg_comics_pay_6)
            }
            activityRef.get()?.let {
                val log = EventLog(
                    2,
                    "2.8.44",
                    it.preMdl,
                    it.preMdlID
                )
                SideWalkLog.logEvent(log)
            }
        } else {
            binding.newUserContainer.isVisible = false
        }
        // Both analytics services get the same event name with the manga id and name, where the
        // name is empty without book detail.
        FirebaseAnalytics.getInstance(getAppContext())
            .logEvent("book_pay_popup", Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, mangaId)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, book?.mangaName ?: "")
            })
        AppEventsLogger.newLogger(getAppContext()).logEvent(
            "book_pay_popup",
            Bundle().apply {
                putString(
                    AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                    mangaId
                )
                putString(
                    AppEventsConstants.EVENT_PARAM_CONTENT, book?.mangaName ?: ""
                )
            }
        )
    }

    /**
     * Turns a remaining time in milliseconds into hour and minute text, and shows the ended texts
     * for zero or negative values. One minute is added after integer division even on an exact
     * minute: 3,600,000 ms gives 61 minutes, shown as 1 hour 1 minute; 59,000 ms gives 1 minute.
     */
    fun updateCountdown(countdown: Long) {
        if (countdown <= 0) {
            binding.tvCountdownHint.text = binding.tvCountdownHint.context.getString(R.string.wait_free_end)
            binding.tvCountdown.text = binding.tvCountdown.context.getString(R.string.auto_update)
            return
        }
        binding.tvCountdownHint.text = binding.tvCountdownHint.context.getString(R.string.wait_hint_2)
        // remaining time rounded up to whole minutes
        val totalMinutes = countdown / 1000 / 60 + 1
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        var hourText = ""
        // Empty parts are left out: 7,150,000 ms gives 119 + 1 = 120 minutes, so 2 hours and no
        // minute text.
        if (hours > 0) {
            hourText = binding.tvCountdown.context.getString(R.string.hour_d_2, hours)
        }
        var minuteText = ""
        if (minutes > 0) {
            minuteText = binding.tvCountdown.context.getString(R.string.minute_d_2, minutes)
        }
        // Without hours the minute text stands alone; with hours, String.format simply joins the
        // two parts.
        val countdownText = if (hourText.isNotBlank()) String.format("%s%s", hourText, minuteText) else minuteText
        binding.tvCountdown.text = countdownText
    }

    /**
     * Dialog listener that confirms by paying with type 5 on the given popup and does nothing on
     * cancel; it holds the popup strongly.
     */
    class PayCallback(val popup: ComicsReaderPayPopup3) : DialogListener {
        override fun onConfirm() {
            popup.purchaseWithTicket(5)
        }

        override fun cancel() {
        }
    }
}
