/*
 * Shows the reader's paywall sheet over a locked chapter and turns a tapped pay option into an
 * action. The action is a gem, ticket, coin-exchange, wait-free or package payment through the
 * activity-scoped ComicsPayViewModel, or a jump to recharge, the mall or login when the balance or
 * login is missing. updateUI must run for each chapter before options are tapped: it stores bookId
 * and chapterDetail, picks the options in priority order and hands them to PayTypeAdapter, whose
 * taps come back through PayTypeListener to onPayItemClick. LiveData observers set up in init
 * carry payment answers, ad state and the wait-free countdown back into the popup while the
 * activity lives.
 */
package com.elnonix.manga.comics_reader.pay

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.dalvano.api.mall.home.MallHomeActivity
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import unnamed.AppPrefs
import unnamed.CreatorPayBinding
import unnamed.DensityUtils
import com.elnonix.manga.libbase.util.FormatUtils
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.view.MenuItem
import kotlinx.coroutines.Job
import unnamed.ResultInfo
import unnamed.ComicsPayClickHandler
import unnamed.PayTypeAdapter
import unnamed.PayCallback
import unnamed.PopupLayoutListener
import unnamed.ConfigPrefs
import unnamed.RemoteConfigs
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.databinding.LayoutToolbarReaderBinding
import unnamed.ViewUtils

/**
 * The sheet holds its views in a CreatorPayBinding built by hand in init. chapterDetail stays null
 * until updateUI runs, and the payment requests in submitPayment and onPayItemClick are sent only
 * when it is set.
 */
class ComicsReaderPayPopup2(activity: ComicsReaderActivity) : PopupWindow() {
    /**
     * Chapter whose options are on screen; set by updateUI and compared by ModelHandler against
     * the chapterId of each payment answer.
     */
    @JvmField
    var chapterDetail: ModelChapterDetail? = null

    @JvmField
    var adPending = false

    @JvmField
    var autoUnlock = false

    /**
     * Held weakly so the popup does not keep the activity alive; every use goes through get() and
     * skips the step when it returns null.
     */
    @JvmField
    val activityRef: WeakReference<ComicsReaderActivity> = WeakReference(activity)

    @JvmField
    var bookId: String = ""

    /**
     * Assembled in init from the inflated view rather than by a generated inflate call; the
     * toolbar child gets its own LayoutToolbarReaderBinding.
     */
    @JvmField
    val binding: CreatorPayBinding

    @JvmField
    val payTypeAdapter: PayTypeAdapter

    /**
     * Event ids already logged for the current chapter; updateUI clears it at the start of each
     * pass and checks it before logging 2.8.86.
     */
    @JvmField
    val loggedEvents: ArrayList<String>

