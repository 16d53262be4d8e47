/*
 * Drives the daily task center screen: a pull-to-refresh list with pinned headers, filled by
 * DailyTaskPresenter through the DailyTaskView callbacks and changed by tapping tasks. A task tap
 * is routed by the task's numeric type. It may open another screen (often for a result), show a
 * message dialog, start a share, play a rewarded ad or open the offer wall, or fall through to
 * presenter.checkIn. Results from ads, child screens, shares and EventBus events mark
 * currentTask's completed/receivable flags and resort the adapter, so currentTask is the shared
 * state that links a tap to its later outcome. LiveData from app-scoped view models (login,
 * wallet, subscription, online-time countdown, new-device popups) pushes updates into the adapter.
 * receiveCoinsDialog holds at most one coin dialog, which is re-shown on resume if it was built
 * while paused.
 */
package com.elnonix.manga.activities.task

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.beldelio.eventlog.EventLog
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.elnonix.manga.R
import com.elnonix.manga.activities.InvitationActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.DiscountGiftActivity
import com.elnonix.manga.activities.pay.PremiumActivity
import com.elnonix.manga.activities.pay.RechargeActivity
import com.elnonix.manga.activities.pay.RechargeHelperActivity
import com.elnonix.manga.activities.setting.AccountEditActivity
import unnamed.ActivityNavigator
import com.elnonix.manga.common.AppBuildConfig
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.common.config.AdHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.common.popup.PopupInfo
import com.elnonix.manga.common.popup.TaskFloatFrame
import com.elnonix.manga.common.utils.Logger
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import com.elnonix.manga.databinding.ActivityPtrPinnedHeaderRecyclerviewBinding
import com.elnonix.manga.dialog.CloseShareDialogAction
import com.elnonix.manga.dialog.FacebookShareConfirmAction
import com.elnonix.manga.dialog.PopupDialogHelper
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.pinnedheader.PinnedHeaderItemDecoration
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.TaskBanner
import com.elnonix.manga.model.event.TaskReadEvent
import com.elnonix.manga.model.event.TaskRefreshEvent
import com.elnonix.manga.model.task.DailyAdSpace
import model.DailyTask
import com.elnonix.manga.profile.task.DailyTaskPresenter
import com.elnonix.manga.mvp.task.DailyTaskView
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.view.ReceiveCoinsDialog
import com.elnonix.manga.viewmodel.OnLineTimeViewModel
import com.elnonix.manga.wallet.WalletActivity
import f.a.o0
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.beldelio.eventlog.SideWalkLog

/**
 * Rewarded-ad plumbing (loadAd, showAd with a position label, hasLoadedAd, playAfterLoading,
 * cancelPlayAfterLoading), the progress dialog, the toolbar and the view binding are inherited
 * from BaseRewardAdActivity rather than defined here.
 */
