/*
 * Runs the pay popup that covers a comic reader's locked chapter, offering ways to unlock that
 * chapter and bulk packages, each list held in its own adapter and swapped in by two tabs.
 * updateData must run before anything else: it stores the manga id and chapter that every tap, tab
 * switch and observer reads, builds both option lists and resets the tab. A tapped option goes
 * through handlePay, which either opens a top-up, mall or login screen when the user lacks what
 * the option costs, or asks the activity-scoped ComicsPayViewModel to pay. The answers come back
 * through LiveData observers registered at construction; these hide the progress indicator and
 * usually close the popup. The private extension properties at the bottom map the reader's model,
 * view-model and helper names onto the names used here.
 */
package com.elnonix.manga.comics_reader.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.getAppContext as appContext
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.detail.DetailWait4FreeDialog
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.UserPreferences
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.click as onClick
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.task.TaskAct
import com.dalvano.api.mall.home.MallHomeActivity
import com.elnonix.manga.databinding.ActivityComicsReaderBinding
import databinding.ComicsReaderPayBinding
import unnamed.AppSettings
import unnamed.ConfigPrefs
import unnamed.ReaderUtils
import unnamed.ToastUtil
import java.lang.ref.WeakReference
import java.math.BigDecimal

/**
 * A non-focusable window sized to the reader list below the toolbar. Outside touches do not close
 * it, so it closes only through dismiss().
 */
