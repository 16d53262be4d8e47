package com.elnonix.manga.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.category.CategoryFragment
import com.elnonix.manga.download.DownLoadService
import com.elnonix.manga.engage.EngageServiceBroadcastReceiver
import com.elnonix.manga.explore.DiscoverFragment
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.short_drama.ShortDramaFragment
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.databinding.ActivityMainBinding
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.AppliedEdgeToEdge
import unnamed.BooleanRefCallback
import unnamed.ColorIds
import unnamed.DownloadEventBus
import unnamed.DownloadServiceConnection
import unnamed.GlobalViewModel
import unnamed.LayoutIds
import com.elnonix.manga.databinding.LayoutSplashNormalBinding
import unnamed.MainActivityActions
import unnamed.MainCallback
import unnamed.MainRunnable
import unnamed.MainView
import unnamed.ReceiverHelper
import unnamed.ResultContract
import unnamed.ServerPrefs
import unnamed.SplashAdClickAction
import unnamed.SplashPrefsLanguage1
import unnamed.SplashPrefsLanguage5
import unnamed.SplashPrefsLanguage6
import unnamed.SplashPrefsLanguage7
import unnamed.SplashUtils
import unnamed.StringResourceIds
import unnamed.StyleIds
import unnamed.SystemBarHelper
import unnamed.ViewModelFactoryUtils
import com.elnonix.manga.libbase.click
import unnamed.dismissSafely
import unnamed.overrideTransition
import unnamed.showSafely

