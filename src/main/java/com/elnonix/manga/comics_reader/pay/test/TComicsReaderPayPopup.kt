/*
 * Shows a popup over the comic reader that lists the ways to unlock a locked chapter and starts
 * the one the user picks. updateData stores the chapter, builds the list of option types for the
 * adapter, and preselects the first one. The pay button sends the adapter's selection to pay. pay
 * either redirects the user to earn, buy or log in when the balance is short, or hands the
 * purchase to the activity-scoped ComicsPayViewModel. Observers registered in init on the user,
 * wallet and pay view models refresh the list, button text and countdown, and close the popup on a
 * pay result. The private extensions and objects at the end map the reader's model fields to the
 * names used here.
 */
package com.elnonix.manga.comics_reader.pay.test

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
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
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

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
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import unnamed.AppContext as BaseGlobal
import com.elnonix.manga.comics_reader.pay.ModelChapterPayPackage
import com.elnonix.manga.libbase.util.LogUtil
import stubs.ads.RewardedAdNetwork
import unnamed.AppSettings
import unnamed.ReaderUtils
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.click as throttleClick
import com.elnonix.manga.libbase.util.ScreenUtils as ScreenUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.task.TaskAct
import com.dalvano.api.mall.home.MallHomeActivity

import com.elnonix.manga.databinding.ActivityComicsReaderBinding
import databinding.PayPopupBinding

import kotlinx.coroutines.Dispatchers

import java.lang.ref.WeakReference

import kotlin.math.abs

import unnamed.ToastUtils as ToastUtil

/**
 * Holds the reader activity only through a WeakReference, so every action that needs it calls
 * activity.get() first and does nothing when the activity is gone. Option types are plain ints. A
 * negative type is the package variant of the same positive payment.
 */
@SuppressLint("NotifyDataSetChanged")
class TComicsReaderPayPopup(context: ComicsReaderActivity) : PopupWindow() {

    /**
     * Read again on each use rather than cached, so a finished activity is skipped instead of
     * being used.
     */
    val activity: WeakReference<ComicsReaderActivity> = WeakReference(context)
    /**
     * Written only by updateData, together with chapter, and stays empty until the first call.
     */
    var mangaId = ""

    /**
     * Null until updateData runs. The payment paths read it with ?: defaults, so before that every
     * price and count they see is zero.
     */
    var chapter: ModelChapterDetail? = null

    /**
     * Inflated at construction with the activity's inflater, before init runs, because init
     * installs its root as the content view.
     */
    val binding: PayPopupBinding = PayPopupBinding.inflate(LayoutInflater.from(context))

    /**
     * While true, user-info updates do not rebuild the option list. The pay-result and
     * unlock-result observers reset it to false.
     */
    var isPaying = false

    /**
     * Holds the option types, the selected type and the ad-watching flag. updateButtonText and
     * updateStatus read these.
     */
    val adapter = TComicsReaderUnlockTypeAdapter()

    // event ids already logged for the current chapter
    val loggedEvents = ArrayList<String>()

    // set when the user is sent to earn coins
    var toTask = false

    companion object {
        /**
         * Reads the countdown LiveData of the ComicsPayViewModel scoped to the activity. It
         * returns defaultValue when no value has been posted yet. For example, with no tick so far
         * and waitFreeTime 3600000, it returns 3600000, and p399 in pay becomes true.
         */
        fun getWaitFreeRemaining(activity: ComicsReaderActivity, defaultValue: Long): Long {
            val remaining = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                .waitFreeRemaining.value
            return remaining ?: defaultValue
        }

        /**
         * waitFree comes from the extension below and is 1 or 0, so this is true exactly when the
         * chapter's isWaitFreeCp is set.
         */
        fun isWaitFree(waitFree: Int): Boolean {
            return waitFree > 0
        }
    }

