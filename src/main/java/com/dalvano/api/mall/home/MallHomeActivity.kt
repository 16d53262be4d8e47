/*
 * Hosts the three-tab mall screen (home, gems, coins) and swaps one fragment per tab inside a
 * single container. initCustom reads the launch extras and opens the first tab through switchTab.
 * switchTab logs the tab being left, updates the tab selection, and shows or creates the target
 * fragment in one transaction, keeping the other tabs added but hidden via showOnlyFragment. The
 * toolbar's gems counter takes its text from the UserViewModel offset, and tapping it opens the
 * coins tab. Both view models come from the app-wide AppContext store, so their data is shared
 * beyond this activity.
 */
package com.dalvano.api.mall.home

import android.content.Intent
import android.app.Activity
import unnamed.startActivityWithAnim
import ab.NumberFormatter
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.databinding.ActivityMallHomeBinding
import unnamed.AppContext
import unnamed.ComicUtils
import com.dalvano.api.mall.home.MallViewModel
import com.dalvano.api.mall.R
import unnamed.setClickCallback
import unnamed.WeakRefHandler
import com.elnonix.manga.libbase.util.StatusBarUtil

class MallHomeActivity :
    BaseActivity<ActivityMallHomeBinding>(ActivityMallHomeBinding::inflate) {

    /**
     * The extras set here are read back in initCustom; an out-of-range type falls back to 1 and a
     * missing category to 0.
     */
    companion object {
        /** Opens the mall at tab [secondaryPageType] (1 home, 2 gems, 3 coins) with category [categoryId]. */
        fun openMallHome(activity: Activity, secondaryPageType: Int, categoryId: Int, preMdl: String = "", preMdlID: String = "") =
            activity.startActivityWithAnim(
                Intent(activity, MallHomeActivity::class.java).putExtra("mall_type", secondaryPageType).putExtra("plate_id", categoryId),
                preMdl = preMdl, preMdlID = preMdlID
            )
    }

    /**
     * Its held reference is cleared in destroy.
     */
    val cache = WeakRefHandler(this)
    /**
     * 0 matches no tab, so the first switchTab call always runs, and because the when below has no
     * branch for 0 it logs no leave event.
     */
    var currentTab = 0
    var initialTab = 1
    var coinsCount = 0

    override fun initCustom() {
        StatusBarUtil.setLightStatusBar(this)
        toolbar?.title = getString(R.string.mall)
        initialTab = intent.getIntExtra("mall_type", 1)
        // A missing extra already defaults to 1, and any other value outside 1..3 (e.g. 5 or 0)
        // also becomes 1, the home tab.
        if (initialTab !in 1..3) {
            initialTab = 1
        }
        // The plate reaches only a fragment that is created now; an existing tab fragment keeps
        // the plate it was made with.
        val plateId = intent.getIntExtra("plate_id", 0)
        // The home button is shown only when the launch intent carries isSetting = true.
        if (intent.getBooleanExtra("isSetting", false)) {
            binding.cvHomeBtn.visibility = View.VISIBLE
        } else {
            binding.cvHomeBtn.visibility = View.GONE
        }
        switchTab(initialTab, plateId)
    }

    override fun initData() {
        // MallViewModel comes from the app-wide store, so coin updates posted elsewhere reach this
        // observer while this activity is at least started.
        ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getInstance(BaseApp.getInstance())
        )[MallViewModel::class.java].coinsCount.observe(this) {
            handlerAccountUpdate(it)
        }
    }

    private fun handlerAccountUpdate(coinsCount: Int) {
        // On each coin update the gems counter's tap is bound again to the coins tab; the safe
        // calls make this a no-op before the menu is inflated.
        toolbar?.menu?.findItem(R.id.menu_coins)?.actionView?.findViewById<TextView?>(R.id.tv_gems)?.apply {
            setClickCallback {
                switchTab(3, 0)
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            menuInflater.inflate(R.menu.menu_mall, this)
            // The counter is found through the toolbar's menu after inflating, and its tap opens
            // the coins tab with plate 0.
            toolbar?.menu?.findItem(R.id.menu_coins)?.actionView?.findViewById<TextView?>(R.id.tv_gems)
                ?.let {
                    it.setClickCallback {
                        switchTab(3, 0)
                    }
                }
            // Offset updates from the app-wide UserViewModel keep the counter text current for as
            // long as this activity observes them.
            ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getInstance(BaseApp.getInstance())
            )[UserViewModel::class.java].offset.observe(this@MallHomeActivity) {
                handlerLocalAccountUpdate(it)
            }
            return super.onCreateOptionsMenu(this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /** The toolbar counter shows the user's gems (the offset's Y). */
    private fun handlerLocalAccountUpdate(userAccount: UserViewModel.Offset?) {
        toolbar?.menu?.findItem(R.id.menu_coins)?.actionView?.findViewById<TextView?>(R.id.tv_gems)?.text =
            NumberFormatter.format(userAccount?.offsetY ?: 0f, false)
    }

    override fun destroy() {
        // Drops the handler's reference so it does not outlive this activity.
        cache.ref.clear()
    }

    override fun setListener() {
        super.setListener()
        binding.apply {
            // Tab switches made by the user always pass plate 0; only the launch extra carries a
            // category.
            tvCoinsMall.setClickCallback {
                switchTab(3, 0)
            }
            tvGemsMall.setClickCallback {
                switchTab(2, 0)
            }
            tvHomeMall.setClickCallback {
                switchTab(1, 0)
            }
        }
    }

    fun switchTab(tabIndex: Int, plateId: Int) {
        // Re-selecting the visible tab does nothing: no event, no selection change, no
        // transaction.
        if (currentTab == tabIndex) {
            return
        }
        // Logs leaving the current tab with a code chosen by the target, e.g. moving from tab 2 to
        // 1 logs 2.25.7, from 2 to 3 logs 2.25.6.
        when (currentTab) {
            1 -> {
                SideWalkLog.logEvent(
                    EventLog(1, if (tabIndex == 2) "2.24.8" else "2.24.7", preMdl, preMdlID)
                )
            }

            2 -> {
                SideWalkLog.logEvent(
                    EventLog(1, if (tabIndex == 1) "2.25.7" else "2.25.6", preMdl, preMdlID)
                )
            }

            3 -> {
                SideWalkLog.logEvent(
                    EventLog(1, if (tabIndex == 1) "2.26.8" else "2.26.7", preMdl, preMdlID)
                )
            }
        }
        binding.apply {
            tvHomeMall.isSelected = tabIndex == 1
            tvGemsMall.isSelected = tabIndex == 2
            tvCoinsMall.isSelected = tabIndex == 3
        }
        // All adds, hides, shows and lifecycle caps go into this one transaction, so the tabs
        // change together when it commits.
        supportFragmentManager.beginTransaction().apply transaction@{
            setReorderingAllowed(true)
            when (tabIndex) {
                1 -> {
                    val tag = HomeMallFragment::class.java.name
                    // Fragments are found by their class-name tag, so each tab has at most one
                    // instance, and a reused one keeps its original arguments.
                    val fragment = supportFragmentManager.findFragmentByTag(tag)
                    if (fragment != null) {
                        showOnlyFragment(this, fragment)
                    } else {
                        HomeMallFragment().apply {
                            arguments = Bundle().apply {
                                putInt("plate_id", plateId)
                            }
                            // Added to fl_container under the same tag the lookup above uses, so
                            // the next switch to this tab finds and reuses it.
                            add(R.id.fl_container, this, tag)
                            showOnlyFragment(this@transaction, this)
                        }
                    }
                }

                2 -> {
                    val tag = GemsMallFragment::class.java.name
                    val fragment = supportFragmentManager.findFragmentByTag(tag)
                    if (fragment != null) {
                        showOnlyFragment(this, fragment)
                    } else {
                        GemsMallFragment().apply {
                            arguments = Bundle().apply {
                                putInt("plate_id", plateId)
                            }
                            add(R.id.fl_container, this, tag)
                            showOnlyFragment(this@transaction, this)
                        }
                    }
                }

                3 -> {
                    val tag = CoinsMallFragment::class.java.name
                    val fragment = supportFragmentManager.findFragmentByTag(tag)
                    if (fragment != null) {
                        showOnlyFragment(this, fragment)
                    } else {
                        CoinsMallFragment().apply {
                            arguments = Bundle().apply {
                                putInt("plate_id", plateId)
                            }
                            add(R.id.fl_container, this, tag)
                            showOnlyFragment(this@transaction, this)
                        }
                    }
                }
            }
            // Commits even after the activity state was saved; such a change can be lost on
            // restore instead of throwing.
            commitAllowingStateLoss()
        }
        // Set only after the commit, so the next call compares against the tab just shown.
        currentTab = tabIndex
    }

    // Hides the other mall tabs (capped at STARTED) and resumes and shows the target one
    fun showOnlyFragment(transaction: FragmentTransaction, target: Fragment) {
        // The target is excluded by type, and a tab not yet added is skipped because its tag
        // lookup returns null.
        if (target !is HomeMallFragment) supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name)
            ?.let {
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                transaction.hide(it)
            }
        if (target !is GemsMallFragment) supportFragmentManager.findFragmentByTag(GemsMallFragment::class.java.name)
            ?.let {
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                transaction.hide(it)
            }
        if (target !is CoinsMallFragment) supportFragmentManager.findFragmentByTag(CoinsMallFragment::class.java.name)
            ?.let {
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                transaction.hide(it)
            }
        // RESUMED lifts any earlier STARTED cap, so a tab shown again resumes.
        transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED)
        transaction.show(target)
    }
}
