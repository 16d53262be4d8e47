/*
 * Runs a main screen's bottom tab bar, the fragment shown for each tab, incoming navigation
 * intents and a queue of pop-up dialogs, all for a view that must be a MainActivity. handleIntent
 * reads Intent extras, may first switch language and run itself again, then maps skip_type and
 * type values to a tab and a sub-index and usually ends in switchToTab. switchToTab restyles the
 * bar, reuses or adds the tab's fragment by class-name tag, records currentTab and then calls
 * showNextDialog. showNextDialog picks premium dialogs before a CPM dialog. EventBus handlers send
 * deferred deep links and category jumps back into handleIntent or switchToTab.
 */
package com.elnonix.manga.main

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.category.CategoryActivity
import com.elnonix.manga.category.CategoryFragment
import com.elnonix.manga.explore.DiscoverFragment
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.login.EmailVerifyActivity
import com.elnonix.manga.libbase.model.init.ModelShowCPM
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.short_drama.ShortDramaFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AfDeepLinkEvent
import unnamed.AppPrefs
import unnamed.BasePresenter
import unnamed.BaseView
import unnamed.BindDownloadServiceEvent
import unnamed.ChangeTab2CategoryEvent
import unnamed.EventBusUtil
import unnamed.RColor
import unnamed.RDrawable
import unnamed.RId
import unnamed.RString
import com.elnonix.manga.libbase.util.StatusBarUtil
import unnamed.SubscribeChangedEvent
import unnamed.ToastUtil

/**
 * Each method casts target with `as MainActivity`, so a non-null target of any other BaseView type
 * throws ClassCastException; a null target makes most methods do nothing.
 */
class MainPresenter(activity: BaseView) : BasePresenter(activity) {

    /**
     * Tab passed to the last switchToTab call, normally 0 to 4. It is read at the start of the
     * next switch to detect reselection, and by showNextDialog, which offers the CPM dialog only
     * while it is 0.
     */
    var currentTab = 0

    var pendingTabFlag = false
    /**
     * Overwritten from each intent handled, so an intent without the extra resets it to false.
     * While true, showNextDialog discards nextCpmModel and afDeepLink ignores later deep-link
     * events.
     */
    var isDeferredDeepLink: Boolean = false
    /**
     * A non-empty list takes priority over the CPM dialog in showNextDialog and is required by
     * showPremiumDialog.
     */
    var pendingPremiumDialogs: List<Any>? = null
    /**
     * Set to true just before MainDialogHelper.showPremiumDialog is launched, so repeated calls
     * cannot start a second premium dialog while it is true.
     */
    var isPremiumDialogShowing = false
    /**
     * While this dialog is showing, both showNextDialog and showPremiumDialog do nothing.
     */
    var currentDialog: Dialog? = null
    /**
     * Pending CPM dialog model. It is shown only on tab 0 with showCpmOnHome set, and stays here
     * for a later call otherwise.
     */
    var nextCpmModel: ModelShowCPM? = null
    var showCpmOnHome = false
    /**
     * Only set, never reset, in this class, by subscribeChanged.
     */
    var languageChanged = false