@SuppressLint("NotifyDataSetChanged")
class ComicsReaderPayPopup(
    activity: ComicsReaderActivity
) : PopupWindow() {

    /**
     * Held weakly so the popup does not keep the reader alive. Every later use goes through get(),
     * and the step is skipped once the activity is gone.
     */
    val activityRef = WeakReference(activity)

    /**
     * Empty until updateData runs. It is sent with every pay request and opens the wait-free
     * dialog.
     */
    private var mangaId = ""
    /**
     * Null until updateData runs. Every pay path reads it with ?., so an option picked before the
     * first updateData sends no request.
     */
    private var chapter: ModelChapterDetail? = null
    var isShown = false
    /**
     * Set when a coin payment is refused for a low balance, just before the task screen opens.
     * Nothing in this class resets it.
     */
    var coinInsufficient = false

    private val binding = ComicsReaderPayBinding.inflate(LayoutInflater.from(activity))

    /**
     * Single-chapter options. Its taps reach handlePay with isFree false, so prices come from the
     * chapter itself.
     */
    private val mainAdapter = ComicsReaderPayAdapter(false)

    /**
     * Bulk options. Its taps reach handlePay with isFree true, so prices and ids come from the
     * chapter's packages.
     */
    private val bulkAdapter = ComicsReaderPayAdapter(true)

    init {
        setContentView(binding.root)
        // Copies the reader list's height at construction. If the list has not been laid out yet
        // this is 0, and the layout listener below corrects it later.
        height = activity.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black))
        // On API 24 exactly no listener is added, so the height stays at its construction value
        // there.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            // This listener is never removed and runs on every global layout of the reader window.
            activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                // keep the popup as high as the reader content
                val readerHeight = activity.binding.rvContent.height
                if (readerHeight != height) {
                    height = readerHeight
                    if (isShowing) {
                        // Resizes a popup that is already showing. A hidden popup picks up the new
                        // height when it is next shown.
                        update(width, readerHeight)
                    }
                }
            }
        }
        binding.rvPay.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvPay.adapter = mainAdapter

        // The user view model comes from the app-wide store, so a logout anywhere closes the
        // popup. Only an explicit false triggers this; null does not.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).loggedIn.observe(activity) { loggedIn ->
            if (loggedIn == false) {
                dismiss()
            }
        }
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(WalletViewModel::class.java).balanceChanged.observe(activity) {
            // A balance change only redraws the rows, so their price and balance text stays
            // current while the popup is open.
            if (isShowing) {
                mainAdapter.notifyDataSetChanged()
            }
        }
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(WalletViewModel::class.java).ticketChanged.observe(activity) {
            // A ticket change rebuilds both lists through updateData, because the held ticket
            // counts decide whether red, green and bulk ticket options appear at all.
            if (isShowing) {
                chapter?.let { current ->
                    updateData(mangaId, current, activity.presenter?.bookDetail)
                }
            }
        }
        // Scoped to the activity. Every later ViewModelProvider lookup with the same activity
        // returns this same instance, so these observers receive the answers to requests made from
        // handlePay and submitPay.
        val viewModel =
            ViewModelProvider(
                activity, ViewModelProvider.NewInstanceFactory()
            ).get(
                ComicsPayViewModel::class.java
            )
        viewModel.payChapterResult.observe(activity) {
            activity.hideProgress()
            // Code 1000 closes the popup. Any other code shows the server message, and shows
            // nothing when that message is empty.
            if (it.code == 1000) {
                dismiss()
            } else if (it.message.isNotEmpty()) {
                ToastUtil.show(it.message)
            }
        }
        viewModel.borrowResult.observe(activity) {
            if (it.code == 1000) {
                // The coin-to-red-ticket exchange chains straight into a red-ticket payment. The
                // progress indicator stays up until that payment answers.
                submitPay(7)
            } else {
                activityRef.get()?.hideProgress()
            }
        }
        // Any answer, whatever its code, resets the tab to single chapter and closes the popup.
        viewModel.unlockResult.observe(activity) {
            activity.hideProgress()
            switchMode(0)
            dismiss()
        }
        // Progress is hidden on every wait-free answer, but the popup closes only when it unlocked
        // the chapter.
        viewModel.payPkgResult.observe(activity) { result ->
            activity.hideProgress()
            // A null result still hides the progress indicator but leaves the popup open.
            if (result?.code == 1000) {
                dismiss()
            }
        }
        binding.tvChapter.onClick {
            switchMode(0)
        }
        binding.tvBulk.onClick {
            switchMode(1)
        }
        binding.tvWaitFreeTime.onClick {
            // Needs a live activity; the dialog gets the current manga id and the reader's page
            // id.
            activityRef.get()?.let { DetailWait4FreeDialog(it, mangaId, it.preMdl).show() }
        }
        mainAdapter.listener = { type ->
            handlePay(type, false)
        }
        bulkAdapter.listener = { type ->
            handlePay(type, true)
        }
        // The switch only stores 1 or 0 in the view model. updateData reads this value back to
        // restore the switch, and the pay calls read the switch's checked state directly.
        binding.switchAutoPay.setOnCheckedChangeListener { _, isChecked ->
            activityRef.get()?.let { current ->
                ViewModelProvider(
                    current,
                    ViewModelProvider.NewInstanceFactory()
                ).get(ComicsPayViewModel::class.java).autoPay = if (isChecked) 1 else 0
            }
        }
    }

    /**
     * Event names already logged since the last updateData. It is cleared there, so each such
     * event is logged at most once per chapter shown.
     */
    private val shownEvents = ArrayList<String>()

    /**
     * The view model's live countdown wins. The chapter's own value is used only while that
     * LiveData holds nothing.
     */
    private fun getCountdownTime(activity: ComicsReaderActivity, defaultTime: Long): Long {
        return ViewModelProvider(
            activity,
            ViewModelProvider.NewInstanceFactory()
        ).get(ComicsPayViewModel::class.java).waitFreeCountdown.value ?: defaultTime
    }

    private fun isPositive(value: Int): Boolean = value > 0

    // type: 1 coin, 2 gems, 5 ad, 6 green ticket, 7 red ticket, 9 wait free
    private fun handlePay(type: Int, isFree: Boolean) {
        val coin: Float
        val gem: Float
        val green: Int
        val red: Int
        val payType: Int
        // Bulk path: the cost comes from the matching package and payType holds that package's id.
        // For example, tap 7 uses the red-ticket package, while 2 or any other type falls through
        // to the gem package. A missing package gives 0.
        if (isFree) {
            coin = chapter?.coinPackage?.price ?: 0f
            gem = chapter?.gemPackage?.price ?: 0f
            green = chapter?.greenTicketPackage?.price?.toInt() ?: 0
            red = chapter?.redTicketPackage?.price?.toInt() ?: 0
            payType = when (type) {
                1 -> chapter?.coinPackage?.packageId
                6 -> chapter?.greenTicketPackage?.packageId
                7 -> chapter?.redTicketPackage?.packageId
                else -> chapter?.gemPackage?.packageId
            } ?: 0
        } else {
            coin = chapter?.coinPrice ?: 0f
            gem = chapter?.gemPrice ?: 0f
            green = chapter?.greenTicketPrice ?: 0
            red = chapter?.redTicketPrice ?: 0
            payType = 1
        }
        // Shortfall checks run in order coin, gem, green, red. The first one that fails logs an
        // event, opens a screen to get more, and returns without paying. For example, a price of
        // 30 coins against a balance of 20 opens the task screen.
        if (type == 1 && AppConfig.coinBalance() < coin) {
            activityRef.get()?.let { activity ->
                val model = activity.presenter?.bookDetail ?: return@let
                coinInsufficient = true
                val pageId = activity.pageId
                val pageSource = activity.pageSource
                // Book parameters go first, then the payment fields are appended in "|||key=value"
                // form.
                var s = EventParams.build(
                    model.mangaId,
                    model.name,
                    isOngoing = !model.isCompleted,
                    isFavorite = model.isFavorite
                )
                val integer = chapter?.chapterIndex
                // True only for a wait-free chapter whose countdown is still running.
                val isFree = if (isPositive(chapter?.waitFree ?: 0)) {
                    getCountdownTime(activity, chapter?.waitFreeCountdown ?: 0L) > 0
                } else {
                    false
                }
                s =
                    "$s|||p60=Coin|||p62=${coin}|||p108=false|||p114=$integer|||p366=${payType}|||p399=$isFree"
                val event = EventLog(
                    eventCategory = 1,
                    name = "2.8.33",
                    pageName = pageId,
                    pageSource = pageSource,
                    ext1 = s
                )
                // The task screen receives the event's mdl and et as its origin.
                TaskAct.openTasks(activity, event.mdl, event.et)
                SideWalkLog.log(event)
            }
            return
        }
        if (type == 2 && AppConfig.gemBalance() < gem) {
            activityRef.get()?.let { activity ->
                val model = activity.presenter?.bookDetail ?: return@let
                val pageId = activity.pageId
                val pageSource = activity.pageSource
                var s = EventParams.build(
                    model.mangaId,
                    model.name,
                    isOngoing = !model.isCompleted,
                    isFavorite = model.isFavorite
                )
                val integer = chapter?.chapterIndex
                val isFree = if (isPositive(chapter?.waitFree ?: 0)) {
                    getCountdownTime(activity, chapter?.waitFreeCountdown ?: 0L) > 0
                } else {
                    false
                }
                s =
                    "$s|||p60=Gems|||p62=${gem}|||p108=false|||p114=$integer|||p366=${payType}|||p399=$isFree"
                val event = EventLog(
                    eventCategory = 1,
                    name = "2.8.33",
                    pageName = pageId,
                    pageSource = pageSource,
                    ext1 = s
                )
                // A gem shortfall opens the recharge screen.
                RechargeActivity.start(activity, 2, event.mdl, event.et)
                SideWalkLog.log(event)
            }
            return
        }
        // Compares the tickets this option needs with the green tickets held. For example, a price
        // of 3 with 2 held opens the mall.
        if (type == 6 && green > (chapter?.greenTicketCount ?: 0)) {
            activityRef.get()?.let { activity ->
                val model = activity.presenter?.bookDetail ?: return@let
                val pageId = activity.pageId
                val pageSource = activity.pageSource
                var s = EventParams.build(
                    model.mangaId,
                    model.name,
                    isOngoing = !model.isCompleted,
                    isFavorite = model.isFavorite
                )
                val integer = chapter?.chapterIndex
                val isFree = if (isPositive(chapter?.waitFree ?: 0)) {
                    getCountdownTime(activity, chapter?.waitFreeCountdown ?: 0L) > 0
                } else {
                    false
                }
                s =
                    "$s|||p60=Green ticket|||p62=${green}|||p108=false|||p114=$integer|||p366=${payType}|||p399=$isFree"
                val event = EventLog(
                    eventCategory = 1,
                    name = "2.8.33",
                    pageName = pageId,
                    pageSource = pageSource,
                    ext1 = s
                )
                // Opens the mall on the chapter store's plateId, or on 0 when the chapter has no
                // store.
                MallHomeActivity.start(
                    activity,
                    storeType = chapter?.store?.type ?: 0,
                    from = event.mdl,
                    fromEt = event.et
                )
                SideWalkLog.log(event)
            }
            return
        }
        if (type == 7 && red > (chapter?.redTicketCount ?: 0)) {
            // Only the single-chapter path tries the coin exchange. A bulk red-ticket shortfall
            // always goes to the mall.
            if (isFree.not()) {
                // enough coins: exchange coins for the missing red tickets
                val needCoins = ((chapter?.coinsPerRedTicket ?: 0) * red).toFloat()
                if (needCoins <= AppConfig.coinBalance()) {
                    activityRef.get()?.let { activity ->
                        activity.showProgress()
                        chapter?.let {
                            // The exchange answer arrives on borrowResult. Code 1000 there calls
                            // submitPay(7); any other code only hides the progress indicator.
                            ViewModelProvider(
                                activity, ViewModelProvider.NewInstanceFactory()
                            ).get(ComicsPayViewModel::class.java)
                                .coinsChangeBorrowTicket(mangaId, it, false)
                        }
                    }
                    return
                }
            }
            // Reached for a bulk shortfall, or when the coin balance cannot cover the exchange.
            activityRef.get()?.let { activity ->
                val model = activity.presenter?.bookDetail ?: return@let
                val pageId = activity.pageId
                val pageSource = activity.pageSource
                var s = EventParams.build(
                    model.mangaId,
                    model.name,
                    isOngoing = !model.isCompleted,
                    isFavorite = model.isFavorite
                )
                val integer = chapter?.chapterIndex
                // Gives the same wait-free flag as in the other branches.
                val isFree =
                    if (isPositive(chapter?.waitFree ?: 0)) {
                        if (isPositive(chapter?.waitFree ?: 0)) {
                            getCountdownTime(activity, chapter?.waitFreeCountdown ?: 0L) > 0
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                s =
                    "$s|||p60=Red ticket|||p62=${red}|||p108=false|||p114=$integer|||p366=${payType}|||p399=$isFree"
                val event = EventLog(
                    eventCategory = 1,
                    name = "2.8.33",
                    pageName = pageId,
                    pageSource = pageSource,
                    ext1 = s
                )
                MallHomeActivity.start(
                    activity,
                    storeType = chapter?.store?.type ?: 0,
                    from = event.mdl,
                    fromEt = event.et
                )
                SideWalkLog.log(event)
            }
            return
        }
        // Wait-free unlocking needs a login. A logged-out user gets a toast, a logged event and
        // the login screen. A logged-in user falls through to the ordinary payment below.
        if (type == 9) {
            val userModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            if (userModel.isLogin().not()) {
                ToastUtil.show(R.string.toast_book_need_login)
                activityRef.get()?.let { activity ->
                    val pageId = activity.pageId
                    val pageSource = activity.pageSource
                    val detail = activity.presenter?.bookDetail
                    var s = EventParams.build(
                        mangaId,
                        detail?.name ?: "",
                        isOngoing = detail != null && !detail.isCompleted,
                        isFavorite = detail?.isFavorite
                    )
                    val integer = chapter?.chapterIndex
                    // Unlike the other branches, this flag depends on the countdown alone and does
                    // not check whether the chapter is wait-free.
                    val isFree = getCountdownTime(activity, chapter?.waitFreeCountdown ?: 0L) > 0
                    s =
                        "$s|||p60=Wait free|||p62=0|||p108=false|||p114=$integer|||p366=1|||p399=$isFree"
                    val event = EventLog(
                        eventCategory = 1,
                        name = "2.8.33",
                        pageName = pageId,
                        pageSource = pageSource,
                        ext1 = s
                    )
                    SideWalkLog.log(event)
                    LoginActivity.start(activity, event.mdl, event.et)
                }
                return
            }
        }
        // Bulk taps send payPkg with the package's id and price, and the answer arrives on
        // payPkgResult. Single-chapter taps go through submitPay.
        if (isFree) {
            activityRef.get()?.let { activity ->
                activity.showProgress()
                // Uses the same type-to-package mapping as the start of this method.
                val itemType = when (type) {
                    1 -> chapter?.coinPackage
                    6 -> chapter?.greenTicketPackage
                    7 -> chapter?.redTicketPackage
                    else -> chapter?.gemPackage
                }
                val giveawayId = itemType?.packageId ?: 0
                val price = itemType?.price ?: 0f
                chapter?.let {
                    ViewModelProvider(
                        activity, ViewModelProvider.NewInstanceFactory()
                    ).get(ComicsPayViewModel::class.java).payPkg(
                        type,
                        binding.switchAutoPay.isChecked,
                        mangaId,
                        activity.presenter?.bookDetail?.name ?: "",
                        giveawayId,
                        price,
                        it,
                    )
                }
            }
        } else {
            submitPay(type)
        }
    }

    /** The reward of the chapter's ad (type 5) pays it, as the reader hands it on. */
    fun unlock(type: Int) = submitPay(type)

    /**
     * Shows progress and sends the chapter payment with the current auto-pay switch, the book name
     * and the exclusive flag. It is also called by the exchange observer with type 7.
     */
    private fun submitPay(type: Int) {
        activityRef.get()?.let { activity ->
            activity.showProgress()
            chapter?.let {
                ViewModelProvider(
                    activity, ViewModelProvider.NewInstanceFactory()
                ).get(ComicsPayViewModel::class.java)
                    .pay(
                        type,
                        binding.switchAutoPay.isChecked,
                        mangaId,
                        activity.presenter?.bookDetail?.name ?: "",
                        activity.presenter?.bookDetail?.isExclusive ?: false,
                        it,
                        false
                    )
            }
        }
    }

    /**
     * Rebuilds the whole popup for one chapter. Call it before showing the popup, and again
     * whenever the ticket counts change. mangaId and chapter must be stored before switchMode
     * runs, because switchMode reads them.
     */
    fun updateData(mangaId: String, chapter: ModelChapterDetail, detail: ModelBookDetail?) {
        // Makes the popup's own toolbar the activity's action bar each time, with the up button
        // shown.
        this.activityRef.get()?.let { activity ->
            activity.setSupportActionBar(binding.layoutToolbar.toolbar)
            activity.supportActionBar?.show()
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Same precedence as getCountdownTime, and it falls back to the chapter's value when the
        // activity is gone.
        val countdownTime = activityRef.get()?.let { activity ->
            ViewModelProvider(
                activity,
                ViewModelProvider.NewInstanceFactory()
            ).get(ComicsPayViewModel::class.java).waitFreeCountdown.value ?: chapter.waitFreeCountdown
        } ?: chapter.waitFreeCountdown

        binding.rlToolbar.setBackgroundResource(R.color.transparent)
        binding.layoutToolbar.toolbar.setBackgroundColor(Color.TRANSPARENT)
        binding.layoutToolbar.toolbar.setPaddingRelative(
            0,
            0,
            ScreenUtil.dp2px(binding.root.context, 8f),
            0
        )
        binding.layoutToolbar.toolbar.setNavigationIcon(R.drawable.close_dark)
        // Cleared so the exposure events below can log again for this chapter.
        shownEvents.clear()

        // The popup's exposure is logged only when book details are known.
        if (detail != null) {
            activityRef.get()?.let { activity ->
                activity.launch {
                    activity.presenter?.onPayPopupShown(mangaId, detail, chapter)
                }
            }
        }
        // Stored after the exposure call but before the lists are built and before switchMode(0)
        // reads them.
        this.mangaId = mangaId
        this.chapter = chapter

        val list = mutableListOf<Int>()
        val bulkList = mutableListOf<Int>()

        showCountdown(countdownTime)

        // The ended-countdown case shows the wait-free option 9, then gems when gems are allowed.
        if (chapter.waitFree > 0 && countdownTime <= 0) {
            list.add(9)
            if (chapter.isGemPay) {
                list.add(2)
            }
        } else {
            // The countdown-still-running case, when an accelerate card is enabled, has a count
            // above 0, is still available and has not expired by the wall clock.
            if (chapter.waitFree > 0 && countdownTime > 0 &&
                activityRef.get()?.presenter?.bookDetail?.accelerateCard?.enable == true &&
                (activityRef.get()?.presenter?.bookDetail?.accelerateCard?.count ?: 0) > 0 &&
                (activityRef.get()?.presenter?.bookDetail?.accelerateCard?.availableCount ?: 0) > 0 &&
                (activityRef.get()?.presenter?.bookDetail?.accelerateCard?.expireTime ?: 0L) > System.currentTimeMillis()
            ) {
                // -9 is the accelerate-card row; the adapter decides how it is drawn.
                list.add(-9)
                if (chapter.isGemPay) {
                    list.add(2)
                }
            } else {
                // Style 2 lists the ad first, then at most one ticket-style option, then gems.
                if (ConfigPrefs.payPopupStyle == 2) {
                    if (chapter.isAdUnlock && AppConfig.ticketCount() > 0) {
                        list.add(5)
                        if (activityRef.get() != null) {
                            updateAdState(activityRef.get()?.hasLoadedAd() == true, true)
                        }
                    }
                    // The first ticket-style match wins. For example, a red price of 2 with 1 held
                    // and 40 coins per ticket needs 80 coins, so a balance of 100 still adds 7,
                    // and tapping it later runs the coin exchange.
                    if (chapter.isRedTicketPay && chapter.redTicketPrice <= chapter.redTicketCount) {
                        list.add(7)
                    } else if (chapter.isRedTicketPay &&
                        (chapter.redTicketPrice * chapter.coinsPerRedTicket).toFloat() <= AppConfig.coinBalance()
                    ) {
                        list.add(7)
                    } else if (chapter.isGreenTicketPay && chapter.greenTicketPrice <= chapter.greenTicketCount) {
                        list.add(6)
                    } else if (chapter.extraPayCount > 0) {
                        list.add(8)
                    }
                    if (chapter.isGemPay) {
                        list.add(2)
                    }
                } else {
                    // Other styles list the ticket-style option first and put the ad after it.
                    if (chapter.isRedTicketPay && chapter.redTicketPrice <= chapter.redTicketCount) {
                        list.add(7)
                    } else if (chapter.isRedTicketPay &&
                        (chapter.redTicketPrice * chapter.coinsPerRedTicket).toFloat() <= AppConfig.coinBalance()
                    ) {
                        list.add(7)
                    } else if (chapter.isGreenTicketPay && chapter.greenTicketPrice <= chapter.greenTicketCount) {
                        list.add(6)
                    } else if (chapter.extraPayCount > 0) {
                        list.add(8)
                    }
                    if (chapter.isAdUnlock) {
                        if (AppConfig.ticketCount() > 0) {
                            // With no ticket option, the ad and gem rows are ordered by
                            // affordability. A gem price of 10 against a balance of 5 gives [5,
                            // 2]; an affordable gem price gives [2, 5].
                            if (list.isEmpty()) {
                                if (chapter.isGemPay) {
                                    if (chapter.gemPrice > AppConfig.gemBalance()) {
                                        list.add(5)
                                        list.add(2)
                                    } else {
                                        list.add(2)
                                        list.add(5)
                                    }
                                } else {
                                    list.add(5)
                                }
                            } else {
                                list.add(5)
                                if (chapter.isGemPay) {
                                    list.add(2)
                                }
                            }
                            if (activityRef.get() != null) {
                                // When no ad has loaded yet, this refresh also asks the activity
                                // to show the reward ad; see updateAdState.
                                updateAdState(activityRef.get()?.hasLoadedAd() == true, true)
                            }
                        } else {
                            // With no ad rewards left today, only the gem option is added.
                            if (chapter.isGemPay) {
                                list.add(2)
                            }
                        }
                    } else {
                        if (chapter.isGemPay) {
                            list.add(2)
                        }
                    }
                }
            }
        }

        // Ticket bulk options need the held tickets to cover the package price. For example, a red
        // package price of 5 with 3 held adds nothing. The gem package needs only its state to be
        // true.
        if (chapter.isBulkRedTicket && (chapter.redTicketPackage?.price ?: 0f) <= chapter.redTicketCount) {
            bulkList.add(7)
        }
        if (chapter.isBulkGreenTicket && (chapter.greenTicketPackage?.price ?: 0f) <= chapter.greenTicketCount) {
            bulkList.add(6)
        }
        if (chapter.isBulkGem) {
            bulkList.add(2)
        }

        // Both adapters get the same chapter, detail and page ids; only the option lists differ.
        mainAdapter.setData(
            list,
            chapter,
            detail,
            activityRef.get()?.pageId ?: "",
            activityRef.get()?.pageSource ?: ""
        )
        bulkAdapter.setData(
            bulkList,
            chapter,
            detail,
            activityRef.get()?.pageId ?: "",
            activityRef.get()?.pageSource ?: ""
        )

        // The bulk tab is hidden when it would be empty. Otherwise both tab exposure events are
        // logged on every updateData.
        if (bulkList.isEmpty()) {
            binding.groupBulk.visibility = View.GONE
        } else {
            binding.groupBulk.visibility = View.VISIBLE
            activityRef.get()?.let { activity ->
                SideWalkLog.log(
                    EventLog(
                        eventCategory = 2,
                        name = "2.8.53.1",
                        pageName = activity.pageId,
                        pageSource = activity.pageSource,
                        ext1 = "p368=THIS CHAPTER"
                    )
                )
                SideWalkLog.log(
                    EventLog(
                        eventCategory = 2,
                        name = "2.8.53.2",
                        pageName = activity.pageId,
                        pageSource = activity.pageSource,
                        ext1 = "p368=BULK PRICING"
                    )
                )
            }
        }

        // Restores the switch from the view model, and sets it off when the activity is gone.
        // Setting it also fires the change listener, which writes the same value back.
        binding.switchAutoPay.isChecked = (activityRef.get()?.let { activity ->
            ViewModelProvider(
                activity,
                ViewModelProvider.NewInstanceFactory()
            ).get(ComicsPayViewModel::class.java).autoPay
        } ?: 0) > 0

        // Always opens on the single-chapter tab. groupBulk's visibility is already set, so the
        // discount label check inside sees the current state.
        switchMode(0)

        val isFlash = chapter.active?.isShow == true
        // The banner shows only when the chapter's activity is marked shown and has a non-blank
        // cover URL.
        if (isFlash) {
            if (!chapter.active?.cover.isNullOrBlank()) {
                binding.ivActive.visibility = View.VISIBLE
                val controller = Fresco.getDraweeControllerBuilderSupplier().get()
                val requestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(
                            chapter.active?.cover ?: ""
                        )
                    )
                controller.setImageRequest(requestBuilder.build())
                // Passing the old controller lets Fresco reuse it instead of starting from
                // scratch.
                controller.setOldController(binding.ivActive.controller)
                controller.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {}

                    override fun onFailure(id: String?, throwable: Throwable?) {}

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        val info = imageInfo ?: return
                        // Skips a zero-sized image so the aspect-ratio division cannot run with
                        // zero. The banner exposure is logged only once the final image is set.
                        if (info.width <= 0 || info.height <= 0) return
                        binding.ivActive.setAspectRatio(info.width * 1f / info.height)
                        activityRef.get()?.let { activity ->
                            SideWalkLog.log(
                                EventLog(
                                    eventCategory = 2,
                                    name = "2.8.44",
                                    pageName = activity.pageId,
                                    pageSource = activity.pageSource,
                                )
                            )
                        }
                    }
                })
                binding.ivActive.controller = controller.build()
            } else {
                binding.ivActive.visibility = View.GONE
            }
        } else {
            binding.ivActive.visibility = View.GONE
        }

        val params = Bundle()
        params.putString(
            "content_id", mangaId
        )
        // The book name goes in under the content-type key, and the same pair is sent to Facebook
        // below.
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, detail?.name ?: "")
        FirebaseAnalytics.getInstance(appContext()).logEvent("book_pay_popup", params)
        AppEventsLogger
            .newLogger(appContext()).logEvent("book_pay_popup", Bundle().apply {
                putString("fb_content_id", mangaId)
                putString("fb_content", detail?.name ?: "")
            })
    }

    /**
     * Turns milliseconds into rounded-up hours and minutes. For example, 3,725,000 ms gives 62
     * minutes plus 1, which is 63, shown as 1 h and 3 m. 59,999 ms shows 1 m, and exactly 2 h
     * shows 2 h and 1 m.
     */
    private fun showCountdown(countdownTime: Long) {
        val createTime = if (countdownTime <= 0) {
            binding.tvWaitFreeTime.context.getString(R.string.unlock_countdown_ended)
        } else {
            val totalMinutes = countdownTime / 1000 / 60 + 1
            val hour = totalMinutes / 60
            val minute = totalMinutes % 60
            val h = if (hour > 0) {
                binding.tvWaitFreeTime.context.getString(R.string.n_h_count, hour)
            } else {
                ""
            }
            val m = if (minute > 0) {
                binding.tvWaitFreeTime.context.getString(R.string.n_m_count, minute)
            } else {
                ""
            }
            // Hours are dropped when zero. With zero minutes the text keeps a trailing space after
            // the hours.
            if (h.isNotBlank()) "$h $m" else m
        }
        val free = SpannableString(
            binding.tvWaitFreeTime.context.getString(
                if (countdownTime <= 0) {
                    R.string.unlock_countdown_ended_des
                } else {
                    R.string.unlock_countdown_des
                }, createTime
            )
        )
        // Colours the time inside the sentence red. If the formatted resource does not contain
        // that text, no span is added.
        val createIndex = free.toString().indexOf(createTime)
        if (createIndex >= 0) {
            free.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.tvWaitFreeTime.context,
                        R.color.red_ff4f58
                    )
                ), createIndex, createIndex + createTime.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.tvWaitFreeTime.text = free
    }

    /**
     * 1 selects the bulk tab; any other value selects the single-chapter tab.
     */
    private fun switchMode(type: Int) {
        if (type == 1) {
            // bulk
            binding.ivChapterSelected.visibility = View.GONE
            binding.tvChapter.isSelected = false
            binding.ivBulkSelected.visibility = View.VISIBLE
            binding.tvBulk.isSelected = true
            binding.tvDiscount.visibility = View.GONE
            binding.groupWaitFree.visibility = View.GONE
            binding.rvPay.adapter = bulkAdapter
            binding.tvPayTitle.setText(R.string.pay_list)
            // Posted so the scroll runs after the swapped-in adapter has laid out.
            binding.rvPay.post {
                binding.rvPay.scrollToPosition(0)
            }
        } else {
            // list
            binding.ivChapterSelected.visibility = View.VISIBLE
            binding.tvChapter.isSelected = true
            binding.ivBulkSelected.visibility = View.GONE
            binding.tvBulk.isSelected = false
            binding.tvBulkTip.visibility = View.GONE
            // The wait-free row shows only for wait-free chapters. Its exposure is logged once per
            // updateData and only when book detail is known; it sends 0 while counting down and 1
            // once ended.
            if ((chapter?.waitFree ?: 0) > 0) {
                binding.groupWaitFree.visibility = View.VISIBLE
                activityRef.get()?.let { activity ->
                    if (activity.presenter?.bookDetail != null) {
                        if (shownEvents.contains("2.8.86").not()) {
                            shownEvents.add("2.8.86")
                            val countdownTime = activityRef.get()?.let { current ->
                                ViewModelProvider(
                                    current,
                                    ViewModelProvider.NewInstanceFactory()
                                ).get(ComicsPayViewModel::class.java).waitFreeCountdown.value
                                    ?: chapter?.waitFreeCountdown
                            } ?: chapter?.waitFreeCountdown ?: 0L
                            SideWalkLog.log(
                                EventLog(
                                    eventCategory = 2,
                                    name = "2.8.86",
                                    pageName = activity.pageId,
                                    pageSource = activity.pageSource,
                                    ext1 = "p642=${if (countdownTime > 0) 0 else 1}"
                                )
                            )
                        }
                    }
                }
            } else {
                binding.groupWaitFree.visibility = View.GONE
            }
            // True only for a gem discount strictly between 0 and 1, and the label shows only when
            // the bulk tab exists.
            val countDown = (chapter?.gemPackage?.discount ?: 0f) > 0f &&
                (chapter?.gemPackage?.discount ?: 1f) < 1f
            if (countDown && binding.groupBulk.visibility == View.VISIBLE) {
                binding.tvDiscount.run {
                    // Converting through the float's string avoids float rounding. For example,
                    // 0.8 becomes 80, and the label receives 20.
                    val discount = BigDecimal(chapter?.gemPackage?.discount.toString())
                        .multiply(BigDecimal(100))
                        .toInt()
                    text = appContext().getString(
                        R.string.limited_time_sale,
                        100 - discount
                    )
                    visibility = View.VISIBLE
                }
            } else {
                binding.tvDiscount.visibility = View.GONE
            }
            binding.rvPay.adapter = mainAdapter
            binding.tvPayTitle.setText(R.string.pay_list_bulk)
        }
    }

    /**
     * The cases by argument: (false, false) and (true, false) show a toast only while the adapter
     * is using a card; true, false also redraws the ad row with the "lighting" payload; false,
     * true redraws it normally and asks for a reward ad.
     */
    fun updateAdState(beforeShowReward: Boolean, rewarded: Boolean) {
        mainAdapter.let {
            if (it.isUsingCard) {
                if (!beforeShowReward && !rewarded) {
                    ToastUtil.show(R.string.ad_unlock_tip)
                }
                if (beforeShowReward && !rewarded) {
                    ToastUtil.show(R.string.ad_locked_cannot_unlock)
                }
            }
            val del = beforeShowReward && !rewarded
            it.isUsingCard = false
            // The ad row is looked up as 5, then 3. When neither is present, the whole list is
            // redrawn.
            var position = it.types.indexOf(5)
            if (position < 0) {
                position = it.types.indexOf(3)
            }
            if (position < 0) {
                it.notifyDataSetChanged()
            } else {
                if (del) {
                    it.notifyItemChanged(position, "lighting")
                } else {
                    it.notifyItemChanged(position)
                }
            }
        }
        chapter?.let {
            if (it.isAdUnlock) {
                // Runs only for ad-unlock chapters with rewards left today, and only when called
                // as not-before-reward and rewarded.
                if (AppConfig.ticketCount() > 0 && !beforeShowReward && rewarded) {
                    activityRef.get()?.showRewardAd("漫画章节广告解锁")
                }
            }
        }
    }
}

