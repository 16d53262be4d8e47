package com.elnonix.manga.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.elnonix.manga.engage.EngageServiceBroadcastReceiver
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.category.CategoryFragment
import com.elnonix.manga.explore.DiscoverFragment
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.MyNovelFragment
import com.elnonix.manga.mine.download.DownloadAdapter
import com.elnonix.manga.mine.download.DownloadDeleteAction
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.history.HistoryDeleteAction
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.UnlikeBooksAction
import com.elnonix.manga.fragments.my.subscribe.SubscribeWaitFreeFragment
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.short_drama.ShortDramaFragment
import com.elnonix.manga.short_drama.ShortDramaViewModel
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.databinding.ActivityMainBinding
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings
import com.elnonix.manga.libbase.constant.AppConfig
import unnamed.ColorIds
import unnamed.DownloadEventBus
import unnamed.DrawableResourceIds
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.LayoutIds
import com.elnonix.manga.databinding.LayoutSplashNormalBinding
import com.elnonix.manga.libbase.util.StatusBarUtil
import unnamed.MainView
import unnamed.ResultContract
import unnamed.SplashUtils
import unnamed.StringResourceIds
import unnamed.UiUtils
import com.elnonix.manga.libbase.click
import com.elnonix.manga.util.JumpHelper
import unnamed.dismissSafely
import unnamed.showSafely