class DailyTaskActivity : BaseRewardAdActivity<ActivityPtrPinnedHeaderRecyclerviewBinding>(),
    DailyTaskView {

    /**
     * The private REQUEST_ codes are matched in onActivityResult, and the task branches in
     * onReceiveClick pass them to startForResult. The SOURCE_ values are what callers put under
     * the "source_type" extra.
     */
    companion object {
        private const val REQUEST_EDIT_USER_PROFILE = 1
        private const val REQUEST_SAQ = 2
        private const val REQUEST_NEW_BOOK = 3
        private const val REQUEST_GROWTH = 4
        private const val REQUEST_LOGIN = 5
        private const val REQUEST_RECHARGE = 6
        private const val REQUEST_LOTTERY = 7
        private const val REQUEST_GOLD_MINER = 8
        private const val REQUEST_TICKET_FRAGMENT = 9
        private const val REQUEST_WALLET = 10
        const val SOURCE_PERSONAL = 1
        const val SOURCE_PAGE_FREE_READING = 2
        const val SOURCE_OTHER = 2
        const val SOURCE_PAGE_FEATURE = 3
        /**
         * Builds the launch intent without starting it; when no source is given the extra holds
         * SOURCE_PAGE_FREE_READING.
         */
        fun getIntent(context: Context, sourceType: Int? = SOURCE_PAGE_FREE_READING): Intent {
            val intent = Intent(context, DailyTaskActivity::class.java)
            intent.putExtra("source_type", sourceType)
            return intent
        }

        /**
         * Unlike getIntent, this launches the screen itself, handing mdl and mdlID to
         * ActivityNavigator alongside the intent.
         */
        fun start(
            context: Context,
            source: Int? = SOURCE_PAGE_FREE_READING,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, DailyTaskActivity::class.java)
            intent.putExtra("source_type", source)
            ActivityNavigator.start(context, intent, mdl = mdl, mdlID = mdlID)
        }
    }

    /**
     * Holds the last non-zero duration() of a task passed to getDailyTask; zero durations leave
     * the previous value in place.
     */
    private var effectiveTime = 0
    /**
     * Snapshot of whether vipLevel() was 3 when the activity was created; onResume compares it
     * with the current level and updates it after reloading.
     */
    private var isPremium = AppConfig.vipLevel() == 3

    /**
     * The presenter receives this activity as its DailyTaskView and calls back into the override
     * methods below; destroy() tears it down.
     */
    val presenter = DailyTaskPresenter(this)

    //fb分享
    private val callbackManager: CallbackManager = CallbackManagerImpl()
    /**
     * The custom confirm dialog built in setShortUrl for the Facebook path, kept so the share
     * success callback can dismiss it. The ShareDialog below reports through callbackManager,
     * which only gets results forwarded from onActivityResult when resultCode is RESULT_OK.
     */
    private var facebookShareDialog: Dialog? = null
    var shareDialog: ShareDialog? = null

    /**
     * Created in initCustom; every later use is null-safe, so calls that arrive before that point
     * or after destroy clears it simply do nothing.
     */
    private var adapter: DailyTaskAdapter? = null

    /**
     * The task the user last tapped or that getDailyTask last showed. Ad rewards, activity
     * results, share success, read events and onResume all act on this one reference. A failed
     * non-Facebook share intent clears it.
     */
    private var currentTask: DailyTask? = null
    private var errorBinding: LayoutDataEmptyBinding? = null

    /**
     * Cached result of getOfferListener; destroy nulls it, so a later call would build a fresh
     * listener.
     */
    private var offerListener: AdHelper.Listener? = null
    /**
     * One-shot flag that is true only while an offer wall launch is pending. Each outcome callback
     * clears it before acting, so only the first of retry, failure, hide or content-ready is
     * handled. Cancelling the progress dialog and destroy also clear it.
     */
    private var needShowOfferWall = false
    /**
     * Selects the position label in showAd and preLoadAd. It is overwritten before each ad show by
     * the tap, dialog or preload that triggers it.
     */
    private var loadAdTaskType: Int = 18

    /**
     * The single coin-reward dialog. A new one replaces the reference, its dismiss listener nulls
     * it, and onResume shows it again if it exists but is not showing.
     */
    private var receiveCoinsDialog: ReceiveCoinsDialog? = null

    /**
     * Returns the cached listener or builds one and stores it via also, so AdHelper always
     * receives the same instance. Every callback posts an action object holding this activity to
     * the UI thread instead of touching views directly.
     */
    internal fun getOfferListener(): AdHelper.Listener {
        return offerListener ?: object : AdHelper.Listener {
            override fun onRetry() {
                // Checking and clearing the flag together means a retry only triggers
                // RetryFailureAction while a launch is pending, and at most once.
                if (needShowOfferWall) {
                    needShowOfferWall = false
                    postOnUiThread(RetryFailureAction(this@DailyTaskActivity))
                }
            }

            override fun onLoadFailure() {
                if (needShowOfferWall) {
                    needShowOfferWall = false
                    postOnUiThread(ReportLoadFailureAction(this@DailyTaskActivity))
                }
            }

            override fun onHideProgress() {
                if (needShowOfferWall) {
                    needShowOfferWall = false
                    postOnUiThread(HideProgressErrorAction(this@DailyTaskActivity))
                }
            }

            // Not gated by needShowOfferWall, so registration is posted whenever the SDK reports
            // it.
            override fun onRegisterOffer() {
                postOnUiThread(RegisterOfferListenerAction(this@DailyTaskActivity))
            }

            // Also not gated by the flag: a connection completing after the user cancelled still
            // posts LoadOfferWallAction.
            override fun onConnectSuccess() {
                postOnUiThread(LoadOfferWallAction(this@DailyTaskActivity))
            }

            // Only the content-ready callback carries the placement, which is handed to
            // ShowOfferContentAction to display.
            override fun onContentReady(placement: TJPlacement) {
                if (needShowOfferWall) {
                    needShowOfferWall = false
                    postOnUiThread(ShowOfferContentAction(this@DailyTaskActivity, placement))
                }
            }
        }.also { offerListener = it }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Registers for EventBus here (read() subscribes to TaskReadEvent); destroy unregisters. The
     * toolbar title depends on bucket() % 10: for example bucket 13 gives 3 → task_title_1, and 24
     * gives 4 → task_title_2. Any other remainder, including a negative one from a negative
     * bucket, uses task_title_0.
     */
    override fun initCustom() {
        EventBusHelper.register(this)
        getToolbar()?.let {
            val type = BaseApp.instance.bucket() % 10
            it.title = when (type) {
                3 -> {
                    getString(R.string.task_title_1)
                }
                4 -> {
                    getString(R.string.task_title_2)
                }
                else -> {
                    getString(R.string.task_title_0)
                }
            }
        }
        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            ),
            ContextCompat.getColor(this, R.color.red_d3)
        )

        // The second adapter argument is true only for remainders 4 through 9 of the same bucket
        // value, so bucket 3 uses title_1 with false and bucket 4 uses title_2 with true.
        adapter =
            DailyTaskAdapter(this, (BaseApp.instance.bucket() % 10) > 3)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        binding.rvContainer.addItemDecoration(PinnedHeaderItemDecoration())

        // Built from appViewModelStore with the application factory, so this UserViewModel is the
        // app-wide instance shared with other screens, not one scoped to this activity.
        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        // Each login status emission hides any open coin dialog, since it belonged to the previous
        // account state, and reloads the task list with the refresh spinner shown.
        userViewModel.loginStatus.observe(this, {
            adapter?.updateLoginState(it)
            hideReceiveCoinDialog()
            loadTask()
        })
        userViewModel.userInfo.observe(this, {
            adapter?.updateUserInfo(it)
        })
        // Wallet emissions update both the coin and gem counters in the list header.
        userViewModel.userWallet.observe(this, {
            adapter?.updateCoins(it.coins)
            adapter?.updateGems(it.gems)
        })
        userViewModel.userSubInfo.observe(this, {
            adapter?.updateVip(it.level > 0)
        })
    }

    /**
     * Wires the online-time countdown to the current task and subscribes to new-device popups and
     * free-card state.
     */
    override fun initData() {
        val viewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(OnLineTimeViewModel::class.java)
        viewModel.millisUntilFinished.observe(this, {
            // Stores the remaining milliseconds on the presenter on every tick, even when no
            // current task exists yet.
            presenter.lastTime = it

            presenter.currentTask?.let { task ->
                task.setLeftTime(it)
                // The old completed flag is read before it is overwritten. A resort then happens
                // both on the tick that completes the task and on a tick that un-completes an
                // already completed one. Example: previously false and 0 ms left → completed
                // becomes true → resort. Previously true and 5000 ms left → completed becomes
                // false but isComplete is true → resort. Otherwise only the row is refreshed
                // through updateTask.
                val isComplete = task.isCompleted()
                // Completed and receivable are set as opposites from the same value: at 0 or less
                // the task is completed and not receivable, above 0 the reverse.
                task.setCompleted(it <= 0)
                task.setReceivable(it > 0)
                if (task.isCompleted() || isComplete) {
                    presenter.view()?.resortTask()

                    val userViewModel = ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                    // This local shadows the isPremium field and comes from the live subscription
                    // info; a missing value counts as not VIP.
                    val isPremium = userViewModel.userSubInfo.value?.isVip() ?: false
                    if (!isPremium) {
                        // Only non-VIP users preload an ad, for task type 14, and only when
                        // AdHelper reports ready. preLoadAd adds its own once-per-day check.
                        if (AdHelper.isReady()) {
                            presenter.view()?.preLoadAd(14)
                        }
                    }
                } else {
                    presenter.view()?.updateTask(task)
                }
            }
        })
        val factory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        val newDeviceViewModel =
            ViewModelProvider(appViewModelStore, factory).get(NewDeviceViewModel::class.java)
        // showMainPop drops any popup not aimed at this class or not of type 3 or 4, so observing
        // every emission here is harmless.
        newDeviceViewModel.popups.observe(this, {
            showMainPop(it)
        })
        newDeviceViewModel.taskFloatFrame.observe(this) {
            adapter?.updateFreeCard()
        }
        newDeviceViewModel.freeLeftTime.observe(this) {
            adapter?.updateFreeTime(it)
        }
    }

    override fun setListener() {
        super.setListener()
        // Only the recharge item does anything: it logs the event and opens RechargeHelperActivity
        // with the event's mdl and et. Returning false for every item leaves the menu event
        // unconsumed.
        getToolbar()?.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_recharge) {
                val eventLog = EventLog(
                    1,
                    "2.12.1",
                    getPreMdl(),
                    getPreMdlID()
                )
                RechargeHelperActivity.start(this, mdl = eventLog.mdl, mdlID = eventLog.et)
                SideWalkLog.logEvent(eventLog)
            }
            false
        }

        // A swipe already shows the spinner, so this calls presenter.load directly instead of
        // loadTask, which would set isRefreshing again.
        binding.srlContainer.setOnRefreshListener {
            presenter.load()
        }

        val windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        val screenWidth = metric.widthPixels
        // Screen width minus 128 dp, rounded with +0.5 before truncating. Example: a 1080 px
        // screen at density 3 gives 128 × 3 + 0.5 = 384.5 → 384, so margin = 696 px;
        // ScrollExposureListener receives this value.
        val margin =
            screenWidth - (128 * resources.displayMetrics.density + 0.5f).toInt()
        binding.rvContainer.setOnPinnedHeaderClickListener(
            ScrollExposureListener(
                margin,
                this
            )
        )

        // Routes every list interaction. onReceiveClick is the main dispatcher for task buttons.
        adapter?.setOnItemClickListener(object : DailyTaskAdapter.OnItemClickListener {

            // Logged-out users go to login and logged-in users without a subscription go to
            // PremiumActivity with source 4; subscribed users get no action.
            override fun onProfileClick() {
                val viewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                if (!viewModel.isLogin()) {
                    LoginActivity.start(this@DailyTaskActivity)
                } else if (!RegionHelper.isSubscribed()) {
                    PremiumActivity.start(this@DailyTaskActivity, 4)
                }
            }

            override fun onLogEvent(mdl: String, mdlID: String) {
                WalletActivity.start(this@DailyTaskActivity, mdl, mdlID)
            }

            // The first event is logged on every tap, the second only when presenter.exchangeItems
            // is loaded. With no exchange items the tap shows nothing. Exceptions from show() are
            // swallowed, a pattern repeated for every dialog in this class.
            override fun onTicketClick() {
                SideWalkLog.logEvent(EventLog(1, "2.12.6", getPreMdl(), getPreMdlID()))
                presenter.exchangeItems?.let {
                    SideWalkLog.logEvent(EventLog(2, "2.12.7", getPreMdl(), getPreMdlID()))
                    val exchangeDialog =
                        PopupDialogHelper.createExchangeDialog(
                            this@DailyTaskActivity,
                            it,
                            ExchangeTicketCallback(this@DailyTaskActivity)
                        )
                    try {
                        if (!exchangeDialog.isShowing) {
                            exchangeDialog.show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onBannerClick(
                contentType: Int,
                linkContent: String,
                mdl: String,
                p: String
            ) {
                // The event is built first so its mdl and et values travel with the navigation and
                // are logged afterwards.
                val eventLog = EventLog(1, mdl, getPreMdl(), getPreMdlID(), p = p)
                ContentNavigator.navigate(
                    this@DailyTaskActivity,
                    contentType,
                    linkContent,
                    mdl = eventLog.mdl,
                    mdlID = eventLog.et
                )
                SideWalkLog.logEvent(eventLog)
            }

            // Acts on frame types 2, 3 and 4; any other type is ignored.
            override fun onFreeCardClick(frame: TaskFloatFrame) {
                when (frame.type()) {
                    2 -> {
                        val viewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        if (!viewModel.isLogin()) {
                            LoginActivity.start(this@DailyTaskActivity, isFree = true, className = DailyTaskActivity::class.java.name)
                        } else {
                            // For type 2, the progress dialog stays up until TaskListCallback
                            // handles the POST that sends the frame id to the discount card
                            // endpoint.
                            showProgress()
                            ApiRequest("api/new/discountcard/receive").run {
                                addParam("id", frame.id())
                                callback = TaskListCallback(this@DailyTaskActivity)
                                post()
                            }
                        }
                    }
                    3 -> {
                        val viewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        if (!viewModel.isLogin()) {
                            LoginActivity.start(this@DailyTaskActivity, isPremium = true, className = DailyTaskActivity::class.java.name)
                        } else {
                            DiscountGiftActivity.start(this@DailyTaskActivity)
                        }
                    }
                    4 -> {
                        // Type 4 picks the web host from whether BUILD_CONFIG parses to a positive
                        // number, then a growth page by region 1, 2 or 3, with a default page for
                        // any other region. Each page carries hide_nav=1.
                        val h5 = if (AppBuildConfig.BUILD_CONFIG.toInt() > 0) {
                            "https://api.comicapp.example/"
                        } else {
                            "https://h5.comicapp.example/"
                        }
                        val country = RegionHelper.region()
                        val url = h5 + when (country) {
                            1 -> {
                                "growth/index_in.html?hide_nav=1"
                            }
                            2 -> {
                                "growth/index_cn.html?hide_nav=1"
                            }
                            3 -> {
                                "growth/index_tl.html?hide_nav=1"
                            }
                            else -> {
                                "growth/index.html?hide_nav=1"
                            }
                        }
                        WebViewActivity.start(this@DailyTaskActivity, url)
                    }
                }
            }

            // Order matters here. The tap is logged and the network checked, then a logged-out
            // login guide may be shown once per version, and only then does the task become
            // currentTask. After that the type switch runs. Branches that return handle the tap
            // themselves; any branch that does not return, and any unlisted type, falls through to
            // presenter.checkIn(task, false) at the end.
            override fun onReceiveClick(task: DailyTask, isAd: Boolean, mdl: String, p: String) {
                val eventLog = EventLog(1, mdl, getPreMdl(), getPreMdlID(), p = p)
                SideWalkLog.logEvent(eventLog)
                // Without a connection the tap only shows a toast; currentTask and the click log
                // are left untouched.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(R.string.no_network_connection)
                    return
                }
                val viewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                // The guide appears at most once per app version code. Example: stored 120 and
                // current 121 → the guide shows and 121 is stored, so the next logged-out tap
                // skips this block and proceeds.
                if (!viewModel.isLogin() && AppConfig.dailyTaskLoginGuideVersion < AppBuildConfig.APP_VERSION_CODE.toInt()) {
                    PopupDialogHelper.createLoginGuideDialog(this@DailyTaskActivity, eventLog.mdl, eventLog.et).run {
                        try {
                            if (!isShowing) {
                                show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    AppConfig.dailyTaskLoginGuideVersion = AppBuildConfig.APP_VERSION_CODE.toInt()
                    return
                }

                // Set only after the guards above, so taps that bounced on the network check or
                // the guide never replace the task awaiting a result.
                currentTask = task

                task.taskId()?.let {
                    presenter.logTaskClick(it, task.type())
                }

                when (task.type()) {
                    // Type 4 shows its message and stops only while incomplete with a non-empty
                    // message. An incomplete task without a message falls through to checkIn, like
                    // a completed one.
                    4 -> {
                        if (!task.isCompleted() && !task.message().isNullOrEmpty()) {
                            val followDialog = DialogHelper.create(
                                this@DailyTaskActivity,
                                "",
                                task.message(),
                                getString(com.tapjoy.sdk.R.string.ok),
                                "",
                                callback = null,
                                cancelOut = true
                            )
                            try {
                                if (!followDialog.isShowing) {
                                    followDialog.show()
                                }
                            } catch (e: Exception) {
                            }
                            return
                        }
                    }
                    // Type 5 always stops while incomplete; the message dialog is shown only if
                    // there is text, otherwise the tap does nothing.
                    5 -> {
                        if (!task.isCompleted()) {
                            if (!task.message().isNullOrEmpty()) {
                                val joinDialog = DialogHelper.create(
                                    this@DailyTaskActivity,
                                    "",
                                    task.message(),
                                    getString(com.tapjoy.sdk.R.string.ok),
                                    "",
                                    callback = null,
                                    cancelOut = true
                                )
                                try {
                                    if (!joinDialog.isShowing) {
                                        joinDialog.show()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            return
                        }
                    }
                    // Type 8 needs login first. An incomplete task opens the account editor, not
                    // for a result, so no REQUEST_EDIT_USER_PROFILE result comes back from this
                    // path. A completed task checks in.
                    8 -> {
                        val userViewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        if (!userViewModel.isLogin()) {
                            login(eventLog.mdl, eventLog.et)
                            return
                        }
                        if (!task.isCompleted()) {
                            AccountEditActivity.start(this@DailyTaskActivity, mdl, "")
                            return
                        }
                    }
                    // Types 9 and 35 open the web page for REQUEST_SAQ. When it returns with
                    // RESULT_OK, onActivityResult marks the task completed and checks it in. A
                    // completed task checks in directly.
                    9, 35 -> {
                        if (!task.isCompleted()) {
                            WebViewActivity.startForResult(
                                this@DailyTaskActivity,
                                task.link() ?: "",
                                task.taskId(),
                                task.param1(),
                                task.param2(),
                                REQUEST_SAQ,
                                eventLog.mdl,
                                eventLog.et
                            )
                            return
                        }
                    }
                    // Same flow as the REQUEST_SAQ branch, but under REQUEST_NEW_BOOK.
                    11 -> {
                        if (!task.isCompleted()) {
                            WebViewActivity.startForResult(
                                this@DailyTaskActivity,
                                task.link() ?: "",
                                task.taskId(),
                                task.param1(),
                                task.param2(),
                                REQUEST_NEW_BOOK,
                                eventLog.mdl,
                                eventLog.et
                            )
                            return
                        }
                    }
                    // Type 12 hands the review flow to the presenter in a coroutine launched on
                    // this activity with o0.b; completion is left to the presenter, so this branch
                    // never reaches the checkIn below.
                    12 -> {
                        if (!task.isCompleted()) {
                            this@DailyTaskActivity.launch(o0.b) {
                                presenter.googleReview(this@DailyTaskActivity, task, eventLog)
                            }
                            return
                        }
                    }
                    // Same flow as the REQUEST_SAQ branch, but under REQUEST_GROWTH.
                    13 -> {
                        if (!task.isCompleted()) {
                            WebViewActivity.startForResult(
                                this@DailyTaskActivity,
                                task.link() ?: "",
                                task.taskId(),
                                task.param1(),
                                task.param2(),
                                REQUEST_GROWTH,
                                eventLog.mdl,
                                eventLog.et
                            )
                            return
                        }
                    }
                    // Type 14 ignores taps until the countdown has completed it. When completed,
                    // the ad button plays an ad labelled for type 14. If no ad was loaded yet,
                    // notifyDataSetChanged refreshes the rows, since showAd still requests the ad.
                    // A non-ad tap checks in.
                    14 -> {
                        if (!task.isCompleted()) {
                            return
                        }
                        if (isAd) {
                            loadAdTaskType = task.type()
                            if (!showAd()) {
                                adapter?.notifyDataSetChanged()
                            }
                            return
                        }
                    }
                    // Types 15–17 likewise only check in once completed.
                    15, 16, 17 -> {
                        if (!task.isCompleted()) {
                            return
                        }
                    }
                    // Type 20 always opens the invitation screen with 5 and never checks in from
                    // here.
                    20 -> {
                        InvitationActivity.start(
                            this@DailyTaskActivity,
                            5,
                            eventLog.mdl,
                            eventLog.et
                        )
                        return
                    }
                    // Type 22 (Facebook) shares while incomplete and checks in once completed.
                    // Shareable tasks go through presenter.shareTask; the rest go straight to
                    // setShortUrl with the task link.
                    22 -> {
                        if (!task.isCompleted()) {
                            if (task.isShareable()) {
                                presenter.shareTask(
                                    task.link() ?: "",
                                    "facebook"
                                )
                            } else {
                                setShortUrl(
                                    task.link() ?: "",
                                    "facebook"
                                )
                            }
                        } else {
                            presenter.checkIn(task, false)
                        }
                        return
                    }
                    // Types 23–26 share through the named package whether or not the task is
                    // completed, and always return, so no check-in happens from the tap.
                    23 -> {
                        if (task.isShareable()) {
                            presenter.shareTask(task.link() ?: "", "com.twitter.android")
                        } else {
                            setShortUrl(task.link() ?: "", "com.twitter.android")
                        }
                        return
                    }
                    24 -> {
                        if (task.isShareable()) {
                            presenter.shareTask(
                                task.link() ?: "",
                                "com.reddit.frontpage"
                            )
                        } else {
                            setShortUrl(
                                task.link() ?: "",
                                "com.reddit.frontpage"
                            )
                        }
                        return
                    }
                    25 -> {
                        if (task.isShareable()) {
                            presenter.shareTask(task.link() ?: "", "com.narvii.amino.x3")
                        } else {
                            setShortUrl(task.link() ?: "", "com.narvii.amino.x3")
                        }
                        return
                    }
                    26 -> {
                        if (task.isShareable()) {
                            presenter.shareTask(task.link() ?: "", "com.tumblr")
                        } else {
                            setShortUrl(task.link() ?: "", "com.tumblr")
                        }
                        return
                    }
                    // Type 27 needs login only while incomplete; it then falls through to checkIn
                    // in both cases.
                    27 -> {
                        if (!task.isCompleted()) {
                            val userViewModel = ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            ).get(UserViewModel::class.java)
                            if (!userViewModel.isLogin()) {
                                login(eventLog.mdl, eventLog.et)
                                return
                            }
                        }
                    }
                    // Types 29 and 44 always play an animated ad. onUserRewarded marks the task
                    // completed and rewarded and checks it in, so the tap itself never checks in.
                    29, 44 -> {
                        showProgress()
                        loadAdTaskType = task.type()
                        showAd(true)
                        return
                    }
                    30 -> {
                        // Type 30 opens the lottery for a result when the task has an id; a task
                        // without an id falls through to checkIn.
                        task.taskId()?.let { taskId ->
                            LotteryActivity.start(
                                this@DailyTaskActivity,
                                taskId,
                                "激励中心",
                                requestCode = REQUEST_LOTTERY,
                                mdl = eventLog.mdl,
                                mdlID = eventLog.et
                            )
                            return
                        }
                    }
                    // Type 31 needs login while incomplete and then opens recharge for
                    // REQUEST_RECHARGE; a completed task checks in.
                    31 -> {
                        if (!task.isCompleted()) {
                            val userViewModel = ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            ).get(UserViewModel::class.java)
                            if (!userViewModel.isLogin()) {
                                login(eventLog.mdl, eventLog.et)
                                return
                            }
                            RechargeActivity.startForResult(
                                this@DailyTaskActivity,
                                0,
                                null,
                                REQUEST_RECHARGE,
                                eventLog.mdl,
                                eventLog.et
                            )
                            return
                        }
                    }
                    32 -> {
                        // With notifications off, the user is sent to settings and the tap ends.
                        // onResume re-checks type 32 on return and completes the task if
                        // everything is then enabled.
                        if (!NotificationHelper.isEnabled()) {
                            NotificationHelper.openSettings()
                            return
                        }
                        var pushEnabled = AppConfig.pushEnabled
                        var pushLevel = AppConfig.pushLevel
                        var pushFrequency = AppConfig.pushFrequency
                        // Missing push settings are filled with defaults before the task is completed
                        var changed = false
                        if (!pushEnabled) {
                            changed = true
                            pushEnabled = true
                        }
                        if (pushLevel == 0) {
                            // The default level and frequency are region() + 2. Example: region 1
                            // gives 3 for each field that was 0. If every setting was already
                            // present, changed stays false and the branch falls through to
                            // checkIn.
                            pushLevel = RegionHelper.region() + 2
                            changed = true
                        }
                        if (pushFrequency == 0) {
                            pushFrequency = RegionHelper.region() + 2
                            changed = true
                        }
                        if (changed) {
                            task.setCompleted(true)
                            updateTask(task)
                            ApiClient.getInstance().updatePushSetting(pushLevel, pushFrequency, pushEnabled)
                            presenter.checkIn(task, false)
                            return
                        }
                    }
                    // Type 37 shows the coin dialog through getDailyTask; its receive button later
                    // plays an ad labelled for type 37.
                    37 -> {
                        getDailyTask(task)
                        return
                    }
                    // Type 38 only requires login, then checks in.
                    38 -> {
                        val userViewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        if (!userViewModel.isLogin()) {
                            login(eventLog.mdl, eventLog.et)
                            return
                        }
                    }
                    // These premium task types open PremiumActivity with source 4 while incomplete
                    // and check in once completed.
                    39, 40, 41, 42, 47, 48, 49, 50, 51 -> {
                        if (!task.isCompleted()) {
                            PremiumActivity.open(this@DailyTaskActivity, 4, eventLog.mdl, eventLog.et)
                            return
                        }
                    }
                    // Type 45 needs login. Logged-in users get the progress dialog, and the
                    // one-shot flag is raised before loadOfferWall so the listener callbacks act
                    // on the outcome.
                    45 -> {
                        val userViewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        if (!userViewModel.isLogin()) {
                            login(eventLog.mdl, eventLog.et)
                        } else {
                            showProgress()
                            needShowOfferWall = true
                            loadOfferWall()
                        }
                        return
                    }
                    // Type 46 opens the gold miner page for a result while incomplete and does
                    // nothing once completed. Its result updates progress counts rather than
                    // checking in.
                    46 -> {
                        if (!task.isCompleted()) {
                            WebViewActivity.startForResult(
                                this@DailyTaskActivity,
                                task.link() ?: "",
                                task.taskId(),
                                task.param1(),
                                task.param2(),
                                REQUEST_GOLD_MINER,
                                eventLog.mdl,
                                eventLog.et
                            )
                        }
                        return
                    }
                }
                presenter.checkIn(task, false)
            }
        })
    }

    /**
     * Called by the presenter after a successful load. It logs the page view, handles an available
     * free task by showing the coin dialog, which also makes it currentTask, posts
     * TaskRefreshEvent, and passes all task groups, ad spaces, banner and completed count to the
     * adapter with the current mdl context.
     */
    override fun loadDataSuccess(
        freeTask: DailyTask?,
        commonTasks: MutableList<DailyTask>,
        specialTasks: MutableList<DailyTask>,
        premiumTasks: MutableList<DailyTask>,
        adSpaceList: MutableList<DailyAdSpace>?,
        banner: TaskBanner?,
        completedNum: Int
    ) {
        SideWalkLog.logEvent(EventLog(2, "2.12", getPreMdl(), getPreMdlID()))
        if (freeTask != null && freeTask.isAvailable()) {
            getDailyTask(freeTask)
            EventBusHelper.post(TaskRefreshEvent())
        }
        adapter?.setTaskData(
            commonTasks,
            specialTasks,
            premiumTasks,
            adSpaceList,
            banner,
            completedNum,
            getPreMdl(),
            getPreMdlID()
        )

        // Bottom padding of 56 dp, rounded, so the last rows are not covered. Example: density
        // 2.75 gives 56 × 2.75 + 0.5 = 154.5 → 154 px.
        binding.rvContainer.setPadding(
            0,
            0,
            0,
            (resources.displayMetrics.density * 56 + 0.5f).toInt()
        )
    }

    /**
     * Hides any error layer before reloading, so the spinner shows over the list instead of the
     * error view.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        loadTask()
    }

    override fun changeUIDefault() {
        binding.srlContainer.isRefreshing = false
        errorBinding?.root?.visibility = View.GONE
    }

    /**
     * Only the adapter row changes; the order of tasks is kept, unlike resortTask.
     */
    override fun updateTask(task: DailyTask) {
        adapter?.updateTask(task)
    }

    override fun removeTask(task: DailyTask) {
        adapter?.removeTask(task)
    }

    /**
     * Clears the offer-wall flag and listener, drops the ShareDialog and unbinds AdHelper before
     * unregistering from EventBus and destroying the presenter. The adapter is cleared last.
     */
    override fun destroy() {
        needShowOfferWall = false
        offerListener = null
        shareDialog = null
        AdHelper.unbind()
        EventBusHelper.unregister(this)
        presenter.destroy()
        adapter?.clear()
    }

    override fun back() {
        finish()
    }

    override fun showGotDialog() {
        val gotDialog = DialogHelper.create(
            this,
            "",
            getString(R.string.gold_miner_tips_dialog_game_status),
            getString(R.string.got_it),
            "",
            null,
            true
        )
        try {
            if (!gotDialog.isShowing) {
                gotDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Confirming retries presenter.checkIn with the same task and isAd value; cancelling only
     * closes the dialog. false is passed in the slot where other dialogs here pass cancelOut =
     * true.
     */
    override fun showDoubleTaskFailedDialog(task: DailyTask, isAd: Boolean) {
        val failedDialog = DialogHelper.create(
            this,
            "",
            getString(2131821549),
            getString(com.tapjoy.sdk.R.string.refresh),
            getString(2131820944),
            object : DialogHelper.OnConfirmListener {
                override fun confirm() {
                    presenter.checkIn(task, isAd)
                }

                override fun cancel() {
                }
            },
            false
        )
        try {
            if (!failedDialog.isShowing) {
                failedDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The cancel listener is attached on every show. Backing out of the progress dialog stops a
     * pending play-after-load ad and any pending offer wall, so neither pops up later.
     */
    override fun showProgress() {
        super.showProgress()
        getProgressDialog()?.setOnCancelListener {
            cancelPlayAfterLoading()
            needShowOfferWall = false
        }
    }

    /**
     * Dismisses only if showing, swallowing failures, and always drops the reference, so onResume
     * will not bring the dialog back.
     */
    private fun hideReceiveCoinDialog() {
        receiveCoinsDialog?.run {
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (e: Exception) {
            }
        }
        receiveCoinsDialog = null
    }

    /**
     * Stops the spinner and progress and tells the adapter the load failed. The error layout is
     * inflated from the ViewStub only on the first failure and then reused, since a stub can be
     * inflated just once. The final showError argument differs between the first display (false)
     * and later ones (true).
     */
    override fun changeUIEmpty(code: Int, msg: String, retry: Boolean) {
        binding.srlContainer.isRefreshing = false
        hideProgress()
        adapter?.loadFailed()
        errorBinding?.let {
            ErrorViewHelper.showError(this, it, code, msg, retry, true)
        } ?: run {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(com.mbridge.msdk.R.color.white)
            ErrorViewHelper.showError(this, errorBinding, code, msg, retry, false)
        }
    }

    /**
     * 进入页面时调用，与刷新一致
     */
    private fun loadTask() {
        // Turning the spinner on first keeps loads started here in step with a swipe refresh,
        // which changeUIDefault or changeUIEmpty turns off again.
        binding.srlContainer.isRefreshing = true
        presenter.load()
    }

    /**
     * Unlike updateTask, this lets the adapter reorder the list after a task's flags change.
     */
    override fun resortTask() {
        adapter?.resortTask()
    }

    override fun connectToTapJoy() {
        AdHelper.bindListener(getOfferListener())
    }

    /**
     * Starts the offer wall right away when the Tapjoy SDK is connected. Otherwise it only binds
     * the shared listener, whose callbacks take over once the connection completes.
     */
    internal fun loadOfferWall() {
        if (!Tapjoy.isConnected()) {
            connectToTapJoy()
        } else {
            AdHelper.showOffers(getOfferListener())
        }
    }

    /**
     * 分享到facebook
     */
    internal fun initFacebookShareDialog() {
        // Registers success, cancel and error handling for Facebook shares. On success the custom
        // confirm dialog is dismissed, and currentTask is marked completed and not receivable,
        // resorted and checked in. Cancel and error only log, leaving currentTask as it was.
        shareDialog = ShareDialog(this)
        shareDialog?.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                Logger.d("facebook_share", "share success")
                currentTask?.let { task ->
                    facebookShareDialog?.run {
                        try {
                            if (isShowing) {
                                dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    task.setCompleted(true)
                    task.setReceivable(false)
                    adapter?.resortTask()
                    presenter.checkIn(task, false)
                }
            }

            override fun onCancel() {
                Logger.d("facebook_share", "share onCancel")
            }

            override fun onError(error: FacebookException) {
                Logger.d("facebook_share", "share onError")
            }
        })

        adapter?.updateFreeCard()
    }

    /**
     * Does nothing without currentTask. The task content, when present, goes to
     * NumberFormatter.copyText before either share path runs. The "facebook" name opens an in-app
     * confirm dialog; any other value is treated as an Android package for a plain-text send
     * intent.
     */
    override fun setShortUrl(url: String, pkName: String) {
        currentTask?.let { task ->
            task.content()?.let {
                NumberFormatter.copyText(it)
            }
            if (pkName == "facebook") {
                val content = task.content() ?: ""
                val coins = task.coins()
                // FacebookShareAction receives the url and this activity; the dialog's confirm
                // button runs it through FacebookShareConfirmAction.
                val shareListener = FacebookShareAction(url, this@DailyTaskActivity)
                val v =
                    View.inflate(this, R.layout.dialog_share_facebook, null)
                val titleView = v.findViewById<TextView>(R.id.tv_title)
                val coinView = v.findViewById<TextView>(R.id.tv_coin)
                val contentView = v.findViewById<TextView>(R.id.tv_content)
                val tipsView = v.findViewById<TextView>(R.id.tv_tips)
                val confirmView = v.findViewById<TextView>(R.id.tv_confirm)
                val closeBtn = v.findViewById<ImageView>(R.id.iv_close)
                titleView.text =
                    getText(R.string.congratulations_share_with_facebook)
                coinView.text = getString(
                    R.string.you_will_get_coins_win_share,
                    NumberFormatter.format(coins, true)
                )
                contentView.text = content
                tipsView.text =
                    getText(R.string.not_thanks)
                // The dialog cannot be dismissed by back or outside taps; only the close button,
                // through CloseShareDialogAction, or the share success callback closes it.
                val dialog = Dialog(this, R.style.CommonDialog)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)

                val windowManager =
                    getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Width is the screen minus a 32 dp margin on each side. Example: 1080 px at
                // density 3 gives 32 × 3 + 0.5 = 96.5 → 96, so 1080 − 192 = 888 px, with height
                // wrapping the content.
                dialog.setContentView(
                    v,
                    LinearLayout.LayoutParams(
                        displayMetrics.widthPixels - (32 * resources.displayMetrics.density + 0.5f).toInt() * 2,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                confirmView.setOnClickListener(ClickListenerWrapper(FacebookShareConfirmAction(shareListener)))
                closeBtn.setOnClickListener(ClickListenerWrapper(CloseShareDialogAction(dialog)))
                facebookShareDialog = dialog
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
            } else {
                // Only the Twitter package gets the task content in front of the url, joined with
                // no separator; every other package receives the url alone.
                val pkUrl = if (pkName == "com.twitter.android") {
                    (task.content() ?: "") + url
                } else {
                    url
                }
                // Any exception while building or starting the send intent counts as failure. The
                // task is then dropped from currentTask, so later results are not applied to it.
                val status = try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.setPackage(pkName)
                    intent.putExtra(Intent.EXTRA_TEXT, pkUrl)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ActivityNavigator.start(this@DailyTaskActivity, intent)
                    true
                } catch (e: Exception) {
                    false
                }
                if (!status) {
                    currentTask = null
                }
            }
        }
    }

    /**
     * Makes the task currentTask and shows the coin-reward dialog for it. The receive button plays
     * an animated ad labelled for type 37. Dismissing cancels any pending play-after-load ad and
     * drops the dialog reference.
     */
    private fun getDailyTask(task: DailyTask) {
        currentTask = task
        // A progress of 1.0 or below clears the description before the dialog is built.
        if (task.progress() <= 1.0) {
            task.setDesc("")
        }
        if (task.duration() != 0) {
            effectiveTime = task.duration()
        }
        val title = getString(R.string.checked_in)
        val reward = task.coins()
        val multiple = task.multiple()
        val content = task.content() ?: ""
        receiveCoinsDialog = ReceiveCoinsDialog(this).apply {
            setPageTitle(title)
            setTitleColor(false)
            setReward(reward)
            setDialogBack(content)
            isShell(false)
            setMultiple(multiple)
            setCallback(object : ReceiveCoinsDialog.Callback {
                override fun onReceive() {
                    loadAdTaskType = 37
                    showAd(true)
                }
            })
            setOnDismissListener {
                cancelPlayAfterLoading()
                receiveCoinsDialog = null
            }
        }
        // While paused, the dialog is only stored; onResume shows it once the screen is back in
        // front.
        if (!isOnPause) {
            receiveCoinsDialog?.run {
                try {
                    if (!isShowing) {
                        show()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Shows the reward result dialog after a claim. rewardType 4 first adds gems.toInt() tickets
     * to the adapter, which truncates (2.9 → 2).
     */
    override fun receiveCoinsSuccess(
        title: String,
        coins: Float,
        gems: Float,
        isDismiss: Boolean,
        multipleContent: String,
        newTaskType: Int,
        rewardType: Int,
        multiple: Int
    ) {
        if (rewardType == 4) {
            adapter?.plusTicket(gems.toInt())
        }
        // isDismiss builds a shell dialog with no back text and no callback, so there is nothing
        // further to claim. Otherwise the dialog shows multipleContent, and its receive button
        // plays a non-animated ad labelled for newTaskType.
        if (isDismiss) {
            receiveCoinsDialog = ReceiveCoinsDialog(this).apply {
                setPageTitle(title)
                setTitleColor(false)
                setReward(coins)
                setDialogBack("")
                isShell(true)
                setMultiple(multiple)
            }
        } else {
            receiveCoinsDialog = ReceiveCoinsDialog(this).apply {
                setPageTitle(title)
                setTitleColor(false)
                setReward(coins)
                setDialogBack(multipleContent)
                isShell(false)
                setMultiple(multiple)
                setCallback(object : ReceiveCoinsDialog.Callback {
                    override fun onReceive() {
                        loadAdTaskType = newTaskType
                        showAd()
                    }
                })
            }
        }

        // Both variants clear the reference on dismiss. Unlike getDailyTask's dialog, this one
        // does not cancel a pending play-after-load ad.
        receiveCoinsDialog?.setOnDismissListener {
            receiveCoinsDialog = null
        }
        if (!isOnPause) {
            receiveCoinsDialog?.run {
                try {
                    if (!isShowing) {
                        show()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * The loaded state is read before the inherited showAd is called. The return value therefore
     * says whether an ad was already loaded at tap time, while the call still requests the ad in
     * either case. Types 18 and 37 share one label, 29 and 44 share another, and unlisted types
     * use "0".
     */
    private fun showAd(isAnim: Boolean = false): Boolean {
        val suc = hasLoadedAd()
        val position = when (loadAdTaskType) {
            4 -> {
                "收藏任务"
            }
            5 -> {
                "阅读时长"
            }
            14 -> {
                "在线时长"
            }
            15 -> {
                "整点签到"
            }
            18 -> {
                "激励任务主页签到"
            }
            29 -> {
                "看视频任务"
            }
            37 -> {
                "激励任务主页签到"
            }
            44 -> {
                "看视频任务"
            }
            else -> {
                "0"
            }
        }
        showAd(position, isAnim)
        return suc
    }

    /**
     * Runs only when AppConfig.lastLoadDate is not today according to DateUtils.isToday. It also
     * sets loadAdTaskType, so a later argument-free showAd() uses the same label unless a tap
     * changes it. The type-to-label mapping matches showAd.
     */
    override fun preLoadAd(taskType: Int) {
        if (!DateUtils.isToday(AppConfig.lastLoadDate)) {
            loadAdTaskType = taskType
            val position = when (taskType) {
                4 -> {
                    "收藏任务"
                }
                5 -> {
                    "阅读时长"
                }
                14 -> {
                    "在线时长"
                }
                15 -> {
                    "整点签到"
                }
                18 -> {
                    "激励任务主页签到"
                }
                29 -> {
                    "看视频任务"
                }
                37 -> {
                    "激励任务主页签到"
                }
                44 -> {
                    "看视频任务"
                }
                else -> {
                    "0"
                }
            }
            loadAd(position)
        }
    }

    /**
     * Delivered on the main thread; only a TaskReadEvent whose id matches currentTask's id
     * completes it and resorts the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(readTask: TaskReadEvent) {
        currentTask?.run {
            if (id() == readTask.id) {
                setCompleted(true)
                setReceivable(false)
                resortTask()
            }
        }
    }

    /**
     * Ticket and wallet results are handled whatever the result code. Everything after needs
     * RESULT_OK, including forwarding to the Facebook callbackManager and the per-request task
     * updates, which also need a currentTask.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TICKET_FRAGMENT) {
            val ticketCount = data?.getIntExtra("ticket_count", 0) ?: 0
            if (ticketCount > 0) {
                adapter?.plusTicket(ticketCount)
            }
        } else if (requestCode == REQUEST_WALLET) {
            // A wallet return reloads the list only when bucket() % 10 is above 2.
            if ((BaseApp.instance.bucket() % 10) > 2) {
                loadTask()
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
            // These branches update whatever task is current, so they rely on currentTask still
            // being the task that launched the request.
            currentTask?.let { task ->
                when (requestCode) {
                    REQUEST_EDIT_USER_PROFILE -> {
                        // Makes the task claimable again only when the profile screen reports
                        // autoReceive as true.
                        if (data?.getBooleanExtra("autoReceive", false) == true) {
                            task.setReceivable(true)
                            task.setCompleted(false)
                            resortTask()
                        }
                    }
                    REQUEST_SAQ -> {
                        task.setCompleted(true)
                        task.setReceivable(false)
                        resortTask()
                        presenter.checkIn(task, false)
                    }
                    REQUEST_NEW_BOOK -> {
                        task.setCompleted(true)
                        task.setReceivable(false)
                        resortTask()
                        presenter.checkIn(task, false)
                    }
                    REQUEST_GROWTH -> {
                        task.setCompleted(true)
                        task.setReceivable(false)
                        resortTask()
                        presenter.checkIn(task, false)
                    }
                    // A successful login marks the current task completed and goes straight to the
                    // offer wall, with the one-shot flag raised so the listener acts on the
                    // outcome. This happens whichever task branch started the login.
                    REQUEST_LOGIN -> {
                        task.setCompleted(true)
                        task.setReceivable(false)
                        resortTask()
                        needShowOfferWall = true
                        AdHelper.showOffers(getOfferListener())
                    }
                    REQUEST_RECHARGE -> {
                        task.setCompleted(true)
                        task.setReceivable(false)
                        resortTask()
                    }
                    // Missing extras fall back to the task's own counts. Example: current 3,
                    // target 5 → counts updated, not receivable. Current 5, target 5 → receivable.
                    // Tickets won are added to the header. No data at all reloads the whole list.
                    REQUEST_LOTTERY -> {
                        data?.let {
                            val currentCount = it.getIntExtra("current", task.current())
                            val totalCount = it.getIntExtra("target", task.target())
                            val ticketCount = it.getIntExtra("ticket_count", 0)
                            task.setCurrent(currentCount)
                            task.setTarget(totalCount)
                            if (ticketCount > 0) {
                                adapter?.plusTicket(ticketCount)
                            }
                            if (totalCount <= currentCount) {
                                task.setReceivable(true)
                            }
                            resortTask()
                        } ?: loadTask()
                    }
                    // Same count update as the lottery branch, without tickets. For bucket
                    // remainders above 2 it also reloads the list and bumps the wallet view
                    // model's total ticket count.
                    REQUEST_GOLD_MINER -> {
                        data?.let {
                            val currentCount = it.getIntExtra("current", task.current())
                            val totalCount = it.getIntExtra("target", task.target())
                            task.setCurrent(currentCount)
                            task.setTarget(totalCount)
                            if (totalCount <= currentCount) {
                                task.setReceivable(true)
                            }
                            resortTask()
                            if ((BaseApp.instance.bucket() % 10) > 2) {
                                loadTask()
                                val viewModel = ViewModelProvider(
                                    appViewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                ).get(WalletViewModel::class.java)
                                viewModel.plusTotalTicket()
                            }
                        } ?: loadTask()
                    }
                }
            }
        }
    }

    /**
     * After a successful check-in the task is set to not completed but receivable and only its row
     * is refreshed, without a resort.
     */
    override fun checkInSuccess(task: DailyTask) {
        task.setCompleted(false)
        task.setReceivable(true)
        updateTask(task)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.recharge, this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The adapter's loaded-ad flag drives which rows offer an ad. After an ad is hidden, a new one
     * must load before those rows enable again.
     */
    override fun onAdHidden(ad: MaxAd) {
        super.onAdHidden(ad)
        adapter?.setHasLoadedAd(false)
        adapter?.resortTask()
    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        adapter?.setHasLoadedAd(true)
        adapter?.resortTask()
    }

    /**
     * The toast and dialog cleanup happen only when the user was waiting to play the ad.
     * playAfterLoading is read before the base class handles the failure.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (playAfterLoading) {
            ToastUtils.show(R.string.network_error)
            hideReceiveCoinDialog()
        }
        adapter?.setHasLoadedAd(false)
        super.onAdLoadFailed(adUnitId, error)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        super.onAdDisplayFailed(ad, error)
        hideReceiveCoinDialog()
    }

    /**
     * The coin dialog is closed first. Video tasks 29 and 44 are marked completed and rewarded,
     * then checked in with isAd false. Every other current task is checked in with isAd true, the
     * ad-backed claim.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward?) {
        super.onUserRewarded(ad, reward)
        hideReceiveCoinDialog()
        currentTask?.run {
            when (type()) {
                29, 44 -> {
                    setCompleted(true)
                    setRewarded(true)
                    updateTask(this)
                    presenter.checkIn(this, false)
                }
                else -> {
                    presenter.checkIn(this, true)
                }
            }
        }
    }

    /**
     * Started for REQUEST_LOGIN, so a successful login lands in the REQUEST_LOGIN branch of
     * onActivityResult.
     */
    private fun login(mdl: String = "", mdlID: String = "") {
        LoginActivity.startForResult(this, REQUEST_LOGIN, mdl, mdlID)
    }

    override fun onResume() {
        super.onResume()
        // Shows a coin dialog that was stored while paused, or that is no longer on screen.
        receiveCoinsDialog?.run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }

        // Returning from notification settings completes a type 32 task only when notifications
        // are now enabled and AppConfig holds an enabled flag and positive level and frequency. It
        // then refreshes the row and checks in.
        currentTask?.let { task ->
            if (task.type() == 32) {
                if (NotificationHelper.isEnabled()) {
                    if (AppConfig.pushEnabled && AppConfig.pushLevel > 0 && AppConfig.pushFrequency > 0) {
                        task.setCompleted(true)
                        updateTask(task)
                        presenter.checkIn(task, false)
                    }
                }
            }
        }

        // 会员状态已更改时，刷新列表
        if (isPremium != (AppConfig.vipLevel() == 3)) {
            // Reloads first and then stores the new VIP state, so the next resume compares against
            // the updated value.
            loadTask()
            isPremium = (AppConfig.vipLevel() == 3)
        }
    }

    /**
     * Only popups whose className matches this activity and whose type is 3 or 4 are shown. Lower
     * and higher types are ignored, and a null dialog from createPopupDialog is skipped.
     */
    private fun showMainPop(it: PopupInfo) {
        if (it.className() != DailyTaskActivity::class.java.name) {
            return
        }

        if (it.type() < 3) {
            return
        }
        if (it.type() == 3 || it.type() == 4) {
            PopupDialogHelper
                .createPopupDialog(
                    this,
                    it.content() ?: "",
                    it.image(),
                    it.action(),
                    TaskClickCallback(it, this)
                )?.run {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
        }
    }

}