    /**
     * Works in two phases: bar styling, then the fragment swap. Tabs map to icons ivDiscover,
     * ivCategory, ivPremium, ivShortVideo and ivProfile in order 0 to 4. An index of 0 or more
     * forwards index or keyword to the tab's fragment; -1 only shows the fragment.
     */
    fun switchToTab(tab: Int, index: Int, keyword: String? = "") {
        target?.let {
            val activity = it as MainActivity
            // A negative language counts as 0, and only 0 gives the short-drama layout. For
            // example, language -1 becomes 0 and is true, while language 2 is false.
            val isFourTab = (if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0
            val isPremiumTab = tab == 2
            // Tab 1 gets the dark highlighted style only in that layout. In the other layout it is
            // the category tab and uses the light style.
            val isDramaTab = isFourTab && tab == 1
            val isHighlight = isPremiumTab || isDramaTab
            activity.apply {
                binding.ivDiscover.isSelected = tab == 0
                binding.ivCategory.isSelected = tab == 1
                binding.ivPremium.isSelected = tab == 2
                binding.ivShortVideo.isSelected = tab == 3
                binding.ivProfile.isSelected = tab == 4
                binding.pbOngoing.visibility = View.GONE
                binding.vBottomTabs.visibility = View.VISIBLE
                // Opening the premium tab while its dot is visible hides the dot and red view. The
                // dot's tag is saved to AppPrefs only if it is a Long; any other tag is dropped,
                // but the dot is still hidden.
                if (isPremiumTab && binding.viewDot.visibility == View.VISIBLE) {
                    binding.viewDot.visibility = View.GONE
                    binding.vRedView.visibility = View.GONE
                    val isDotShow = binding.viewDot.tag
                    if (isDotShow is Long) {
                        AppPrefs.isPremiumTabDotShow = isDotShow
                    }
                }
                // Premium uses purple, the drama tab black, and every other case the white_dark
                // colour, including tab 1 in the category layout.
                val bgId = when {
                    isPremiumTab -> RColor.purple_261c
                    isDramaTab -> RColor.black_0909
                    else -> RColor.white_dark_1212
                }
                binding.clBottomBar.setBackgroundResource(bgId)
                // vRedView follows the bar colour only while the dot is visible. On the premium
                // tab the dot was just hidden above, so the red view keeps its old background.
                if (binding.viewDot.visibility == View.VISIBLE) {
                    binding.vRedView.setBackgroundResource(bgId)
                }
                // 根据isHighlight设置不同的状态
                if (isHighlight) {
                    // 深色背景或高亮状态
                    binding.ivDiscover.setImageResource(RDrawable.ic_tabbar_discover_default_c2c2)
                    // Both styles pick the tab-1 icon and label from the same layout check, so the
                    // label reads tab_anime or tab_category whichever tab is selected.
                    if (isFourTab) {
                        binding.ivCategory.setImageResource(RDrawable.ic_short_drama2)
                        binding.tvCategory.setText(RString.tab_anime)
                    } else {
                        binding.ivCategory.setImageResource(RDrawable.ic_tabbar_genres_default_c2c2)
                        binding.tvCategory.setText(RString.tab_category)
                    }
                    binding.ivPremium.setImageResource(RDrawable.ic_premium_page2)
                    binding.ivShortVideo.setImageResource(RDrawable.ic_tabbar_libary_default_c2c2)
                    binding.ivProfile.setImageResource(RDrawable.ic_tabbar_more_default_c2c2)

                    // Only tabs 1 and 2 can be highlighted, so the yellow label goes to premium or
                    // drama and the other labels keep the grey text colour.
                    val yellow = getColor(RColor.yellow_ffd1)
                    val textColor = getColor(RColor.text_color_c2c2)
                    // Premium tab文字颜色
                    binding.tvPremium.setTextColor(if (isPremiumTab) yellow else textColor)
                    // Category tab文字颜色
                    binding.tvCategory.setTextColor(if (isDramaTab) yellow else textColor)
                    binding.tvDiscover.setTextColor(textColor)
                    binding.tvShortVideo.setTextColor(textColor)
                    binding.tvProfile.setTextColor(textColor)

                    // The dark style hides viewShake and the light style shows it, paired with the
                    // matching status bar call.
                    binding.viewShake.visibility = View.GONE
                    StatusBarUtil.setDarkStatusBar(this, false)
                } else {
                    // 浅色背景或普通状态
                    binding.ivDiscover.setImageResource(RDrawable.ic_explore)
                    if (isFourTab) {
                        binding.ivCategory.setImageResource(RDrawable.ic_short_drama)
                        binding.tvCategory.setText(RString.tab_anime)
                    } else {
                        binding.ivCategory.setImageResource(RDrawable.ic_category)
                        binding.tvCategory.setText(RString.tab_category)
                    }
                    binding.ivPremium.setImageResource(RDrawable.ic_premium_page)
                    binding.ivShortVideo.setImageResource(RDrawable.ic_library)
                    binding.ivProfile.setImageResource(RDrawable.ic_more)

                    // In the light style every label gets the same colour, so the selected tab is
                    // marked only by the isSelected flags set above.
                    val textColor = getColor(RColor.text_color_2121)
                    binding.tvDiscover.setTextColor(textColor)
                    binding.tvCategory.setTextColor(textColor)
                    binding.tvPremium.setTextColor(textColor)
                    binding.tvShortVideo.setTextColor(textColor)
                    binding.tvProfile.setTextColor(textColor)

                    binding.viewShake.visibility = View.VISIBLE
                    StatusBarUtil.setLightStatusBar(this, true)
                }
            }
        }

        // reselecting the current tab only refreshes its fragment and skips the transaction
        run tabSwitch@{
            // return@tabSwitch leaves only this run block, so even on an early return currentTab
            // is updated and showNextDialog still runs. The transaction begun below is then left
            // without the call at the end.
            target?.let {
                // Captured before currentTab is overwritten at the end of the method, so
                // reselection compares against the previous tab.
                val last = currentTab
                val activity = it as MainActivity
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.c()
                when (tab) {
                    0 -> {
                        // Reselection rule used by every tab: if the tagged fragment exists and
                        // lastOnPause is false, only safeAfterInit is called. A missing or paused
                        // fragment falls through to the normal show or add path.
                        if (last == 0) {
                            val current = activity.supportFragmentManager
                                .findFragmentByTag(DiscoverFragment::class.java.name) as? BaseFragment
                            if (current != null && !current.lastOnPause) {
                                if (index >= 0) {
                                    val discover = activity.supportFragmentManager
                                        .findFragmentByTag(DiscoverFragment::class.java.name) as? DiscoverFragment
                                    if (discover != null && index >= 0) {
                                        discover.isAdded
                                    }
                                }
                                current.safeAfterInit()
                                return@tabSwitch
                            }
                        }

                        // Fragments are looked up by class-name tag, the same tag used in add, so
                        // each tab keeps one instance that is shown again instead of being added
                        // twice.
                        val fragment = activity.supportFragmentManager
                            .findFragmentByTag(DiscoverFragment::class.java.name)
                        if (fragment != null) {
                            activity.showFragment(transaction, fragment)
                            if (index >= 0) {
                                val discover = activity.supportFragmentManager
                                    .findFragmentByTag(DiscoverFragment::class.java.name) as? DiscoverFragment
                                if (discover != null && index >= 0) {
                                    discover.isAdded
                                }
                            }
                        } else {
                            val newFragment = DiscoverFragment()
                            if (index >= 0 && index >= 0) {
                                newFragment.isAdded
                            }
                            transaction.add(RId.rl_main_container, newFragment, DiscoverFragment::class.java.name)
                            activity.showFragment(transaction, newFragment)
                        }
                    }
                    1 -> {
                        // Recomputed with the same negative-as-0 rule as the styling phase, so tab
                        // 1 hosts ShortDramaFragment only when language is 0 and CategoryFragment
                        // otherwise.
                        val isFourTab = (if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0
                        if (isFourTab) {
                            if (last == tab) {
                                val current = activity.supportFragmentManager
                                    .findFragmentByTag(ShortDramaFragment::class.java.name) as? ShortDramaFragment
                                if (current != null && !current.lastOnPause) {
                                    current.safeAfterInit()
                                    return@tabSwitch
                                }
                            }

                            val fragment = activity.supportFragmentManager
                                .findFragmentByTag(ShortDramaFragment::class.java.name)
                            if (fragment != null) {
                                activity.showFragment(transaction, fragment)
                            } else {
                                val newFragment = ShortDramaFragment()
                                transaction.add(RId.rl_main_container, newFragment, ShortDramaFragment::class.java.name)
                                activity.showFragment(transaction, newFragment)
                            }
                        } else {
                            if (last == 1) {
                                val current = activity.supportFragmentManager
                                    .findFragmentByTag(CategoryFragment::class.java.name) as? CategoryFragment
                                if (current != null && !current.lastOnPause) {
                                    current.safeAfterInit()
                                    // A null keyword becomes "". The keyword is forwarded only
                                    // when index is 0 or more, e.g. switchToTab(1, 0, keyword)
                                    // from skip_type 32.
                                    if (index >= 0) current.setKeyword(keyword ?: "")
                                    return@tabSwitch
                                }
                            }

                            val fragment = activity.supportFragmentManager
                                .findFragmentByTag(CategoryFragment::class.java.name)
                            if (fragment != null) {
                                activity.showFragment(transaction, fragment)
                                if (index >= 0) {
                                    (activity.supportFragmentManager.findFragmentByTag(CategoryFragment::class.java.name)
                                            as? CategoryFragment)?.setKeyword(keyword ?: "")
                                }
                            } else {
                                val newFragment = CategoryFragment()
                                // The keyword is set on the new instance before it is added to the
                                // transaction.
                                if (index >= 0) newFragment.setKeyword(keyword ?: "")
                                transaction.add(RId.rl_main_container, newFragment, CategoryFragment::class.java.name)
                                activity.showFragment(transaction, newFragment)
                            }
                        }
                    }
                    2 -> {
                        if (last == 2) {
                            val current = activity.supportFragmentManager
                                .findFragmentByTag(PremiumPageFragment::class.java.name) as? PremiumPageFragment
                            if (current != null && !current.lastOnPause) {
                                current.safeAfterInit()
                                return@tabSwitch
                            }
                        }

                        val fragment = activity.supportFragmentManager
                            .findFragmentByTag(PremiumPageFragment::class.java.name)
                        if (fragment != null) {
                            activity.showFragment(transaction, fragment)
                        } else {
                            val newFragment = PremiumPageFragment()
                            transaction.add(RId.rl_main_container, newFragment, PremiumPageFragment::class.java.name)
                            activity.showFragment(transaction, newFragment)
                        }
                    }
                    // Tab 3 is highlighted through ivShortVideo but hosts MyFragment.
                    3 -> {
                        if (last == 3) {
                            val current = activity.supportFragmentManager
                                .findFragmentByTag(MyFragment::class.java.name) as? BaseFragment
                            if (current != null && !current.lastOnPause) {
                                current.safeAfterInit()
                                // Forwards both values to MyFragment. For example, skip_type 22
                                // calls switchToTab(3, 0, "wait_free"), so selectTab(0,
                                // "wait_free") runs on the reused or new fragment.
                                if (index >= 0) {
                                    (activity.supportFragmentManager.findFragmentByTag(MyFragment::class.java.name)
                                            as? MyFragment)?.selectTab(index, keyword)
                                }
                                return@tabSwitch
                            }
                        }

                        val fragment = activity.supportFragmentManager.findFragmentByTag(MyFragment::class.java.name)
                        if (fragment != null) {
                            activity.showFragment(transaction, fragment)
                            if (index >= 0) {
                                (activity.supportFragmentManager.findFragmentByTag(MyFragment::class.java.name)
                                        as? MyFragment)?.selectTab(index, keyword)
                            }
                        } else {
                            val newFragment = MyFragment()
                            if (index >= 0) newFragment.selectTab(index, keyword)
                            transaction.add(RId.rl_main_container, newFragment, MyFragment::class.java.name)
                            activity.showFragment(transaction, newFragment)
                        }
                    }
                    // Tab 4 hosts ProfileFragment and forwards neither index nor keyword.
                    4 -> {
                        if (last == tab) {
                            val current = activity.supportFragmentManager
                                .findFragmentByTag(ProfileFragment::class.java.name) as? ProfileFragment
                            if (current != null && !current.lastOnPause) {
                                current.safeAfterInit()
                                return@tabSwitch
                            }
                        }

                        val fragment = activity.supportFragmentManager
                            .findFragmentByTag(ProfileFragment::class.java.name)
                        if (fragment != null) {
                            activity.showFragment(transaction, fragment)
                        } else {
                            val newFragment = ProfileFragment()
                            transaction.add(RId.rl_main_container, newFragment, ProfileFragment::class.java.name)
                            activity.showFragment(transaction, newFragment)
                        }
                    }
                }
                // Reached only when no reselection branch returned early, including for tab values
                // outside 0 to 4, which add nothing.
                transaction.j()
            }
        }
        // Updated even when reselection returned early or the tab value matched no branch.
        currentTab = tab

        // Every tab switch tries to show a queued dialog, which then applies the tab-0 rule for
        // CPM dialogs.
        showNextDialog()
    }

    /**
     * Maps extras to a tab. With no extras, skip is -1, no branch matches and switchToTab(0, -1,
     * "") shows Discover. Branches that open another screen and return skip both switchToTab and
     * the extra cleanup at the end.
     */
    fun handleIntent(intent: Intent) {
        // Defaults mean tab 0 with no sub-index forwarding unless a branch changes them.
        var skipType = 0
        var index = -1
        var keyword = ""
        val skip = intent.getIntExtra("skip_type", -1)
        val pushLanguage = intent.getIntExtra("push_language", -1)
        val type = intent.getIntExtra("type", 0)
        val languageViewDiff = intent.getBooleanExtra("isLanguageViewDiff", false)
        isDeferredDeepLink = intent.getBooleanExtra("is_deferred_deep_link", false)
        val fromDeepLink = intent.getBooleanExtra("is_from_deep_link", false)
        // keyword stays "" when values is missing and is passed to switchToTab at the end.
        intent.getStringExtra("values")?.let { keyword = it }

        // Without a target, nothing is handled and no extras are removed.
        val realTarget = target ?: return
        val activity = realTarget as MainActivity

        // 先处理语言检查
        if (pushLanguage >= 0 &&
            pushLanguage != (if (AppPrefs.language < 0) 0 else AppPrefs.language)
        ) {
            (target as MainActivity?)?.launch(Dispatchers.Main) {
                // Runs after changeLanguage in the coroutine. push_language is removed before the
                // same intent is handled again, so the second pass skips this branch; the early
                // return prevents handling it twice meanwhile. Example: pushLanguage 1 with stored
                // language 0 switches, while -1 never does.
                MainIntentHelper.changeLanguage(activity, pushLanguage)
                intent.removeExtra("push_language")
                handleIntent(intent)
            }
            return
        }

        if (languageViewDiff) {
            ToastUtil.show(RString.switched_apptype)
        }

        // skip_type 32 opens CategoryActivity with the keyword when language is 0, otherwise tab 1
        // with index 0. Either way it returns before the extras are removed.
        if (skip == 32) {
            if ((if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0) {
                (target as MainActivity?)?.let {
                    CategoryActivity.start(it, keyword)
                }
            } else {
                switchToTab(1, 0, keyword)
            }
            return
        }

        // 处理跳转逻辑
        when (skip) {
            // A blank values string opens nothing but still reaches switchToTab(0, -1). Otherwise
            // the reader gets Ref holders initialised to chapter index 1 and id "0", plus freeType
            // and freeCps, which default to 0.
            34 -> {
                val freeContent = intent.getStringExtra("values") ?: ""
                val freeType = intent.getIntExtra("freeType", 0)
                val freeCps = intent.getIntExtra("freeCps", 0)
                if (freeContent.isNotBlank()) {
                    val chapterId = Ref.ObjectRef<String>().apply { element = "0" }
                    val chapterIndex = Ref.IntRef().apply { element = 1 }
                    (target as MainActivity?)?.launch(Dispatchers.Main) {
                        MainIntentHelper.openFreeReader(activity, freeContent, chapterIndex, chapterId, freeType, freeCps)
                    }
                }
            }

            // Same as 34 but through openReader and without the free parameters.
            35 -> {
                val content = intent.getStringExtra("values") ?: ""
                if (content.isNotBlank()) {
                    val chapterId = Ref.ObjectRef<String>().apply { element = "0" }
                    val chapterIndex = Ref.IntRef().apply { element = 1 }
                    (target as MainActivity?)?.launch(Dispatchers.Main) {
                        MainIntentHelper.openReader(activity, content, chapterIndex, chapterId)
                    }
                }
            }

            // type decides the tab and whether Navigator is called. source_type defaults to 57,
            // and only 14 logs an event whose mdl and et are forwarded. Otherwise Navigator gets
            // empty strings for both.
            16 -> {
                val ttsTitleError = intent.getStringExtra("values")
                val from = intent.getIntExtra("source_type", 57)
                var mdl = ""
                var et = ""
                if (from == 14) {
                    val idString = intent.getStringExtra("id_string") ?: "0"
                    val fromOom = intent.getStringExtra("from") ?: "other"

                    // The oid joins p-keys with "|||". A missing or blank from value is logged as
                    // "other".
                    val params = EventLog(
                        type = 1, et = "2.68.13",
                        oid = "p280=${idString}|||p575=${if (fromOom.isBlank()) "other" else fromOom}"
                    )
                    SideWalkLog.logEvent(params)
                    mdl = params.mdl
                    et = params.et
                }
                // type 5 gives tab 0 index 0, 24 gives tab 3 index 0, 31 gives tab 4 index 0, 49
                // gives tab 3 index 1, 60 gives tab 1 index 0, and 62 gives tab 2 with index -1.
                // Other types stay on tab 0 with index -1 and call Navigator when values is
                // present.
                when (type) {
                    5 -> {
                        skipType = 0
                        index = 0
                    }
                    // These types show tab 4 with index -1 and also call Navigator, but only when
                    // values is non-null.
                    6, 17, 10, 11, 12 -> {
                        skipType = 4
                        if (ttsTitleError != null) {
                            com.elnonix.manga.Navigator.navigate(
                                activity,
                                type,
                                ttsTitleError,
                                from,
                                mdl = mdl,
                                et = et,
                                isFromDeep = fromDeepLink
                            )
                        }
                    }
                    24 -> {
                        skipType = 3
                        index = 0
                    }
                    31 -> {
                        skipType = 4
                        index = 0
                    }
                    49 -> {
                        skipType = 3
                        index = 1
                    }
                    60 -> {
                        if ((if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0) {
                            CategoryActivity.start(activity, ttsTitleError ?: "")
                            // Opens CategoryActivity with values, or "", when language is 0, and
                            // returns before switchToTab and the extra cleanup, as skip_type 32
                            // does.
                            return
                        }
                        skipType = 1
                        index = 0
                    }
                    62 -> skipType = 2
                    else -> {
                        if (ttsTitleError != null) {
                            com.elnonix.manga.Navigator.navigate(
                                activity,
                                type,
                                ttsTitleError,
                                from,
                                mdl = mdl,
                                et = et,
                                isFromDeep = fromDeepLink
                            )
                        }
                    }
                }
            }

            // Tab 3 with index 2, so MyFragment.selectTab(2, keyword) runs.
            17 -> {
                skipType = 3
                index = 2
            }

            18 -> index = 0

            // Opens EmailVerifyActivity only when id_string is present, then still falls through
            // to switchToTab(0, -1).
            20 -> {
                intent.getStringExtra("id_string")?.let {
                    EmailVerifyActivity.start(activity, "", it)
                }
            }

            // Returns right after the switch, so the skip_type and other extras stay on the
            // intent.
            21 -> {
                switchToTab(2, 0, "")
                return
            }

            22 -> {
                switchToTab(3, 0, "wait_free")
                return
            }

            // The MainViewModel is scoped to the activity through ViewModelProvider. getInvite
            // runs on Dispatchers.IO only when invite_code is present, and the flow then continues
            // to switchToTab(0, -1).
            23 -> {
                intent.getStringExtra("invite_code")?.let { inviteCode ->
                    (target as MainActivity?)?.let { mainActivity ->
                        val model = ViewModelProvider(mainActivity, androidx.lifecycle.h())
                            .get(MainViewModel::class.java)
                        (target as MainActivity?)?.launch(Dispatchers.IO) {
                            model.getInvite(inviteCode)
                        }
                    }
                }
            }
        }

        // Every branch that did not return ends here with the chosen tab, index and keyword.
        switchToTab(skipType, index, keyword)
        // For skip_type 16 only skip_type is removed, so type, values and push_language remain.
        // Other values remove four keys, and values, source_type and from stay in every case.
        if (skip != 16) {
            intent.removeExtra("skip_type")
            intent.removeExtra("push_language")
            intent.removeExtra("type")
            intent.removeExtra("isLanguageViewDiff")
        } else {
            intent.removeExtra("skip_type")
        }
    }

    /**
     * Shows at most one dialog and only when the activity is not paused and neither currentDialog
     * nor the activity's own dialog is showing. Premium dialogs win over CPM.
     */
    fun showNextDialog() {
        target?.takeIf {
            !it.isOnPause
                    && (currentDialog?.isShowing != true)
                    && ((target as MainActivity?)?.dialog?.isShowing != true)
        }?.let {
            (target as MainActivity?)?.let { activity ->
                val cpmModel = nextCpmModel
                when {
                    !pendingPremiumDialogs.isNullOrEmpty() -> {
                        showPremiumDialog()
                    }

                    cpmModel != null -> {
                        // Drops the CPM model during a deferred deep link and re-enters. The
                        // second call finds nextCpmModel null and the premium list already empty,
                        // so it ends without a dialog.
                        if (isDeferredDeepLink) {
                            nextCpmModel = null
                            showNextDialog()
                            return
                        }

                        // Off tab 0 or with showCpmOnHome false, the model is kept, so a later
                        // switchToTab(0, …) can show it.
                        if (currentTab == 0 && showCpmOnHome) {
                            (target as MainActivity?)?.launch(Dispatchers.Main) {
                                MainDialogHelper.showCpmDialog(this@MainPresenter, cpmModel, activity)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Repeats the visibility gates of showNextDialog and also requires no premium dialog already
     * started and a non-empty queue.
     */
    fun showPremiumDialog() {
        target?.takeIf {
            !it.isOnPause
                    && (currentDialog?.isShowing != true)
                    && ((target as MainActivity?)?.dialog?.isShowing != true)
                    && !isPremiumDialogShowing
                    && !pendingPremiumDialogs.isNullOrEmpty()
        }?.let {
            (target as MainActivity?)?.let { activity ->
                isPremiumDialogShowing = true
                activity.launch(Dispatchers.Main) {
                    MainDialogHelper.showPremiumDialog(activity, this@MainPresenter)
                }
            }
        }
    }

    /**
     * Sticky, so an event posted before this presenter registers is still delivered. It is removed
     * at once so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun afDeepLink(bc: AfDeepLinkEvent) {
        val deepLink = bc.pushContent
        EventBusUtil.removeStickyEvent(bc)

        // 如果已经是 deferred deep link，直接返回
        if (isDeferredDeepLink) return

        // 检查当前 Intent 是否已经是从 deepLink 传入
        if ((target as MainActivity?)?.intent?.getBooleanExtra("is_deferred_deep_link", false) == true) {
            // The activity was started with the deferred-link flag, so only the flag is recorded
            // and no extras are written.
            isDeferredDeepLink = true
            return
        }

        // 否则，继续执行跳转
        (target as MainActivity?)?.intent?.apply {
            // Label for the log entry chosen by deepLink.type; types other than 1 to 3 log as
            // "other".
            val oid = when (deepLink.type) {
                1 -> "阅读器"
                2 -> "H5"
                3 -> "书籍描述页"
                else -> "other"
            }
            val params = EventLog(
                type = 2,
                et = "2.68.14",
                oid = "p288=${bc.link}|||p290=${oid}"
            )
            SideWalkLog.logEvent(params)

            // Rewrites the activity's own intent so handleIntent takes the skip_type 16 branch.
            // is_deferred_deep_link true then sets isDeferredDeepLink, which makes later
            // afDeepLink events return early and makes showNextDialog discard the CPM model.
            putExtra("skip_type", 16)
            // A language that differs from the stored one makes handleIntent switch language and
            // handle this intent again before navigating.
            putExtra("push_language", deepLink.language)
            putExtra("is_deferred_deep_link", true)
            putExtra("type", deepLink.type)
            putExtra("values", deepLink.value)
            putExtra("source_type", deepLink.sourceType)
            putExtra("from", deepLink.from)
            putExtra("is_from_deep_link", true)
            handleIntent(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindDownloadService(cc: BindDownloadServiceEvent) {
        // Binds only while the target exists and is not destroyed; a null target also skips the
        // call.
        if (target?.isDestroy == false) {
            (target as MainActivity?)?.bind(false)
        }
    }

    /**
     * Sticky and removed on receipt, like afDeepLink. It uses the same language-0 rule as
     * skip_type 32: CategoryActivity when language is 0, otherwise tab 1 with index 0 and the
     * event's category as keyword.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeTab2Category(lc: ChangeTab2CategoryEvent) {
        val keyword = lc.category
        EventBusUtil.removeStickyEvent(lc)
        if ((if (AppPrefs.language < 0) 0 else AppPrefs.language) == 0) {
            (target as MainActivity?)?.let {
                CategoryActivity.start(it, keyword)
            }
            return
        }
        switchToTab(1, 0, keyword)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(id: SubscribeChangedEvent) {
        // Only records the change; nothing in this class reads the flag.
        languageChanged = true
    }
}
