package com.elnonix.manga.task

import android.app.Activity
import unnamed.startActivityWithAnim
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.libstyle.rolling_text.RollingTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.AccountHelp
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInDialogAct
import com.elnonix.manga.task.checkin.CheckInStepAdapter
import com.elnonix.manga.task.checkin.CheckInStepListAdapter
import com.elnonix.manga.task.checkin.CheckInVM
import com.elnonix.manga.task.lottery.LotteryAct
import com.elnonix.manga.task.token.TokenRecordAct
import com.tapjoy.TJPlacementManager
import com.tapjoy.Tapjoy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ScrollDirectionResolver
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.showSafely
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BalanceChangeEvent
import unnamed.ColorIds
import unnamed.DownloadEventBus
import unnamed.DrawableResourceIds
import unnamed.ExploreLayoutBinding
import unnamed.FabAnimationBehavior
import unnamed.LayoutIds
import unnamed.MenuIds
import unnamed.OfferWallManager
import unnamed.PluralRes
import unnamed.ReaderUtils
import unnamed.ResultInfo
import unnamed.ServerPrefs
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import unnamed.SubscribedNotificationDialog
import unnamed.TaskResultHandler
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewIds2
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Task center
 */
class TaskAct : BaseActivity<ExploreLayoutBinding>({ requireNotNull(TaskBindingInflater(it)) }) {

    companion object {

        @JvmField
        val DEFAULT_SOURCE = 0

        /** Opens the daily-task center. */
        fun openTasks(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, TaskAct::class.java), preMdl = preMdl, preMdlID = preMdlId)

