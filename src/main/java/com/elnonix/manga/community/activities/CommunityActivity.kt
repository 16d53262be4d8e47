/*
 * Hosts the community screen: a toolbar, a pager with three tabs (following, for-you and topics),
 * a publish button, and an inbox badge in the menu. initCustom wires up the pager and the tab
 * titles. setListener ties the publish button to the current page. onCreateOptionsMenu binds the
 * badge to a comment count held in an app-wide view model. Publishing and the comments screen both
 * go through openWhenLoggedIn, which reads login state from the same app-wide store, and destroy
 * detaches the tab mediator created during setup.
 */
package com.elnonix.manga.community.activities

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivityCommunityNewBinding
import com.elnonix.manga.community.fragment.following.FollowingFragment
import com.elnonix.manga.community.fragment.foryou.ForyouFragment
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ProfileRoutes
import unnamed.AppContext

class CommunityActivity : BaseActivity<ActivityCommunityNewBinding>(ActivityCommunityNewBinding::inflate) {

    override fun supportToolBar() = true

    override fun back() = closeScreen()

    var tabMediator: TabLayoutMediator? = null
    var inboxView: TextView? = null

    override fun initCustom() {
        toolbar?.title = getString(R.string.community)
        binding.tblCommunity.setUnboundedRipple(true)
        binding.vpCommunity.apply {
            // The adapter is tied to the activity lifecycle. An offscreenPageLimit of 3 covers
            // every other page, so all three fragments are kept alongside the visible one.
            adapter = PagerAdapter(supportFragmentManager, lifecycle)
            offscreenPageLimit = 3
            // Opens on the for-you tab at index 1 rather than on the first tab.
            setCurrentItem(1)
        }
        // Titles are looked up by position in tabTitles, so its order must match the order in
        // createFragment.
        tabMediator = TabLayoutMediator(binding.tblCommunity, binding.vpCommunity) { tab, position ->
            tab.setText(tabTitles[position])
        }.also { it.attach() }
    }

    override fun setListener() {
        ViewClickUtils.setClickListener(binding.fabPublish) { openWhenLoggedIn(POST) }
        binding.vpCommunity.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The publish button is hidden on the topics page
                if (position == 2) {
                    binding.fabPublish.hide()
                } else {
                    binding.fabPublish.show()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_community, it)
            // The action view itself is the click target; it opens the user's comments only after
            // the login check.
            menu.findItem(R.id.menu_more)?.actionView?.let { actionView ->
                ViewClickUtils.setClickListener(actionView) { openWhenLoggedIn(ProfileRoutes.MY_COMMENTS) }
            }
            inboxView = menu.findItem(R.id.menu_more)?.actionView?.findViewById(R.id.tv_inbox)
            // Observed with this activity as the owner, so updates stop when it is destroyed.
            // Example: a count of 0 hides the badge, 7 shows "7", and 150 shows "99+".
            appViewModel(MsgViewModel::class.java).commentCount.observe(this) { count ->
                inboxView?.visibility = if (count > 0) android.view.View.VISIBLE else android.view.View.GONE
                inboxView?.text = if (count > 99) "99+" else count.toString()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initData() {
        SideWalkLog.logEvent(EventLog(2, "2.19", preMdl, preMdlID))
    }

    /** Publishing and the inbox need an account: a logged-out user gets the login screen. */
    private fun openWhenLoggedIn(screen: String) {
        if (!appViewModel(UserViewModel::class.java).isLoggedIn()) {
            LoginActivity.start(this, preMdl, preMdlID)
            return
        }
        // The target is named by a class string resolved against this app's package, so its class
        // is not referenced directly here.
        ViewClickUtils.startActivity(this, Intent().setClassName(this, screen), preMdl, preMdlID)
    }

    /**
     * View models come from AppContext.viewModelStore rather than from this activity, so every
     * caller gets one shared instance per class. The lock stops concurrent lookups on that store
     * from overlapping.
     */
    private fun <V : androidx.lifecycle.ViewModel> appViewModel(cls: Class<V>): V = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp()))[cls]
    }

    override fun destroy() {
        // Detaching unhooks the mediator from the tab layout and the pager.
        tabMediator?.detach()
        tabMediator = null
    }

    fun closeScreen() {
        finish()
    }

    class PagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * Any position past 1 yields TopicsFragment; getItemCount limits positions to 0 through 2.
         */
        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> FollowingFragment()
                1 -> ForyouFragment()
                else -> TopicsFragment()
            }

        override fun getItemCount() = tabTitles.size
    }

    companion object {
        /** The publish screen, started by name. */
        const val POST = "com.elnonix.manga.community.activities.post.PostActivity"

        /**
         * String resource ids in tab order; their count also sets the number of pager pages.
         */
        val tabTitles = intArrayOf(
            R.string.tab_following,
            R.string.tab_for_you,
            R.string.topics
        )

        /**
         * Starts this screen through ViewClickUtils and passes the caller's module values along.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            ViewClickUtils.startActivity(
                context,
                Intent(context, CommunityActivity::class.java),
                mdl, mdlID, 2)
        }
    }
}
