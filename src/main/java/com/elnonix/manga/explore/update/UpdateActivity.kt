/*
 * Shows one swipeable tab for each entry of the week string array, with an UpdateFragment as each
 * page, and opens on the tab for today. initCustom wires the ViewPager2 to a FragmentStateAdapter
 * and a TabLayoutMediator, then logs one event per tab plus one for the screen. setListener logs a
 * further event on each tab selection, and destroy detaches the mediator. start() launches the
 * activity with two extras, which the adapter also forwards to each fragment.
 */
package com.elnonix.manga.explore.update

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elnonix.manga.databinding.ActivityPtrRecyclerviewTabWhiteBinding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity

import java.util.Calendar

class UpdateActivity: BaseActivity<ActivityPtrRecyclerviewTabWhiteBinding>(ActivityPtrRecyclerviewTabWhiteBinding::inflate) {
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabAdapter: TabAdapter? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    override fun back() {
        finish()
    }

    override fun initCustom() {
        toolbar?.setTitle(R.string.update)

        // DAY_OF_WEEK starts at 1, tab positions start at 0
        var dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Example: Sunday gives 1, so tab 0; Saturday gives 7, so tab 6.
        dayOfWeek -= 1
        tabAdapter = TabAdapter(this, lifecycle, preMdl, preMdlID)
        // The adapter must be set before attach below, which throws if the pager has none.
        binding.vpContainer.adapter = tabAdapter
        tabLayoutMediator = TabLayoutMediator(binding.tabGroup, binding.vpContainer) { tab, position ->
            tab.text = tabAdapter?.tabTitles?.getOrNull(position)
        }
        // Keeps up to seven pages on each side alive, so switching days does not recreate them.
        binding.vpContainer.offscreenPageLimit = 7
        // Set before attach, so the mediator starts with the tab selected that matches today's
        // page.
        binding.vpContainer.currentItem = dayOfWeek
        tabLayoutMediator?.attach()

        for (position in 0 until (tabAdapter?.tabTitles?.size ?: 0)) {
            // Event ids are 1-based, so tab 0 logs 2.79.1.1.
            SideWalkLog.logEvent(EventLog(3, "2.79.1.${position + 1}", preMdl, preMdlID))
        }
        SideWalkLog.logEvent(EventLog(2, "2.79", preMdl, preMdlID))
    }

    override fun initData() {
    }

    override fun setListener() {
        binding.tabGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is logged as position 0.
                SideWalkLog.logEvent(EventLog(1, "2.79.1.${(tab?.position ?: 0) + 1}", preMdl, preMdlID))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    companion object {
        fun start(context: Context, mdl: String, mdlID: String) {
            context.startActivity(
                Intent(context, UpdateActivity::class.java).putExtra("extras_mdl", mdl).putExtra("extras_mdl_id", mdlID)
            )
        }
    }

    class TabAdapter(activity: UpdateActivity, lifecycle: Lifecycle, private val mdl: String,
                        private val mdlID: String)
                    : FragmentStateAdapter(activity.supportFragmentManager, lifecycle) {
        /**
         * Its length is the page count, and each title labels the tab at the same index.
         */
        val tabTitles: Array<String> = activity.resources.getStringArray(R.array.week)

        override fun createFragment(position: Int): Fragment {
            val fragment = UpdateFragment()
            val args = Bundle()
            // Each page gets its index and the two extras, under the same keys that start() uses.
            args.putInt("position", position)
            args.putString("extras_mdl", mdl)
            args.putString("extras_mdl_id", mdlID)
            fragment.arguments = args
            return fragment
        }

        override fun getItemCount(): Int {
            return tabTitles.size
        }
    }

}
