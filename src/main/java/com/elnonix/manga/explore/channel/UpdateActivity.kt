/*
 * Shows a tabbed ViewPager2 screen with one UpdateFragment page per entry of the update_update_tab
 * string array, opening on the tab for the current weekday. initView builds the pager adapter,
 * binds tab titles through a TabLayoutMediator, and logs one event per tab plus one for the
 * screen. setTabListener logs each tab selection with the same 1-based tab numbers. The mediator
 * is kept in a field so releaseTabLayoutMediator can detach it and drop the reference.
 */
package com.elnonix.manga.explore.channel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewTabWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogManager
import com.elnonix.manga.libbase.util.StatusBarUtil
import java.util.Calendar

class UpdateActivity : BaseActivity<ActivityPtrRecyclerviewTabWhiteBinding>({
    ActivityPtrRecyclerviewTabWhiteBinding.inflate(it)
}) {

    companion object {
        /**
         * Passes the target intent together with mdl and mdlID to DialogManager, which performs
         * the launch.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            DialogManager.startActivity(context, Intent(context, UpdateActivity::class.java),
                mdl, mdlID, 2)
        }
    }

    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pagerAdapter: UpdatePagerAdapter? = null

    override fun finishActivity() {
        finish()
    }

    override fun releaseTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    override fun initView() {
        StatusBarUtil.setup(this)
        toolbar?.setTitle(R.string.update_update)
        binding.run {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this yields 0 to 6; on a
            // Tuesday (3) the pager opens on page 2.
            val day = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
            pagerAdapter = UpdatePagerAdapter(this@UpdateActivity, lifecycle, mdl, mdlId)
            viewPager.adapter = pagerAdapter
            // The adapter is set first because TabLayoutMediator throws if the ViewPager2 has no
            // adapter when it is attached.
            tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = pagerAdapter?.titles?.get(position)
            }
            // Keeps up to seven pages on each side of the current one alive, so switching between
            // days does not recreate fragments.
            viewPager.offscreenPageLimit = 7
            viewPager.currentItem = day
            tabLayoutMediator?.attach()
            // Tab ids are 1-based; with no adapter the range is 1..0 and nothing is logged.
            for (i in 1..(pagerAdapter?.titles?.size ?: 0)) {
                SideWalkLog.logEvent(EventLog(3, "2.79.1.${i}", mdl, mdlId))
            }
        }
        SideWalkLog.logEvent(EventLog(2, "2.79", mdl, mdlId))
    }

    override fun initData() {

    }

    class UpdatePagerAdapter(activity: UpdateActivity, lifecycle: Lifecycle, val mdl: String, val mdlId: String)
        : FragmentStateAdapter(activity.supportFragmentManager, lifecycle) {

        val titles: Array<String> = activity.resources.getStringArray(R.array.update_update_tab)
        override fun getItemCount(): Int {
            return titles.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each call builds a new fragment whose arguments carry its position and the mdl
            // values, so a recreated fragment can rebuild its page from the Bundle.
            return UpdateFragment().apply {
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putString("extras_mdl", mdl)
                bundle.putString("extras_mdl_id", mdlId)
                arguments = bundle
            }
        }
    }

    override fun setTabListener() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Adds 1 to the zero-based position to match the ids logged in initView; a null
                // tab is logged as tab 1.
                SideWalkLog.logEvent(EventLog(1, "2.79.1.${(tab?.position ?: 0) + 1}", mdl, mdlId))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun showToolbar(): Boolean {
        return true
    }
}