/**
 * This class represents the MainActivity of the application.
 * It handles the initialization of the UI, manages tabs, deep linking, and splash screen.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate), MainView {

    private var splashTimer: SplashCountDownTimer? = null
    private var splashDialog: Dialog? = null
    private val serviceConnection = DownloadServiceConnection(1)

    /** ViewModel for the MainActivity. */
    val viewModel by viewModels<MainViewModel>()
    private val presenter = MainPresenterImpl(this).apply {
        // -1 means no tab counts as selected until selectTab runs.
        currentTab = -1
    }
    private val resultLauncher = registerForActivityResult(ResultContract(3), MainCallback(19))
    private var isServiceBound: Boolean = false
    private var isInitialized = false
    private var hasPendingDeepLink = false

    companion object {
        /** Initial tab index. */
        const val INITIAL_TAB_INDEX = 0
    }

    override fun getActivity(): BaseActivity<*>? = throw NullPointerException()

    /** Bind or unbind the service. */
    fun bindDownloadService(bind: Boolean) {
        try {
            // The flag makes repeated calls with the same argument no-ops. The platform throws
            // IllegalArgumentException when unbinding a connection that is not bound.
            if (bind && !isServiceBound) {
                bindService(
                    Intent(this, DownLoadService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                )
                isServiceBound = true
            } else if (!bind && isServiceBound) {
                unbindService(serviceConnection)
                isServiceBound = false
            }
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown so it still propagates; any other bind or unbind
            // failure is only printed, and isServiceBound keeps its old value.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    /** Hide other fragments. */
    fun hideOtherFragments(
        transaction: FragmentTransaction,
        targetFragment: Fragment
    ) {
        // Each tab is looked up by its class's full name as its tag, and tabs not yet added are
        // skipped. Hidden tabs are capped at STARTED, so they get onPause while another tab is in
        // front.
        if (targetFragment !is DiscoverFragment) {
            val discoverFragmentOfFindByTag =
                supportFragmentManager.findFragmentByTag(DiscoverFragment::class.java.name)
            discoverFragmentOfFindByTag?.run {
                transaction.setMaxLifecycle(discoverFragmentOfFindByTag, Lifecycle.State.STARTED)
                transaction.hide(discoverFragmentOfFindByTag)
            }
        }
        if (targetFragment !is CategoryFragment) {
            val categoryFragmentOfFindByTag =
                supportFragmentManager.findFragmentByTag(CategoryFragment::class.java.name)
            categoryFragmentOfFindByTag?.run {
                transaction.setMaxLifecycle(categoryFragmentOfFindByTag, Lifecycle.State.STARTED)
                transaction.hide(categoryFragmentOfFindByTag)
            }
        }
        if (targetFragment !is ShortDramaFragment) {
            val shortDramaFragmentOfFindByTag =
                supportFragmentManager.findFragmentByTag(ShortDramaFragment::class.java.name)
            shortDramaFragmentOfFindByTag?.run {
                transaction.setMaxLifecycle(shortDramaFragmentOfFindByTag, Lifecycle.State.STARTED)
                transaction.hide(shortDramaFragmentOfFindByTag)
            }
        }
        // The premium page is only hidden, its lifecycle is not capped
        if (targetFragment !is PremiumPageFragment) {
            val premiumPageFragmentOfFindByTag =
                supportFragmentManager.findFragmentByTag(PremiumPageFragment::class.java.name)
            premiumPageFragmentOfFindByTag?.run {
                transaction.hide(premiumPageFragmentOfFindByTag)
            }
        }
        if (targetFragment !is MyFragment) {
            val myFragmentOfFindByTag =
                supportFragmentManager.findFragmentByTag(MyFragment::class.java.name)
            myFragmentOfFindByTag?.run {
                transaction.setMaxLifecycle(myFragmentOfFindByTag, Lifecycle.State.STARTED)
                transaction.hide(myFragmentOfFindByTag)
            }
        }
        // The profile page is only hidden, its lifecycle is not capped
        if (targetFragment !is ProfileFragment) {
            val profileFragmentOfFindByTag =
                supportFragmentManager.findFragmentByTag(ProfileFragment::class.java.name)
            profileFragmentOfFindByTag?.run {
                transaction.hide(profileFragmentOfFindByTag)
            }
        }
        // Only the target is raised to RESUMED and shown. The caller owns the transaction and must
        // commit it.
        transaction.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
        transaction.show(targetFragment)
    }

    /** Resume dialog process. */
    fun resumeDialogFlow() {
        // While Discover's gender guide popup is showing, the dialog queue waits and nothing else
        // is shown.
        val discoverFragment = supportFragmentManager.findFragmentByTag(DiscoverFragment::class.java.name) as? DiscoverFragment
        if (discoverFragment?.genderGuidePopup?.isShowing == true) {
            return
        }
        presenter.showCpmOnHome = true
        presenter.showNextDialog()
    }

    /** Update visibility. */
    fun updateSelectMode(selectMode: Int, show: Boolean) {
        // The edit bar is only managed on tab 3, and on tab 1 when the clamped language index is
        // 0. On any other tab this call changes nothing.
        val shortDrama = presenter.currentTab == 3
        val myEdit = (if (AppSettings.languageIndex() < 0) 0 else AppSettings.languageIndex()) == 0 && presenter.currentTab == 1
        if (shortDrama || myEdit) {
            if (show) {
                if (myEdit) {
                    binding.editBar.setBackgroundResource(ColorIds.black_2121_color)
                } else {
                    binding.editBar.setBackgroundResource(ColorIds.white_dark_1212)
                }
                binding.editBar.visibility = View.VISIBLE
                if (myEdit) {
                    binding.editBarLine.visibility = View.GONE
                } else {
                    binding.editBarLine.visibility = View.VISIBLE
                }
                if (myEdit) {
                    binding.tvSelectAll.visibility = View.GONE
                    binding.selectAllDivider.visibility = View.GONE
                    binding.tvDelete.visibility = View.VISIBLE
                } else {
                    when (selectMode) {
                        0 -> {
                            binding.tvDelete.visibility = View.GONE
                            binding.tvSelectAll.visibility = View.VISIBLE
                            binding.selectAllDivider.visibility = View.GONE
                            binding.tvSelectAll.text = getText(StringResourceIds.yes)
                            binding.tvSelectAll.setTextColor(getColor(ColorIds.orange_fa8c))
                        }

                        1 -> {
                            binding.tvSelectAll.visibility = View.GONE
                            binding.selectAllDivider.visibility = View.GONE
                            binding.tvDelete.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvDelete.visibility = View.VISIBLE
                            binding.tvSelectAll.visibility = View.VISIBLE
                            binding.selectAllDivider.visibility = View.VISIBLE
                            binding.tvSelectAll.text = getText(StringResourceIds.select_all)
                            binding.tvSelectAll.setTextColor(getColor(ColorIds.text_color_2121))
                        }
                    }
                }
                binding.bottomBar.visibility = View.GONE
                binding.updateTip.visibility = View.GONE
                binding.updateTipDot.visibility = View.GONE
            } else {
                binding.editBar.visibility = View.GONE
                binding.bottomBar.visibility = View.VISIBLE
                // The tip's tag holds a Long version. It reappears only when that differs from the
                // ignored version. Any other tag leaves the tip's visibility unchanged.
                val updateStalledExceptionTime = binding.updateTip.tag
                if (updateStalledExceptionTime is Long) {
                    if (updateStalledExceptionTime != AppSettings.ignoredUpdateVersion) {
                        binding.updateTip.visibility = View.VISIBLE
                        binding.updateTipDot.visibility = View.VISIBLE
                    } else {
                        binding.updateTip.visibility = View.GONE
                        binding.updateTipDot.visibility = View.GONE
                    }
                }
            }
        }
    }

    /** Update confirm button status. */
    fun setConfirmEnabled(isEnabled: Boolean) {
        binding.tvSelectAll.isEnabled = isEnabled
        if (isEnabled) {
            binding.tvSelectAll.setTextColor(getColor(ColorIds.orange_red_ec61))
        } else {
            binding.tvSelectAll.setTextColor(getColor(ColorIds.text_color_aeae))
        }
    }

    /** Update delete button status. */
    fun updateDeleteState(selectedCount: Int, totalCount: Int, hidEdit: Boolean) {
        val myEdit = (if (AppSettings.languageIndex() < 0) 0 else AppSettings.languageIndex()) == 0 && presenter.currentTab == 1
        // The zero check comes first, so zero selected out of zero total still shows select_all.
        // Only a full, non-empty selection shows cancel_all.
        if (!hidEdit && !myEdit) {
            if (selectedCount == 0) {
                binding.tvSelectAll.setText(StringResourceIds.select_all)
            } else if (selectedCount == totalCount) {
                binding.tvSelectAll.setText(StringResourceIds.cancel_all)
            } else {
                binding.tvSelectAll.setText(StringResourceIds.select_all)
            }
        }
        if (selectedCount > 0) {
            binding.tvDelete.isEnabled = true
            if (myEdit) {
                binding.tvDelete.setTextColor(getColor(ColorIds.yellow_ffd1))
            } else {
                binding.tvDelete.setTextColor(getColor(ColorIds.orange_fa8c))
            }
        } else {
            binding.tvDelete.isEnabled = false
            if (myEdit) {
                binding.tvDelete.setTextColor(getColor(ColorIds.white_a60_color))
            } else {
                binding.tvDelete.setTextColor(getColor(ColorIds.text_color_aeae))
            }
        }
        if (myEdit) {
            binding.tvDelete.text = if (selectedCount > 0) getString(StringResourceIds.remove_count, selectedCount) else getString(StringResourceIds.remove)
        } else {
            binding.tvDelete.text = getString(StringResourceIds.delete)
        }
    }

    override fun back() {
        // Back does nothing while the splash is up.
        if (splashDialog?.isShowing == true) return
        // While the edit bar is visible, back leaves edit mode instead of switching tabs.
        if (binding.editBar.visibility == View.VISIBLE) {
            (supportFragmentManager.findFragmentByTag(MyFragment::class.java.name) as? MyFragment)?.confirmExitEdit(
                true
            )
            val shortDramaFragment = supportFragmentManager.findFragmentByTag(ShortDramaFragment::class.java.name) as? ShortDramaFragment
            shortDramaFragment?.let {
                if (it.viewModel.editMode.value == true) {
                    it.viewModel.toggleEditMode()
                    return
                }
            }
        } else if (presenter.currentTab == 0) {
            presenter.onBackPressed()
        } else {
            presenter.selectTab(0, -1)
            (supportFragmentManager.findFragmentByTag(DiscoverFragment::class.java.name) as? BaseFragment<*>)?.loadData()
        }
    }

    /**
     * The service is unbound and the presenter unregistered before the fragments are torn down.
     */
    override fun destroy() {
        bindDownloadService(false)
        DownloadEventBus.unregister(presenter)
        (presenter.targetRef as WeakReference<*>).clear()
        binding.fragmentContainer.removeAllViewsInLayout()
        supportFragmentManager.let {
            // Removals are queued on a copy of the fragment list taken before the transaction is
            // built.
            val fragments = ArrayList(it.fragments)
            it.beginTransaction().apply {
                fragments.forEach { fragment ->
                    remove(fragment)
                }
            }.commit()
            fragments.clear()
        }
    }

    override fun finish() {
        super.finish()
        // Finishing runs with no exit animation.
        overrideTransition(this, 0, 0, true)
    }

    override fun initCustom() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MainCallback(20))
        SystemBarHelper.configure(this, true)
        intent?.run {
            // The splash only runs when the intent has no "skip_type" extra. With that extra the
            // presenter handles the intent and no tab is selected here.
            if (!hasExtra("skip_type")) {
                // Initialize splash
                val linkContent = SplashUtils.linkContent()
                // A negative language index is treated as 0. Indices 1, 5, 6 and 7 read their own
                // splash prefs, and every other value reads ServerPrefs. The index is read again
                // before each of the three lookups.
                var source = if (AppSettings.languageIndex() < 0) 0 else AppSettings.languageIndex()
                val partnerId = when (source) {
                    1 -> SplashPrefsLanguage1.splashType
                    5 -> SplashPrefsLanguage5.splashType
                    6 -> SplashPrefsLanguage6.splashType
                    7 -> SplashPrefsLanguage7.splashType
                    else -> ServerPrefs.splashType
                }
                source = if (AppSettings.languageIndex() < 0) 0 else AppSettings.languageIndex()
                val actionPartnerId = when (source) {
                    1 -> SplashPrefsLanguage1.splashTarget
                    5 -> SplashPrefsLanguage5.splashTarget
                    6 -> SplashPrefsLanguage6.splashTarget
                    7 -> SplashPrefsLanguage7.splashTarget
                    else -> ServerPrefs.splashTarget
                }
                source = if (AppSettings.languageIndex() < 0) 0 else AppSettings.languageIndex()
                val actionType = when (source) {
                    1 -> SplashPrefsLanguage1.splashContent
                    5 -> SplashPrefsLanguage5.splashContent
                    6 -> SplashPrefsLanguage6.splashContent
                    7 -> SplashPrefsLanguage7.splashContent
                    else -> ServerPrefs.splashContent
                }
                // With blank link content there is no splash dialog or timer, but the initial tab
                // is still selected below.
                if (linkContent.isNotBlank()) {
                    val view = LayoutInflater.from(this@MainActivity)
                        .inflate(LayoutIds.layout_splash_normal, null, false)
                    val splashBinding = LayoutSplashNormalBinding.bind(view)
                    splashDialog = Dialog(this@MainActivity, StyleIds.FullScreen).apply {
                        // The splash cannot be cancelled by back or an outside touch. back() also
                        // returns early while it is showing.
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }
                    splashDialog?.setContentView(
                        splashBinding.root,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    splashDialog?.window?.let { dialogWindow ->
                        val color = dialogWindow.context.getColor(ColorIds.transparent)
                        dialogWindow.setBackgroundDrawable(ColorDrawable(color))
                        dialogWindow.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        val attributes = dialogWindow.attributes
                        attributes.alpha = 1.0f
                        // A zero dim and a transparent background let the full-screen splash cover
                        // the activity without darkening it.
                        attributes.dimAmount = 0.0f
                        dialogWindow.attributes = attributes
                        dialogWindow.setWindowAnimations(StyleIds.splash_dialog_anim)
                        WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
                        WindowInsetsControllerCompat(dialogWindow, dialogWindow.decorView).apply {
                            hide(WindowInsetsCompat.Type.systemBars())
                            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        }
                    }
                    // The countdown label starts at 3 seconds.
                    splashBinding.tvSplashTime.text = getString(StringResourceIds.second_string, 3)
                    splashDialog?.let { showSafely(it) }
                    val isFullScreen = splashBinding.ivSlogan.top == splashBinding.llSplashSkip.top
                    ViewCompat.setOnApplyWindowInsetsListener(
                        splashBinding.root,
                        AppliedEdgeToEdge(isFullScreen, splashBinding, this@MainActivity)
                    )
                    // Splash loading runs on the IO dispatcher, off the main thread.
                    launch(Dispatchers.IO) {
                        LoadSplashTask(
                            linkContent,
                            actionType,
                            this@MainActivity,
                            splashBinding
                        ).run()
                    }
                    // Joins the two ids with a literal 0 between them. For example, partnerId "3"
                    // and actionPartnerId "12" give "3012". The same id goes to the log and to the
                    // cover click.
                    val splId = "${partnerId}0$actionPartnerId"
                    SideWalkLog.logEvent(EventLog(2, "2.69", null, null, null, 0L, 0L, splId))
                    click(
                        splashBinding.ivSplashCover,
                        SplashAdClickAction(splId, this@MainActivity, partnerId, actionPartnerId)
                    )
                    click(splashBinding.llSplashSkip, MainActivityActions(this@MainActivity, 5))
                    splashTimer = SplashCountDownTimer(this@MainActivity, splashBinding)
                    splashTimer?.start()
                }
                // The first tab is selected even while the splash shows, so its content loads
                // behind the dialog.
                presenter.selectTab(INITIAL_TAB_INDEX, -1)
            } else {
                presenter.handleIntent(this)
            }
        }
        // Observe publish action
        val receiver = EngageServiceBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("com.google.android.engage.action.PUBLISH_RECOMMENDATION")
            addAction("com.google.android.engage.action.PUBLISH_FEATURED")
            addAction("com.google.android.engage.action.PUBLISH_CONTINUATION")
        }
        // The receiver is registered on the application context, so it is not tied to this
        // activity's lifecycle.
        ReceiverHelper.register(
            applicationContext,
            receiver,
            intentFilter
        )
        // Paired with the unbind in destroy().
        bindDownloadService(true)
        SideWalkLog.logEvent(EventLog(2, "2.68.27"))
        SideWalkLog.logEvent(EventLog(2, "2.68.28"))
        SideWalkLog.logEvent(EventLog(2, "2.68.30"))
        SideWalkLog.logEvent(EventLog(2, "2.68.31"))
        SideWalkLog.logEvent(EventLog(2, "2.68.39"))
    }

    override fun initData() {
        val decorView = window?.decorView
        if (decorView != null) {
            // Without a decor view, the presenter is registered with the bus at once. Otherwise
            // the runnable is posted to run after the current message.
            decorView.post(MainRunnable(this, 3))
        } else {
            DownloadEventBus.register(presenter)
        }
        // A non-blank invite_code extra suppresses the inviter-code dialog. A missing or blank one
        // leaves it enabled.
        var showFetchInviterCodeDialog = true
        intent?.getStringExtra("invite_code")?.let {
            if (it.isNotBlank()) {
                showFetchInviterCodeDialog = false
            }
        }
        viewModel.init(showFetchInviterCodeDialog)
        viewModel.accountState.observe(this, Observer(MainActivityActions(this, 1)))
        viewModel.updateTipVisible.observe(this, Observer(MainActivityActions(this, 2)))
        viewModel.heartbeat.observe(this, Observer(MainViewModelObserver(this, 0)))
        viewModel.checkPlayUpdate()

        // Listener Login Status
        val firstObserve = Ref.BooleanRef()
        // The flag starts true and is shared with the callback. LiveData delivers its current
        // value when observation starts, so the first call is that replay.
        firstObserve.element = true
        // These view models come from the app-wide store, not this activity's, so they outlive
        // recreation of the activity.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelFactoryUtils.androidFactory(BaseApp.getInstance())
        )[UserViewModel::class.java].loggedIn.observe(this, Observer(BooleanRefCallback(firstObserve, 14)))
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelFactoryUtils.androidFactory(BaseApp.getInstance())
        )[GlobalViewModel::class.java].refreshEvent.observe(this, Observer(MainActivityActions(this, 3)))
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelFactoryUtils.androidFactory(BaseApp.getInstance())
        )[WalletViewModel::class.java].walletChanged.observe(this, Observer(MainActivityActions(this, 4)))
    }

    override fun setListener() {
        super.setListener()
        click(binding.tabDiscover, MainActivityActions(this, 0))
        click(binding.tabCategory, MainActivityActions(this, 6))
        click(binding.tabShortDrama, MainActivityActions(this, 7))
        click(binding.tabPremium, MainActivityActions(this, 8))
        click(binding.tabMine, MainActivityActions(this, 9))
        click(binding.tvSelectAll, MainActivityActions(this, 10))
        click(binding.tvDelete, MainActivityActions(this, 11))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later reads of intent see it rather than the launch intent.
        setIntent(intent)
        presenter.handleIntent(intent)
    }

    /**
     * The splash and its timer are dropped on pause and not rebuilt on resume, so leaving during
     * the splash ends it.
     */
    override fun onPause() {
        splashDialog?.let { dismissSafely(it) }
        splashDialog = null
        splashTimer?.cancel()
        splashTimer = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        com.facebook.c.f(application, null)
        // Returns without showing dialogs when mainTabIndex is set and differs from the clamped
        // language index. For example, mainTabIndex 1 with a language index of -1 compares 1 to 0
        // and returns.
        if (viewModel.mainTabIndex > -1) {
            (if (AppSettings.languageIndex() < 0) 0 else AppSettings.languageIndex()).takeIf {
                    me -> me != viewModel.mainTabIndex
            }?.let {
                return
            }
        }
        // After a language change on tab 0 this goes through resumeDialogFlow, which defers while
        // Discover's gender guide popup is showing.
        if (presenter.languageChanged && presenter.currentTab == 0) {
            (presenter.getWeakTarget() as MainActivity?)?.resumeDialogFlow()
            return
        }
        presenter.showNextDialog()
    }

    override fun supportToolBar() = false
}
