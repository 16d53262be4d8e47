/*
 * Runs the Discover screen: a ViewPager2 whose first page is the "For you" feed and whose later
 * pages are the server's channel tabs, linked to a TabLayout by a TabLayoutMediator. init builds
 * the adapter and the mediator. afterInit subscribes to two view models from the shared
 * AppViewModelStore, the online reading-time timer and the daily check-in. applyPageInit later
 * supplies the channel tabs and page flags. Tapping the gender switch flips the stored gender
 * between 1 and 2, plays a card-flip dialog, shows a one-time guide popup and returns the pager to
 * its first page; onPause and destroy stop animations and detach listeners.
 */
package com.elnonix.manga.explore

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.explore.channel.ChannelFragment
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.explore.featured.FeaturedFragment
import com.elnonix.manga.explore.featured.FeaturedViewModel
import com.elnonix.manga.explore.featured.ModelPageTab
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.task.OnlineTimeVewModel
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInDialogAct
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.AnimRes
import unnamed.AppContext
import ab.NumberFormatter
import unnamed.ReaderUtils
import unnamed.AppSettings
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.DiscoverBinding
import unnamed.DiscoverTabListener
import unnamed.UiUtils

/**
 * 功    能：发现页
 */
class DiscoverFragment :
    BaseFragment<DiscoverBinding>(DiscoverBinding::inflate) {

    /**
     * Stays null until init builds the adapter, so tabs is empty and lookups by page tag find
     * nothing before then.
     */
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Kept so a repeated init or destroy can detach the mediator that is already attached.
     */
    private var tabMediator: TabLayoutMediator? = null

    /** The switch guide while it shows; the home popup queue waits for it (MainActivity). */
    var genderGuidePopup: PopupWindow? = null
    /**
     * Set true only by a tap on the gender switch and never reset here, so the guide can show only
     * after a tap.
     */
    var canShowGenderGuide = false
    private var isGenderDialogShowing = false

    /** The online reading-time entry is offered (the reading-time config allows reading). */
    var showEntry = false

    /** The pager's tabs, "For you" first. */
    val tabs: List<ModelPageTab>
        get() = pagerAdapter?.tabs ?: emptyList()

    /**
     * The pages of the Discover pager: "For you" (FeaturedFragment) is page id 0 and always
     * first; the server's channel tabs follow, each a ChannelFragment of its page id. The
     * originals page passes its own first page, title and parent page id.
     */
    class TabPagerAdapter(
        fragment: Fragment,
        firstTitle: Int = R.string.for_u,
        private val parentPageId: Long = 0L,
        private val firstPage: () -> Fragment = { FeaturedFragment() }
    ) : FragmentStateAdapter(fragment) {
        // Always starts with one entry, page id 0, whose title is read from resources when the
        // adapter is built; setChannelTabs replaces only the entries after it.
        val tabs = arrayListOf(ModelPageTab(0L, AppContext.get().getString(firstTitle)))

        // The page count follows the tabs list, so the pager changes size only after
        // notifyDataSetChanged.
        override fun getItemCount(): Int = tabs.size

        // Page ids replace positions so that FragmentStateAdapter can keep a channel's fragment
        // when its position changes; an index out of range gives -1.
        override fun getItemId(position: Int): Long = tabs.getOrNull(position)?.pageId ?: -1L

        // Id 0 always counts as present, because the first page never leaves the list. Any other
        // id counts only while a tab holds it, so fragments of dropped channels are removed.
        override fun containsItem(itemId: Long): Boolean = itemId == 0L || tabs.any { it.pageId == itemId }

        // The first page is built by the firstPage lambda each time the pager needs a fresh one;
        // every other position becomes a channel fragment of that tab's page id.
        override fun createFragment(position: Int): Fragment =
            if (position == 0) firstPage()
            // Discover channels pass parent page id 0.
            else ChannelFragment.newInstance(tabs[position].pageId, parentPageId, "comic")

        /** The server's channel tabs after "For you"; the pager shows them when they changed. */
        @SuppressLint("NotifyDataSetChanged")
        fun setChannelTabs(list: List<ModelPageTab>) {
            // A server entry with page id 0 is dropped so it cannot duplicate the fixed first
            // page.
            val channels = list.filter { it.pageId != 0L }
            // Example: with tabs [For you, A, B], an input of [A, B] returns here with no rebuild,
            // while [A, C] goes on to give [For you, A, C].
            if (channels == tabs.drop(1)) return
            // Clearing the sublist from index 1 removes every channel in place and keeps the first
            // entry.
            tabs.subList(1, tabs.size).clear()
            tabs.addAll(channels)
            notifyDataSetChanged()
        }
    }

    /**
     * Each observer is tied to this fragment's lifecycle, so callbacks stop when it is destroyed.
     * The view models come from the shared store, so other screens that use that store get the
     * same instances.
     */
    override fun afterInit() {
        if (activity != null) {
            val onlineTimeModel = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            ).get(OnlineTimeVewModel::class.java)
            // The entry appears only for a config whose isCanRead is 1; a later config with
            // another value does not hide it or reset showEntry.
            onlineTimeModel.configLiveData.observe(this) { config ->
                if (config?.isCanRead == 1) {
                    showEntry = true
                    showOnlineTimeEntry()
                }
            }
            onlineTimeModel.elapsedLiveData.observe(this) {
                // A null elapsed value resets the bar to 0.
                binding?.pbOnlineTime?.progress = it?.toInt() ?: 0
            }
            onlineTimeModel.stateLiveData.observe(this) { state ->
                if (state != null) {
                    // A state change always passes a duration of 0 to the timer start.
                    updateOnlineTime(state, 0)
                }
            }
            // The check-in entry shows while a day is ready to claim (state 1) and carries its
            // reward; any other state, or no current day, hides it.
            val checkInConfig = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            ).get(CheckInConfigVM::class.java)
            // The observer runs for every list the view model publishes, so the badge can hide
            // again after a day is claimed.
            checkInConfig.checkInList.observe(this) { list ->
                val checkIn = list?.currentCheckIn
                if (checkIn != null && checkIn.state == 1) {
                    SideWalkLog.logEvent(EventLog(3, "2.47.27", p = "p655=0"))
                    isGenderDialogShowing = true
                    binding?.let {
                        // A badge already on screen is left as it is.
                        if (it.clCheckInNew.visibility == View.GONE) {
                            // The reward is shown in the short number form from NumberFormatter.
                            it.tvCatGet.text = NumberFormatter.formatShortNumber(checkIn.reward.toLong())
                            it.clCheckInNew.visibility = View.VISIBLE
                        }
                    }
                } else {
                    isGenderDialogShowing = false
                    binding?.clCheckInNew?.visibility = View.GONE
                }
            }
            // Starts the load whose list reaches the observer above.
            checkInConfig.loadCheckIn()
        }
    }

    /**
     * Called from init and again when the config allows reading, so the visibility event is logged
     * on each call.
     */
    private fun showOnlineTimeEntry() {
        binding?.let {
            it.tvComics.isVisible = true
            it.ivSearch.isVisible = true
            // The reading-time entry shows on the first tab once the config offers it.
            it.clOnlineTime.isVisible = showEntry && it.vpContainer.currentItem == 0
            SideWalkLog.logEvent(EventLog(2, "2.47.13"))
        }
    }

    // state 1 starts the countdown when reading is allowed, state 0 pauses it
    private fun updateOnlineTime(state: Int, duration: Int) {
        // Keeps state events that arrive after the view is torn down from touching the timer.
        if (isDestroy()) return
        if (state == 1) {
            // Each lookup on the shared store with the same class returns the same
            // OnlineTimeVewModel that afterInit observes. If no config has arrived yet, state 1
            // starts nothing.
            ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            ).get(OnlineTimeVewModel::class.java)
                .configLiveData.value?.let {
                    if (it.isCanRead == 1) {
                        ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                        ).get(OnlineTimeVewModel::class.java)
                            .startCountDownTimer(duration)
                    }
                }
        }
        // Any state other than 0 or 1 changes nothing.
        if (state == 0) {
            ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            ).get(OnlineTimeVewModel::class.java)
                .pauseCountDownTimer(true)
        }
    }

    private fun resetFeaturedTab() {
        // Jumps without a smooth scroll, so the first page is current before it is told it is
        // visible.
        binding?.vpContainer?.setCurrentItem(0, false)
        // FragmentStateAdapter tags each page "f" plus its item id, so position 0 looks up "f0".
        val frag = childFragmentManager.findFragmentByTag(
            "f${pagerAdapter?.getItemId(0)}"
        ) as? FeaturedFragment
        // A first page that is not a FeaturedFragment, or not yet created, gets no call.
        frag?.onVisibilityChanged(true)
    }

    override fun init() {
        if (context != null) {
            SideWalkLog.logEvent(EventLog(2, "2.47.6"))
            // Gender value 1 shows the male icon; any other value shows the female icon.
            if (AppSettings.getGender2() == 1) {
                binding?.ivFeatureMale?.isVisible = true
                binding?.ivFeatureFemale?.isGone = true
            } else {
                binding?.ivFeatureMale?.isGone = true
                binding?.ivFeatureFemale?.isVisible = true
            }
            showOnlineTimeEntry()
            binding?.run {
                // The root's bottom padding is forced to 0 and the insets are passed on
                // unconsumed.
                ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                    v.updatePadding(
                        bottom = 0
                    )
                    insets
                }
                val adapter = TabPagerAdapter(this@DiscoverFragment)
                pagerAdapter = adapter
                vpContainer.adapter = adapter
                // Keeps up to three pages on each side of the current one alive in the pager.
                vpContainer.offscreenPageLimit = 3
            }
        }
        binding?.let { binding ->
            binding.tlTitle.run {
                addOnTabSelectedListener(DiscoverTabListener(this@DiscoverFragment, this))
                setOnTabExposureListener { }
                setSelectedTabIndicatorColor(context.getColor(R.color.brand_yellow))
                // Detaching first leaves only one mediator linking the tab bar to the pager after
                // a repeated init.
                tabMediator?.detach()
                // Titles are read from the live tabs list, so they follow later changes made by
                // setChannelTabs.
                TabLayoutMediator(this, binding.vpContainer) { tab, pos ->
                    tab.text = tabs.getOrNull(pos)?.tabName
                }.also {
                    tabMediator = it
                    it.attach()
                }
            }
        }
    }

    override fun setListener() {
        binding?.let {
            ViewClickHelper.click(it.ivSearch) { }
        }
        binding?.let {
            ViewClickHelper.click(it.rlFeatureGender) {
                canShowGenderGuide = true
                switchGender()
            }
        }
        binding?.let {
            ViewClickHelper.click(it.clCheckInNew) {
                // The click is logged before the activity check, so it is recorded even without
                // an activity.
                val log = EventLog(1, "2.47.27", p = "p655=0")
                SideWalkLog.logEvent(log)
                activity?.let { act ->
                    UiUtils.startActivityWithDefaults(
                        act, Intent(act, CheckInDialogAct::class.java), log.mdl,
                        ReaderUtils.getEventTag(log, log.mdl), 2
                    )
                    UiUtils.applyActivityTransition(act, AnimRes.anim_null, AnimRes.anim_null, false)
                }
            }
        }
        binding?.let {
            ViewClickHelper.click(it.clOnlineTime) { }
        }
    }

    /**
     * The dialog is started before the new gender is stored. The guide it opens after about 1.1 s
     * reads the setting again and so shows the new gender's drawable.
     */
    private fun switchGender() {
        if (AppSettings.getGender2() == 1) {
            // Gender 1 becomes 2 with the female flip; any other value becomes 1 with the male
            // flip.
            showGenderDialog(false)
            AppSettings.setGender(2)
        } else {
            showGenderDialog(true)
            AppSettings.setGender(1)
        }
        launch(EmptyCoroutineContext) {
            // The reset runs at 800 ms, while the flip dialog is still on screen.
            delay(800)
            resetFeaturedTab()
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.run {
            lavOnlineTime.apply {
                // Only a running animation is cancelled and rewound to its start.
                if (isAnimating) {
                    cancelAnimation()
                    progress = 0f
                }
            }
        }
        // The shared timer is paused each time this fragment pauses, with false where a state of 0
        // passes true.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(OnlineTimeVewModel::class.java)
            .pauseCountDownTimer(false)
    }

    override fun destroy() {
        binding?.run {
            clCheckInNew.clearAnimation()
            tvCatGet.clearAnimation()
        }
        binding?.lavOnlineTime?.apply {
            cancelAnimation()
            clearAnimation()
        }
        // Detaching the mediator and clearing both tab listeners leaves the tab bar holding no
        // callbacks into this fragment.
        tabMediator?.detach()
        binding?.tlTitle?.clearOnTabSelectedListeners()
        binding?.tlTitle?.setOnTabExposureListener(null)
    }

    /**
     * Finds the current page by its "f"+id tag and runs its safeAfterInit. With no adapter or no
     * match, nothing runs.
     */
    override fun onVisibleLoad() {
        (childFragmentManager.findFragmentByTag(
            "f${pagerAdapter?.getItemId(binding?.vpContainer?.currentItem ?: 0)}"
        ) as? BaseFragment<*>)?.apply {
            safeAfterInit()
        }
    }

    private fun showGenderGuide(layout: RelativeLayout?) {
        // Both checks come before any work, so the guide shows at most once while the stored flag
        // stays set.
        if (!canShowGenderGuide) return
        if (AppSettings.hasGenderChangeGuide) return
        layout?.run {
            context?.let {
                // The guide's layout is inflated with no parent; its size is found by the measure
                // call below.
                val view = View.inflate(it, R.layout.popup_gender_guide, null)
                view.findViewById<TextView>(R.id.tv_switch)!!.apply {
                    val drawable = if (AppSettings.getGender2() == 1)
                        R.drawable.ic_adventure_switched
                    else R.drawable.ic_romance_switched
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable,
                        0,
                        0,
                        0
                    )
                    // The guide's switch flips the gender as the switch itself does.
                    ViewClickHelper.click(this) { switchGender() }
                }
                // The popup is focusable, so touches outside it reach the popup first.
                genderGuidePopup = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                ).apply {
                    isTouchable = true
                    isOutsideTouchable = true
                    setBackgroundDrawable(
                        BitmapDrawable(
                            resources,
                            null as Bitmap?
                        )
                    )
                }
                // The flag is stored before showDropDown, so a failed show is not retried.
                AppSettings.hasGenderChangeGuide = true
                // Measuring with a 0 spec gives the popup's own content size, which the offset
                // below needs.
                view.measure(
                    0,
                    0
                )
                try {
                    // Example: a 300-px popup under a 100-px switch gets an x offset of -200, so
                    // both right edges line up.
                    genderGuidePopup?.showAsDropDown(this, -view.measuredWidth + measuredWidth, 0)
                } catch (e: Throwable) {
                    // A CancellationException is rethrown; any other failure to show is only
                    // printed.
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                }
            }
        }
        // The dismiss is scheduled whenever both flags pass. After 3 s it closes whatever popup
        // the field holds.
        launch(EmptyCoroutineContext) {
            delay(3000)
            genderGuidePopup?.apply {
                UiUtils.dismissPopup(this)
            }
        }
    }

    /**
     * isTest true flips the card from female to male and sets the male icon; false does the
     * reverse.
     */
    private fun showGenderDialog(isTest: Boolean) {
        context?.let {
            val dialog = Dialog(it, R.style.dlg_transparent).apply {
                // The dialog cannot be cancelled by back or outside taps, so it closes only by the
                // timed dismiss.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            val view = View.inflate(context, R.layout.popup_gender_toast, null)
            dialog.setContentView(
                view,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val vMale = view.findViewById<View>(R.id.v_male)!!
            val vFemale = view.findViewById<View>(R.id.v_female)!!
            if (isTest) {
                binding?.ivFeatureMale?.isVisible = true
                binding?.ivFeatureFemale?.isGone = true
                vMale.isVisible = false
                vFemale.isVisible = true
                vFemale.rotationY = 0f
                UiUtils.showDialog(dialog)
                // The card turns to 90° in 400 ms, edge-on, so the swap of faces below is hidden.
                vFemale.animate()
                    .rotationY(90f)
                    .setDuration(400)
                    .start()
                // Timing: at 400 ms the faces swap and the new face turns from -90° to 0° in 400
                // ms. At 1100 ms the dialog closes and the guide is offered.
                launch(EmptyCoroutineContext) {
                    delay(400)
                    vFemale.isGone = true
                    vMale.isVisible = true
                    vMale.rotationY = -90f
                    vMale.animate()
                        .rotationY(0f)
                        .setDuration(400)
                        .start()
                    delay(700)
                    UiUtils.dismissDialog(dialog)
                    showGenderGuide(binding?.rlFeatureGender)
                }
            } else {
                binding?.ivFeatureMale?.isGone = true
                binding?.ivFeatureFemale?.isVisible = true
                vMale.isVisible = true
                vFemale.isGone = true
                vMale.rotationY = 0f
                UiUtils.showDialog(dialog)
                // Same sequence as the male flip, with the faces exchanged.
                vMale.animate()
                    .rotationY(90f)
                    .setDuration(400)
                    .start()
                launch(EmptyCoroutineContext) {
                    delay(400)
                    vMale.isGone = true
                    vFemale.isVisible = true
                    vFemale.rotationY = -90f
                    vFemale.animate()
                        .rotationY(0f)
                        .setDuration(400)
                        .start()
                    delay(700)
                    UiUtils.dismissDialog(dialog)
                    showGenderGuide(binding?.rlFeatureGender)
                }
            }
        }
    }

    /**
     * The page settings of the "For you" feed: the gender switch shows only where the page offers
     * it, and the tab bar only when there is more than one tab.
     */
    fun applyPageInit(init: FeaturedViewModel.ModelFeaturedInit) {
        // Settings arrive from the For you feed after init, so the adapter is already in place for
        // the tab update.
        binding?.rlFeatureGender?.isVisible = init.enableSwitchGender
        // A null tab list leaves the current channel tabs as they are.
        init.tabs?.let { pagerAdapter?.setChannelTabs(it) }
        // The tab bar shows only when at least one channel follows the first page.
        binding?.tlTitle?.isVisible = tabs.size > 1
    }
}
