package com.elnonix.manga.community.activities

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.g_2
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
import com.elnonix.manga.community.R
import com.elnonix.manga.community.databinding.ActivityCommunityNewBinding
import com.elnonix.manga.community.fragment.following.FollowingFragment
import com.elnonix.manga.community.fragment.foryou.ForyouFragment
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.MessageViewModel

import listener.ViewClickCallback

import menuitem.MenuItemClickCallback

/**
 * Three-tab community screen with Following, For you and Topics, opening on For you.
 */
class CommunityActivity : BaseActivity<ActivityCommunityNewBinding>(ActivityCommunityNewBinding::inflate) {

    override fun hasBackButton() = true

    var tabMediator: TabLayoutMediator? = null
    var inboxView: TextView? = null

    override fun initView() {
        ScreenUtils.setupStatusBar(this)
        toolbar?.title = getString(R.string.community)
        binding.tblCommunity.setUnboundedRipple(true)
        binding.vpCommunity.apply {
            adapter = PagerAdapter(supportFragmentManager, lifecycle)
            // With three pages, a limit of 3 keeps every page attached once created, so switching
            // tabs does not recreate fragments.
            offscreenPageLimit = 3
            // Position 1 is ForyouFragment, the middle tab.
            setCurrentItem(1)
        }
        tabMediator = TabLayoutMediator(binding.tblCommunity, binding.vpCommunity, g_2(18)).also { it.a() }
    }

    override fun setListeners() {
        ViewClickUtils.setClickListener(binding.fabPublish, PublishClickCallback(this))
        toolbar?.setOnMenuItemClickListener(MenuItemClickCallback(this, 5))
        binding.vpCommunity.e(object : ViewPager2.OnPageChangeCallback() {
            override fun c(position: Int) {
                // The publish button is hidden on the topics page
                if (position == 2) {
                    binding.fabPublish.h(null, true)
                } else {
                    binding.fabPublish.m(null, true)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_community, it)
            menu.findItem(R.id.menu_more)?.actionView?.let { actionView ->
                ViewClickUtils.setClickListener(actionView, ViewClickCallback(this, 8))
            }
            // inboxView stays null if the menu has no menu_more item or its action view has no
            // tv_inbox.
            inboxView = menu.findItem(R.id.menu_more)?.actionView?.findViewById(R.id.tv_inbox)
            // The ViewModel comes from the app-wide store, so the unread count is shared across
            // screens. The observer is tied to this activity's lifecycle.
            ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
            )[MessageViewModel::class].unreadCount.observe(this, UnreadCountObserver(this, 1))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun logPageView() {
        SideWalkLog.log(EventLog(2, "2.19", preMdl, preMdlID))
    }

    /**
     * Clearing the field makes repeat calls do nothing and drops the reference to the tab layout
     * and pager.
     */
    override fun releaseTabMediator() {
        tabMediator?.b()
        tabMediator = null
    }

    override fun closeScreen() {
        finish()
    }

    class PagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> FollowingFragment()
                1 -> ForyouFragment()
                else -> TopicsFragment()
            }

        /**
         * The page count follows tabTitles. Every position from 2 upward gets TopicsFragment, so
         * adding a title without a case here repeats that page.
         */
        override fun getItemCount() = tabTitles.size
    }

    companion object {
        /**
         * The order must match the positions in PagerAdapter.createFragment.
         */
        val tabTitles = intArrayOf(
            R.string.tab_following,
            R.string.tab_for_you,
            R.string.topics
        )

        fun start(context: Context, mdl: String, mdlID: String) {
            ViewClickUtils.startActivity(
                context,
                Intent(context, CommunityActivity::class.java),
                mdl, mdlID, 2)
        }
    }
}