// This popup's names for what the reader's models, view models and helpers hold.
private val ModelChapterDetail.waitFree: Int get() = if (isWaitFreeCp) 1 else 0
private val ModelChapterDetail.waitFreeCountdown: Long get() = waitFreeDiffTime
private val ModelChapterDetail.gemPrice: Float get() = gemsPrice
private val ModelChapterDetail.coinPackage: ModelChapterPayPackage? get() = goodsPkPay
private val ModelChapterDetail.gemPackage: ModelChapterPayPackage? get() = goodsPkPay
private val ModelChapterDetail.greenTicketPackage: ModelChapterPayPackage? get() = eternalTicketPkPay
private val ModelChapterDetail.redTicketPackage: ModelChapterPayPackage? get() = borrowTicketPkPay
private val ModelChapterDetail.isBulkGem: Boolean get() = goodsPkPay?.state == true
private val ModelChapterDetail.isBulkGreenTicket: Boolean get() = eternalTicketPkPay?.state == true
private val ModelChapterDetail.isBulkRedTicket: Boolean get() = borrowTicketPkPay?.state == true
private val ModelChapterDetail.isGemPay: Boolean get() = canUseGems()
private val ModelChapterDetail.isGreenTicketPay: Boolean get() = canUseTicket()
private val ModelChapterDetail.isRedTicketPay: Boolean get() = canUseCard()
private val ModelChapterDetail.coinsPerRedTicket: Int get() = giftGoodsTicket
private val ModelChapterDetail.extraPayCount: Int get() = passCardCount
private val ModelChapterDetail.isAdUnlock: Boolean get() = adMode?.isAdMode == true
private val ModelChapterDetail.active: ModelChapterActive? get() = cpContent
private val ModelChapterActive.isShow: Boolean get() = show
private val ModelChapterActive.cover: String? get() = url
private val ModelChapterStore.type: Int get() = plateId
/**
 * A package without a price counts as costing 0.
 */
