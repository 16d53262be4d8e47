/*
 * Runs a shelf screen with a tab bar over a three-page ViewPager2 (subscriptions, history,
 * downloads) and a novel shelf that swaps in over the same area. init builds the pager, the tab
 * mediator and the tab titles. afterInit subscribes to the shared online-time view model, and
 * setListener wires the header controls. Edit state lives in isEditMode and isAllChecked, and
 * updateEditState pushes both flags to the current page and to the hosting MainView. Tab requests
 * that arrive before the fragment is ready are held in pendingTab and pendingSource, and changeTab
 * posts a PostRunnable once one is waiting.
 */
package com.elnonix.manga.mine

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.fragments.my.subscribe.SubscribeWaitFreeFragment
import com.elnonix.manga.task.OnlineTimeVewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.AppSettings
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ClickListener
import unnamed.DialogCallback
import unnamed.DrawableResourceIds
import unnamed.ItemList
import unnamed.ObserverWrapper
import unnamed.MainView
import unnamed.MyFragmentBinding
import unnamed.OnlineTimeObserver
import unnamed.PostRunnable
import unnamed.StringResourceIds
import unnamed.TabSelectionHandler
import unnamed.UiUtils

class MyFragment : BaseFragment<MyFragmentBinding>(MyFragmentBinding::inflate) {

    /**
     * While true, selectTab and showNovels return at once, and updateEditState turns off pager
     * swiping.
     */
    var isEditMode = false
    /**
     * Passed to the current page by updateEditState; confirmExitEdit asks for confirmation only
     * when this and isEditMode are both true.
     */
    var isAllChecked = false
    /**
     * A weak reference does not keep the host activity from being collected; this is null when the
     * host is not a MainView.
     */
    var activityRef: WeakReference<MainView>? = null
    /**
     * A value of -1 means no request is waiting; selectTab stores a position here when it is
     * called before the fragment is added and initialised.
     */
    var pendingTab = -1
    /**
     * Source of the waiting request, stored as an empty string when selectTab gets null.
     */
    var pendingSource = ""

    var isAutoRefresh = true

    private var itemList: ItemList? = null

    /**
     * Passes the visibility load on to the current page, but only if that page exists yet and is a
     * BaseFragment.
     */
    override fun onVisibleLoad() {
        (getCurrentFragment() as? BaseFragment<*>)?.safeAfterInit()
    }

    private var pagerAdapter: FragmentStateAdapter? = null
    var tabMediator: TabMediator? = null

    /** True until the first tab selection, which comes from attaching the mediator. */
    @JvmField var isLoaded = true
    var changeTabJob: Job? = null

    var popupWindow: PopupWindow? = null
    /** The popup's pin section, shown only on the subscriptions page. */
    var overlayView: View? = null