    /**
     * Runs once per popup. It sizes the window, installs the keyboard-aware height listener, and
     * registers observers bound to the activity's lifecycle and the click handlers. Later
     * updateData calls only refill content; they do not re-register any of this.
     */
    init {
        contentView = binding.root
        // The popup takes the height of the reader's content list so that it covers it. The layout
        // listener below resets it to this value whenever the keyboard test fails.
        height = context.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Outside touches do not close the window. Closing is left to vOutside, ivClose and the
        // toolbar.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.color.black
            )
        )
        // On every API level except N, a global layout listener on the activity's decor view
        // adjusts the popup height when the visible frame changes.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            val observer = context.window.decorView.viewTreeObserver
            observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                private val r = Rect()
                // Threshold for the gap below the visible frame, as a share of the root view's
                // height.
                private val screenRatio = 0.800f

                override fun onGlobalLayout() {
                    // Fills r with the part of the window that is visible, whose bottom moves up
                    // when the soft keyboard is shown.
                    binding.root.getWindowVisibleDisplayFrame(r)
                    // Layout passes can still arrive while the activity is closing. They are
                    // ignored so that its binding is not touched.
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                    val screenHeight = binding.root.rootView?.height ?: 0
                    // Example: with a root height of 2000 and r.bottom 1200, the gap is 800, which
                    // is not above 1600, so the height resets to the list height. With r.bottom
                    // 300 the gap is 1700, so the height becomes 300.
                    val keyboardHeight: Int = screenHeight - r.bottom
                    if (keyboardHeight > screenHeight * screenRatio) {
                        height = r.bottom
                    } else {
                        height = context.binding.rvContent.height
                    }
                }
            })
        }
        binding.rvPayOption.layoutManager = LinearLayoutManager(context)
        binding.rvPayOption.adapter = adapter

        // UserViewModel comes from the app-wide store, so login state and user info are shared
        // with the other screens that use the same store.
        val userViewModel = ViewModelProvider(
            BaseGlobal.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // Rebuilds the options with the stored mangaId and chapter only while the popup is shown
        // and not paying. Before the first updateData there is no chapter, and the observer
        // returns.
        userViewModel.userInfo.observe(context) {
            if (!isPaying && isShowing) {
                updateData(mangaId, chapter ?: return@observe, context.presenter?.bookDetail)
            }
        }

        // The emitted balance value is ignored. The wallet line is redrawn from UserAssets.gems(),
        // the stored gem count.
        ViewModelProvider(
            BaseGlobal.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class.java].walletBalance.observe(context) {
            binding.tvWalletDetail.text = context.getString(
                R.string.comics_reader_wallet,
                NumberUtil.format(UserAssets.gems(), false)
            )
        }

        // Ticket changes can change which rows are affordable and the button label, so the rows
        // are rebound and the label recomputed for the current selection.
        ViewModelProvider(
            BaseGlobal.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class.java].ticketBalance.observe(context) {
            adapter.notifyDataSetChanged()
            updateButtonText(adapter.selectType)
        }

        // Scoped to the activity, this is the same instance that pay, payChapter and updateData
        // fetch, so their results come back through the observers below.
        val model = ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
        model.balanceChanged.observe(context) {
            adapter.notifyDataSetChanged()
            updateButtonText(adapter.selectType)
        }
        // Any pay result clears the paying flag and closes the popup. The value itself is not
        // inspected.
        model.payResult.observe(context) {
            isPaying = false
            dismiss()
        }
        // countdownTick and waitFreeRemaining both map to countDownResult, so each tick re-reads
        // the latest remaining time. A null value is treated as 0, which shows the "free now"
        // text.
        model.countdownTick.observe(context) {
            updateCountdown(model.waitFreeRemaining.value ?: 0L)
        }
        // After a chapter unlock the list is rebuilt for the same chapter, so the options reflect
        // the new balances.
        model.unlockResult.observe(context) {
            isPaying = false
            updateData(mangaId, chapter ?: return@observe, context.presenter?.bookDetail)
        }
        // Passes fromUpdate = false, so updateStatus may show the ad ready or not ready toast to a
        // user who was waiting for an ad.
        model.adResult.observe(context) {
            updateStatus(it == true, false)
        }

        binding.topbar.toolbar.setOnMenuItemClickListener {
            dismiss()
            true
        }
        // The history action view is a custom view, so it gets its own click handler and, like the
        // other menu items, closes the popup.
        binding.topbar.toolbar.menu?.findItem(R.id.menu_history)?.actionView?.throttleClick {
            dismiss()
        }
        // Opens the mall page for the chapter's store category, or category 0 when the chapter has
        // no store. The reader's own source ids are passed along.
        binding.ivPayment.throttleClick {
            val readerActivity = activity.get() ?: return@throttleClick
            MallHomeActivity.openMallHome(
                readerActivity,
                secondaryPageType = 1, categoryId = chapter?.store?.categoryId ?: 0,
                preMdl = readerActivity.preMdl,
                preMdlID = readerActivity.preMdlID
            )
        }
        binding.ivClose.throttleClick {
            dismiss()
        }
        // negative option types are the package variants of the same payment
        binding.tvPay.throttleClick {
            val selectType = adapter.selectType
            pay(abs(selectType), selectType < 0)
        }
        binding.vOutside.throttleClick {
            dismiss()
        }
        // Each time the user picks a row, the pay button label is recomputed for that type.
        adapter.listener = { selectType ->
            updateButtonText(selectType)
        }
        // Shared by the two handlers below. Showing a new tip first cancels the previous toast, so
        // tips never stack.
        var tipToast: Toast? = null
        binding.vTipBg.throttleClick {
            tipToast?.cancel()
            tipToast = null
        }
        binding.ivTip.throttleClick {
            tipToast?.cancel()
            // The tip repeats the current countdown text as a short toast.
            tipToast = Toast.makeText(context, binding.tvCountdown.text, Toast.LENGTH_SHORT).also { it.show() }
        }
        // Stores the switch state in the view model as 1 or 0. updateData reads this value back to
        // restore the switch on the next rebuild.
        binding.swAutoPay.setOnCheckedChangeListener { _, isChecked ->
            activity.get()?.let {
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java].autoPay =
                    if (isChecked) 1 else 0
            }
        }
    }

    /**
     * Checks for a shortfall in this order: coins (1), gems (2), green tickets (6), red tickets
     * (7), then login for wait-free (9). Each shortfall branch redirects the user, logs an event
     * and returns, even when the activity or book detail is gone and nothing is opened. Only when
     * no check fires does it buy a package or a single chapter. The prices computed first feed
     * both the checks and the event strings.
     */
    fun pay(type: Int, isPackage: Boolean) {
        val coinPrice: Float
        val gemsPrice: Float
        val greenTicketPrice: Int
        val redTicketPrice: Int
        val chapterCount: Int
        // Package prices come from the chapter's package objects. Single prices come from the
        // chapter itself, with chapterCount fixed at 1.
        if (isPackage) {
            coinPrice = chapter?.coinPackage?.price ?: 0f
            gemsPrice = chapter?.premiumPackage?.price ?: 0f
            // Package ticket prices are Floats that toInt() truncates. For example, 2.9 becomes 2
            // tickets for the comparison below.
            greenTicketPrice = chapter?.greenTicketPackage?.price?.toInt() ?: 0
            redTicketPrice = chapter?.redTicketPackage?.price?.toInt() ?: 0
            // Any type not listed, including 2, falls to the premium package. This count only
            // reaches the event's p366 field.
            chapterCount = when (type) {
                1 -> chapter?.coinPackage?.chapterCount ?: 0
                6 -> chapter?.greenTicketPackage?.chapterCount ?: 0
                7 -> chapter?.redTicketPackage?.chapterCount ?: 0
                else -> chapter?.premiumPackage?.chapterCount ?: 0
            }
        } else {
            coinPrice = chapter?.coinPrice ?: 0f
            gemsPrice = chapter?.gemsPrice ?: 0f
            greenTicketPrice = chapter?.greenTicketPrice ?: 0
            redTicketPrice = chapter?.redTicketPrice ?: 0
            chapterCount = 1
        }

        // not enough coins
        if (type == 1 && UserAssets.coins() < coinPrice) {
            val readerActivity = activity.get()
            val bookDetail = readerActivity?.presenter?.bookDetail
            if (readerActivity != null && bookDetail != null) {
                toTask = true
                val params = EventParams.bookParams(
                    bookDetail.mangaId,
                    bookDetail.name,
                    auto = !bookDetail.isManualUnlock,
                    speed = bookDetail.isSpeedUp
                )
                val p114 = chapter?.index
                // p399 is true only when the chapter is wait-free and its remaining countdown, or
                // waitFreeTime when none is posted, is above zero.
                val p399 = isWaitFree(chapter?.waitFree ?: 0) &&
                        getWaitFreeRemaining(readerActivity, chapter?.waitFreeTime ?: 0L) > 0L
                // The event payload is key=value pairs joined with "|||" after the book params.
                // p108 is always false in these payment events.
                val et =
                    "$params|||p60=Coin|||p62=$coinPrice|||p108=false|||p114=$p114|||p366=$chapterCount|||p399=$p399"
                val event = EventLog(1, "2.8.33", readerActivity.preMdl, readerActivity.preMdlID, p = et)
                TaskAct.openTasks(readerActivity, event.mdl, event.et)
                SideWalkLog.logEvent(event)
            }
            return
        }

        // not enough gems
        if (type == 2 && UserAssets.gems() < gemsPrice) {
            val readerActivity = activity.get()
            val bookDetail = readerActivity?.presenter?.bookDetail
            if (readerActivity != null && bookDetail != null) {
                val params = EventParams.bookParams(
                    bookDetail.mangaId,
                    bookDetail.name,
                    auto = !bookDetail.isManualUnlock,
                    speed = bookDetail.isSpeedUp
                )
                val p114 = chapter?.index
                val p399 = isWaitFree(chapter?.waitFree ?: 0) &&
                        getWaitFreeRemaining(readerActivity, chapter?.waitFreeTime ?: 0L) > 0L
                val et =
                    "$params|||p60=Gems|||p62=$gemsPrice|||p108=false|||p114=$p114|||p366=$chapterCount|||p399=$p399"
                val event = EventLog(1, "2.8.33", readerActivity.preMdl, readerActivity.preMdlID, p = et)
                val userViewModel = ViewModelProvider(
                    BaseGlobal.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                if (!userViewModel.isLogin()) {
                    LoginActivity.start(readerActivity, event.mdl, event.et)
                } else {
                    RechargeActivity.start(readerActivity, 2, mdl = event.mdl, mdlID = event.et)
                }
                SideWalkLog.logEvent(event)
            }
            return
        }

        // not enough green tickets
        if (type == 6 && greenTicketPrice > (chapter?.greenTicketCount ?: 0)) {
            val readerActivity = activity.get()
            val bookDetail = readerActivity?.presenter?.bookDetail
            if (readerActivity != null && bookDetail != null) {
                val params = EventParams.bookParams(
                    bookDetail.mangaId,
                    bookDetail.name,
                    auto = !bookDetail.isManualUnlock,
                    speed = bookDetail.isSpeedUp
                )
                val p114 = chapter?.index
                val p399 = isWaitFree(chapter?.waitFree ?: 0) &&
                        getWaitFreeRemaining(readerActivity, chapter?.waitFreeTime ?: 0L) > 0L
                val et =
                    "$params|||p60=Green ticket|||p62=$greenTicketPrice|||p108=false|||p114=$p114|||p366=$chapterCount|||p399=$p399"
                val event = EventLog(1, "2.8.33", readerActivity.preMdl, readerActivity.preMdlID, p = et)
                MallHomeActivity.openMallHome(
                    readerActivity,
                    secondaryPageType = 1, categoryId = chapter?.store?.categoryId ?: 0,
                    preMdl = event.mdl,
                    preMdlID = event.et
                )
                SideWalkLog.logEvent(event)
            }
            return
        }

        // not enough red tickets
        if (type == 7 && redTicketPrice > (chapter?.redTicketCount ?: 0)) {
            // Only single-chapter purchases may cover a red ticket shortfall with coins. Packages
            // always go to the mall.
            if (!isPackage) {
                val userViewModel = ViewModelProvider(
                    BaseGlobal.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                if (userViewModel.isLogin()) {
                    // Example: coinPrice 60 and redTicketPrice 3 give a rate of 20 and a cost of
                    // 60. With 80 coins the exchange starts; with 50 it falls through to the mall
                    // redirect.
                    val cost = ((chapter?.redTicketCoinPrice ?: 0) * redTicketPrice).toFloat()
                    // the missing red tickets can be exchanged with coins
                    if (cost <= UserAssets.coins()) {
                        val readerActivity = activity.get()
                        if (readerActivity != null) {
                            // Shows progress before the exchange request. The method returns after
                            // the exchange path even when there is no activity or chapter.
                            readerActivity.showProgress()
                            val chapter = chapter
                            if (chapter != null) {
                                ViewModelProvider(readerActivity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                                    .exchangeRedTicket(mangaId, chapter)
                            }
                        }
                        return
                    }
                }
            }
            // Reached for packages, for logged-out users, or when coins cannot cover the exchange.
            val readerActivity = activity.get()
            val bookDetail = readerActivity?.presenter?.bookDetail
            if (readerActivity != null && bookDetail != null) {
                val params = EventParams.bookParams(
                    bookDetail.mangaId,
                    bookDetail.name,
                    auto = !bookDetail.isManualUnlock,
                    speed = bookDetail.isSpeedUp
                )
                val p114 = chapter?.index
                val p399 = isWaitFree(chapter?.waitFree ?: 0) &&
                        isWaitFree(chapter?.waitFree ?: 0) &&
                        getWaitFreeRemaining(readerActivity, chapter?.waitFreeTime ?: 0L) > 0L
                val et =
                    "$params|||p60=Red ticket|||p62=$redTicketPrice|||p108=false|||p114=$p114|||p366=$chapterCount|||p399=$p399"
                val event = EventLog(1, "2.8.33", readerActivity.preMdl, readerActivity.preMdlID, p = et)
                MallHomeActivity.openMallHome(
                    readerActivity,
                    secondaryPageType = 1, categoryId = chapter?.store?.categoryId ?: 0,
                    preMdl = event.mdl,
                    preMdlID = event.et
                )
                SideWalkLog.logEvent(event)
            }
            return
        }

        // wait free needs a logged in user
        if (type == 9) {
            val userViewModel = ViewModelProvider(
                BaseGlobal.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java]
            if (!userViewModel.isLogin()) {
                ToastUtil.show(R.string.readert_login_first)
                val readerActivity = activity.get()
                if (readerActivity != null) {
                    val mangaParams = EventParams.mangaParams(
                        mangaId,
                        readerActivity.presenter?.bookDetail?.name ?: ""
                    )
                    val loginEvent = EventLog(
                        1,
                        "2.8.55",
                        readerActivity.preMdl,
                        readerActivity.preMdlID,
                        p = "$mangaParams|||p108=false|||p114=${chapter?.index ?: 0}"
                    )
                    SideWalkLog.logEvent(loginEvent)
                    val params = EventParams.bookParams(
                        mangaId,
                        readerActivity.presenter?.bookDetail?.name ?: "",
                        auto = readerActivity.presenter?.bookDetail?.isManualUnlock == false,
                        speed = readerActivity.presenter?.bookDetail?.isSpeedUp
                    )
                    val p114 = chapter?.index
                    // Unlike the other branches, this p399 does not check isWaitFree. It depends
                    // only on the remaining countdown.
                    val p399 = getWaitFreeRemaining(readerActivity, chapter?.waitFreeTime ?: 0L) > 0L
                    val et = "$params|||p60=Wait free|||p62=0|||p108=false|||p114=$p114|||p366=1|||p399=$p399"
                    val event = EventLog(1, "2.8.33", readerActivity.preMdl, readerActivity.preMdlID, p = et)
                    SideWalkLog.logEvent(event)
                    LoginActivity.start(readerActivity, event.mdl, event.et)
                }
                return
            }
        }

        // Reached only when no shortfall branch returned.
        if (isPackage) {
            val readerActivity = activity.get()
            if (readerActivity != null) {
                // Progress is shown before the type is mapped. The same type-to-package mapping as
                // at the top of pay chooses the count and price sent to payPkg.
                readerActivity.showProgress()
                val count: Int
                val price: Float
                when (type) {
                    1 -> {
                        count = chapter?.coinPackage?.chapterCount ?: 0
                        price = chapter?.coinPackage?.price ?: 0f
                    }
                    6 -> {
                        count = chapter?.greenTicketPackage?.chapterCount ?: 0
                        price = chapter?.greenTicketPackage?.price ?: 0f
                    }
                    7 -> {
                        count = chapter?.redTicketPackage?.chapterCount ?: 0
                        price = chapter?.redTicketPackage?.price ?: 0f
                    }
                    else -> {
                        count = chapter?.premiumPackage?.chapterCount ?: 0
                        price = chapter?.premiumPackage?.price ?: 0f
                    }
                }
                val chapter = chapter
                if (chapter != null) {
                    val model = ViewModelProvider(readerActivity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                    // The auto-pay switch state is sent with the purchase.
                    val checked = binding.swAutoPay.isChecked
                    model.payPkg(
                        type,
                        checked,
                        mangaId,
                        readerActivity.presenter?.bookDetail?.name ?: "",
                        count,
                        price,
                        chapter
                    )
                }
            }
        } else {
            payChapter(type)
        }
    }

    /**
     * The creator flag is true only when the book detail exists and reports isCreator. The result
     * arrives through the unlockResult or payResult observers set in init.
     */
    fun payChapter(type: Int) {
        val readerActivity = activity.get() ?: return
        readerActivity.showProgress()
        val chapter = chapter ?: return
        val model = ViewModelProvider(readerActivity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
        val checked = binding.swAutoPay.isChecked
        model.pay(
            type,
            checked,
            mangaId,
            readerActivity.presenter?.bookDetail?.name ?: "",
            readerActivity.presenter?.bookDetail?.isCreator() == true,
            chapter,
            false
        )
    }

    /**
     * Clears any start icon first, so only the red ticket case below can show one. Gems types show
     * the hint17 label when gems are short; every other case shows the menu5 label.
     */
    fun updateButtonText(selectType: Int) {
        binding.tvPay.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        val context: Context = activity.get() ?: return
        when (selectType) {
            -2 -> {
                // The package variant compares gems against the package price, while type 2 uses
                // the single-chapter gems price.
                val total = chapter?.premiumPackage?.price ?: 0f
                if (UserAssets.gems() < total) {
                    binding.tvPay.text =
                        context.getString(R.string.comics_hint17)
                } else {
                    binding.tvPay.text =
                        context.getString(R.string.comics_menu5)
                }
            }
            2 -> {
                val currentPkg = chapter?.gemsPrice ?: 0f
                if (UserAssets.gems() < currentPkg) {
                    binding.tvPay.text =
                        context.getString(R.string.comics_hint17)
                } else {
                    binding.tvPay.text =
                        context.getString(R.string.comics_menu5)
                }
            }
            // The cash icon appears only when red tickets are short, the user is logged in and
            // coins cover the exchange. That is the same condition under which pay exchanges
            // instead of redirecting. The label is menu5 in every case.
            7 -> {
                val price = chapter?.redTicketPrice ?: 0
                if (price > (chapter?.redTicketCount ?: 0)) {
                    val userViewModel = ViewModelProvider(
                        BaseGlobal.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[UserViewModel::class.java]
                    if (userViewModel.isLogin()) {
                        val cost = ((chapter?.redTicketCoinPrice ?: 0) * (chapter?.redTicketPrice ?: 0)).toFloat()
                        if (cost <= UserAssets.coins()) {
                            binding.tvPay.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_popup_cash_dark,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }

                binding.tvPay.text =
                    context.getString(R.string.comics_menu5)
            }
            else -> {
                binding.tvPay.text =
                    context.getString(R.string.comics_menu5)
            }
        }
    }

    /**
     * fromUpdate is true when called while updateData builds the list, and false when the ad state
     * LiveData fires. Toasts appear only for the latter, and only if the adapter marked the user
     * as waiting for an ad.
     */
    fun updateStatus(isAdReady: Boolean, fromUpdate: Boolean) {
        if (adapter.isWatchingAd) {
            if (!isAdReady && !fromUpdate) {
                ToastUtil.show(R.string.readert_ad_not_ready)
            }
            if (isAdReady && !fromUpdate) {
                ToastUtil.show(R.string.readert_ad_ready)
            }
        }
        val selectType = adapter.selectType
        // Types 3 and 5 get the default pay label back once ad state is known.
        if (selectType == 3 || selectType == 5) {
            binding.tvPay.text = binding.tvPay.context.getString(R.string.comics_menu5)
        }
        // Reset after the toast check, so each watch attempt produces at most one toast.
        adapter.isWatchingAd = false
        val chapter = chapter
        if (chapter != null && chapter.canUnlockByAd) {
            // freeAdCount() is fixed at 1, so during list building the activity's showRewardAd is
            // called whenever the chapter allows ad unlock and no rewarded ad is ready.
            if (UserAssets.freeAdCount() > 0 && !isAdReady && fromUpdate) {
                activity.get()?.showRewardAd("\u6f2b\u753b\u7ae0\u8282\u5e7f\u544a\u89e3\u9501")
            }
        }
    }

    /**
     * Rebuilds the whole popup for a chapter: the toolbar as action bar, the wallet text, stored
     * ids, the wait-free header, the option types, the adapter state, the auto-pay switch and the
     * campaign banner. It ends by logging analytics. The init observers call it again with the
     * stored mangaId and chapter.
     */
    fun updateData(mangaId: String, chapter: ModelChapterDetail, m: ModelBookDetail?) {
        activity.get()?.let {
            it.setSupportActionBar(binding.topbar.toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        val countdownActivity = activity.get()
        // Prefers the live countdown from the view model. It falls back to the chapter's
        // waitFreeTime when no tick has been posted or the activity is gone.
        val waitFreeRemaining = if (countdownActivity != null) {
            ViewModelProvider(countdownActivity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                .waitFreeRemaining.value ?: chapter.waitFreeTime
        } else {
            chapter.waitFreeTime
        }
        val walletContext = binding.tvWalletDetail.context
        binding.tvWalletDetail.text = walletContext.getString(
            R.string.comics_reader_wallet,
            NumberUtil.format(UserAssets.gems(), false)
        )
        binding.clBack.setBackgroundResource(R.color.black)
        binding.topbar.toolbar.setBackgroundColor(Color.TRANSPARENT)
        binding.topbar.toolbar.setPaddingRelative(0, 0, ScreenUtil.dp2px(binding.vBg.context, 8f), 0)
        binding.topbar.toolbar.setNavigationIcon(R.drawable.reader3_ic_back)
        // Cleared at the start of each call, so the 2.8.86 check below lets that event be logged
        // at most once per call.
        loggedEvents.clear()
        val launchActivity = activity.get()
        if (launchActivity != null && m != null) {
            launchActivity.launch(Dispatchers.IO) {
            }
        }
        // Stored before the types are built, because updateStatus and updateButtonText read
        // this.chapter during the build.
        this.mangaId = mangaId
        this.chapter = chapter
        val types = ArrayList<Int>()

        // Wait-free chapters show the countdown block instead of the regular header.
        if (chapter.waitFree > 0) {
            binding.clWait.visibility = View.VISIBLE
            binding.dlRegular.visibility = View.GONE
            updateCountdown(waitFreeRemaining)
            val logActivity = activity.get()
            if (logActivity != null && logActivity.presenter?.bookDetail != null && !loggedEvents.contains("2.8.86")) {
                loggedEvents.add("2.8.86")
                // p642 is 1 when the chapter's waitFreeTime is zero or less, and 0 otherwise.
                val p642 = if (chapter.waitFreeTime <= 0L) 1 else 0
                SideWalkLog.logEvent(
                    EventLog(2, "2.8.86", logActivity.preMdl, logActivity.preMdlID, p = "p642=$p642")
                )
            }
        } else {
            binding.clWait.visibility = View.GONE
            binding.dlRegular.visibility = View.VISIBLE
        }

        // option types: 9 wait free, -9 accelerate card, 7 red ticket, 6 green ticket,
        // 5 ad, 2 gems, -2 gems package
        if (chapter.waitFree > 0 && waitFreeRemaining <= 0L) {
            types.add(9)
            if (chapter.canPayByGems) {
                types.add(2)
            }
            if (chapter.canPayGemsPackage) {
                types.add(-2)
            }
        } else run typeList@{
            if (chapter.waitFree > 0 && waitFreeRemaining > 0L) {
                val card = activity.get()?.presenter?.bookDetail?.accelerateCard
                if (card != null && card.isEnable) {
                    val totalCount = activity.get()?.presenter?.bookDetail?.accelerateCard?.totalCount ?: 0
                    if (totalCount > 0) {
                        val availableCount = activity.get()?.presenter?.bookDetail?.accelerateCard?.availableCount ?: 0
                        if (availableCount > 0) {
                            val expireTime = activity.get()?.presenter?.bookDetail?.accelerateCard?.expireTime ?: 0L
                            if (expireTime > System.currentTimeMillis()) {
                                types.add(-9)
                                if (chapter.canPayByGems) {
                                    types.add(2)
                                }
                                if (chapter.canPayGemsPackage) {
                                    types.add(-2)
                                }
                                return@typeList
                            }
                        }
                    }
                }
            }
            // adUnlockFirst is a constant false, so only the else branch below runs.
            if (RemoteConfigs.adUnlockFirst) {
                run ticketTypes@{
                    if (chapter.canPayByRedTicket && chapter.redTicketPrice <= chapter.redTicketCount) {
                        types.add(7)
                    } else {
                        if (chapter.canPayByRedTicket) {
                            val userViewModel = ViewModelProvider(
                                BaseGlobal.viewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java]
                            if (userViewModel.isLogin()) {
                                val rate = chapter.redTicketCoinPrice
                                if (chapter.redTicketPrice * rate <= UserAssets.coins()) {
                                    types.add(7)
                                    return@ticketTypes
                                }
                            }
                        }
                        if (chapter.canPayByGreenTicket && chapter.greenTicketPrice <= chapter.greenTicketCount) {
                            types.add(6)
                        } else if (chapter.limitFreeCount > 0) {
                            types.add(8)
                        } else if (chapter.canUnlockByAd && UserAssets.freeAdCount() > 0) {
                            types.add(5)
                            if (activity.get() != null) {
                                updateStatus(AdConst.isRewardAdReady(), true)
                            }
                        }
                    }
                }
                if (chapter.canPayByGems) {
                    types.add(2)
                }
                if (chapter.canPayGemsPackage) {
                    types.add(-2)
                }
            } else {
                run ticketTypes@{
                    // Red tickets win when the chapter holds enough. Otherwise a logged-in user
                    // whose coins cover the exchange still gets 7, and the green ticket and type 8
                    // checks are skipped. Failing both, 6 is added if green tickets suffice, else
                    // 8 when limitFreeCount is above zero.
                    if (chapter.canPayByRedTicket && chapter.redTicketPrice <= chapter.redTicketCount) {
                        types.add(7)
                    } else {
                        if (chapter.canPayByRedTicket) {
                            val userViewModel = ViewModelProvider(
                                BaseGlobal.viewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java]
                            if (userViewModel.isLogin()) {
                                val rate = chapter.redTicketCoinPrice
                                if (chapter.redTicketPrice * rate <= UserAssets.coins()) {
                                    types.add(7)
                                    return@ticketTypes
                                }
                            }
                        }
                        if (chapter.canPayByGreenTicket && chapter.greenTicketPrice <= chapter.greenTicketCount) {
                            types.add(6)
                        } else if (chapter.limitFreeCount > 0) {
                            types.add(8)
                        }
                    }
                }
                if (chapter.canPayByGems) {
                    types.add(2)
                }
                if (chapter.canPayGemsPackage) {
                    types.add(-2)
                }
                // The ad option is added only when at most two options exist so far. For example,
                // 7, 2 and -2 leave no room, while a lone 2 gets the ad row.
                if (chapter.canUnlockByAd && UserAssets.freeAdCount() > 0 && types.size <= 2) {
                    types.add(5)
                    if (activity.get() != null) {
                        updateStatus(AdConst.isRewardAdReady(), true)
                    }
                }
            }
        }

        // The reader's source ids are handed to the adapter, with empty strings when the activity
        // is gone.
        val fromApp = activity.get()?.preMdl ?: ""
        val spm = activity.get()?.preMdlID ?: ""
        adapter.let {
            it.types.clear()
            it.types.addAll(types)
            it.chapter = chapter
            it.book = m
            it.fromApp = fromApp
            it.spm = spm
            it.exposedItems.clear()
            it.isWatchingAd = false
            // The first type added is preselected, so the order of the adds above sets the
            // default, such as 9 for an ended wait-free countdown.
            it.selectType = types.first()
            it.notifyDataSetChanged()
            updateButtonText(it.selectType)
        }
        val autoPayActivity = activity.get()
        // The switch is on only when the view model's autoPay is above 0. It is treated as off
        // when the activity is gone.
        binding.swAutoPay.isChecked = (autoPayActivity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java].autoPay
        } ?: 0) > 0

        val isShowActive = chapter.active?.isShow == true
        // The campaign banner shows only when the chapter's active entry has isShow set and a
        // non-blank cover URL. In every other case it is hidden.
        if (isShowActive) {
            val cover = chapter.active?.cover
            if (!cover.isNullOrBlank()) {
                binding.ivPayment.visibility = View.VISIBLE
                val listener = object : BaseControllerListener<ImageInfo>() {
                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        // Skips a missing or zero-sized image, so the ratio below never divides by
                        // zero.
                        if (imageInfo == null || imageInfo.width <= 0 || imageInfo.height <= 0) {
                            return
                        }

                        // Example: a 750x250 image gives an aspect ratio of 3.0. The banner view
                        // event is logged each time a final image is set.
                        binding.ivPayment.setAspectRatio(imageInfo.width.toFloat() / imageInfo.height)
                        activity.get()?.let {
                            val event = EventLog(2, "2.8.44", it.preMdl, it.preMdlID)
                            SideWalkLog.logEvent(event)
                        }
                    }
                }
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(chapter.active?.cover ?: "")).build()
                // Passing the old controller lets Fresco reuse it when the banner is rebound.
                binding.ivPayment.controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setOldController(binding.ivPayment.controller)
                    .setImageRequest(request)
                    .build()
            } else {
                binding.ivPayment.visibility = View.GONE
            }
        } else {
            binding.ivPayment.visibility = View.GONE
        }

        // Posted so the scroll runs after the list has laid out the new options.
        binding.rvPayOption.post {
            binding.rvPayOption.scrollToPosition(0)
        }

        // The same popup event goes to Firebase Analytics and to the Facebook app events logger,
        // each with its own parameter keys.
        val bundle = Bundle()
        bundle.putString("content_id", mangaId)
        bundle.putString("content_type", m?.name ?: "")
        FirebaseAnalytics.getInstance(BaseGlobal.getAppContext()).logEvent("book_pay_popup", bundle)
        val fbBundle = Bundle()
        fbBundle.putString("fb_content_id", mangaId)
        fbBundle.putString("fb_content", m?.name ?: "")
        val appContext = BaseGlobal.getAppContext()
        AppEventsLogger.newLogger(appContext).logEvent("book_pay_popup", fbBundle)
    }

    /**
     * Converts milliseconds to whole minutes plus one. For example, 5,400,000 ms gives 91 minutes,
     * shown as 1 hour and 31 minutes, and 59,999 ms gives 1 minute. Exactly 60,000 ms gives 2.
     * Zero or less shows the hint56 text instead.
     */
    fun updateCountdown(cd: Long) {
        val cdStr = if (cd <= 0) {
            binding.tvCountdown.context.getString(R.string.comics_hint56)
        } else {
            val c = cd / 1000 / 60 + 1
            val h = c / 60
            val m = c % 60

            var hStr = ""
            var mStr = ""
            if (h > 0) {
                hStr = binding.tvCountdown.context.getString(R.string.comics_hint58, h)
            }
            if (m > 0) {
                mStr = binding.tvCountdown.context.getString(R.string.comics_hint59, m)
            }
            // With hours but no minutes, as for c = 120, the result is the hour text followed by a
            // trailing space.
            if (hStr.isNotBlank()) {
                "$hStr $mStr"
            } else {
                mStr
            }
        }
        // Wraps the countdown in the hint55 or hint57 template, then colors the first occurrence
        // of it with the accent color. If the template does not contain it, no span is added.
        val spannableString = SpannableString(
            binding.tvCountdown.context.getString(
                if (cd <= 0) {
                    R.string.comics_hint55
                } else {
                    R.string.comics_hint57
                },
                cdStr
            )
        )
        val text = spannableString.toString()
        val startIndex = text.indexOf(cdStr)
        if (startIndex >= 0) {
            val color = ContextCompat.getColor(binding.tvCountdown.context, R.color.colorAccent)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + cdStr.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.tvCountdown.text = spannableString
    }
}

// This popup's names for what the reader's models and view models hold.
private val ModelChapterDetail.waitFree: Int get() = if (isWaitFreeCp) 1 else 0
private val ModelChapterDetail.canPayByGems: Boolean get() = canUseGems()
/**
 * The gems package option exists exactly when the chapter carries goodsPkPay.
 */
private val ModelChapterDetail.canPayGemsPackage: Boolean get() = goodsPkPay != null
private val ModelChapterDetail.canPayByGreenTicket: Boolean get() = canUseTicket()
private val ModelChapterDetail.canPayByRedTicket: Boolean get() = canUseCard()
private val ModelChapterDetail.canUnlockByAd: Boolean get() = adMode?.isAdMode == true
private val ModelChapterDetail.limitFreeCount: Int get() = giftGoodsTicket
// Coins a red ticket costs when the missing tickets are bought with coins: the chapter's coin price per ticket.
private val ModelChapterDetail.redTicketCoinPrice: Int get() = if (redTicketPrice > 0) (coinPrice / redTicketPrice).toInt() else 0
/**
 * Coin and premium packages both read goodsPkPay, so pay uses the same package object for types 1
 * and 2.
 */
private val ModelChapterDetail.coinPackage: ModelChapterPayPackage? get() = goodsPkPay
private val ModelChapterDetail.premiumPackage: ModelChapterPayPackage? get() = goodsPkPay
private val ModelChapterDetail.greenTicketPackage: ModelChapterPayPackage? get() = eternalTicketPkPay
private val ModelChapterDetail.redTicketPackage: ModelChapterPayPackage? get() = borrowTicketPkPay
private val ModelChapterDetail.active get() = cpContent
private val com.elnonix.manga.comics_reader.pay.ModelChapterActive.isShow get() = show
private val com.elnonix.manga.comics_reader.pay.ModelChapterActive.cover get() = url
private val com.elnonix.manga.comics_reader.pay.ModelChapterStore.categoryId get() = plateId
/**
 * A package without priceGoods costs 0.
 */
private val ModelChapterPayPackage.price: Float get() = priceGoods ?: 0f
private val ModelBookDetail.name: String get() = mangaName ?: ""
/**
 * Manual unlock means isAutoPayType is 0. Event params receive the negation as auto.
 */
private val ModelBookDetail.isManualUnlock: Boolean get() = isAutoPayType == 0
/**
 * Speed-up counts only when the card exists and its show flag is true. A missing card gives false.
 */
private val ModelBookDetail.isSpeedUp: Boolean get() = speedUpCard?.show == true
private val ModelBookDetail.accelerateCard get() = speedUpCard
private val ComicsPayViewModel.ModelWait4FreeAccelerateCard.isEnable get() = show
private val ComicsPayViewModel.ModelWait4FreeAccelerateCard.totalCount get() = bookCount
private val ComicsPayViewModel.ModelWait4FreeAccelerateCard.availableCount get() = count
/**
 * waitFreeRemaining and countdownTick read the same LiveData, so each tick also carries the
 * remaining time.
 */
private val ComicsPayViewModel.waitFreeRemaining get() = countDownResult
private val ComicsPayViewModel.countdownTick get() = countDownResult
private val ComicsPayViewModel.balanceChanged get() = coinChangeTicketResult
private val ComicsPayViewModel.unlockResult get() = payChapterResult
private val ComicsPayViewModel.adResult get() = adState
/**
 * Reads and writes autoPayType directly, which is how the auto-pay switch and updateData share the
 * setting through the view model.
 */
private var ComicsPayViewModel.autoPay: Int
    get() = autoPayType
    set(value) { autoPayType = value }
private fun ComicsPayViewModel.exchangeRedTicket(mangaId: String, chapter: ModelChapterDetail) = coinsChangeBorrowTicket(mangaId, chapter)
private val WalletViewModel.walletBalance get() = balanceChanged
private val WalletViewModel.ticketBalance get() = ticketChanged

/**
 * The user's gift coins and gems as the account last stored them. No cap on ad unlocks is kept in
 * the tree (the chapter answer's adMode alone allows them), so one is always left.
 */
private object UserAssets {
    fun coins(): Float = AppSettings.coinGiftGoods
    fun gems(): Float = AppSettings.coinGoods
    fun freeAdCount(): Int = 1
}

private object AdConst {
    /**
     * Asks the rewarded ad network whether an ad is loaded. updateStatus decides from this whether
     * to request one.
     */
    fun isRewardAdReady(): Boolean = RewardedAdNetwork.isReady()
}

/** The "ad unlock first" switch of the remote config: no config answer in the tree carries it, so it is off. */
private object RemoteConfigs {
    const val adUnlockFirst = false
}

private object NumberUtil {
    /**
     * The grouping flag is ignored. Formatting is left entirely to ReaderUtils.formatGems.
     */
    fun format(value: Float, grouping: Boolean): String = ReaderUtils.formatGems(value)
}

private object EventParams {
    fun mangaParams(mangaId: String, name: String): String = LogUtil.buildMangaParams(mangaId, name)
    /**
     * Appends p108 with the auto value to the reader's manga params. The unused arguments are
     * passed as null or 0.
     */
    fun bookParams(mangaId: String, name: String, auto: Boolean, speed: Boolean?): String =
        ReaderUtils.buildMangaParams(mangaId, name, null, null, 0L, null, null, speed) + "|||p108=$auto"
}
