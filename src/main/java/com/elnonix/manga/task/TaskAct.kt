/*
 * Runs the task center page: a token and gem balance card with rolling digits, a daily check-in, a
 * time-limited reward box and a task list whose items open other screens or claim rewards.
 * initCustom sets up the views and posts refreshData, which shows a skeleton and starts the
 * balance, online-time, check-in, limit-box and task loads. initData routes each LiveData to a
 * TaskActCallback with its own index, or to onPageLoaded and onLimitBoxReceived. Screens started
 * through activityResultLauncher set resultType first so the shared TaskResultHandler can tell
 * what came back. destroy stops animations, clears the offer-wall manager's callbacks and
 * unregisters the @Subscribe methods.
 */
package com.elnonix.manga.task

import android.app.Activity
import unnamed.startActivityWithAnim
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import unnamed.ResultContract
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.libstyle.rolling_text.RollingTextView
import com.elnonix.manga.R
import com.elnonix.manga.R.raw as LottieRes
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.AccountHelp
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInStepAdapter
import com.elnonix.manga.task.checkin.CheckInStepListAdapter
import com.elnonix.manga.task.checkin.CheckInVM
import com.elnonix.manga.task.lottery.LotteryAct
import com.tapjoy.TJPlacementManager
import com.tapjoy.Tapjoy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ScrollDirectionResolver
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BalanceChangeEvent
import unnamed.ColorIds
import unnamed.DownloadEventBus
import unnamed.ExploreLayoutBinding
import unnamed.FabAnimationBehavior
import unnamed.LayoutIds
import unnamed.MenuIds
import unnamed.OfferWallManager
import unnamed.ReaderUtils
import unnamed.ResultInfo
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import unnamed.SubscribedNotificationDialog
import unnamed.TaskResultHandler
import unnamed.ToastUtils
import unnamed.ObserverWrapper
import unnamed.TaskActCallback
import unnamed.UiUtils
import unnamed.ViewIds2
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.CancellationException

/**
 * Task center
 */
class TaskAct : BaseActivity<ExploreLayoutBinding>({ requireNotNull(TaskBindingInflater(it)) }) {

    // Holds shared constants, the balance formatters and the exchange guide popup, which reaches
    // into a TaskAct's binding, view model and private guide flag.
    companion object {

        /**
         * The initial sourceType only. initCustom overwrites it with the "source_type" extra,
         * which defaults to 2, not to this value.
         */
        @JvmField
        val DEFAULT_SOURCE = 0

        /** Opens the daily-task center. */
        fun openTasks(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, TaskAct::class.java), preMdl = preMdl, preMdlID = preMdlId)

        /** The meal subsidy page; other sections' screens are opened by name until they are in the build. */
        val MEAL_SUBSIDY: String = com.elnonix.manga.task.mealsubsidy.MealSubsidyAct::class.java.name
        /**
         * Started by class name for type 8 tasks, with the task's url passed as the "url" extra.
         */
        const val WEB_VIEW = "com.elnonix.manga.main.WebViewActivity"

        /** Tokens are exchanged for gems in whole lots of this many. */
        const val EXCHANGE_LOT = 240L

        /** The token count as the balance shows it, with grouping: 12345 shows "12,345". */
        @JvmStatic
        fun formatTokens(coin: Long): String = DecimalFormat("#,###").format(coin)

        /**
         * The gem count as the balance shows it. Below one million the value keeps grouping and up
         * to two decimals with the default HALF_EVEN rounding: 12345.678f prints "12,345.68". From
         * one million up, the int cast drops the fraction, the value is divided by 1e6 and rounded
         * down to two decimals: 2,567,890.5 becomes "2.56M".
         */
        @JvmStatic
        fun formatGems(diamond: Float): String {
            // The switch is at exactly one million: 1,000,000 takes the second branch and prints
            // "1M", because the optional decimals drop trailing zeros.
            return if (diamond < 1000000.0f) {
                DecimalFormat("#,###,###,###.##").format(diamond.toDouble())
            } else {
                // Rounding DOWN keeps the value from rising to the next unit: 1,999,999 prints
                // "1.99M", not "2M".
                DecimalFormat("#,###,###,###.##").apply { roundingMode = RoundingMode.DOWN }
                    .format(diamond.toInt().toDouble() / 1000000.0) + "M"
            }
        }