    companion object {
        const val defaultType = 0

        // Appends the gem option 2 before the package option -2, each only when the chapter allows
        // it, so callers decide where these two sit relative to the primary option and the ad
        // option 5.
        @JvmStatic
        fun addPayTypes(list: ArrayList<Int>, detail: ModelChapterDetail) {
            if (detail.isGemsPayable) {
                list.add(2)
            }

            if (detail.isPackagePayable) {
                list.add(-2)
            }
        }

        // Returns the latest countDownResult of the activity-scoped ComicsPayViewModel, which
        // holds the remaining wait-free time, or defV when nothing has been posted. Callers pass
        // the chapter's waitFreeTime and test for a value above 0 to learn whether the wait is
        // still running.
        @JvmStatic
        fun getGems(activity: ComicsReaderActivity, defV: Long): Long {
            return ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java).countDownResult.value ?: defV
        }
    }

    init {
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent because the popup window supplies its own container through
        // contentView.
        val view = inflater.inflate(R.layout.popup_comics_read_pay_2, null, false)

        // Looks up a required child of the inflated layout, failing the way a generated view binding does
        fun requireChild(id: Int): View = ViewUtils.findChildViewById(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val groupWaitFree = requireChild(R.id.group_wait_free) as Group
        val ivAutoUnlock = requireChild(R.id.iv_auto_unlock) as ImageView
        val ivPremiumAd = requireChild(R.id.iv_premium_ad) as ImageView
        // Views that the binding does not keep are still looked up, so a layout without them fails
        // here at construction.
        requireChild(R.id.iv_wait_free_bg) as ImageView
        requireChild(R.id.iv_wuf) as ImageView
        val llPayMain = requireChild(R.id.ll_pay_main) as ConstraintLayout
        val llTitle = requireChild(R.id.ll_title) as RelativeLayout
        val toolbar = requireChild(R.id.ll_toolbar) as Toolbar
        val toolbarBinding = LayoutToolbarReaderBinding.bind(toolbar)
        val popupGuideAutoUnlock = requireChild(R.id.popup_guide_auto_unlock) as CustomTextView
        val root = view as ConstraintLayout
        val rvPayType = requireChild(R.id.rv_pay_type) as RecyclerView
        val swAutoUnlock = requireChild(R.id.sw_auto_unlock) as SwitchCompat
        requireChild(R.id.tv_auto_unlock) as CustomTextView
        val tvGems = requireChild(R.id.tv_gems) as CustomTextView
        requireChild(R.id.tv_title) as CustomTextView
        val tvWufLeft = requireChild(R.id.tv_wuf_left) as CustomTextView
        val tvWufRight = requireChild(R.id.tv_wuf_right) as CustomTextView

        // Binding and adapter are assigned before any observer is registered, because an observer
        // on an already started activity gets the current LiveData value at once, and those
        // callbacks read the views.
        binding = CreatorPayBinding(
            root, groupWaitFree, ivAutoUnlock, ivPremiumAd, llPayMain, llTitle, toolbarBinding,
            popupGuideAutoUnlock, rvPayType, swAutoUnlock, tvGems, tvWufLeft, tvWufRight
        )
        payTypeAdapter = PayTypeAdapter()

        contentView = root

        // Height is copied once from the reader list, so the sheet covers the reading area rather
        // than the whole screen.
        height = activity.binding.rvContent.height
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // Outside touches do not dismiss the sheet, and the non-focusable window leaves key focus
        // with the activity.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(activity.getDrawable(R.color.black_a80_color))

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            val observer = activity.window.decorView.viewTreeObserver
            observer?.addOnGlobalLayoutListener(PopupLayoutListener(this, activity, 1))
        }

        rvPayType.layoutManager = LinearLayoutManager(activity)
        rvPayType.adapter = payTypeAdapter

        ViewCompat.setOnApplyWindowInsetsListener(llPayMain, InsetsListener(activity))

        // UserViewModel comes from the app-wide AppContext.viewModelStore, so it is shared across
        // screens; the observer is still tied to this activity's lifecycle.
        val userVM = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(UserViewModel::class.java)
        userVM.userInfo.observe(activity, Observer<Any?>(PayCallback(this, activity, 0)::invoke))

        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(WalletViewModel::class.java).ticketChanged.observe(
            activity,
            Observer<Any?>(PayCallback(this, activity, 1)::invoke)
        )

        // Scoped to the activity: every ViewModelProvider(activity, ...).get call in this file
        // returns this same instance, so countDownResult, autoPayType and the pay calls all share
        // its state.
        val paymentVM = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(ComicsPayViewModel::class.java)
        paymentVM.coinChangeTicketResult.observe(activity, Observer<Any?>(PayCallback(this, activity, 3)::invoke))
        paymentVM.payPkgResult.observe(activity, Observer<ResultInfo>(PayResultCallback(this, paymentVM, activity)::invoke))
        // Chapter payment answers go to ModelHandler, which ignores answers for other chapters or
        // while the popup is hidden.
        paymentVM.payChapterResult.observe(activity, Observer(ModelHandler(11, this, paymentVM)))
        paymentVM.adState.observe(activity, Observer<Any?>(PayCallback(this, activity, 2)::invoke))
        // Each countdown value rewrites the wait-free texts; updateUI also calls
        // updateWaitFreeText once with the value current at display time.
        paymentVM.countDownResult.observe(activity, Observer { updateWaitFreeText(it) })

        toolbar.setOnMenuItemClickListener(MenuClickListener(this, 15))
        // A menu item with its own action view does not reach the menu click listener, so the
        // reader-info view gets a direct click handler.
        toolbar.menu?.findItem(R.id.menu_reader_info)?.actionView?.let {
            ViewUtils.setOnClick(ComicsPayClickHandler(this, 0)::invoke, it)
        }

        ViewUtils.setOnClick(ComicsPayClickHandler(this, 1)::invoke, ivPremiumAd)

        payTypeAdapter.onPayTypeClickListener = PayTypeListener(this)

        ViewUtils.setOnClick(ComicsPayClickHandler(this, 2)::invoke, tvWufRight)

        val controlSwipe = Ref.ObjectRef<Any?>()
        ViewUtils.setOnClick(ChapterPayHandler(0, controlSwipe, this), ivAutoUnlock)

        swAutoUnlock.setOnCheckedChangeListener(AutoUnlockSwitchListener(this))
        loggedEvents = ArrayList<String>()
    }

    /**
     * Handles a tapped option id. It first derives the gem price, ticket amounts and chapter count
     * for the id. It then checks, in order: gems short for a gem or package id, green tickets
     * short for 6, red tickets short for 7, and a missing login for 9; each of these branches
     * returns. Any other id goes to submitPayment, while the package ids -2, 901 and 902 go to
     * payPkg.
     */
    fun onPayItemClick(id: Int) {
        // Stays 0 when the chosen package or its price is missing, so the gem check below then
        // lets the option through.
        var buyChapter = 0.0f
        // redTicketPrice is compared with greenTicketCount for id 6, and greenTicketPrice with
        // redTicketCount for id 7, as the branches below show.
        val redTicketPrice: Int
        val greenTicketPrice: Int
        val chapterPackSize: Int
        chapterDetail.let { item ->
            when (id) {
                -2 -> {
                    item?.discountPackage?.price?.let { buyChapter = it }
                    redTicketPrice = item?.greenTicketPackage?.price?.toInt() ?: 0
                    greenTicketPrice = item?.redTicketPackage?.price?.toInt() ?: 0
                    chapterPackSize = item?.discountPackage?.chapterCount ?: 0
                }
                901 -> {
                    val chapterPack = item?.payPackages?.getOrNull(0)
                    chapterPack?.price?.let { buyChapter = it }
                    redTicketPrice = item?.greenTicketPackage?.price?.toInt() ?: 0
                    greenTicketPrice = item?.redTicketPackage?.price?.toInt() ?: 0
                    chapterPackSize = chapterPack?.chapterCount ?: 0
                }
                902 -> {
                    val chapterPack = item?.payPackages?.getOrNull(1)
                    chapterPack?.price?.let { buyChapter = it }
                    redTicketPrice = item?.greenTicketPackage?.price?.toInt() ?: 0
                    greenTicketPrice = item?.redTicketPackage?.price?.toInt() ?: 0
                    chapterPackSize = chapterPack?.chapterCount ?: 0
                }
                else -> {
                    if (item != null) {
                        buyChapter = item.gemsPrice
                    }
                    redTicketPrice = item?.greenTicketNeed ?: 0
                    greenTicketPrice = item?.redTicketNeed ?: 0
                    chapterPackSize = 1
                }
            }
        }

        // Only gem and package ids check the balance. Example: 30 gems against buyChapter 45 on id
        // 2 opens the recharge screen, and no payment is sent.
        if ((id == 2 || id == -2 || id == 901 || id == 902) && AppPrefs.gems < buyChapter) {
            activityRef.get()?.let { activity ->
                activity.presenter?.bookDetail?.let {
                    val et = activity.preMdl
                    val pos = activity.preMdlID
                    val detailMdl = LogUtil.buildMangaParams(it.mangaId, it.mangaName)
                    val chapterId = chapterDetail?.chapterIndex
                    val existRedTicket = (chapterDetail?.waitFreeState ?: 0) > 0 &&
                            getGems(activity, chapterDetail?.waitFreeTime ?: 0L) > 0L
                    // Parameters are joined with "|||": p62 carries the price, p366 the chapter
                    // count, and p399 is true only for a wait-free chapter whose countdown is
                    // still above zero.
                    val p = "$detailMdl|||p60=Gems|||p62=${buyChapter}|||p108=false|||p114=${chapterId}|||p366=${chapterPackSize}|||p399=${existRedTicket}"

                    // The same EventLog supplies the recharge screen's source fields and is then
                    // logged.
                    EventLog(1, "2.8.33", et, pos, et = p).apply {
                        RechargeActivity.start(activity, 2, mdl, this.et)
                        SideWalkLog.logEvent(this)
                    }
                }
            }
            return
        }

        // Too few green tickets sends the user to the mall at the chapter store's tab, or tab 0
        // without a store. With enough tickets, id 6 falls through to submitPayment.
        if (id == 6 && redTicketPrice > (chapterDetail?.greenTicketCount ?: 0)) {
            activityRef.get()?.let { activity ->
                activity.presenter?.bookDetail?.let {
                    val et = activity.preMdl
                    val pos = activity.preMdlID
                    val detailMdl = LogUtil.buildMangaParams(it.mangaId, it.mangaName)
                    val chapterId = chapterDetail?.chapterIndex
                    val existRedTicket = (chapterDetail?.waitFreeState ?: 0) > 0 &&
                            getGems(activity, chapterDetail?.waitFreeTime ?: 0L) > 0L
                    val p = "$detailMdl|||p60=Green ticket|||p62=$redTicketPrice|||p108=false|||p114=${chapterId}|||p366=${chapterPackSize}|||p399=${existRedTicket}"
                    EventLog(1, "2.8.33", et, pos, et = p).apply {
                        val tab = chapterDetail?.chapterStore?.tabIndex ?: 0
                        MallHomeActivity.openMallHome(activity, 1, tab, mdl, this.et)
                        SideWalkLog.logEvent(this)
                    }
                }
            }
            return
        }

        if (id == 7 && greenTicketPrice > (chapterDetail?.redTicketCount ?: 0)) {
            // Example: 20 coins per ticket and 3 tickets needed gives a cost of 60; with 100 coins
            // the exchange runs, with 50 coins the mall opens instead.
            val cost = ((chapterDetail?.coinsPerRedTicket ?: 0) * greenTicketPrice).toFloat()
            val cash = AppPrefs.coins

            if (cost <= cash) {
                activityRef.get()?.let { activity ->
                    activity.showProgress()

                    chapterDetail?.let {
                        val vm = ViewModelProvider(
                            activity,
                            ViewModelProvider.NewInstanceFactory()
                        ).get(ComicsPayViewModel::class.java)

                        // Requests the coin-for-ticket exchange; its answer arrives through
                        // coinChangeTicketResult, observed in init.
                        vm.coinsChangeBorrowTicket(activity.mangaId, it, false)
                    }
                }
            } else {
                activityRef.get()?.let { activity ->
                    activity.presenter?.bookDetail?.let {
                        val et = activity.preMdl
                        val pos = activity.preMdlID
                        val detailMdl = LogUtil.buildMangaParams(it.mangaId, it.mangaName)
                        val chapterId = chapterDetail?.chapterIndex
                        val existRedTicket = (chapterDetail?.waitFreeState ?: 0) > 0 &&
                                (chapterDetail?.waitFreeState ?: 0) > 0 &&
                                getGems(activity, chapterDetail?.waitFreeTime ?: 0L) > 0L
                        val p = "$detailMdl|||p60=Red ticket|||p62=$greenTicketPrice|||p108=false|||p114=${chapterId}|||p366=${chapterPackSize}|||p399=${existRedTicket}"
                        EventLog(1, "2.8.33", et, pos, et = p).apply {
                            val tab = chapterDetail?.chapterStore?.tabIndex ?: 0
                            MallHomeActivity.openMallHome(activity, 1, tab, mdl, this.et)
                            SideWalkLog.logEvent(this)
                        }
                    }
                }
            }
            return
        }

        // A wait-free tap is logged as 2.8.55 whether or not the user is logged in.
        if (id == 9) {
            activityRef.get()?.let {
                val p = LogUtil.buildMangaParams(it.mangaId, it.presenter?.bookDetail?.mangaName) +
                        "|||p114=" + (chapterDetail?.chapterIndex ?: 0) + "|||p108=0"
                SideWalkLog.logEvent(EventLog(1, "2.8.55", it.preMdl, it.preMdlID, et = p))
            }
        }

        // Wait-free unlocking needs a logged-in user; without one the user gets a toast, the tap
        // is logged and the login screen opens, with no payment.
        if (id == 9 && !ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(UserViewModel::class.java).isLogin()
        ) {
            ToastHelper.show(R.string.free_after_log_in)
            activityRef.get()?.let {
                val et = it.preMdl
                val pos = it.preMdlID
                val detailMdl = LogUtil.buildMangaParams(it.mangaId, it.presenter?.bookDetail?.mangaName)
                val p = "$detailMdl|||" +
                        "p60=Wait free|||" +
                        "p62=0|||" +
                        "p108=false|||" +
                        "p114=${chapterDetail?.chapterIndex}|||" +
                        "p366=1|||" +
                        "p399=${getGems(it, chapterDetail?.waitFreeTime ?: 0L) > 0L}"
                EventLog(1, "2.8.33", et, pos, et = p).apply {
                    SideWalkLog.logEvent(this)
                    LoginActivity.start(it, mdl, this.et)
                }
            }
            return
        }

        // Every id not settled above, including 6 and 7 with enough tickets, goes to the
        // per-chapter payment.
        if (id != -2 && id != 901 && id != 902) {
            submitPayment(id)
            return
        }

        activityRef.get()?.let { activity ->
            activity.showProgress()
            chapterDetail?.let {
                val viewModel = ViewModelProvider(
                    activity,
                    ViewModelProvider.NewInstanceFactory()
                ).get(ComicsPayViewModel::class.java)

                // Packages are always bought with payType 2 and the package's chapter count;
                // auto-pay follows the switch.
                viewModel.payPkg(
                    autoPay = binding.swAutoUnlock.isChecked,
                    payType = 2,
                    mangaId = activity.mangaId,
                    payChapterCount = chapterPackSize,
                    price = buyChapter,
                    chapter = it,
                    mangaName = activity.presenter?.bookDetail?.mangaName ?: ""
                )
            }
        }
    }

    /**
     * Shows progress and asks the shared view model to pay the current chapter by the given type.
     * It passes the auto-unlock switch state, the book name ("" when missing) and whether the book
     * is a creator book. Nothing is sent once the activity or chapterDetail is gone. The answer
     * comes back through payChapterResult to ModelHandler, which hides the progress.
     */
    fun submitPayment(id: Int) {
        activityRef.get()?.let { activity ->
            activity.showProgress()
            chapterDetail?.let {
                val viewModel = ViewModelProvider(
                    activity,
                    ViewModelProvider.NewInstanceFactory()
                ).get(ComicsPayViewModel::class.java)

                viewModel.pay(
                    id,
                    binding.swAutoUnlock.isChecked,
                    activity.mangaId,
                    activity.presenter?.bookDetail?.mangaName ?: "",
                    activity.presenter?.bookDetail?.isCreator() == true,
                    it,
                    false
                )
            }
        }
    }

    /**
     * Toasts appear only while the adapter marks an ad tap as pending; the flag is then cleared
     * and the ad row is redrawn. Then, for an ad-unlockable chapter with unlock times left,
     * show=false with loaded=true plays the reward ad. From updateUI the call is (isRewardAdReady,
     * true): with no ready ad this path requests the reward ad, and with a ready ad nothing more
     * happens.
     */
    fun onAdStateChanged(show: Boolean, loaded: Boolean) {
        payTypeAdapter.apply {
            if (this.adPending) {
                if (!show && !loaded) {
                    ToastHelper.show(R.string.no_ad)
                }
                if (show && !loaded) {
                    ToastHelper.show(R.string.ad_loaded)
                }
            }

            this.adPending = false

            // indexOf gives -1 when option 5 is not listed, which falls back to a full refresh.
            val index = payTypeList.indexOf(5)

            if (index < 0) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(index)
            }
        }
        if (chapterDetail?.isAdUnlockable == true) {
            if (AppPrefs.adUnlockTimes > 0) {
                if (!show) {
                    if (loaded) {
                        (activityRef.get() as? BaseRewardAdActivity<*>)?.showRewardAd("漫画章节广告解锁")
                    }
                }
            }
        }
    }

    /**
     * Fills the sheet for one chapter: styles the toolbar, stores bookId and chapterDetail, shows
     * the gem balance and wait-free state, builds the option list for the adapter, sets the
     * auto-unlock switch and premium banner, then logs the popup to analytics. Clicks before this
     * call find no chapter.
     */
    fun updateUI(bookId: String, chapterDetail: ModelChapterDetail, book: ModelBookDetail?) {

        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

        activityRef.get()?.let {
            // The toolbar becomes the activity's support action bar, so its up button and menu are
            // handled through the activity.
            it.setSupportActionBar(binding.toolbar.toolbar)

            it.supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.apply {
            llTitle.setBackgroundResource(R.color.transparent)
            toolbar.toolbar.setBackgroundColor(Color.TRANSPARENT)
            toolbar.toolbar.apply {
                setPaddingRelative(0, 0, DensityUtils.dpToPx(llPayMain.context, 8.0f), 0)
                navigationIcon?.colorFilter = PorterDuffColorFilter(
                    llPayMain.context.getColor(R.color.white_color),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        this@ComicsReaderPayPopup2.bookId = bookId
        this@ComicsReaderPayPopup2.chapterDetail = chapterDetail

        val currentTime = System.currentTimeMillis()

        AppPrefs.lastShowAutoUnlockDlg = currentTime
        // The live countdown in the view model takes precedence over the chapter's stored
        // waitFreeTime.
        val waitTimeStamp = activityRef.get()?.let {
            val vm = ViewModelProvider(
                it,
                ViewModelProvider.NewInstanceFactory(),
            ).get(ComicsPayViewModel::class.java)

            vm.countDownResult.value ?: chapterDetail.waitFreeTime
        } ?: chapterDetail.waitFreeTime

        binding.tvGems.apply {
            text = context.getString(R.string.my_gems2, FormatUtils.formatNumber(AppPrefs.gems, false))
        }

        // Cleared before the wait-free check below, so each updateUI pass can log 2.8.86 again.
        loggedEvents.clear()

        activityRef.get()?.let {
            if (book != null) {
                // The detail logging runs in a coroutine on the activity, and only when the book
                // is known.
                it.launch {
                    updateUiLog(it, bookId, book, chapterDetail)
                }
            }
        }

        binding.groupWaitFree.apply {
            if (chapterDetail.waitFreeState > 0) {
                visibility = View.VISIBLE
                val activity = activityRef.get()
                if (activity != null && book != null && !loggedEvents.contains("2.8.86")) {
                    loggedEvents.add("2.8.86")
                    val waitTime = activityRef.get()?.let {
                        ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())
                            .get(ComicsPayViewModel::class.java).countDownResult.value ?: chapterDetail.waitFreeTime
                    } ?: chapterDetail.waitFreeTime
                    // p642 is 1 when the wait has already run out, else 0.
                    val emptyTime = if (waitTime <= 0L) 1 else 0

                    SideWalkLog.logEvent(
                        EventLog(2, "2.8.86", activity.preMdl, activity.preMdlID, et = "p642=$emptyTime")
                    )
                }
            } else {
                visibility = View.GONE
            }
        }

        val payList = ArrayList<Int>()

        updateWaitFreeText(waitTimeStamp)

        // At most one primary option is picked, and the first match wins: 9 when the wait-free
        // time is over, -9 for a usable accelerate card during the wait, 7 for red tickets or
        // coins, 6 for green tickets, 8 when cashPrice is above 0. Example: a wait-free chapter
        // with 0 ms left gets [9] whatever tickets are held.
        if (chapterDetail.waitFreeState > 0 && waitTimeStamp <= 0L) {
            payList.add(9)
        } else if (chapterDetail.waitFreeState > 0 && waitTimeStamp > 0L &&
            // An unexpired accelerate card with counts left offers the accelerate option
            activityRef.get()?.presenter?.bookDetail?.speedUpCard?.show == true &&
            (activityRef.get()?.presenter?.bookDetail?.speedUpCard?.count ?: 0) > 0 &&
            (activityRef.get()?.presenter?.bookDetail?.speedUpCard?.bookCount ?: 0) > 0 &&
            (activityRef.get()?.presenter?.bookDetail?.speedUpCard?.expireTime ?: 0L) > System.currentTimeMillis()
        ) {
            payList.add(-9)
        } else if (chapterDetail.isRedTicketPayable && chapterDetail.redTicketNeed <= chapterDetail.redTicketCount) {
            payList.add(7)
        } else if (chapterDetail.isRedTicketPayable &&
            (chapterDetail.redTicketNeed * chapterDetail.coinsPerRedTicket) <= AppPrefs.coins
        ) {
            payList.add(7)
        } else if (chapterDetail.isGreenTicketPayable && chapterDetail.greenTicketNeed <= chapterDetail.greenTicketCount) {
            payList.add(6)
        } else if (chapterDetail.cashPrice > 0) {
            payList.add(8)
        }

        // Style 2 puts the ad option first, and only when no primary option was found.
        if (ConfigPrefs.payPopupStyle == 2) {
            if (payList.isEmpty() && chapterDetail.isAdUnlockable && AppPrefs.adUnlockTimes > 0) {
                payList.add(5)
                if (activityRef.get() != null) {
                    onAdStateChanged(activityRef.get()?.isRewardAdReady() == true, true)
                }
            }
            addPayTypes(payList, chapterDetail)
        } else if (payList.isNotEmpty() || !chapterDetail.isAdUnlockable || AppPrefs.adUnlockTimes <= 0) {
            addPayTypes(payList, chapterDetail)
        } else if (!chapterDetail.isGemsPayable || !(AppPrefs.gems >= chapterDetail.gemsPrice)) {
            payList.add(5)
            if (activityRef.get() != null) {
                onAdStateChanged(activityRef.get()?.isRewardAdReady() == true, true)
            }
            addPayTypes(payList, chapterDetail)
        } else {
            // When gems can pay for the chapter, the ad option comes after the gem options
            addPayTypes(payList, chapterDetail)
            payList.add(5)
            if (activityRef.get() != null) {
                onAdStateChanged(activityRef.get()?.isRewardAdReady() == true, true)
            }
        }

        val detailMdl = activityRef.get()?.preMdl ?: ""
        val path = activityRef.get()?.preMdlID ?: ""
        // The adapter is fully reset each time: old options, the source map and any pending ad tap
        // are cleared before notifyDataSetChanged.
        payTypeAdapter.apply {
            payTypeList.clear()
            payTypeList.addAll(payList)
            this.chapterDetail = chapterDetail
            // curPrice is given the chapter index.
            this.curPrice = chapterDetail.chapterIndex
            this.book = book
            this.detailMdl = detailMdl
            this.path = path
            payTypeToSourceMap.clear()
            this.adPending = false
            notifyDataSetChanged()
        }

        // The switch is on when the view model's autoPayType is above 0, or whenever option 6 is
        // offered.
        binding.swAutoUnlock.isChecked = (activityRef.get()?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java).autoPayType
        } ?: 0) > 0 || payList.contains(6)

        // Non-VIP users see the premium banner, with the image chosen by RemoteConfigs, and each
        // showing is logged as 2.8.44.
        if (!AppPrefs.isVip) {
            when {
                RemoteConfigs.isPremiumBannerV2 -> {
                    binding.ivPremiumAd.apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.img_premium_banner_reader2)
                    }
                }
                else -> {
                    binding.ivPremiumAd.apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.img_premium_banner_reader)
                    }
                }
            }
            activityRef.get()?.let {
                SideWalkLog.logEvent(EventLog(2, "2.8.44", it.preMdl, it.preMdlID))
            }
        } else {
            binding.ivPremiumAd.visibility = View.GONE
        }

        // Both analytics events carry the book id and name, and the name is "" when book is null.
        val bundle = Bundle()
        bundle.putString("content_id", bookId)
        bundle.putString("content_type", book?.mangaName ?: "")
        FirebaseAnalytics.getInstance(AppContext.application).logEvent("book_pay_popup", bundle)

        AppEventsLogger.newLogger(AppContext.application).logEvent("book_pay_popup", Bundle().apply {
            putString("fb_content_id", bookId)
            putString("fb_content", book?.mangaName ?: "")
        })
    }

    /**
     * Shows ready texts when waitTime is 0 or less. Otherwise it turns milliseconds into whole
     * minutes, truncating and then adding one, and splits them into hours and minutes.
     */
    fun updateWaitFreeText(waitTime: Long) {
        binding.apply {
            if (waitTime <= 0L) {
                tvWufLeft.text = tvWufLeft.context.getString(R.string.reader_wuf)
                tvWufRight.text = tvWufRight.context.getString(R.string.reader_wuf_available)
            } else {
                tvWufLeft.text = tvWufLeft.context.getString(R.string.reader_wuf_available_in)

                // Example: 3,725,000 ms gives 62 + 1 = 63 minutes, so 1 hour 3 minutes. An exact
                // minute still gains one: 3,600,000 ms gives 61, so 1 hour 1 minute. 59,000 ms
                // gives 1 minute.
                val total = waitTime / 1000L / 60L + 1L
                val hour = total / 60L
                val min = total % 60L
                val hourText = if (hour > 0L) tvWufRight.context.getString(R.string.num_hour_short, hour) else ""
                val minText = if (min > 0L) tvWufRight.context.getString(R.string.num_min_short, min) else ""
                // With an hour part, hours and minutes are joined by a space; otherwise only the
                // minutes are shown.
                tvWufRight.text = if (!hourText.isBlank()) {
                    "$hourText $minText"
                } else {
                    minText
                }
            }
        }
    }

    /** Pads the pay sheet above the navigation bar. */
    class InsetsListener(val activity: ComicsReaderActivity) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Only the bottom padding is replaced, on every inset pass, and the insets are
            // returned as received.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            return insets
        }
    }

    /** 11: the answer to a payment of this popup's chapter: the chapter opens (the view model reloads it) and the popup closes. */
    class ModelHandler(val kind: Int, val popup: ComicsReaderPayPopup2, val viewModel: ComicsPayViewModel) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // An answer is dropped when the activity is gone, the value is not a ResultInfo, the
            // payload has no chapterId, the popup is hidden, or the id belongs to another chapter.
            // In those cases progress is not hidden here.
            val activity = popup.activityRef.get() ?: return
            val result = value as? ResultInfo ?: return
            val chapterId = (result.payload as? ComicsPayViewModel.ModelChapterPayResult)?.chapterId
            if (!popup.isShowing || chapterId == null || chapterId != popup.chapterDetail?.chapterId) return
            activity.hideProgress()
            // Code 1000 dismisses the popup; any other code shows the server message and leaves
            // the sheet open.
            if (result.code == 1000) popup.dismiss() else ToastHelper.show(result.message)
        }
    }

    class MenuClickListener(val popup: ComicsReaderPayPopup2, val kind: Int) : Toolbar.OnMenuItemClickListener {
        /**
         * Returns false once the activity is gone, so the toolbar treats the item as unhandled.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean = popup.activityRef.get()?.onOptionsItemSelected(item) == true
    }

    class PayTypeListener(val popup: ComicsReaderPayPopup2) : PayTypeAdapter.OnPayTypeClickListener {
        /**
         * Every adapter tap goes through onPayItemClick's checks.
         */
        override fun onPayTypeClick(type: Int) = popup.onPayItemClick(type)
    }
}