        /** The meal subsidy page; other sections' screens are opened by name until they are in the build. */
        val MEAL_SUBSIDY: String = com.elnonix.manga.task.mealsubsidy.MealSubsidyAct::class.java.name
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
            return if (diamond < 1000000.0f) {
                DecimalFormat("#,###,###,###.##").format(diamond.toDouble())
            } else {
                DecimalFormat("#,###,###,###.##").apply { roundingMode = RoundingMode.DOWN }
                    .format(diamond.toInt().toDouble() / 1000000.0) + "M"
            }
        }

        /**
         * Whether the offer-wall section is shown: never to paying users; new devices only in
         * id/in/ph when neither a channel user nor without an unlock-dialog visit or with a
         * recharge-page visit; other devices outside br/id/in/mx/ph only without a recharge-page
         * visit in the last 14 days, and always inside those countries.
         */
        @JvmStatic
        fun isOfferShown(
            isNewDevice: Boolean,
            isPay: Boolean,
            isChannel: Boolean,
            country: String,
            unlockDialogTime: Long,
            rechargePageTime: Long,
            now: Long
        ): Boolean {
            val code = country.lowercase(Locale.ROOT)
            return if (isNewDevice) {
                if (code in setOf("id", "in", "ph")) {
                    !(isPay || isChannel)
                } else {
                    !(isPay || isChannel || unlockDialogTime <= 0 || rechargePageTime > 0)
                }
            } else {
                if (code in setOf("br", "id", "in", "mx", "ph")) {
                    !isPay
                } else {
                    // 1209600000 ms is 14 days: a recharge-page visit 15 days ago no longer hides
                    // the offers but one 13 days ago does. A stored time of 0 counts as never.
                    val recentRecharge = rechargePageTime > 0 && now - rechargePageTime <= 1209600000L
                    !(isPay || recentRecharge)
                }
            }
        }

        /**
         * Shows the exchange guide over the balance area at most once per activity instance; later
         * calls return at once.
         */
        @JvmStatic
        fun showExchangeGuidePopup(act: TaskAct) {
            if (act.exchangeGuideShown) return
            act.exchangeGuideShown = true

            val root = act.layoutInflater.inflate(LayoutIds.popup_task_exchange_guide, null, false)
            val hand = root.findViewById<ImageView>(ViewIds2.iv_hand)!!
            val tokensCount = root.findViewById<RollingTextView>(ViewIds2.tv_tokens_count)!!
            val gemsCount = root.findViewById<RollingTextView>(ViewIds2.tv_gems_count)!!
            val balanceLayout = act.binding.divider

            // The popup takes the exact measured size of the balance card, so it is built only
            // after that card has been measured.
            val window = PopupWindow(root, balanceLayout.measuredWidth, balanceLayout.measuredHeight, true).apply {
                isOutsideTouchable = false
                isTouchable = true
                setBackgroundDrawable(null)
                root.isFocusable = true
                root.isFocusableInTouchMode = true
                // With no balance loaded yet, both counters show a zero value.
                tokensCount.text = formatTokens(act.taskViewModel.balanceData.value?.coin ?: 0L)
                gemsCount.text = formatGems(act.taskViewModel.balanceData.value?.diamond ?: 0f)
                hand.startAnimation(AnimationUtils.loadAnimation(act, AnimRes.anim_trans))
                // Closing the guide gives back the window's brightness and the scrolling.
                setOnDismissListener {
                    val lp = act.window?.attributes?.apply { alpha = 1f }
                    act.window?.attributes = lp
                    act.binding.scrollView.setScrollingEnabled(true)
                    hand.clearAnimation()
                }
            }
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
                    v.performClick()
                    window.dismiss()
                }
                true
            }

            try {
                // Scrolling is locked and reset to the top so the balance card stays where the
                // popup is anchored.
                act.binding.scrollView.setScrollingEnabled(false)
                act.binding.scrollView.scrollTo(0, 0)
                // Dims the whole activity window to 60% alpha behind the guide.
                val lp = act.window?.attributes?.apply { alpha = 0.6f }
                act.window?.attributes = lp

                val location = IntArray(2)
                balanceLayout.getLocationInWindow(location)
                // Placed at the card's window Y so the guide sits directly over the real balance.
                window.showAtLocation(balanceLayout, Gravity.TOP, 0, location[1])
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }

    }

    private var sourceType: Int = DEFAULT_SOURCE
    private var autoCheckIn: Boolean = false
    var isFirstLoad: Boolean = true

    /** The type of the task whose screen was opened last; read when that screen returns. */
    @JvmField
    var lastTaskId: Int = 0

    /** Set while an offer-wall result is awaited; destroy clears it with the callbacks. */
    @JvmField
    var awaitingOfferResult: Boolean = false

    @JvmField
    var offerwallCallback: TaskOfferCallbacks? = null
    private var toolbarOpaque: Boolean = false
    @JvmField var loginCheckInPending: Boolean = false
    private var notificationPending: Boolean = false
    @JvmField var pendingDialog: SubscribedNotificationDialog? = null

    val taskViewModel by viewModels<TaskVM>()
    private val checkInViewModel by viewModels<CheckInVM>()
    val limitBoxViewModel by viewModels<LimitBoxVM>()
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

    private var hintAnimator: ObjectAnimator? = null

    private var loadingView: LayoutDataEmptyBinding? = null
    private var failedBefore = false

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
        // The limited-time box's animations (one for each of the languages en, in, fr, pt, es)
        // are not in the tree; the box shows its plain icons.

        binding.listThird.layoutManager = LinearLayoutManager(this)
        binding.listThird.adapter = taskAdapter

        DownloadEventBus.register(this)
        autoCheckIn = intent.getBooleanExtra("autoCheckIn", false)

        skeletonLoader = SkeletonScreen(binding.rootLayout).apply { layoutRes = LayoutIds.act_task_skeleton }
        // Deferred until rootLayout has been laid out.
        binding.rootLayout.post { refreshData() }
    }

    /**
     * Reloads the page once the network is back
     * */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // Hides the error view before reloading so it doesn't stay over fresh content.
        loadingView?.root?.visibility = View.GONE

        refreshData()
    }

    override fun initData() {
        taskViewModel.balanceData.observe(this) { onBalance(it) }
        taskViewModel.taskListData.observe(this) { it?.let { result -> onTaskList(result) } }
        taskViewModel.mealLeftTimeData.observe(this) { onMealLeftTime(it) }
        taskViewModel.limitBoxData.observe(this) { it?.let { config -> onLimitBoxConfig(config) } }
        checkInConfigViewModel.checkInList.observe(this) { it?.let { list -> onCheckInList(list) } }
        checkInViewModel.checkInResult.observe(this) { onCheckInResult(it) }
        taskViewModel.exchangeResult.observe(this) { onExchangeResult(it) }
        taskViewModel.checkInPushResult.observe(this) {
            if (!it.isDefaultCode) {
                binding.switchView.isChecked = it.payload == true
                ToastUtils.show(it.message)
            } else {
                ToastUtils.show(if (it.payload == true) StringResourceIds.check_in_notify_enable else StringResourceIds.check_in_notify_disable)
            }
        }
        onlineTimeViewModel.configLiveData.observe(this) { onOnlineTimeConfig(it) }
        taskViewModel.emailData.observe(this) { it?.let { reward -> onTaskReward(reward) } }
        taskViewModel.firstGiftData.observe(this) { onFirstGift(it) }
        limitBoxViewModel.receiveResult.observe(this) { onLimitBoxReceived(it) }
        taskViewModel.resultData.observe(this) { onPageLoaded(it) }

        AppContext.getViewModel<UserViewModel>().userInfo.observe(this) { refreshData() }
    }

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
            if (isLogin()) {
                loginCheckInPending = false

                binding.switchView.isChecked = true
                pendingDialog?.let { dialog -> UiUtils.dismissDialog(dialog) }
            }
        }
        // While logged in with pushes still off, this asks again for all push types on every
        // resume; the flag clears only once pushes are on and the reward is requested.
        if (notificationPending) {
            if (isLogin()) {
                if (!AppSettings.isAllPushOn()) {
                    FabAnimationBehavior.updatePushType(ModelFcmType(1, 1, 1, 1, 1))
                } else {
                    notificationPending = false
                    taskViewModel.getNotificationTaskReward()
                }
            }
        }
    }

    override fun destroy() {
        binding.apply {
            animationFirst.clearAnimation()
            animationFourth.clearAnimation()
            animationSecond.cancelAnimation()
            animationThird.cancelAnimation()
            rollingCount.animator.removeAllListeners()
        }

        // Drops the offerwall callback and placement held by OfferWallManager so later offerwall
        // callbacks can't reach this destroyed activity.
        hintAnimator?.removeAllListeners()
        awaitingOfferResult = false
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
        // The token count opens the token records on their income tab, the gem count on the
        // exchange tab; the exchange button exchanges tokens for gems.
        UiUtils.setClickCallback(binding.hintText) { openTokenRecords("2.108.1", 0) }
        UiUtils.setClickCallback(binding.priceText) { openTokenRecords("2.108.2", 1) }
        UiUtils.setClickCallback(binding.actionText) { onExchangeClick(it) }

        val scrollListener = ScrollListener(this)
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            scrollListener.onScrollChanged(v, scrollY)
        })

        UiUtils.setClickCallback(binding.headerLayout) { onCheckInClick(false) }
        UiUtils.setClickCallback(binding.itemBinding.container) { onOfferWallClick() }
        binding.animationSecond.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.animationSecond.visibility = View.GONE
                setRollingDuration(false)
                taskViewModel.loadBalance()
            }
        })
        UiUtils.setClickCallback(binding.animationFourth) { onLimitBoxClick() }
        UiUtils.setClickCallback(binding.iconThird) {
            SideWalkLog.logEvent(EventLog(1, "2.108.11", preMdl, preMdlID, p = "p773=不可领取"))
            ToastUtils.showToastRes(StringResourceIds.reward_timer_ends)
        }

        activityResultLauncher = registerForActivityResult(
            ResultContract(2),
            TaskResultHandler(this)
        )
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
        // Cancelling the progress gives up waiting for the offer wall.
        progressDialog?.setOnCancelListener { awaitingOfferResult = false }
    }

    private fun isLogin(): Boolean = AppContext.getViewModel<UserViewModel>().isLogin()

    /** The balance: tokens and gems in the rolling counters. */
    private fun onBalance(balance: TaskVM.ModelBalance) {
        if (balance.isSuccess) {
            binding.rollingCount.text = formatTokens(balance.coin)
            binding.rollingTitle.text = formatGems(balance.diamond)
        }
    }

    /**
     * The task list: the offer section shows only to the users [isOfferShown] picks; offer tasks
     * (type 9) then leave the list for the offer section, or else go to the secondary list.
     */
    private fun onTaskList(result: ResultInfo) {
        if (!result.isDefaultCode) return
        @Suppress("UNCHECKED_CAST")
        val taskList = (result.payload as? List<TaskVM.ModelTask>) ?: emptyList()
        // The sort works on a copy, so the payload list stays in server order.
        val tasks = ArrayList(taskList)
        val showOffer = isOfferShown(
            ServerPrefs.userIsNewDevice,
            ServerPrefs.userIsPay,
            ServerPrefs.isChannelUser,
            ServerPrefs.country,
            AppSettings.lastReachedUnlockDialogTime,
            AppSettings.lastReachedRechargePageTime,
            System.currentTimeMillis()
        )
        val offerTasks = ArrayList<TaskVM.ModelTask>()
        if (showOffer) {
            binding.itemBinding.root.visibility = View.VISIBLE
            val hasOfferTask = tasks.any { it.type == 9 }
            binding.itemBinding.container.visibility = if (hasOfferTask) View.VISIBLE else View.GONE
            // Exposure is logged only when the offer container actually became visible.
            if (hasOfferTask) {
                SideWalkLog.logEvent(EventLog(2, "2.108.20", preMdl, preMdlID))
            }
            tasks.removeAll { it.type == 9 }
        } else {
            binding.itemBinding.root.visibility = View.GONE
            // Hidden offers go to the secondary list below the others.
            offerTasks.addAll(tasks.filter { it.type == 9 })
            tasks.removeAll { it.type == 9 }
        }
        taskAdapter.primaryTasks.clear()
        taskAdapter.primaryTasks.addAll(tasks)
        taskAdapter.secondaryTasks.clear()
        taskAdapter.secondaryTasks.addAll(offerTasks)
        taskAdapter.refreshTaskLists()
    }

    /** The meal task's countdown: only the first type-10 row updates its time. */
    private fun onMealLeftTime(leftTime: Long) {
        val index = taskAdapter.primaryTasks.indexOfFirst { (it as TaskVM.ModelTask).type == 10 }
        if (index >= 0) {
            (taskAdapter.primaryTasks[index] as TaskVM.ModelTask).tms = leftTime
            taskAdapter.notifyItemChanged(index, "update_meal_left_time")
        }
    }

    /**
     * The limited-time box: a dayTimes of 0 means the box is claimable now; a count below the limit
     * shows the countdown icon, and reaching the limit shows the tomorrow icon.
     */
    private fun onLimitBoxConfig(config: TaskVM.ModelLimitBoxConfig) {
        binding.animationFourth.pauseAnimation()
        if (!config.isSuccess) {
            showLimitBox(LimitBoxState.HIDDEN)
            return
        }
        val dayTimes = config.dayTimes
        if (dayTimes == 0) {
            showLimitBox(LimitBoxState.CLAIMABLE)
            SideWalkLog.logEvent(EventLog(2, "2.108.11", preMdl, preMdlID, p = "p773=可领取"))
        } else if ((dayTimes ?: 0) < (config.dayTimesLimit ?: 0)) {
            showLimitBox(LimitBoxState.WAITING)
            SideWalkLog.logEvent(EventLog(2, "2.108.11", preMdl, preMdlID, p = "p773=不可领取"))
        } else {
            showLimitBox(LimitBoxState.TOMORROW)
            SideWalkLog.logEvent(EventLog(2, "2.108.11", preMdl, preMdlID, p = "p773=领取上限"))
        }
    }

    private enum class LimitBoxState { HIDDEN, CLAIMABLE, WAITING, TOMORROW }

    private fun showLimitBox(state: LimitBoxState) {
        binding.animationFourth.visibility = if (state == LimitBoxState.CLAIMABLE) View.VISIBLE else View.GONE
        binding.iconThird.visibility = if (state == LimitBoxState.WAITING) View.VISIBLE else View.GONE
        binding.countText.visibility = if (state == LimitBoxState.WAITING) View.VISIBLE else View.GONE
        binding.iconFourth.visibility = if (state == LimitBoxState.TOMORROW) View.VISIBLE else View.GONE
        if (state == LimitBoxState.CLAIMABLE) {
            binding.animationFourth.setImageResource(DrawableResourceIds.ic_task_gem)
        }
    }

    private fun onLimitBoxClick() {
        SideWalkLog.logEvent(EventLog(1, "2.108.11", preMdl, preMdlID, p = "p773=可领取"))
        binding.animationFourth.pauseAnimation()
        limitBoxViewModel.receiveLimitBox(5, limitBoxViewModel.boxState)
        binding.animationFourth.isEnabled = false
    }

    /**
     * A claimed box: the box goes to its next state and the success popup opens; code 2004 means
     * the day's limit is reached; 2001-2003, 2005 and 2029 reload the box.
     */
    private fun onLimitBoxReceived(receive: LimitBoxVM.ModelLimitBoxReceive) {
        binding.animationFourth.cancelAnimation()
        binding.animationFourth.isEnabled = true
        if (receive.isSuccess) {
            val config = taskViewModel.limitBoxData.value ?: TaskVM.ModelLimitBoxConfig()
            config.dayTimes = receive.dayTimes ?: 0
            config.expiredTime = receive.expiredTime ?: 0L
            taskViewModel.limitBoxData.value = config
            if ((config.dayTimes ?: 0) < (config.dayTimesLimit ?: 0) && (config.expiredTime ?: 0L) > 0L) {
                val remaining = (config.expiredTime ?: 0L) - System.currentTimeMillis()
                launch { taskViewModel.startLimitBoxReceiveTimer(remaining) }
            }
            activityResultLauncher?.let {
                val intent = Intent(this, LimitBoxGetSuccessDialogAct::class.java)
                intent.putExtra("reward", receive.reward)
                intent.putExtra("nextReward", receive.nextReward)
                intent.putExtra("taskId", receive.taskId)
                resultType = 2
                UiUtils.startActivityWithLauncher(this, it, intent, preMdl, preMdlID)
            }
        } else when (receive.code) {
            2004 -> showLimitBox(LimitBoxState.TOMORROW)
            2001, 2002, 2003, 2005, 2029 -> taskViewModel.loadLimitBoxConfig()
            else -> ToastUtils.show(receive.msg ?: getString(StringResourceIds.error_load_data_network))
        }
    }

    /**
     * The check-in card: the streak text (its day count coloured), the push switch and the steps.
     */
    private fun onCheckInList(list: CheckInConfigVM.ModelCheckInList) {
        if (!list.isSuccess) {
            binding.contentLayout.visibility = View.GONE
            binding.groupContent.visibility = View.GONE
            return
        }
        binding.contentLayout.visibility = View.VISIBLE
        binding.switchView.setOnCheckedChangeListener(null)
        binding.switchView.isChecked = list.enable == true
        binding.switchView.setOnCheckedChangeListener(CheckInPushSwitchListener(this))
        val days = list.continuousDays
        val text = resources.getQuantityString(PluralRes.check_in_continuous_days, days, days)
        val span = SpannableString(text)
        // Only the first occurrence of the day count is coloured.
        val start = text.indexOf(days.toString())
        if (start >= 0) {
            span.setSpan(
                ForegroundColorSpan(getColor(ColorIds.orange_fc70)),
                start, start + days.toString().length, SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.descText.text = span
        val currentDay = list.currentCheckIn?.n ?: 1
        binding.listSecond.layoutManager = GridLayoutManager(this, 7)
        binding.listSecond.adapter = checkInHandler
        checkInHandler.currentDay = currentDay
        checkInHandler.items.clear()
        checkInHandler.items.addAll(list.topCheckInList)
        checkInHandler.notifyDataSetChanged()
        // The second row shows only when the month goes on past the first row.
        val hasBottom = list.bottomCheckInList.isNotEmpty()
        binding.listFirst.visibility = if (hasBottom) View.VISIBLE else View.GONE
        binding.overlayView.visibility = if (hasBottom) View.VISIBLE else View.GONE
        binding.listFirst.layoutManager = GridLayoutManager(this, 7)
        binding.listFirst.adapter = checkInListAdapter
        checkInListAdapter.currentDay = currentDay
        checkInListAdapter.items.clear()
        checkInListAdapter.items.addAll(list.bottomCheckInList)
        checkInListAdapter.notifyDataSetChanged()
        binding.overlayView.setBackgroundResource(
            if ((list.bottomCheckInList.lastOrNull()?.n ?: 1) > currentDay) DrawableResourceIds.corners_ebeb
            else DrawableResourceIds.corners_ff8c
        )
        // The automatic check-in fires at most once per opening, after the card has loaded.
        if (autoCheckIn) {
            autoCheckIn = false
            onCheckInClick(true)
        }
    }

    /**
     * The check-in answer: an extra reward opens the check-in popup with its video offer; a
     * success without a result reloads the card.
     */
    private fun onCheckInResult(result: ResultInfo) {
        hideProgress()
        if (result.isDefaultCode) {
            val checkIn = result.payload as? CheckInVM.ModelCheckInResult
            if (checkIn != null) {
                if (checkIn.extra > 0) {
                    val intent = Intent(this, CheckInDialogAct::class.java)
                    intent.putExtra("checkInForAd", true)
                    intent.putExtra("extraRewardId", checkIn.id)
                    intent.putExtra("extraReward", checkIn.extra)
                    UiUtils.startContextWithDefaults(this, intent, pageModule, pageModuleId, 2)
                    // The same animation is used for enter and exit.
                    UiUtils.applyActivityTransition(this, AnimRes.anim_null, AnimRes.anim_null, false)
                }
                taskViewModel.loadBalance()
            }
            checkInConfigViewModel.loadCheckIn()
        } else {
            ToastUtils.showToast(result.message)
        }
    }

    /**
     * Exchanges every whole lot of 240 tokens for gems; with fewer tokens a dialog explains it.
     */
    private fun onExchangeClick(view: View) {
        SideWalkLog.logEvent(EventLog(1, "2.108.3", preMdl, preMdlID))
        val coin = taskViewModel.balanceData.value?.coin ?: 0L
        if (coin >= EXCHANGE_LOT) {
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

    private fun onExchangeResult(result: ResultInfo) {
        // stop the loading animation
        binding.animationFirst.cancelAnimation()
        binding.animationFirst.visibility = View.GONE
        binding.actionText.isEnabled = true
        if (result.isDefaultCode) {
            val redeemed = (result.payload as? Number)?.toFloat() ?: 0f
            SideWalkLog.logEvent(EventLog(2, "2.108.4", preMdl, preMdlID, p = "p771=$redeemed"))
            setRollingDuration(true)
            binding.animationSecond.visibility = View.VISIBLE
            binding.animationSecond.playAnimation()
            taskViewModel.loadBalance()
            ToastUtils.showToast(getString(StringResourceIds.successfully_redeemed))
        } else {
            ToastUtils.showToast(getString(StringResourceIds.redemption_failed))
        }
    }

    /** The online reading-time row: the config and today's seconds. */
    private fun onOnlineTimeConfig(config: OnlineTimeVewModel.ModelOnlineTimeConfig) {
        SideWalkLog.logEvent(EventLog(3, "2.108.9", preMdl, preMdlID))
        taskAdapter.onlineTimeConfig = config
        taskAdapter.onlineSeconds = config.daySeconds ?: 0
        taskAdapter.timeProgress = config.daySeconds ?: 0
        taskAdapter.notifyDataSetChanged()
    }

    /** The email or notification task reward: the reward popup, then the balance rolls up. */
    private fun onTaskReward(reward: TaskVM.ModelTaskReward) {
        hideProgress()
        if (reward.isSuccess) {
            // A successful reward of 0 or less shows nothing.
            if (reward.reward > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.68.22",
                        p = "p92=" + (if (reward.hasEmailReward()) "Bind Email" else "Turn on notification") +
                            "|||p431=" + reward.reward + "|||p437=Tokens"
                    )
                )
                ToastUtils.showTaskReward(reward.reward)
                showRewardAnim(reward.reward, false)
                taskViewModel.loadTask()
            }
        } else {
            ToastUtils.showToast(reward.msg ?: getString(StringResourceIds.error_load_data_network))
        }
    }

    /**
     * The first-visit gift: a gift shows its popup, rolls the balance up and then shows the exchange guide; without
     * one, a balance of at least 240 tokens nudges toward the exchange once a day.
     */
    private fun onFirstGift(tokens: Int) {
        if (tokens > 0) {
            SideWalkLog.logEvent(EventLog(4, "2.108.13", preMdl, preMdlID))
            TaskFirstGiftDialog(this, tokens, TaskFirstGiftDialog.TYPE_CONGRATULATIONS).showSafely()
            showRewardAnim(tokens, true)
            // The gift and the hint share this stored time, so the gift also holds back the hint
            // for the rest of that local day.
            AppSettings.lastGiftDialogTime = System.currentTimeMillis()
            return
        }
        val coin = taskViewModel.balanceData.value?.coin ?: 0L
        if (coin >= EXCHANGE_LOT && binding.iconSecond.visibility != View.VISIBLE &&
            !DateUtils.isToday(AppSettings.lastGiftDialogTime)
        ) {
            hintAnimator?.removeAllListeners()
            // The hand moves 0 → 10 px and back in 300 ms passes, seven passes in all.
            hintAnimator = ObjectAnimator.ofFloat(binding.iconSecond, View.TRANSLATION_Y, 0f, 10f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 300
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = 6
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.iconSecond.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.iconSecond.visibility = View.GONE
                    }
                })
                start()
            }
            AppSettings.lastGiftDialogTime = System.currentTimeMillis()
        }
    }

    /** The page's first load: the skeleton goes; an error shows the error view. */
    private fun onPageLoaded(result: ResultInfo) {
        skeletonLoader?.hide()
        if (result.isDefaultCode) {
            SideWalkLog.logEvent(EventLog(2, "2.108", preMdl, preMdlID))
            SideWalkLog.logEvent(EventLog(3, "2.108.7", preMdl, preMdlID))
            val day = checkInConfigViewModel.checkInList.value?.currentCheckIn?.n ?: 1
            SideWalkLog.logEvent(EventLog(3, "2.108.8", preMdl, preMdlID, p = "p659=$day"))
            taskViewModel.firstEnterGift()
        } else {
            val error = loadingView ?: LayoutDataEmptyBinding.bind(binding.stubView.inflate()).also {
                loadingView = it
                it.root.setBackgroundResource(ColorIds.white_dark_1212)
            }
            ErrorViewHelper.showError(this, error, result.code, result.message, result.retryable, failedBefore)
            failedBefore = true
            makeToolbarDark()
        }
    }

    private fun openTokenRecords(eventCode: String, tab: Int) {
        val eventLog = EventLog(1, eventCode, preMdl, preMdlID)
        SideWalkLog.logEvent(eventLog)
        // Without a loaded balance, the record screen is told 30 days.
        val expiredDays = taskViewModel.balanceData.value?.expired ?: 30
        val intent = Intent(this, TokenRecordAct::class.java)
        intent.putExtra("turn_position", tab)
        intent.putExtra("expiredDays", expiredDays)
        UiUtils.startContextWithDefaults(this, intent, eventLog.mdl, ReaderUtils.getEventTag(eventLog, eventLog.mdl), 2)
    }

    /** The offer-wall card: opens the offer task, or binds the offer wall when there is none. */
    private fun onOfferWallClick() {
        @Suppress("UNCHECKED_CAST")
        val tasks = taskViewModel.taskListData.value?.payload as? List<TaskVM.ModelTask>
        val offerTask = tasks?.firstOrNull { it.type == 9 }
        if (offerTask != null) {
            onTaskItemClick(offerTask, "2.108.20", "")
        } else {
            showProgress()
            awaitingOfferResult = true
            bindOfferwall()
        }
    }

    /**
     * Check-in button: a logged-out user is sent to log in first.
     */
    fun onCheckInClick(isAuto: Boolean) {
        checkIn(isAuto)
    }

    /**
     * Claims today's check-in. State 3 means already claimed; any state other than 1 reloads the
     * config; with no entry for today, only the config is reloaded.
     */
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
            // A manual claim logs its own event and uses it as the page source; an automatic claim
            // keeps the previous page's module and ID.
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
            showProgress()
            checkInViewModel.checkIn(id)
            return
        }
        checkInConfigViewModel.loadCheckIn()
    }

    fun refreshData() {
        // Resets the header to its transparent look and shows the skeleton before the loads start.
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

    /**
     * Handles a tap on a task row. Type 9999 is online reading time; other types open their own
     * screen or claim a reward.
     */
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
            // Records which task was tapped before its screen is opened.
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
                9 -> {
                    showProgress()
                    // Marks that an offerwall result is awaited; destroy clears this with the
                    // offerwall callbacks.
                    awaitingOfferResult = true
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
                            Intent().setClassName(this, MEAL_SUBSIDY),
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
                            Intent().setClassName(this, WEB_VIEW).apply {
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
                    if (task.state == 1 && isLogin() && AppSettings.isAllPushOn()) {
                        showProgress()
                        taskViewModel.getNotificationTaskReward()
                        return
                    }
                    if (!isLogin()) {
                        // After the login call, the task stays pending for onResume if the user is
                        // still logged out or pushes are off.
                        AccountHelp.login(this, eventLog.mdl, eventLog.et)
                        notificationPending = !isLogin() || !AppSettings.isAllPushOn()
                        return
                    }
                    showProgress()
                    // If all five push types are already on, no update request is sent.
                    if (AppSettings.isAllPushOn()) {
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

    internal fun bindOfferwall() {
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
        // Reward animations run for 2000 ms with a slow start; normal balance updates run for
        // 1000 ms.
        val finalDuration = if (isPlayAnim) {
            2000L
        } else {
            1000L
        }
        binding.apply {
            rollingCount.setAnimationDuration(finalDuration)
            rollingCount.setAnimationInterpolator(AccelerateDecelerateInterpolator())
            rollingTitle.setAnimationDuration(finalDuration)
            rollingTitle.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    fun makeToolbarTransparent() {
        // toolbarOpaque makes this and makeToolbarDark no-ops when the header is already in that
        // state.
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
     * for the server; [showGuide] shows the exchange guide once the roll has ended.
     */
    fun showRewardAnim(tokens: Int, showGuide: Boolean) {
        // Scrolls to the top so the balance counter is in view while it rolls.
        binding.scrollView.setScrollingEnabled(false)
        binding.scrollView.scrollTo(0, 0)
        binding.animationThird.visibility = View.VISIBLE
        binding.animationThird.cancelAnimation()
        binding.rollingCount.animator.removeAllListeners()
        binding.rollingCount.animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.rollingCount.animator.removeListener(this)
                binding.animationThird.visibility = View.GONE
                binding.scrollView.setScrollingEnabled(true)
                setRollingDuration(false)
                if (showGuide) showExchangeGuidePopup(this@TaskAct)
            }
        })
        binding.animationThird.playAnimation()
        val balance = taskViewModel.balanceData.value
        if (balance != null) {
            // Adds the reward to the cached balance, e.g. 1200 coins plus 50 tokens shows 1250,
            // then posts it so the counter rolls with the slower timing.
            balance.coin += tokens.toLong()
            setRollingDuration(true)
            taskViewModel.balanceData.value = balance
            return
        }
        // With no cached balance there is nothing to add to, so the balance is reloaded.
        binding.scrollView.setScrollingEnabled(true)
        taskViewModel.loadBalance()
    }

}
