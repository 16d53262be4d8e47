package com.elnonix.manga.task

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.tapjoy.TJPlacementManager
import com.tapjoy.Tapjoy
import com.jalralin.libstyle.CustomTextView
import com.elnonix.libstyle.rolling_text.RollingTextView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInStepAdapter
import com.elnonix.manga.task.checkin.CheckInStepListAdapter
import com.elnonix.manga.task.checkin.CheckInVM
import com.elnonix.manga.task.lottery.LotteryAct
import com.elnonix.manga.task.mealsubsidy.MealSubsidyAct
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.AppUtils2
import unnamed.BackKeyListener
import unnamed.BalanceChangeEvent
import unnamed.CacheManager
import unnamed.ColorIds
import unnamed.ComicUtils
import unnamed.ContentPopupWindow
import unnamed.CoroutineJob
import unnamed.DelayedAccelerateInterpolator
import unnamed.DispatchingTouchListener
import unnamed.DownloadEventBus
import unnamed.ErrorLogger
import unnamed.ErrorViewBinding
import unnamed.ExploreLayoutBinding
import unnamed.FabAnimationBehavior
import kotlinx.coroutines.Dispatchers
import unnamed.LayoutRes
import unnamed.LottieRes
import unnamed.MenuIds
import unnamed.MultiTouchListener
import unnamed.ObserverWrapper
import unnamed.OfferWallManager
import unnamed.PopupDismissListener
import unnamed.ProgressCancelListener
import unnamed.PulseAnimListener
import unnamed.ReaderUtils
import unnamed.ResultContract
import unnamed.RewardAnimListener
import unnamed.ScrollDirectionResolver
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import unnamed.SubscribedNotificationDialog
import unnamed.TaskActCallback
import unnamed.TaskResultHandler
import unnamed.TaskRunnable5
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewIds2
import unnamed.k24
import unnamed.t8
import unnamed.ts4
import java.util.concurrent.CancellationException

/**
 * Task center
 */
class TaskAct : BaseActivity<ExploreLayoutBinding>(ExploreLayoutBinding::inflate) {