private val ModelChapterPayPackage.price: Float get() = priceGoods ?: 0f
private val ModelChapterPayPackage.packageId: Int get() = chapterCount
private val ModelBookDetail.name: String get() = mangaName ?: ""
/**
 * Completed is the negation of the book's state flag.
 */
private val ModelBookDetail.isCompleted: Boolean get() = !state
private val ModelBookDetail.isFavorite: Boolean get() = isFavorites
private val ModelBookDetail.isExclusive: Boolean get() = isCreator()
private val ModelBookDetail.accelerateCard get() = speedUpCard
private val ComicsPayViewModel.ModelWait4FreeAccelerateCard.enable get() = show
private val ComicsPayViewModel.ModelWait4FreeAccelerateCard.availableCount get() = count
private val ComicsPayViewModel.waitFreeCountdown get() = countDownResult
private val ComicsPayViewModel.borrowResult get() = speedCardResult
private val ComicsPayViewModel.unlockResult get() = autoPayResult
private var ComicsPayViewModel.autoPay: Int
    get() = autoPayType
    set(value) { autoPayType = value }
private val ComicsReaderActivity.pageId: String get() = preMdl
private val ComicsReaderActivity.pageSource: String get() = preMdlID
/**
 * These are read fresh on every call, so each check sees the current stored balance.
 */