// The chapter answer's fields under the names this popup reads them.
private val ModelChapterDetail.waitFreeState: Int get() = if (isWaitFreeCp) 1 else 0
private val ModelChapterDetail.isGemsPayable: Boolean get() = canUseGems()
/**
 * Option -2 is offered whenever goodsPkPay exists, and onPayItemClick reads the same object as
 * discountPackage.
 */
private val ModelChapterDetail.isPackagePayable: Boolean get() = goodsPkPay != null
private val ModelChapterDetail.discountPackage: ModelChapterPayPackage? get() = goodsPkPay
private val ModelChapterDetail.greenTicketPackage: ModelChapterPayPackage? get() = eternalTicketPkPay
private val ModelChapterDetail.redTicketPackage: ModelChapterPayPackage? get() = borrowTicketPkPay
/**
 * Entries 0 and 1 supply the prices and counts for ids 901 and 902.
 */
private val ModelChapterDetail.payPackages: List<ModelChapterPayPackage?>? get() = goodsPkPays
private val ModelChapterDetail.greenTicketNeed: Int get() = greenTicketPrice
private val ModelChapterDetail.redTicketNeed: Int get() = redTicketPrice
private val ModelChapterDetail.chapterStore: ModelChapterStore? get() = store
private val ModelChapterStore.tabIndex: Int get() = plateId
/**
 * Ad unlock needs an adMode whose isAdMode is true; a missing adMode counts as false.
 */
private val ModelChapterDetail.isAdUnlockable: Boolean get() = adMode?.isAdMode == true
private val ModelChapterDetail.isRedTicketPayable: Boolean get() = canUseCard()
private val ModelChapterDetail.isGreenTicketPayable: Boolean get() = canUseTicket()
/**
 * Used both in updateUI's coin check and in onPayItemClick's exchange cost.
 */
private val ModelChapterDetail.coinsPerRedTicket: Int get() = giftGoodsTicket
/**
 * Option 8 is offered when this is above 0.
 */
private val ModelChapterDetail.cashPrice: Int get() = passCardCount
/**
 * A null price leaves buyChapter at 0 in onPayItemClick.
 */
private val ModelChapterPayPackage.price: Float? get() = priceGoods