    companion object {

        @JvmField
        val DEFAULT_SOURCE = 0

        /**
         * Shows the exchange guide over the balance area at most once per activity instance; later
         * calls return at once.
         */
        @JvmStatic
        fun showExchangeGuidePopup(act: TaskAct) {
            if (act.exchangeGuideShown) return
            act.exchangeGuideShown = true

            val root = act.layoutInflater.inflate(LayoutRes.popup_task_exchange_guide, null, false)

            // Holds the ID being checked so that, after a break, the error log names the first
            // view that is missing.
            var viewId = ViewIds2.bg_balance
            // Checks the popup's views in order and stops at the first missing one
            bind@ do {
                if (k24.C(viewId, root) == null) break@bind
                viewId = ViewIds2.iv_hand
                val animationWrapper = k24.C(viewId, root) as ImageView? ?: break@bind
                viewId = ViewIds2.lav_exchange_tokens
                k24.C(viewId, root) as LottieAnimationView? ?: break@bind
                viewId = ViewIds2.lav_exchange_tokens_success
                k24.C(viewId, root) as LottieAnimationView? ?: break@bind
                viewId = ViewIds2.line_balance
                k24.C(viewId, root) ?: break@bind
                viewId = ViewIds2.space_gems
                k24.C(viewId, root) as Space? ?: break@bind
                viewId = ViewIds2.space_tokens
                k24.C(viewId, root) as Space? ?: break@bind
                viewId = ViewIds2.tv_balance_tip
                k24.C(viewId, root) as CustomTextView? ?: break@bind
                viewId = ViewIds2.tv_exchange
                k24.C(viewId, root) as CustomTextView? ?: break@bind
                viewId = ViewIds2.tv_gems
                k24.C(viewId, root) as CustomTextView? ?: break@bind
                viewId = ViewIds2.tv_gems_count
                val textFirst = k24.C(viewId, root) as RollingTextView? ?: break@bind
                viewId = ViewIds2.tv_tokens
                k24.C(viewId, root) as CustomTextView? ?: break@bind
                viewId = ViewIds2.tv_tokens_count
                val textSecond = k24.C(viewId, root) as RollingTextView? ?: break@bind

                // The popup takes the exact measured size of balanceLayout, so it is built only
                // after that layout has been measured.
                val content = root as ConstraintLayout
                val window = ContentPopupWindow(
                    content,
                    act.binding.balanceLayout.measuredWidth,
                    act.binding.balanceLayout.measuredHeight,
                    true
                ).apply {
                    isOutsideTouchable = false
                    isTouchable = true
                    setBackgroundDrawable(null)
                    content.isFocusable = true
                    content.isFocusableInTouchMode = true
                    setTouchInterceptor(MultiTouchListener(0))
                    content.setOnKeyListener(BackKeyListener())

                    // With no balance loaded yet, both counters show a zero value.
                    textSecond.setText(
                        AppUtils2.formatShortNumber(act.taskViewModel.balanceData.d()?.coin ?: 0L)
                    )
                    textFirst.setText(
                        AppUtils2.formatCompactNumber(
                            act.taskViewModel.balanceData.d()?.diamond ?: 0f,
                            false
                        )
                    )

                    animationWrapper.startAnimation(
                        AnimationUtils.loadAnimation(
                            act,
                            AnimRes.anim_trans
                        )
                    )
                    // Any other exception while showing the popup is only printed, but
                    // cancellation is rethrown so coroutine cancellation still propagates.
                    setOnDismissListener(PopupDismissListener(act, 3))
                    content.setOnTouchListener(DispatchingTouchListener(this, 8))
                }

                try {
                    // Scrolling is locked and reset to the top so balanceLayout's window position
                    // stays where the popup is anchored.
                    act.binding.scrollView.setScrollingEnabled(false)
                    act.binding.scrollView.scrollTo(0, 0)
                    // Dims the whole activity window to 60% alpha behind the guide.
                    val lp = act.window?.attributes?.apply { alpha = 0.6f }
                    act.window?.attributes = lp

                    val location = IntArray(2)
                    act.binding.balanceLayout.getLocationInWindow(location)
                    // Placed at balanceLayout's window Y so the guide sits directly over the real
                    // balance views.
                    window.showAtLocation(act.binding.balanceLayout, Gravity.TOP, 0, location[1])
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
                return
            } while (false)
            ErrorLogger.error("Missing required view with ID: " + root.resources.getResourceName(viewId))
        }

    }

    private var sourceType: Int = DEFAULT_SOURCE
    private var autoCheckIn: Boolean = false
    private var isFirstLoad: Boolean = true
    private var lastTaskId: Int = 0
    private var waitingForOffer: Boolean = false
    private var offerwallCallback: TaskOfferCallbacks? = null
    private var toolbarOpaque: Boolean = false
    private var loginCheckInPending: Boolean = false
    private var notificationPending: Boolean = false
    private var pendingDialog: SubscribedNotificationDialog? = null

    val taskViewModel by viewModels<TaskVM>()
    private val checkInViewModel by viewModels<CheckInVM>()
    private val limitBoxViewModel by viewModels<LimitBoxVM>()
    val checkInConfigViewModel by lazy {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.NewInstanceFactory())[CheckInConfigVM::class.java]
    }
    val onlineTimeViewModel by lazy {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.NewInstanceFactory())[OnlineTimeVewModel::class.java]
    }
    val taskAdapter by lazy { TaskAdapter() }
    val checkInHandler by lazy { CheckInStepListAdapter() }
    val checkInListAdapter by lazy { CheckInStepAdapter() }
    private var skeletonLoader: SkeletonScreen? = null

    private var firstAnimation: CoroutineJob? = null
    private var secondAnimation: CoroutineJob? = null
    private var exchangeGuideShown: Boolean = false

    private var hintAnimator: ObjectAnimator? = null

    private var loadingView: ErrorViewBinding? = null

    private var pageModule = ""
    private var pageModuleId = ""

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun initCustom() {
        // A missing extra falls back to 2, not DEFAULT_SOURCE; onTaskItemClick treats source 2 by
        // finishing instead of opening MainActivity.
        sourceType = intent.getIntExtra("source_type", 2)
        AndroidViewUtils.setStatusBarAppearance(this, false)
        toolbar?.title = getString(StringResourceIds.token_station)
        toolbar?.setTitleTextColor(getColor(ColorIds.transparent))

        val rolling = binding.rollingCount
        // The rolling counters animate only characters in these orders: digits, separators and the
        // k/M suffixes that compact number formatting can produce.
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
        // Starts with the plain 1000 ms timing; showRewardAnim switches to the slower reward
        // timing.
        setRollingDuration(false)

        // A negative language setting is treated as 0, which gets the default animation.
        val language = if (AppSettings.getLanguage() < 0) 0 else AppSettings.getLanguage()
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

        DownloadEventBus.register(this)
        autoCheckIn = intent.getBooleanExtra("autoCheckIn", false)

        val skeletonBuilder = SkeletonScreen(binding.rootLayout)
        skeletonBuilder.layoutRes = LayoutRes.act_task_skeleton
        skeletonLoader = SkeletonScreen(skeletonBuilder)
        // Deferred until rootLayout has been laid out.
        binding.rootLayout.post(TaskRunnable5(this, 8))
    }

    /**
     * Reloads the page once the network is back
     * */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // Hides the error view before reloading so it doesn't stay over fresh content.
        loadingView?.errorLayout?.visibility = View.GONE

        refreshData()
    }

    override fun initData() {
        taskViewModel.balanceData.e(
            this,
            ObserverWrapper(
                TaskActCallback(this, 4),
                23
            )
        )
        taskViewModel.taskListData.e(this, ObserverWrapper(TaskActCallback(this, 8), 23))
        taskViewModel.newbieTaskData.e(this, ObserverWrapper(TaskActCallback(this, 9), 23))
        taskViewModel.limitBoxConfig.e(this, ObserverWrapper(TaskActCallback(this, 10), 23))
        checkInConfigViewModel.checkInList.e(
            this,
            ObserverWrapper(
                TaskActCallback(this, 11),
                23
            )
        )
        taskViewModel.dailyTaskData.e(this, ObserverWrapper(TaskActCallback(this, 12), 23))
        checkInViewModel.checkInResult.e(this, ObserverWrapper(TaskActCallback(this, 13), 23))
        taskViewModel.exchangeResult.e(this, ObserverWrapper(TaskActCallback(this, 14), 23))
        onlineTimeViewModel.onlineTimeConfig.e(this, ObserverWrapper(TaskActCallback(this, 15), 23))
        taskViewModel.notificationReward.e(this, ObserverWrapper(TaskActCallback(this, 16), 23))
        taskViewModel.emailReward.e(this, ObserverWrapper(TaskActCallback(this, 5), 23))
        taskViewModel.onlineReward.e(this, ObserverWrapper(TaskActCallback(this, 6), 23))
        limitBoxViewModel.receiveResult.e(
            this,
            ObserverWrapper(
                TaskActListener(this, 0),
                23
            )
        )
        taskViewModel.loadState.e(this, ObserverWrapper(TaskActListener(this, 1), 23))

        val userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getViewModelFactory(BaseApp.getInstance())
        )[UserViewModel::class.java]
        userViewModel.userInfo.e(
            this,
            ObserverWrapper(
                TaskActCallback(this, 7),
                23
            )
        )
    }

    @ts4
    fun balanceChanged(gd: BalanceChangeEvent) {
        taskViewModel.loadBalance()
    }

    @ts4
    fun notificationOpen(type: ModelFcmType) {
        hideProgress()
        if (CacheManager.isLogin() && AppSettings.isAllPushOn()) {
            taskViewModel.getNotificationReward()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Any touch stops the hint animation while its icon is visible; the event is still passed
        // on.
        if (binding.iconSecond.visibility == View.VISIBLE) {
            hintAnimator?.cancel()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // Set while waiting for a login; once the user is logged in, the switch is turned on and
        // the pending dialog is closed.
        if (loginCheckInPending) {
            if (CacheManager.isLogin()) {
                loginCheckInPending = false

                binding.switchView.isChecked = true
                pendingDialog?.let { dialog -> UiUtils.dismissDialog(dialog) }
            }
        }
        // While logged in with pushes still off, this asks again for all push types on every
        // resume; the flag clears only once pushes are on and the reward is requested.
        if (notificationPending) {
            if (CacheManager.isLogin()) {
                if (!AppSettings.isAllPushOn()) {
                    FabAnimationBehavior.updatePushType(ModelFcmType(1, 1, 1, 1, 1))
                } else {
                    notificationPending = false
                    taskViewModel.getNotificationReward()
                }
            }
        }
    }

    override fun destroy() {
        binding.apply {
            animationFirst.clearAnimation()
            animationFourth.clearAnimation()
            animationSecond.h()
            animationThird.h()
            rollingCount.animator.removeAllListeners()
        }

        // Drops the offerwall callback and placement held by OfferWallManager so later offerwall
        // callbacks can't reach this destroyed activity.
        hintAnimator?.removeAllListeners()
        waitingForOffer = false
        offerwallCallback = null
        TJPlacementManager.dismissContentShowing()
        OfferWallManager.callback = null
        OfferWallManager.placement = null
        OfferWallManager.callbackRef?.clear()
        OfferWallManager.callbackRef = null

        DownloadEventBus.unregister(this)
    }

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener(TaskResultHandler(this))
        UiUtils.setClickCallback(binding.hintText, TaskActCallback(this, 17))
        UiUtils.setClickCallback(binding.actionText, TaskActCallback(this, 18))

        binding.scrollView.setOnScrollChangeListener(ScrollListener(this))

        UiUtils.setClickCallback(binding.listFirst, TaskActListener(this, 2))
        UiUtils.setClickCallback(binding.divider, TaskActCallback(this, 0))
        UiUtils.setClickCallback(binding.itemBinding.content as ConstraintLayout, TaskActCallback(this, 1))
        binding.animationSecond.b(PulseAnimListener(this, 1))
        UiUtils.setClickCallback(binding.animationFourth, TaskActCallback(this, 2))

        UiUtils.setClickCallback(binding.iconFourth, TaskActCallback(this, 3))

        activityResultLauncher = registerForActivityResult(
            ResultContract(2),
            TaskResultHandler(this)
        )
        binding.rollingCount.animator.addListener(PulseAnimListener(this, 0))
        taskAdapter.itemClickListener = TaskItemClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(MenuIds.menu_task, it)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun showProgress() {
        super.showProgress()
        progressDialog?.setOnCancelListener(ProgressCancelListener(this, 6))
    }

    /**
     * Claims today's check-in. State 3 means already claimed; any state other than 1 reloads the
     * config; with no entry for today, only the config is reloaded.
     */
    fun checkIn(isAuto: Boolean) {
        val today = checkInConfigViewModel.checkInList.d()?.getToday()
        if (today != null) {
            val id = today.id
            val state = today.state
            if (state == 3) {
                ToastUtils.show(StringResourceIds.device_already_claim)
                return
            }
            if (state != 1) {
                checkInConfigViewModel.loadConfig()
                return
            }
            // A manual claim logs its own event and uses it as the page source; an automatic claim
            // keeps the previous page's module and ID.
            if (!isAuto) {
                val eventLog = EventLog(
                    1,
                    "2.108.8",
                    getPreMdl(),
                    getPreMdlID(),
                    et = "p659=$id"
                )
                SideWalkLog.logEvent(eventLog)
                pageModule = eventLog.mdl
                pageModuleId = eventLog.et
            } else {
                pageModule = getPreMdl()
                pageModuleId = getPreMdlID()
            }
            showProgress()
            checkInViewModel.checkIn(id)
            return
        }
        checkInConfigViewModel.loadConfig()
    }

    fun refreshData() {
        // Resets the header to its transparent look and shows the skeleton before the loads start.
        makeToolbarTransparent()
        skeletonLoader?.show()
        taskViewModel.loadBalance()
        onlineTimeViewModel.initOnlineTimeConfig(false)
        checkInConfigViewModel.loadConfig()
        taskViewModel.loadLimitBoxConfig()
        taskViewModel.loadTasks()
    }

    private var resultType = 0
    private var activityResultLauncher: t8<Intent>? = null

    /**
     * Handles a tap on a task row. Type 9999 is online reading time; other types open their own
     * screen or claim a reward.
     */
    fun onTaskItemClick(task: TaskVM.ModelTask, eventCode: String, eventTag: String) {
        // Online reading time task
        if (task.type == 9999) {
            onlineTimeViewModel.onlineTimeConfig.d()?.let { data ->
                val eventLog = EventLog(
                    1,
                    "2.108.9",
                    getPreMdl(),
                    getPreMdlID()
                )
                SideWalkLog.logEvent(eventLog)
                // Acts only while today's reading time is under the limit; a null value counts as
                // 0, so with no limit set nothing happens.
                if ((data.daySeconds ?: 0) < (data.dayTimeLimit ?: 0)) {
                    if (data.isCanRead != 1) {
                        ToastUtils.show(StringResourceIds.device_already_claim)
                    } else {
                        // Source 2 finishes this screen to return to the caller; other sources
                        // open MainActivity.
                        if (sourceType == 2) {
                            finish()
                        } else {
                            launch(IoDispatcher.dispatcher) {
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
            }
        } else {
            // Records which task was tapped before its screen is opened.
            lastTaskId = task.type
            val eventLog = EventLog(
                1,
                eventCode,
                getPreMdl(),
                getPreMdlID(),
                et = eventTag
            )
            SideWalkLog.logEvent(eventLog)
            when (task.type) {
                9 -> {
                    showProgress()
                    // Marks that an offerwall result is awaited; destroy clears this with the
                    // offerwall callbacks.
                    waitingForOffer = true
                    bindOfferwall()
                    return
                }

                10 -> {
                    activityResultLauncher?.let {
                        // resultType tells the result handler which screen returned: 3 for meal
                        // subsidy, 1 for web and lottery tasks.
                        resultType = 3
                        val mdl = eventLog.mdl
                        UiUtils.startActivityWithLauncher(
                            this,
                            it,
                            Intent(this, MealSubsidyAct::class.java),
                            mdl,
                            ReaderUtils.getEventTag(eventLog, mdl)
                        )
                        return
                    }
                }

                8 -> {
                    activityResultLauncher?.let {
                        resultType = 1
                        // A missing URL is passed as an empty string.
                        val url = task.url ?: ""
                        val mdl = eventLog.mdl
                        UiUtils.startActivityWithLauncher(
                            this,
                            it,
                            Intent(this, WebViewActivity::class.java).apply {
                                putExtra("url", url)
                            },
                            mdl,
                            ReaderUtils.getEventTag(eventLog, mdl)
                        )
                        return
                    }
                }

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

                13 -> {
                    // An unclaimed task (state 1) with login and pushes on claims the reward right
                    // away.
                    if (task.state == 1 && CacheManager.isLogin() && AppSettings.isAllPushOn()) {
                        showProgress()
                        taskViewModel.getNotificationReward()
                        return
                    }
                    if (!CacheManager.isLogin()) {
                        // After the login call, the task stays pending for onResume if the user is
                        // still logged out or pushes are off.
                        CacheManager.login()
                        notificationPending =
                            !CacheManager.isLogin() || !AppSettings.isAllPushOn()
                        return
                    }
                    showProgress()
                    // If all five push types are already on, no update request is sent.
                    if (AppSettings.getSystemPush() == 1 &&
                        AppSettings.getUpdatePush() == 1 &&
                        AppSettings.getRewardPush() == 1 &&
                        AppSettings.getCommentPush() == 1 &&
                        AppSettings.getWishListPush() == 1
                    ) {
                        return
                    }
                    FabAnimationBehavior.updatePushType(ModelFcmType(1, 1, 1, 1, 1))
                    return
                }

                12 -> {
                    // State 1 means the email reward can be claimed; otherwise the email entry
                    // dialog opens with a bottom slide transition.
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

    private fun bindOfferwall() {
        // Reuses one callback object for every offerwall request from this activity.
        var callback = offerwallCallback
        if (null == callback) {
            callback = TaskOfferCallbacks(this)
            offerwallCallback = callback
        }
        // Connects first if Tapjoy is not connected; otherwise the existing session only gets the
        // user ID.
        if (!Tapjoy.isConnected()) {
            OfferWallManager.connect(callback)
        } else {
            OfferWallManager.sendUserId(callback)
        }
    }

    private fun setRollingDuration(isPlayAnim: Boolean) {
        // Reward animations run for 2000 ms with a delayed interpolator; normal balance updates
        // run for 1000 ms.
        val finalDuration = if (isPlayAnim) {
            2000L
        } else {
            1000L
        }
        binding.apply {
            rollingCount.setAnimationDuration(finalDuration)
            rollingCount.setAnimationInterpolator(
                if (isPlayAnim) {
                    DelayedAccelerateInterpolator()
                } else {
                    AccelerateDecelerateInterpolator()
                }
            )

            rollingTitle.setAnimationDuration(finalDuration)
            rollingTitle.setAnimationInterpolator(
                if (isPlayAnim) {
                    DelayedAccelerateInterpolator()
                } else {
                    AccelerateDecelerateInterpolator()
                }
            )
        }
    }

    fun makeToolbarTransparent() {
        // toolbarOpaque makes this and makeToolbarDark no-ops when the header is already in that
        // state.
        if (!toolbarOpaque) return

        toolbarOpaque = false
        AndroidViewUtils.setStatusBarAppearance(this, false)
        binding.headerLayout.setBackgroundResource(ColorIds.transparent)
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
        binding.headerLayout.setBackgroundResource(ColorIds.white_dark_1212)
        toolbar?.apply {
            setTitleTextColor(getColor(ColorIds.black))
            // MULTIPLY with black tints the light icons dark so they show on the opaque header.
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
     * for the server.
     */
    fun showRewardAnim(tokens: Int, showGuide: Boolean) {
        // Scrolls to the top so the balance counter is in view while it rolls.
        binding.scrollView.setScrollingEnabled(false)
        binding.scrollView.scrollTo(0, 0)
        binding.animationThird.visibility = View.VISIBLE
        binding.animationThird.h()
        binding.animationThird.b(RewardAnimListener(this, showGuide))
        binding.animationThird.g()
        val balance = taskViewModel.balanceData.d()
        if (balance != null) {
            // Adds the reward to the cached balance, e.g. 1200 coins plus 50 tokens shows 1250,
            // then posts it so the counter rolls with the slower timing.
            balance.coin += tokens.toLong()
            setRollingDuration(true)
            taskViewModel.balanceData.i(balance)
            return
        }
        // With no cached balance there is nothing to add to, so the balance is reloaded.
        taskViewModel.loadBalance()
    }

}