private fun AppConfig.coinBalance(): Float = UserPreferences.coins
private fun AppConfig.gemBalance(): Float = UserPreferences.gems
private fun AppConfig.ticketCount(): Int = AppSettings.getRemainingRewardCountToday()
private fun SideWalkLog.log(event: EventLog) = logEvent(event)
/**
 * ext1 becomes the event's p field; it defaults to empty.
 */
private fun EventLog(eventCategory: Int, name: String, pageName: String, pageSource: String, ext1: String = ""): EventLog =
    EventLog(eventCategory, name, pageName, pageSource, p = ext1)
/**
 * The mall is always opened with 1 as its second argument.
 */
private fun MallHomeActivity.Companion.start(activity: Activity, storeType: Int, from: String, fromEt: String) =
    openMallHome(activity, 1, storeType, from, fromEt)

/** The book's parameters of the pay logs (ReaderUtils.buildMangaParams: none of them carries the shelf state). */
private object EventParams {
    // isFavorite is ignored. isOngoing is inverted before being passed on, and every other slot
    // gets null or 0L.
    fun build(mangaId: String, name: String, isOngoing: Boolean, @Suppress("UNUSED_PARAMETER") isFavorite: Boolean?): String =
        ReaderUtils.buildMangaParams(mangaId, name, null, null, 0L, null, !isOngoing, null)
}