    override fun init() {
        binding?.run {
            // The status bar's height becomes the top padding; the insets go on to the children.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                insets
            }
            vpContainer.apply {
                // With three pages, a limit of 3 keeps every created page alive, since no page is
                // more than two positions from the current one.
                offscreenPageLimit = 3
                pagerAdapter = ShelfPagerAdapter(this@MyFragment)
                adapter = pagerAdapter
            }

            tlMyTab.setUnboundedRipple(true)

            // Cancelling the old job first means a repeated init does not leave two changeTab runs
            // pending.
            changeTabJob?.cancel()
            changeTabJob = launch(EmptyCoroutineContext) { changeTab() }

            // Each tab gets its title from tabTitles, and a long press on a tab does nothing.
            tabMediator = TabMediator(tlMyTab, vpContainer) { tab, position ->
                if (tabMediator?.isAttached != true) return@TabMediator
                // An out-of-range position leaves the tab untitled.
                tabTitles.getOrNull(position)?.let { titleRes ->
                    tab.text = getString(titleRes)
                    tab.view.isLongClickable = false
                    tab.view.setOnLongClickListener { true }
                }
            }
            // Attaching builds one tab per adapter page, so the tab count follows tabTitles.size.
            tabMediator?.attach()
        }
    }

    /**
     * Selects the comics shelf and applies a tab requested before the fragment was ready. The
     * comics title's click runs it again (ChangeTabListener).
     */
    fun changeTab() {
        binding?.tvComics?.isSelected = true
        binding?.tvManage?.visibility = View.VISIBLE
        binding?.run {
            root.findViewById<View>(R.id.tv_novel)?.isSelected = false
            // Reverses showNovels: the novel container is hidden, and the tab bar and pager come
            // back.
            myFragment.visibility = View.GONE
            tlMyTab.visibility = View.VISIBLE
            vpContainer.visibility = View.VISIBLE
        }

        // Apply a tab requested before the fragment was ready
        binding?.let {
            if (pendingTab > -1) {
                // Posting runs the PostRunnable after the current UI work rather than inside this
                // call; pendingTab itself is not reset here.
                it.vpContainer.post(PostRunnable(this@MyFragment, 2))
            }
        }
    }

    override fun afterInit() {
        // The host is the main screen; a host of another kind gets no edit bar.
        activityRef = (activity as? MainView)?.let { WeakReference(it) }

        // While the fragment is detached from an activity, no observers are added.
        if (activity != null) {
            // The same store and class always yield one shared OnlineTimeVewModel, which is the
            // same instance onPause and updateOnlineTime fetch again; each observer is bound to
            // this fragment's lifecycle.
            ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[OnlineTimeVewModel::class.java]
                .run {
                configLiveData.observe(
                    this@MyFragment,
                    ObserverWrapper(OnlineTimeObserver(this@MyFragment, this, 0), 23)
                )
                elapsedLiveData.observe(
                    this@MyFragment,
                    ObserverWrapper(ClickListener(this@MyFragment, 4), 23)
                )
                stateLiveData.observe(
                    this@MyFragment,
                    ObserverWrapper(OnlineTimeObserver(this@MyFragment, this, 1), 23)
                )
            }
        }
    }

    override fun setListener() {
        binding?.run {

            UiUtils.setClickCallback(ivPlus, ClickListener(this@MyFragment, 5))
            UiUtils.setClickCallback(tvManage, ClickListener(this@MyFragment, 6))
            tlMyTab.addOnTabSelectedListener(TabSelectionHandler(this@MyFragment, 6))
            UiUtils.setClickCallback(
                clOnlineTime,
                ClickListener(this@MyFragment, 7)
            )

            UiUtils.setClickCallback(tvComics, ChangeTabListener(this@MyFragment))
            // The novels title shows the novel shelf in my_fragment in place of the comics pages.
            root.findViewById<View>(R.id.tv_novel)?.setOnClickListener { showNovels() }
        }
    }

    /**
     * The novel shelf (MyNovelFragment: subscribed novels and their history) in place of the
     * comics pages; it has its own manage button. Not while the comics are being edited.
     */
    fun showNovels() {
        if (isEditMode) return
        binding?.run {
            tvComics.isSelected = false
            root.findViewById<View>(R.id.tv_novel)?.isSelected = true
            tvManage.visibility = View.GONE
            tlMyTab.visibility = View.GONE
            vpContainer.visibility = View.GONE
            myFragment.visibility = View.VISIBLE
            // The novel page is created once, on the first switch, and later switches reuse it;
            // commitNow adds it before this method returns.
            if (childFragmentManager.findFragmentById(R.id.my_fragment) == null) {
                childFragmentManager.beginTransaction().replace(R.id.my_fragment, MyNovelFragment()).commitNow()
            }
        }
    }

    fun updateEditState() {
        // Editing replaces the more icon with a cancel label, shows the manage bar and locks pager
        // swiping so the page cannot change mid-edit.
        if (isEditMode) {
            binding?.run {
                tvManage.setText(StringResourceIds.dlg_cancel)
                tvManage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                vManage.visibility = View.VISIBLE

                vpContainer.isUserInputEnabled = false
            }
        } else {
            binding?.run {
                tvManage.text = ""
                tvManage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableResourceIds.ic_more_horizontal_black,
                    0,
                    0,
                    0
                )
                vManage.visibility = View.GONE
                vpContainer.isUserInputEnabled = true
            }
        }
        // The third argument is true only on the subscriptions page; with a null binding, null is
        // compared with 0 and the result is false.
        activityRef?.get()?.updateDeleteState(0, 0, binding?.vpContainer?.currentItem == 0)

        // Select-mode codes sent to the host are 0 for subscriptions with everything checked, 1
        // for subscriptions otherwise, 2 for history and 3 for downloads; a page not yet created
        // matches no branch.
        getCurrentFragment().let {
            if (it is SubscribeFragment) {
                if (isAllChecked) {
                    it.updateAdapterState(isAllChecked, isEditMode)
                    activityRef?.get()?.updateSelectMode(0, isEditMode)
                    // When everything on subscriptions is checked, the host's confirm button is
                    // disabled.
                    activityRef?.get()?.setConfirmEnabled(false)
                } else {
                    it.updateAdapterState(isAllChecked, isEditMode)
                    activityRef?.get()?.updateSelectMode(1, isEditMode)
                }
            } else if (it is SubscribeWaitFreeFragment) {
                it.toggleManage(isAllChecked, isEditMode)
                activityRef?.get()?.updateSelectMode(if (isAllChecked) 0 else 1, isEditMode)
            } else if (it is HistoryFragment) {
                it.updateAdapterState(isEditMode)
                activityRef?.get()?.updateSelectMode(2, isEditMode)
            } else if (it is DownloadFragment) {
                it.updateAdapterState(isEditMode)
                activityRef?.get()?.updateSelectMode(3, isEditMode)
            }
        }
    }

    fun selectTab(pos: Int, source: String?) {
        if (isEditMode) return

        // Before the fragment is added and initialised, the request is stored instead of applied,
        // and a later request overwrites an earlier one.
        if (!isAdded || !isInitDone) {
            pendingSource = source ?: ""
            pendingTab = pos
            return
        }

        binding?.vpContainer?.setCurrentItem(pos, true)

        // For example, selectTab(0, "wait_free") moves to subscriptions and resets the filter when
        // that page is the plain SubscribeFragment; on the wait-free shelf nothing more happens.
        if (source == "wait_free" && pos == 0 && getCurrentFragment() is SubscribeFragment) {
            (getCurrentFragment() as? SubscribeFragment)?.switchToDefaultFilter()
        }
    }

    override fun onResume() {
        super.onResume()

        val isHasUser = AppSettings.hasLoginSettingValue()
        // The plus button shows only when AppSettings has no login setting value, and this is
        // checked again on each resume.
        binding?.ivPlus?.visibility = if (isHasUser) View.GONE else View.VISIBLE

        binding?.myFragment?.post(PostRunnable(this, 1))
    }

    override fun onPause() {
        super.onPause()

        // A running online-time animation is stopped and rewound to progress 0; an idle one is
        // left as it is.
        if (binding?.lavOnlineTime?.isAnimating == true) {
            binding?.lavOnlineTime?.cancelAnimation()
            binding?.lavOnlineTime?.progress = 0F
        }

        // Pauses the shared count-down with false, whereas updateOnlineTime passes true.
        ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[OnlineTimeVewModel::class.java].pauseCountDownTimer(false)
    }

    // ViewPager2 tags its page fragments as "f" + item id
    fun getCurrentFragment() =
        childFragmentManager.findFragmentByTag("f${pagerAdapter?.getItemId(binding?.vpContainer?.currentItem ?: 0)}")

    /**
     * Listeners are removed and the mediator is detached so the tab bar and pager stop calling
     * back into this fragment.
     */
    override fun destroy() {
        binding?.run {
            tvCatGet.clearAnimation()
            lavOnlineTime.removeAllAnimatorListeners()
            lavOnlineTime.clearAnimation()
        }

        activityRef?.clear()

        binding?.tlMyTab?.clearOnTabSelectedListeners()
        this.tabMediator?.detach()
    }

    companion object {

        /**
         * The order fixes the pages as index 0 subscriptions, 1 history and 2 downloads, and the
         * size sets both the page count and the valid ids in ShelfPagerAdapter.
         */
        @JvmField
        val tabTitles = intArrayOf(
            StringResourceIds.favorites,
            StringResourceIds.history,
            StringResourceIds.download_title,
        )
    }

    /**
     * Acts only while the config is loaded with an isCanRead of 1: event 1 starts the count-down
     * with 3 and event 0 pauses it with true. Any other event, or a null config, does nothing.
     */
    fun updateOnlineTime(onlineEvent: Int, level: Int) {
        if (isDestroy()) return

        ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[OnlineTimeVewModel::class.java].run f@{
            this.configLiveData.value?.let { config ->
                if (config.isCanRead != 1) return@f

                if (onlineEvent == 1) {
                    ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[OnlineTimeVewModel::class.java].startCountDownTimer(3)
                }

                if (onlineEvent == 0) {
                    ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[OnlineTimeVewModel::class.java].pauseCountDownTimer(true)
                }
            }
        }
    }

    fun confirmExitEdit(needConfirm: Boolean) {
        val fragment = getCurrentFragment()
        // Pages other than subscriptions count as empty, so they never ask for confirmation.
        val isEmpty = if (fragment is SubscribeFragment) {
            fragment.adapter.comicsList.isEmpty()
        } else {
            true
        }

        val currentTab = binding?.vpContainer?.currentItem
        // The dialog appears only when all five conditions hold, for example while editing page 0
        // with everything checked and a non-empty list; the DialogCallback then receives that
        // page.
        if (needConfirm &&
            currentTab == 0 &&
            isEditMode &&
            isAllChecked &&
            !isEmpty
        ) {
            // Without a context nothing happens at all, and edit mode stays on.
            context?.let {
                UiUtils.showDialog(
                    CustomDialog.createWarnDialog(
                        it,
                        DrawableResourceIds.ic_sticky_popup,
                        "",
                        it.getString(StringResourceIds.subscribe_top_trips),
                        it.getString(StringResourceIds.yes),
                        it.getString(StringResourceIds.no),
                        DialogCallback(1, this, fragment),
                        true
                    )
                )
            }
        } else {
            // Otherwise edit mode ends at once, and both flags are reset before updateEditState
            // refreshes the views.
            isEditMode = false
            isAllChecked = false

            updateEditState()
        }
    }


    /**
     * The shelf's three pages under fixed ids: 0 subscriptions, 1 history and 2 downloads (the
     * MyFragment form of unnamed.TabPagerAdapter). ViewPager2 tags each page "f" + its id, which
     * getCurrentFragment looks up.
     */
    class ShelfPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = tabTitles.size

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Only ids 0, 1 and 2 are valid, matching the ids from getItemId, which equal the
         * positions.
         */
        override fun containsItem(itemId: Long): Boolean = itemId in 0 until tabTitles.size

        /**
         * Each call builds a new page; id 0 is subscriptions, id 1 is history, and any other id
         * falls to downloads. For subscriptions, a variation of 13 gives 13 % 10 = 3 and the
         * wait-free shelf, while 12 or any negative variation gives the plain SubscribeFragment.
         */
        override fun createFragment(position: Int): Fragment = when (getItemId(position)) {
            // The wait-free test group (variation ending in 3 or more) gets the wait-free shelf.
            0L -> if (BaseApp.instance.getExtraVariation() % 10 > 2) SubscribeWaitFreeFragment() else SubscribeFragment()
            1L -> HistoryFragment()
            else -> DownloadFragment()
        }
    }
}