        /**
         * Called when the reward roll in showRewardAnim ends. It can read and set the private
         * exchangeGuideShown because the companion belongs to the same class.
         */
        @JvmStatic
        fun showExchangeGuidePopup(act: TaskAct) {
            // The guide shows at most once per activity instance. The flag is never reset, so
            // later rewards on the same page skip it even after it has been dismissed.
            if (act.exchangeGuideShown) return
            act.exchangeGuideShown = true

            // Inflated with no parent because the PopupWindow becomes its host.
            val root = act.layoutInflater.inflate(LayoutIds.popup_task_exchange_guide, null, false)
            val hand = root.findViewById<ImageView>(ViewIds2.iv_hand)!!
            val tokensCount = root.findViewById<RollingTextView>(ViewIds2.tv_tokens_count)!!
            val gemsCount = root.findViewById<RollingTextView>(ViewIds2.tv_gems_count)!!
            val balanceLayout = act.binding.divider

            // The popup takes the exact measured size of the balance card, so it is built only
            // after that card has been measured.
            val window = PopupWindow(root, balanceLayout.measuredWidth, balanceLayout.measuredHeight, true).apply {
                // The popup is created focusable, so it takes key events. Outside touches are not
                // passed through, so the page beneath can't be used while the guide is up.
                isOutsideTouchable = false
                isTouchable = true
                setBackgroundDrawable(null)
                // The root must be focusable to receive the BACK key in the key listener below.
                root.isFocusable = true
                root.isFocusableInTouchMode = true
                // The guide mirrors the current balance with the same formatters as the card.
                // Before any balance has loaded it shows 0 tokens and 0 gems.
                tokensCount.text = formatTokens(act.taskViewModel.balanceData.value?.coin ?: 0L)
                gemsCount.text = formatGems(act.taskViewModel.balanceData.value?.diamond ?: 0f)
                hand.startAnimation(AnimationUtils.loadAnimation(act, AnimRes.anim_trans))
                // Closing the guide gives back the window's brightness and the scrolling.
                setOnDismissListener {
                    // Restores full window brightness, undoing the 0.6 dim applied when the guide
                    // opens.
                    val lp = act.window?.attributes?.apply { alpha = 1f }
                    act.window?.attributes = lp
                    act.binding.scrollView.setScrollingEnabled(true)
                    hand.clearAnimation()
                }
            }
            // Only BACK on key-up closes the guide and is consumed. Other keys return false and
            // pass on.
            root.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    window.dismiss()
                    true
                } else {
                    false
                }
            }
            // Any tap on the guide closes it.
            root.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // performClick keeps accessibility click handling working for this touch
                    // listener. Every touch returns true, so none reaches views beneath the guide.
                    v.performClick()
                    window.dismiss()
                }
                true
            }

            // The dimming and scroll lock below are undone only through the dismiss listener.
            try {
                // Scrolling is locked and reset to the top so the balance card stays where the
                // popup is anchored.
                act.binding.scrollView.setScrollingEnabled(false)
                act.binding.scrollView.scrollTo(0, 0)
                val lp = act.window?.attributes?.apply { alpha = 0.6f }
                act.window?.attributes = lp

                // Index 1 of the array receives the card's Y coordinate within the window.
                val location = IntArray(2)
                balanceLayout.getLocationInWindow(location)
                // Placed at the card's window Y so the guide sits directly over the real balance.
                window.showAtLocation(balanceLayout, Gravity.TOP, 0, location[1])
            } catch (e: Throwable) {
                // CancellationException is rethrown so coroutine cancellation still propagates.
                // Any other failure is only printed.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }

    }

    // With value 2, the reading-time task finishes this page. With any other value it starts
    // MainActivity.
    private var sourceType: Int = DEFAULT_SOURCE
    // Filled from the "autoCheckIn" extra in initCustom.
    @JvmField var autoCheckIn: Boolean = false
    var isFirstLoad: Boolean = true

    /** The type of the task whose screen was opened last; read when that screen returns. */
    @JvmField
    var lastTaskId: Int = 0

    /** Set while an offer-wall result is awaited; destroy clears it with the callbacks. */
    @JvmField
    var awaitingOfferResult: Boolean = false

    // Created on first use by bindOfferwall and reused for later offer-wall requests. destroy
    // drops it.
    @JvmField
    var offerwallCallback: TaskOfferCallbacks? = null
    // Guards makeToolbarTransparent and makeToolbarDark, so each applies its styling only when the
    // state actually changes. It starts false to match the transparent toolbar set in initCustom.
    private var toolbarOpaque: Boolean = false
    // While set, onResume waits for a login. Once the user is logged in, it clears the flag, turns
    // switchView on and dismisses pendingDialog.
    @JvmField var loginCheckInPending: Boolean = false
    // Set by the type 13 task when it has to start a login or push settings are incomplete.
    // onResume keeps retrying until the reward can be claimed.
    private var notificationPending: Boolean = false
    @JvmField var pendingDialog: SubscribedNotificationDialog? = null

    // These three view models are scoped to this activity and are recreated with a new page.
    val taskViewModel by viewModels<TaskVM>()
    private val checkInViewModel by viewModels<CheckInVM>()
    val limitBoxViewModel by viewModels<LimitBoxVM>()
    // Taken from the app-wide AppContext.viewModelStore, so the check-in and online-time state
    // outlives this activity and is shared with anything else that uses that store.
    // NewInstanceFactory requires a no-argument constructor.
    val checkInConfigViewModel by lazy {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.NewInstanceFactory())[CheckInConfigVM::class.java]
    }
    val onlineTimeViewModel by lazy {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.NewInstanceFactory())[OnlineTimeVewModel::class.java]
    }
    val taskAdapter by lazy { TaskAdapter() }
    val checkInHandler by lazy { CheckInStepListAdapter(false) }
    val checkInListAdapter by lazy { CheckInStepAdapter(false) }
    private var skeletonLoader: SkeletonScreen? = null

    var firstAnimation: Job? = null
    var secondAnimation: Job? = null
    private var exchangeGuideShown: Boolean = false

    // Cancelled on any touch while iconSecond is visible (see dispatchTouchEvent).
    @JvmField var hintAnimator: ObjectAnimator? = null

    // Bound from the ViewStub on the first failed load and reused later. A ViewStub can be
    // inflated only once.
    private var loadingView: LayoutDataEmptyBinding? = null
    // Passed to ErrorViewHelper so it can tell a repeated failure from the first one.
    private var failedBefore = false

    // Set by checkIn to the module and tag it logged, or to the incoming ones for an automatic
    // check-in.
    @JvmField var pageModule = ""
    @JvmField var pageModuleId = ""

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun initCustom() {
        // A missing extra yields 2, which makes the reading-time task finish this page.
        sourceType = intent.getIntExtra("source_type", 2)
        AndroidViewUtils.setStatusBarAppearance(this, false)
        toolbar?.title = getString(StringResourceIds.token_station)
        // The title starts invisible over the transparent toolbar. makeToolbarDark turns it black.
        toolbar?.setTitleTextColor(getColor(ColorIds.transparent))

        // The char orders list every character the formatters can produce, including the
        // separators and the k and M suffixes, so values such as "2.56M" can roll.
        val rolling = binding.rollingCount
        rolling.setCharStrategy(ScrollDirectionResolver(0))
        rolling.addCharOrder("0123456789")
        rolling.addCharOrder(".")
        rolling.addCharOrder(",")
        rolling.addCharOrder("k")
        rolling.addCharOrder("M")
        rolling.addCharOrder(",")
        val rollingTitle = binding.rollingTitle
        rollingTitle.setCharStrategy(ScrollDirectionResolver(0))
        rollingTitle.addCharOrder("0123456789")
        rollingTitle.addCharOrder(".")
        rollingTitle.addCharOrder(",")
        rollingTitle.addCharOrder("k")
        rollingTitle.addCharOrder("M")
        // Starts both rolling views at the normal 1000 ms.
        setRollingDuration(false)

        // A negative language setting is treated as 0. Codes 1, 5, 6 and 7 get their own box
        // animation, and every other code gets the default one.
        val language = if (AppSettings.language < 0) 0 else AppSettings.language
        val langIndex = when (language) {
            1 -> LottieRes.limit_time_box_lottie_in
            5 -> LottieRes.limit_time_box_lottie_fr
            6 -> LottieRes.limit_time_box_lottie_pt
            7 -> LottieRes.limit_time_box_lottie_es
            else -> LottieRes.limit_time_box_lottie
        }
        binding.animationFourth.setAnimation(langIndex)

        binding.listThird.layoutManager = LinearLayoutManager(this)
        binding.listThird.adapter = taskAdapter

        // Registers the @Subscribe methods below. destroy unregisters them.
        DownloadEventBus.register(this)
        autoCheckIn = intent.getBooleanExtra("autoCheckIn", false)

        // The skeleton covers rootLayout until onPageLoaded hides it.
        skeletonLoader = SkeletonScreen(binding.rootLayout).apply { layoutRes = LayoutIds.act_task_skeleton }
        // Posted to the root view's queue, so the first load starts after the current setup pass
        // instead of inside initCustom.
        binding.rootLayout.post { refreshData() }
    }

    /**
     * Reloads the page once the network is back
     * */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // Hides the error view left by a failed load before retrying.
        loadingView?.root?.visibility = View.GONE

        refreshData()
    }

    override fun initData() {
        // All observers follow this activity's lifecycle. Each data source goes to a
        // TaskActCallback with its own index; the box claim and the page result are handled by
        // methods in this class.
        taskViewModel.balanceData.observe(
            this,
            ObserverWrapper(
                TaskActCallback(this, 4),
                23
            )
        )
        taskViewModel.taskListData.observe(this, ObserverWrapper(TaskActCallback(this, 14), 23))
        taskViewModel.firstGiftData.observe(this, ObserverWrapper(TaskActCallback(this, 8), 23))
        taskViewModel.limitBoxData.observe(this, ObserverWrapper(TaskActCallback(this, 16), 23))
        checkInConfigViewModel.checkInList.observe(
            this,
            ObserverWrapper(
                TaskActCallback(this, 11),
                23
            )
        )
        taskViewModel.checkInPushResult.observe(this, ObserverWrapper(TaskActCallback(this, 12), 23))
        checkInViewModel.checkInResult.observe(this, ObserverWrapper(TaskActCallback(this, 13), 23))
        taskViewModel.exchangeResult.observe(this, ObserverWrapper(TaskActCallback(this, 9), 23))
        onlineTimeViewModel.configLiveData.observe(this, ObserverWrapper(TaskActCallback(this, 15), 23))
        taskViewModel.emailData.observe(this, ObserverWrapper(TaskActCallback(this, 10), 23))
        taskViewModel.mealLeftTimeData.observe(this, ObserverWrapper(TaskActCallback(this, 6), 23))
        limitBoxViewModel.receiveResult.observe(this) { onLimitBoxReceived(it) }
        taskViewModel.resultData.observe(this) { onPageLoaded(it) }

        // User info comes from the app-level UserViewModel, not an activity-scoped one.
        val userViewModel = AppContext.getViewModel<UserViewModel>()
        userViewModel.userInfo.observe(
            this,
            ObserverWrapper(
                TaskActCallback(this, 7),
                23
            )
        )
    }

    // Any balance change posted on the bus reloads the balance on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun balanceChanged(gd: BalanceChangeEvent) {
        taskViewModel.loadBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notificationOpen(type: ModelFcmType) {
        hideProgress()
        if (isLogin() && AppSettings.isAllPushOn()) {
            taskViewModel.getNotificationTaskReward()
        }
    }

    // Every touch anywhere on the page stops the hint animation while its icon is showing. The
    // event is still dispatched normally.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (binding.iconSecond.visibility == View.VISIBLE) {
            hintAnimator?.cancel()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared only after a successful login. If the user returns without logging
        // in, it stays set for the next resume.
        if (loginCheckInPending) {
            if (isLogin()) {
                loginCheckInPending = false

                binding.switchView.isChecked = true
                pendingDialog?.let { dialog -> UiUtils.dismissDialog(dialog) }
            }
        }
        // Nothing happens while logged out. Once logged in, push settings are requested again on
        // every resume until all are on; then the reward is claimed and the flag cleared.
        if (notificationPending) {
            if (isLogin()) {
                if (!AppSettings.isAllPushOn()) {
                    // The same push-type request that the type 13 task makes.
                    FabAnimationBehavior.updatePushType(ModelFcmType(1, 1, 1, 1, 1))
                } else {
                    notificationPending = false
                    taskViewModel.getNotificationTaskReward()
                }
            }
        }
    }

    // Stops every animation and drops the listeners, so no callback touches the views after
    // teardown.
    override fun destroy() {
        binding.apply {
            animationFirst.clearAnimation()
            animationFourth.clearAnimation()
            animationSecond.cancelAnimation()
            animationThird.cancelAnimation()
            rollingCount.animator.removeAllListeners()
        }

        hintAnimator?.removeAllListeners()
        awaitingOfferResult = false
        offerwallCallback = null
        // The offer-wall manager's fields are shared state. Clearing them here removes its
        // references to this page's callback.
        TJPlacementManager.dismissContentShowing()
        OfferWallManager.callback = null
        OfferWallManager.placement = null
        OfferWallManager.callbackRef?.clear()
        OfferWallManager.callbackRef = null

        // Pairs with the register call in initCustom.
        DownloadEventBus.unregister(this)
    }

    override fun setListener() {
        super.setListener()
        // Menu clicks and activity results go to two separate TaskResultHandler instances.
        toolbar?.setOnMenuItemClickListener(TaskResultHandler(this))
        UiUtils.setClickCallback(binding.hintText, TaskActCallback(this, 17))
        UiUtils.setClickCallback(binding.priceText, TaskActCallback(this, 18))
        // The exchange button exchanges tokens for gems.
        UiUtils.setClickCallback(binding.actionText) { onExchangeClick(it) }

        // The scroll listener gets only the view and the new scrollY.
        val scrollListener = ScrollListener(this)
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            scrollListener.onScrollChanged(v, scrollY)
        })

        UiUtils.setClickCallback(binding.headerLayout, TaskActCallback(this, 0))
        UiUtils.setClickCallback(binding.itemBinding.container, TaskActCallback(this, 1))
        // When the animation ends, it hides itself, resets the roll to 1000 ms and reloads the
        // balance.
        binding.animationSecond.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.animationSecond.visibility = View.GONE
                setRollingDuration(false)
                taskViewModel.loadBalance()
            }
        })
        UiUtils.setClickCallback(binding.animationFourth, TaskActCallback(this, 2))

        UiUtils.setClickCallback(binding.iconThird, TaskActCallback(this, 3))

        // Until this runs the launcher is null, and every path that starts a screen through it
        // does nothing. Registration must happen before the activity is STARTED, as the Activity
        // Result API requires.
        activityResultLauncher = registerForActivityResult(
            ResultContract(2),
            TaskResultHandler(this)
        )
        taskAdapter.itemClickListener = TaskItemClickListener(this)
    }

    // The menu is inflated before super so the base class sees the task menu items.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(MenuIds.menu_task, it)
        }

        return super.onCreateOptionsMenu(menu)
    }

    // The listener is attached every time progress is shown, so cancelling any progress dialog
    // clears the offer-wall wait.
    override fun showProgress() {
        super.showProgress()
        // Cancelling the progress gives up waiting for the offer wall.
        progressDialog?.setOnCancelListener { awaitingOfferResult = false }
    }

    // Reads the login state fresh from the app-level UserViewModel on each call.
    private fun isLogin(): Boolean = AppContext.getViewModel<UserViewModel>().isLogin()

    // Each state makes at most one box view visible; HIDDEN hides all of them. WAITING also shows
    // countText.
    private enum class LimitBoxState { HIDDEN, CLAIMABLE, WAITING, TOMORROW }

    private fun showLimitBox(state: LimitBoxState) {
        binding.animationFourth.visibility = if (state == LimitBoxState.CLAIMABLE) View.VISIBLE else View.GONE
        binding.iconThird.visibility = if (state == LimitBoxState.WAITING) View.VISIBLE else View.GONE
        binding.countText.visibility = if (state == LimitBoxState.WAITING) View.VISIBLE else View.GONE
        binding.iconFourth.visibility = if (state == LimitBoxState.TOMORROW) View.VISIBLE else View.GONE
    }

    /**
     * A claimed box: the box goes to its next state and the success popup opens; code 2004 means
     * the day's limit is reached; 2001-2003, 2005 and 2029 reload the box.
     */
    private fun onLimitBoxReceived(receive: LimitBoxVM.ModelLimitBoxReceive) {
        // The box animation stops and the box is clickable again whatever the outcome.
        binding.animationFourth.cancelAnimation()
        binding.animationFourth.isEnabled = true
        if (receive.isSuccess) {
            // If no config has loaded yet, a fresh one is filled in. Assigning it back notifies
            // the limitBoxData observer.
            val config = taskViewModel.limitBoxData.value ?: TaskVM.ModelLimitBoxConfig()
            config.dayTimes = receive.dayTimes ?: 0
            config.expiredTime = receive.expiredTime ?: 0L
            taskViewModel.limitBoxData.value = config
            // The timer runs only while the box is under its daily limit and has an expiry. For
            // example, dayTimes 2, limit 5 and expiry 60 s ahead pass 60000 ms. An expiry already
            // past gives a negative value.
            if ((config.dayTimes ?: 0) < (config.dayTimesLimit ?: 0) && (config.expiredTime ?: 0L) > 0L) {
                val remaining = (config.expiredTime ?: 0L) - System.currentTimeMillis()
                launch { taskViewModel.startLimitBoxReceiveTimer(remaining) }
            }
            // resultType 2 is set before the launch so the result handler knows the box dialog
            // returned. Without a registered launcher, no dialog opens.
            activityResultLauncher?.let {
                val intent = Intent(this, LimitBoxGetSuccessDialogAct::class.java)
                intent.putExtra("reward", receive.reward)
                intent.putExtra("nextReward", receive.nextReward)
                intent.putExtra("taskId", receive.taskId)
                resultType = 2
                UiUtils.startActivityWithLauncher(this, it, intent, preMdl, preMdlID)
            }
        } else when (receive.code) {
            // Code 2004 switches the box to its "tomorrow" state. The listed codes reload the box
            // config, and any other code shows the server message or a generic network error.
            2004 -> showLimitBox(LimitBoxState.TOMORROW)
            2001, 2002, 2003, 2005, 2029 -> taskViewModel.loadLimitBoxConfig()
            else -> ToastUtils.show(receive.msg ?: getString(StringResourceIds.error_load_data_network))
        }
    }

    /**
     * Exchanges every whole lot of 240 tokens for gems; with fewer tokens a dialog explains it.
     */
    private fun onExchangeClick(view: View) {
        // The click is logged before the balance check, so refused clicks are logged too.
        SideWalkLog.logEvent(EventLog(1, "2.108.3", preMdl, preMdlID))
        val coin = taskViewModel.balanceData.value?.coin ?: 0L
        // Only whole lots are sent. With 500 tokens, 500 - 500 % 240 = 480 (two lots) is exchanged
        // and 20 tokens stay. With 239 tokens, the toast shows instead.
        if (coin >= EXCHANGE_LOT) {
            // The button is disabled and the animation starts before the exchange request goes
            // out.
            view.isEnabled = false
            binding.animationFirst.visibility = View.VISIBLE
            binding.animationFirst.playAnimation()
            taskViewModel.exchangeGems(coin - coin % EXCHANGE_LOT)
        } else {
            SideWalkLog.logEvent(EventLog(4, "2.108.5", preMdl, preMdlID))
            ToastUtils.showToast(
                getString(StringResourceIds.insufficient_tokens) + "\n" +
                    getString(StringResourceIds.insufficient_tokens_content)
            )
        }
    }

    /** The page's first load: the skeleton goes; an error shows the error view. */
    private fun onPageLoaded(result: ResultInfo) {
        // The skeleton is hidden on both success and failure.
        skeletonLoader?.hide()
        if (result.isDefaultCode) {
            SideWalkLog.logEvent(EventLog(2, "2.108", preMdl, preMdlID))
            SideWalkLog.logEvent(EventLog(3, "2.108.7", preMdl, preMdlID))
            // The logged day falls back to 1 if the check-in list hasn't loaded yet.
            val day = checkInConfigViewModel.checkInList.value?.currentCheckIn?.n ?: 1
            SideWalkLog.logEvent(EventLog(3, "2.108.8", preMdl, preMdlID, p = "p659=$day"))
            taskViewModel.firstEnterGift()
        } else {
            // The stub is inflated only on the first failure. Later failures reuse the cached
            // binding.
            val error = loadingView ?: LayoutDataEmptyBinding.bind(binding.stubView.inflate()).also {
                loadingView = it
                it.root.setBackgroundResource(ColorIds.white_dark_1212)
            }
            ErrorViewHelper.showError(this, error, result.code, result.message, result.retryable, failedBefore)
            // Set after the call, so the first failure is reported as the first one.
            failedBefore = true
            // The toolbar turns dark so it stays readable over the error view.
            makeToolbarDark()
        }
    }

    /**
     * Check-in button: a logged-out user is sent to log in first.
     */
    fun onCheckInClick(isAuto: Boolean) {
        // Passes the flag straight through to checkIn.
        checkIn(isAuto)
    }

    // Uses today's check-in entry. State 3 shows the "already claimed" toast, state 1 claims, and
    // any other state or a missing entry reloads the check-in config.
    fun checkIn(isAuto: Boolean) {
        val today = checkInConfigViewModel.checkInList.value?.currentCheckIn
        if (today != null) {
            val id = today.n
            val state = today.state
            if (state == 3) {
                ToastUtils.show(StringResourceIds.device_already_claim)
                return
            }
            if (state != 1) {
                checkInConfigViewModel.loadCheckIn()
                return
            }
            // A manual check-in logs its own event and tags the page with it. An automatic one
            // keeps the incoming module and tag.
            if (!isAuto) {
                val eventLog = EventLog(
                    1,
                    "2.108.8",
                    preMdl,
                    preMdlID,
                    p = "p659=$id"
                )
                SideWalkLog.logEvent(eventLog)
                pageModule = eventLog.mdl
                pageModuleId = eventLog.et
            } else {
                pageModule = preMdl
                pageModuleId = preMdlID
            }
            // The progress dialog stays up while the check-in request runs.
            showProgress()
            checkInViewModel.checkIn(id)
            return
        }
        checkInConfigViewModel.loadCheckIn()
    }

    // Resets the toolbar and skeleton, then starts every load at once. None waits for another;
    // onPageLoaded reacts to the overall result.
    fun refreshData() {
        makeToolbarTransparent()
        skeletonLoader?.show()
        taskViewModel.loadBalance()
        OnlineTimeVewModel.initOnlineTimeConfig(onlineTimeViewModel)
        checkInConfigViewModel.loadCheckIn()
        taskViewModel.loadLimitBoxConfig()
        taskViewModel.loadTask()
    }

    /** Which screen returned to [activityResultLauncher]: 1 web and lottery, 2 box, 3 meal. */
    @JvmField
    var resultType = 0
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    // Type 9999 handles the reading-time task locally. Every other type records lastTaskId, logs
    // the click and dispatches on the type.
    fun onTaskItemClick(task: TaskVM.ModelTask, eventCode: String, eventTag: String) {
        // Online reading time task
        if (task.type == 9999) {
            onlineTimeViewModel.configLiveData.value?.let { data ->
                val eventLog = EventLog(
                    1,
                    "2.108.9",
                    preMdl,
                    preMdlID
                )
                SideWalkLog.logEvent(eventLog)
                // Acts only while today's reading time is under its limit; otherwise the click
                // does nothing after logging. If reading isn't allowed, an "already claimed" toast
                // shows.
                if ((data.daySeconds ?: 0) < (data.dayTimeLimit ?: 0)) {
                    if (data.isCanRead != 1) {
                        ToastUtils.show(StringResourceIds.device_already_claim)
                    } else {
                        // With sourceType 2 the page simply closes. Any other source starts
                        // MainActivity, tagged with this click's event.
                        if (sourceType == 2) {
                            finish()
                        } else {
                            UiUtils.startContextWithDefaults(
                                this@TaskAct,
                                Intent(this@TaskAct, MainActivity::class.java),
                                eventLog.mdl,
                                eventLog.et,
                                2
                            )
                        }
                    }
                }
            }
        } else {
            lastTaskId = task.type
            val eventLog = EventLog(
                1,
                eventCode,
                preMdl,
                preMdlID,
                p = eventTag
            )
            SideWalkLog.logEvent(eventLog)
            when (task.type) {
                // Offer wall: progress is shown and awaitingOfferResult marks the wait until the
                // callback or a cancel ends it.
                9 -> {
                    showProgress()
                    awaitingOfferResult = true
                    bindOfferwall()
                    return
                }

                // resultType 3 tells the result handler that the meal subsidy screen returned. If
                // the launcher is null, the branch falls through and nothing opens.
                10 -> {
                    activityResultLauncher?.let {
                        resultType = 3
                        val mdl = eventLog.mdl
                        UiUtils.startActivityWithLauncher(
                            this,
                            it,
                            Intent().setClassName(this, MEAL_SUBSIDY),
                            mdl,
                            ReaderUtils.getEventTag(eventLog, mdl)
                        )
                        return
                    }
                }

                // A null url is passed on as an empty string.
                8 -> {
                    activityResultLauncher?.let {
                        resultType = 1
                        val url = task.url ?: ""
                        val mdl = eventLog.mdl
                        UiUtils.startActivityWithLauncher(
                            this,
                            it,
                            Intent().setClassName(this, WEB_VIEW).apply {
                                putExtra("url", url)
                            },
                            mdl,
                            ReaderUtils.getEventTag(eventLog, mdl)
                        )
                        return
                    }
                }

                // Types 7 and 14 both open the lottery, passing the task title.
                7, 14 -> {
                    activityResultLauncher?.let {
                        resultType = 1
                        UiUtils.startActivityWithLauncher(
                            this,
                            it,
                            Intent(this, LotteryAct::class.java).apply {
                                putExtra("task_title", task.title)
                            },
                            eventLog.mdl,
                            eventLog.et
                        )
                        return
                    }

                }

                // A claimable task with login and push on claims directly. A logged-out user is
                // sent to log in, and onResume continues. A logged-in user who still needs push
                // turned on gets the push request. A logged-in user with push on and an
                // unclaimable task gets nothing.
                13 -> {
                    if (task.state == 1 && isLogin() && AppSettings.isAllPushOn()) {
                        showProgress()
                        taskViewModel.getNotificationTaskReward()
                        return
                    }
                    if (!isLogin()) {
                        AccountHelp.login(this, eventLog.mdl, eventLog.et)
                        // Checked right after the login starts, so the flag is set unless the user
                        // was already logged in with push on.
                        notificationPending = !isLogin() || !AppSettings.isAllPushOn()
                        return
                    }
                    if (AppSettings.isAllPushOn()) {
                        return
                    }
                    showProgress()
                    FabAnimationBehavior.updatePushType(ModelFcmType(1, 1, 1, 1, 1))
                    return
                }

                // With state 1 the email reward is claimed. Otherwise the email entry screen opens
                // with a bottom slide transition.
                12 -> {
                    if (task.state == 1) {
                        showProgress()
                        taskViewModel.getEmailReward()
                    } else {
                        val mdl = eventLog.mdl
                        UiUtils.startContextWithDefaults(
                            this,
                            Intent(this, EnterEmailDialog::class.java),
                            mdl,
                            ReaderUtils.getEventTag(eventLog, mdl),
                            2
                        )
                        UiUtils.applyActivityTransition(
                            this,
                            AnimRes.anim_bottom_in,
                            AnimRes.anim_bottom_out,
                            false
                        )
                    }
                    return
                }

                else -> {
                    ToastUtils.show(StringResourceIds.un_support_version)
                    return
                }
            }
        }
    }

    // Reuses one callback for the page. If the offer-wall SDK isn't connected yet, it connects
    // first; otherwise only the user id is sent.
    fun bindOfferwall() {
        var callback = offerwallCallback
        if (null == callback) {
            callback = TaskOfferCallbacks(this)
            offerwallCallback = callback
        }
        if (!Tapjoy.isConnected()) {
            OfferWallManager.connect(callback)
        } else {
            OfferWallManager.sendUserId(callback)
        }
    }

    fun setRollingDuration(isPlayAnim: Boolean) {
        // Reward animations run for 2000 ms with a slow start; normal balance updates run for
        // 1000 ms.
        val finalDuration = if (isPlayAnim) {
            2000L
        } else {
            1000L
        }
        // Both rolling views get the same duration and interpolator, so the count and title roll
        // in step.
        binding.apply {
            rollingCount.setAnimationDuration(finalDuration)
            rollingCount.setAnimationInterpolator(AccelerateDecelerateInterpolator())
            rollingTitle.setAnimationDuration(finalDuration)
            rollingTitle.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    // Clears the black tint filters that makeToolbarDark set and makes the title transparent
    // again.
    fun makeToolbarTransparent() {
        if (!toolbarOpaque) return

        toolbarOpaque = false
        AndroidViewUtils.setStatusBarAppearance(this, false)
        binding.emptyLayout.setBackgroundResource(ColorIds.transparent)
        toolbar?.apply {
            navigationIcon?.clearColorFilter()
            setTitleTextColor(getColor(ColorIds.transparent))
            menu?.findItem(ViewIds2.menu_info)?.icon?.clearColorFilter()
        }
    }

    fun makeToolbarDark() {
        if (toolbarOpaque) return

        toolbarOpaque = true
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        binding.emptyLayout.setBackgroundResource(ColorIds.white_dark_1212)
        toolbar?.apply {
            setTitleTextColor(getColor(ColorIds.black))
            // MULTIPLY with black tints the navigation and info icons black over the now-opaque
            // toolbar.
            navigationIcon?.setColorFilter(
                PorterDuffColorFilter(
                    getColor(
                        ColorIds.black
                    ),
                    PorterDuff.Mode.MULTIPLY
                )
            )
            menu?.findItem(ViewIds2.menu_info)?.icon?.setColorFilter(
                PorterDuffColorFilter(
                    getColor(
                        ColorIds.black
                    ),
                    PorterDuff.Mode.MULTIPLY
                )
            )
        }
    }

    /**
     * Plays the reward animation and rolls the balance up by the tokens earned, without waiting
     * for the server; [showGuide] shows the exchange guide once the roll has ended.
     */
    fun showRewardAnim(tokens: Int, showGuide: Boolean) {
        // Scrolling is locked at the top so the balance card stays in view during the roll.
        binding.scrollView.setScrollingEnabled(false)
        binding.scrollView.scrollTo(0, 0)
        binding.animationThird.visibility = View.VISIBLE
        binding.animationThird.cancelAnimation()
        // Earlier listeners are removed so only this reward's end handler runs.
        binding.rollingCount.animator.removeAllListeners()
        binding.rollingCount.animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listener removes itself, so it fires once per reward rather than on every
                // later roll.
                binding.rollingCount.animator.removeListener(this)
                binding.animationThird.visibility = View.GONE
                binding.scrollView.setScrollingEnabled(true)
                setRollingDuration(false)
                if (showGuide) showExchangeGuidePopup(this@TaskAct)
            }
        })
        binding.animationThird.playAnimation()
        // With a known balance, the tokens are added to the held object: for example, 1200 coins
        // plus 50 becomes 1250. Reassigning the value notifies the observer, which rolls the card.
        val balance = taskViewModel.balanceData.value
        if (balance != null) {
            balance.coin += tokens.toLong()
            // The 2000 ms duration is set before the new value is posted, so this roll uses it.
            setRollingDuration(true)
            taskViewModel.balanceData.value = balance
            return
        }
        // With no balance loaded yet, scrolling is unlocked and the balance is fetched instead.
        binding.scrollView.setScrollingEnabled(true)
        taskViewModel.loadBalance()
    }

}