/**
 * This class represents the MainActivity of the application.
 * It handles the initialization of the UI, manages tabs, deep linking, and splash screen.
 *
 * Tabs: 0 Discover, 1 Category (Short drama in content language 0, where categories open in their
 * own screen), 2 Premium, 3 My shelf, 4 Profile.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate), MainView {

    internal var splashTimer: SplashCountDownTimer? = null
    internal var splashDialog: Dialog? = null

    /** Binding keeps the download service alive while the tab host lives; no calls go through it. */
    private val serviceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {}
        override fun onServiceDisconnected(name: android.content.ComponentName?) {}
    }

    /** ViewModel for the MainActivity. */
    internal val viewModel by viewModels<MainViewModel>()
    internal val presenter = MainPresenterImpl(this).apply {
        // -1 means no tab counts as selected until selectTab runs.
        currentTab = -1
    }

    /** The Play update flow reports here; its result needs no handling. */
    internal val updateLauncher = registerForActivityResult(ResultContract<IntentSenderRequest, ActivityResult>(3)) {}
    private var isServiceBound: Boolean = false
    private var engageReceiver: EngageServiceBroadcastReceiver? = null

    companion object {
        /** Initial tab index. */
        const val INITIAL_TAB_INDEX = 0

        /** The chapter download service (download section), bound by name. */
        internal const val DOWNLOAD_SERVICE = "com.elnonix.manga.download.DownLoadService"
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun isDialogShowing(): Boolean = splashDialog?.isShowing == true

    override fun isServiceBound(): Boolean = isServiceBound

    /** Bind or unbind the service. */
    override fun bindDownloadService(bind: Boolean) {
        try {
            // The flag makes repeated calls with the same argument no-ops. The platform throws
            // IllegalArgumentException when unbinding a connection that is not bound.
            if (bind && !isServiceBound) {
                bindService(
                    Intent().setClassName(this, DOWNLOAD_SERVICE),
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

    /**
     * The bottom bar for [tab]: the selected icon, the bar's colours (Premium gets a purple bar and
     * Short drama a black one, with light icons and a dark status bar) and the label of tab 1.
     */
    override fun changeTab(tab: Int) {
        // A negative stored language counts as 0. Language 0 uses the four-tab layout, where tab 1
        // shows the short-drama page instead of the category page.
        val isFourTab = (if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0
        val isPremiumTab = tab == 2
        val isDramaTab = isFourTab && tab == 1
        val isHighlight = isPremiumTab || isDramaTab
        binding.ivExplore.isSelected = tab == 0
        binding.ivCategory.isSelected = tab == 1
        binding.ivOriginal.isSelected = tab == 2
        binding.ivMine.isSelected = tab == 3
        binding.ivProfile.isSelected = tab == 4
        binding.groupTab.visibility = View.VISIBLE
        // The premium dot is cleared only when the premium tab is chosen while the dot is visible.
        // It is recorded as seen, so it is not shown again.
        if (isPremiumTab && binding.ivOriginalGuide.visibility == View.VISIBLE) {
            binding.ivOriginalGuide.visibility = View.GONE
            AppPrefs.isPremiumTabDotShow = true
        }
        val bgId = when {
            isPremiumTab -> R.color.purple_261c
            isDramaTab -> R.color.black_0909
            else -> R.color.white_dark_1212
        }
        binding.bgBottom.setBackgroundResource(bgId)
        if (isHighlight) {
            // Dark background: grey icons, the chosen tab's label in yellow.
            binding.ivExplore.setImageResource(R.drawable.ic_tabbar_discover_default_c2c2)
            if (isFourTab) {
                binding.ivCategory.setImageResource(R.drawable.ic_short_drama2)
                binding.tvCategory.setText(R.string.tab_anime)
            } else {
                binding.ivCategory.setImageResource(R.drawable.ic_tabbar_genres_default_c2c2)
                binding.tvCategory.setText(R.string.tab_category)
            }
            binding.ivOriginal.setImageResource(R.drawable.ic_premium_page2)
            binding.ivMine.setImageResource(R.drawable.ic_tabbar_libary_default_c2c2)
            binding.ivProfile.setImageResource(R.drawable.ic_tabbar_more_default_c2c2)

            val yellow = getColor(R.color.yellow_ffd1)
            val textColor = getColor(R.color.text_color_c2c2)
            binding.tvOriginal.setTextColor(if (isPremiumTab) yellow else textColor)
            binding.tvCategory.setTextColor(if (isDramaTab) yellow else textColor)
            binding.tvExplore.setTextColor(textColor)
            binding.tvMine.setTextColor(textColor)
            binding.tvProfile.setTextColor(textColor)
            StatusBarUtil.setDarkStatusBar(this, false)
        } else {
            // Light background: the plain icons, whose selected state marks the tab.
            binding.ivExplore.setImageResource(R.drawable.ic_explore)
            if (isFourTab) {
                binding.ivCategory.setImageResource(R.drawable.ic_short_drama)
                binding.tvCategory.setText(R.string.tab_anime)
            } else {
                binding.ivCategory.setImageResource(R.drawable.ic_category)
                binding.tvCategory.setText(R.string.tab_category)
            }
            binding.ivOriginal.setImageResource(R.drawable.ic_premium_page)
            binding.ivMine.setImageResource(R.drawable.ic_library)
            binding.ivProfile.setImageResource(R.drawable.ic_more)

            val textColor = getColor(R.color.text_color_2121)
            binding.tvExplore.setTextColor(textColor)
            binding.tvCategory.setTextColor(textColor)
            binding.tvOriginal.setTextColor(textColor)
            binding.tvMine.setTextColor(textColor)
            binding.tvProfile.setTextColor(textColor)
            StatusBarUtil.setLightStatusBar(this, true)
        }
    }

    /**
     * Shows the fragment of [tab] (created on first use, tagged with its class name) and hides the
     * others. Reselecting the current tab only refreshes its fragment. [childTab] >= 0 picks a page
     * inside the tab: the shelf page, or for the category tab the category named by [extra].
     */
    override fun onTabChanged(currentTab: Int, tab: Int, childTab: Int, extra: String) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        when (tab) {
            0 -> {
                val current = fm.findFragmentByTag(DiscoverFragment::class.java.name) as? BaseFragment<*>
                // The shortcut applies only when the fragment already exists and was not last
                // paused. Otherwise it is shown again through the transaction.
                if (currentTab == 0 && current != null && !current.isPaused) {
                    current.safeAfterInit()
                    return
                }
                showTab(transaction, current ?: DiscoverFragment())
            }
            1 -> {
                // Tab 1 maps to short drama or category by the same four-tab rule as changeTab.
                if ((if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0) {
                    val current = fm.findFragmentByTag(ShortDramaFragment::class.java.name) as? ShortDramaFragment
                    if (currentTab == tab && current != null && !current.isPaused) {
                        current.safeAfterInit()
                        return
                    }
                    showTab(transaction, current ?: ShortDramaFragment())
                } else {
                    val current = fm.findFragmentByTag(CategoryFragment::class.java.name) as? CategoryFragment
                    if (currentTab == 1 && current != null && !current.isPaused) {
                        current.safeAfterInit()
                        // The keyword is applied only when childTab is non-negative.
                        if (childTab >= 0) current.setKeyword(extra)
                        return
                    }
                    // The keyword is set before a new fragment is added, so it is in place at the
                    // first display.
                    val fragment = current ?: CategoryFragment()
                    if (childTab >= 0) fragment.setKeyword(extra)
                    showTab(transaction, fragment)
                }
            }
            2 -> {
                val current = fm.findFragmentByTag(PremiumPageFragment::class.java.name) as? PremiumPageFragment
                if (currentTab == 2 && current != null && !current.isPaused) {
                    current.safeAfterInit()
                    return
                }
                showTab(transaction, current ?: PremiumPageFragment())
            }
            3 -> {
                val current = fm.findFragmentByTag(MyFragment::class.java.name) as? MyFragment
                if (currentTab == 3 && current != null && !current.isPaused) {
                    current.safeAfterInit()
                    if (childTab >= 0) current.selectTab(childTab, extra)
                    return
                }
                // The shelf page is chosen before a new fragment is added to the container.
                val fragment = current ?: MyFragment()
                if (childTab >= 0) fragment.selectTab(childTab, extra)
                showTab(transaction, fragment)
            }
            4 -> {
                val current = fm.findFragmentByTag(ProfileFragment::class.java.name) as? ProfileFragment
                if (currentTab == tab && current != null && !current.isPaused) {
                    current.safeAfterInit()
                    return
                }
                showTab(transaction, current ?: ProfileFragment())
            }
        }
        transaction.commitAllowingStateLoss()
    }

    private fun showTab(transaction: FragmentTransaction, fragment: Fragment) {
        if (!fragment.isAdded) {
            transaction.add(R.id.rl_main_container, fragment, fragment.javaClass.name)
        }
        hideOtherFragments(transaction, fragment)
    }

    override fun selectTab(tab: Int, childTab: Int) {
        presenter.selectTab(tab, childTab)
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
    override fun updateSelectMode(selectMode: Int, show: Boolean) {
        // The edit bar is only managed on the shelf (tab 3), and on the short-drama tab (tab 1 in
        // content language 0, dark). On any other tab this call changes nothing.
        val shelfEdit = presenter.currentTab == 3
        val dramaEdit = AppConfig.getLanguage() == 0 && presenter.currentTab == 1
        if (shelfEdit || dramaEdit) {
            if (show) {
                if (dramaEdit) {
                    binding.llDownloadManage.setBackgroundResource(ColorIds.black_2121_color)
                } else {
                    binding.llDownloadManage.setBackgroundResource(ColorIds.white_dark_1212)
                }
                binding.llDownloadManage.visibility = View.VISIBLE
                if (dramaEdit) {
                    binding.vLine.visibility = View.GONE
                } else {
                    binding.vLine.visibility = View.VISIBLE
                }
                if (dramaEdit) {
                    binding.tvDownloadAllToggle.visibility = View.GONE
                    binding.vDividerManage.visibility = View.GONE
                    binding.tvDownloadDelete.visibility = View.VISIBLE
                } else {
                    when (selectMode) {
                        0 -> {
                            binding.tvDownloadDelete.visibility = View.GONE
                            binding.tvDownloadAllToggle.visibility = View.VISIBLE
                            binding.vDividerManage.visibility = View.GONE
                            binding.tvDownloadAllToggle.text = getText(StringResourceIds.yes)
                            binding.tvDownloadAllToggle.setTextColor(getColor(ColorIds.orange_fa8c))
                        }

                        1 -> {
                            binding.tvDownloadAllToggle.visibility = View.GONE
                            binding.vDividerManage.visibility = View.GONE
                            binding.tvDownloadDelete.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvDownloadDelete.visibility = View.VISIBLE
                            binding.tvDownloadAllToggle.visibility = View.VISIBLE
                            binding.vDividerManage.visibility = View.VISIBLE
                            binding.tvDownloadAllToggle.text = getText(StringResourceIds.select_all)
                            binding.tvDownloadAllToggle.setTextColor(getColor(ColorIds.text_color_2121))
                        }
                    }
                }
                binding.groupTab.visibility = View.GONE
                binding.ivProfileNew.visibility = View.GONE
            } else {
                binding.llDownloadManage.visibility = View.GONE
                binding.groupTab.visibility = View.VISIBLE
                // The tip's tag holds a Long version. It reappears only when that differs from the
                // ignored version. Any other tag leaves the tip's visibility unchanged.
                val updateStalledExceptionTime = binding.ivProfileNew.tag
                if (updateStalledExceptionTime is Long) {
                    if (updateStalledExceptionTime != AppSettings.ignoredUpdateVersion) {
                        binding.ivProfileNew.visibility = View.VISIBLE
                    } else {
                        binding.ivProfileNew.visibility = View.GONE
                    }
                }
            }
        }
    }

    /** Update confirm button status. */
    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding.tvDownloadAllToggle.isEnabled = isEnabled
        if (isEnabled) {
            binding.tvDownloadAllToggle.setTextColor(getColor(ColorIds.orange_red_ec61))
        } else {
            binding.tvDownloadAllToggle.setTextColor(getColor(ColorIds.text_color_aeae))
        }
    }

    /** Update delete button status. */
    override fun updateDeleteState(selectedCount: Int, totalCount: Int, hidEdit: Boolean) {
        val dramaEdit = AppConfig.getLanguage() == 0 && presenter.currentTab == 1
        // The zero check comes first, so zero selected out of zero total still shows select_all.
        // Only a full, non-empty selection shows cancel_all.
        if (!hidEdit && !dramaEdit) {
            if (selectedCount == 0) {
                binding.tvDownloadAllToggle.setText(StringResourceIds.select_all)
            } else if (selectedCount == totalCount) {
                binding.tvDownloadAllToggle.setText(StringResourceIds.cancel_all)
            } else {
                binding.tvDownloadAllToggle.setText(StringResourceIds.select_all)
            }
        }
        if (selectedCount > 0) {
            binding.tvDownloadDelete.isEnabled = true
            if (dramaEdit) {
                binding.tvDownloadDelete.setTextColor(getColor(ColorIds.yellow_ffd1))
            } else {
                binding.tvDownloadDelete.setTextColor(getColor(ColorIds.orange_fa8c))
            }
        } else {
            binding.tvDownloadDelete.isEnabled = false
            if (dramaEdit) {
                binding.tvDownloadDelete.setTextColor(getColor(ColorIds.white_a60_color))
            } else {
                binding.tvDownloadDelete.setTextColor(getColor(ColorIds.text_color_aeae))
            }
        }
        if (dramaEdit) {
            binding.tvDownloadDelete.text = if (selectedCount > 0) getString(StringResourceIds.remove_count, selectedCount) else getString(StringResourceIds.remove)
        } else {
            binding.tvDownloadDelete.text = getString(StringResourceIds.delete)
        }
    }

    override fun back() {
        // Back does nothing while the splash is up.
        if (splashDialog?.isShowing == true) return
        // While the edit bar is visible, back leaves edit mode instead of switching tabs.
        if (binding.llDownloadManage.visibility == View.VISIBLE) {
            (supportFragmentManager.findFragmentByTag(MyFragment::class.java.name) as? MyFragment)?.confirmExitEdit(
                true
            )
            // The short-drama page shares its view model with this screen (activityViewModels).
            if (supportFragmentManager.findFragmentByTag(ShortDramaFragment::class.java.name) != null) {
                val shortDrama = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ShortDramaViewModel::class.java]
                if (shortDrama.editMode.value == true) {
                    shortDrama.toggleEditMode()
                    return
                }
            }
        } else if (presenter.currentTab == 0) {
            presenter.onBackPressed()
        } else {
            presenter.selectTab(0, -1)
            (supportFragmentManager.findFragmentByTag(DiscoverFragment::class.java.name) as? BaseFragment<*>)?.safeAfterInit()
        }
    }

    /**
     * The service is unbound and the presenter unregistered before the fragments are torn down.
     */
    override fun destroy() {
        bindDownloadService(false)
        engageReceiver?.let { applicationContext.unregisterReceiver(it) }
        engageReceiver = null
        DownloadEventBus.unregister(presenter)
        presenter.targetRef.clear()
        binding.rlMainContainer.removeAllViewsInLayout()
        supportFragmentManager.let {
            // Removals are queued on a copy of the fragment list taken before the transaction is
            // built.
            val fragments = ArrayList(it.fragments)
            it.beginTransaction().apply {
                fragments.forEach { fragment ->
                    remove(fragment)
                }
            }.commitAllowingStateLoss()
            fragments.clear()
        }
    }

    override fun finish() {
        super.finish()
        // Finishing runs with no exit animation.
        UiUtils.applyActivityTransition(this, 0, 0, true)
    }

    override fun initCustom() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            // The bottom bar sits above the navigation bar; the fragments draw under the status
            // bar themselves.
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.setPadding(0, 0, 0, bars.bottom)
            insets
        }
        StatusBarUtil.setLightStatusBar(this, true)
        intent?.run {
            // The splash only runs when the intent has no "skip_type" extra. With that extra the
            // presenter handles the intent and no tab is selected here.
            if (!hasExtra("skip_type")) {
                // Initialize splash
                val splash = SplashUtils.current()
                val linkContent = splash.splashCover
                val partnerId = splash.splashActionType
                val actionPartnerId = splash.splashActionVal
                // With blank link content there is no splash dialog or timer, but the initial tab
                // is still selected below.
                if (linkContent.isNotBlank()) {
                    val view = LayoutInflater.from(this@MainActivity)
                        .inflate(LayoutIds.layout_splash_normal, null, false)
                    val splashBinding = LayoutSplashNormalBinding.bind(view)
                    splashDialog = Dialog(this@MainActivity, R.style.FullScreen).apply {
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
                        val color = dialogWindow.context.getColor(R.color.transparent)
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
                        WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
                        WindowInsetsControllerCompat(dialogWindow, dialogWindow.decorView).apply {
                            hide(WindowInsetsCompat.Type.systemBars())
                            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        }
                    }
                    // The countdown label starts at 3 seconds.
                    splashBinding.tvSplashTime.text = getString(StringResourceIds.second_string, 3)
                    splashDialog?.let { showSafely(it) }
                    // The cover file is read off the main thread.
                    launch(Dispatchers.IO) {
                        loadSplashCover(splash.splashCoverFile, splash.splashId, splashBinding)
                    }
                    // Joins the two ids with a literal 0 between them. For example, type 3 and
                    // value "12" give "3012". The same id goes to the log and to the cover click.
                    val splId = "${partnerId}0$actionPartnerId"
                    SideWalkLog.logEvent(EventLog(2, "2.69", et = splId))
                    click(splashBinding.ivSplashCover) {
                        // The splash's target opens under the tab host, then the splash ends.
                        val event = EventLog(1, "2.69", et = splId)
                        SideWalkLog.logEvent(event)
                        JumpHelper.jump(this@MainActivity, partnerId, actionPartnerId, 0, mdl = event.mdl, et = event.et)
                        onSplashFinish()
                    }
                    click(splashBinding.llSplashSkip) {
                        splashTimer?.cancel()
                        onSplashFinish()
                    }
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
        engageReceiver = receiver
        val intentFilter = IntentFilter().apply {
            addAction("com.google.android.engage.action.PUBLISH_RECOMMENDATION")
            addAction("com.google.android.engage.action.PUBLISH_FEATURED")
            addAction("com.google.android.engage.action.PUBLISH_CONTINUATION")
        }
        // The receiver is registered on the application context and unregistered in destroy().
        ContextCompat.registerReceiver(
            applicationContext,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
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
            // The presenter joins the bus after the current message, so sticky deep-link events
            // arrive once the first tab is in place. The home tab is then up with its own guides,
            // and its popups may follow (resumeDialogFlow waits while Discover's guide shows).
            decorView.post {
                DownloadEventBus.register(presenter)
                resumeDialogFlow()
            }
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
        viewModel.serverInitState.observe(this) { init ->
            // The premium gifts of the start data queue ahead of any CPM popup.
            presenter.premiumGifts = init?.giftBag?.filter { !it.received }
            presenter.showNextDialog()
        }
        viewModel.cpmState.observe(this) { cpm ->
            presenter.pendingCpm = cpm
            presenter.showNextDialog()
        }
        viewModel.playUpdateState.observe(this) { update ->
            // The Play check runs only when the server says an update is to be offered.
            if (update.isUp) {
                launch(Dispatchers.IO) { checkPlayUpdate() }
            }
        }
        viewModel.checkPlayUpdate()

        // Listener Login Status
        // LiveData delivers its current value when observation starts, so the first call is that
        // replay and is skipped.
        var firstObserve = true
        // These view models come from the app-wide store, not this activity's, so they outlive
        // recreation of the activity.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java].loggedIn.observe(this) {
            if (firstObserve) {
                firstObserve = false
                return@observe
            }
            // The home popups depend on the account: the start data is asked for again.
            viewModel.init(false)
        }
    }

    override fun setListener() {
        super.setListener()
        click(binding.vExplore) { presenter.selectTab(0, -1) }
        click(binding.vCategory) { presenter.selectTab(1, -1) }
        click(binding.vOriginal) { presenter.selectTab(2, -1) }
        click(binding.vMine) { presenter.selectTab(3, -1) }
        click(binding.vProfile) { presenter.selectTab(4, -1) }
        // The edit bar's delete and confirm reach the shelf's novel pages while they are shown,
        // else its comics pages; delete reaches the short-drama tab's page as well.
        click(binding.tvDownloadDelete) {
            novelShelf()?.deleteSelected() ?: deleteComics()
            deleteDramas()
        }
        click(binding.tvDownloadAllToggle) { novelShelf()?.confirmSelected() ?: selectAllComics() }
    }

    private fun comicsPage() =
        (supportFragmentManager.findFragmentByTag(MyFragment::class.java.name) as? MyFragment)?.getCurrentFragment()

    /** An empty selection leaves edit mode; else the page's own delete runs once confirmed. */
    private fun deleteComics() {
        val page = comicsPage()
        // The wait-for-free shelf asks and removes on its own.
        if (page is SubscribeWaitFreeFragment) return page.delete()
        val selected = when (page) {
            is SubscribeFragment -> page.adapter.selectedList.size
            is HistoryFragment -> page.adapter.selectedItems.size
            is DownloadFragment -> page.adapter.selectDatas.size
            else -> return
        }
        if (selected == 0) return (page.parentFragment as MyFragment).confirmExitEdit(false)
        val (message, action) = when (page) {
            is SubscribeFragment -> (if (selected > 1) getString(StringResourceIds.subscribe_delete_trips, selected)
                else getString(StringResourceIds.subscribe_delete_one_trips, page.adapter.selectedList[0].name)) to UnlikeBooksAction(page)
            is HistoryFragment -> getString(StringResourceIds.history_delete_trips) to HistoryDeleteAction(page)
            else -> getString(StringResourceIds.download_delete_trips) to DownloadDeleteAction(page as DownloadFragment)
        }
        UiUtils.showDialog(CustomDialog.createWarnDialog(this, DrawableResourceIds.ic_delete_popup, "", message,
            getString(StringResourceIds.delete), getString(StringResourceIds.dlg_cancel), action, true))
    }

    /**
     * The short-drama tab's favourites page drops what is picked: favourites on its first page,
     * history on the other (0 when there is no binding), without asking first.
     */
    private fun deleteDramas() {
        val drama = supportFragmentManager.findFragmentByTag(ShortDramaFragment::class.java.name) as? ShortDramaFragment
        val page = drama?.currentFragment as? ShortDramaFavoriteFragment ?: return
        page.viewModel.batchRemoveSelected(page.binding?.innerViewPager?.currentItem ?: 0)
    }

    /** Pins on the subscriptions page; selects all or none on history and downloads. */
    private fun selectAllComics() {
        when (val page = comicsPage()) {
            is SubscribeFragment -> page.subscribeTopBooks()
            is SubscribeWaitFreeFragment -> page.saveTopState()
            is HistoryFragment -> page.adapter.run {
                setSelectionState(if (selectionState == 0) 1 else 0)
                updateDeleteState(selectedItems.size, items.size, false)
            }
            is DownloadFragment -> page.adapter.run {
                setSelectAll(if (selectAllState == DownloadAdapter.ALL) DownloadAdapter.NONE else DownloadAdapter.ALL)
                updateDeleteState(selectDatas.size, bookDetails.size, false)
            }
        }
    }

    private fun novelShelf(): MyNovelFragment? {
        val shelf = supportFragmentManager.findFragmentByTag(MyFragment::class.java.name) as? MyFragment
        return (shelf?.childFragmentManager?.findFragmentById(R.id.my_fragment) as? MyNovelFragment)?.takeIf { it.isVisible }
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
        // Facebook's app events are set up only where the build carries its app id.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.activateApp(application)
        }
        // Returns without showing dialogs when the content language changed since the screen was
        // built; the screen is then rebuilt for the new language.
        if (viewModel.mainTabIndex > -1) {
            (if (AppPrefs.language < 0) 0 else AppPrefs.language).takeIf {
                    me -> me != viewModel.mainTabIndex
            }?.let {
                return
            }
        }
        // After a subscription change on tab 0 this goes through resumeDialogFlow, which defers
        // while Discover's gender guide popup is showing.
        if (presenter.subscriptionChanged && presenter.currentTab == 0) {
            resumeDialogFlow()
            return
        }
        presenter.showNextDialog()
    }

    override fun supportToolBar() = false
}
