/*
 * Shows the user's token records in two swipeable tabs: a ViewPager2 fed by CardPagerAdapter, with
 * tab titles bound through a TabLayoutMediator that initCustom creates and destroy detaches. The
 * starting tab comes from the turn_position extra and is applied in setListener, which also logs
 * page selections and shows a rules dialog from the toolbar info item.
 */
package com.elnonix.manga.task.token

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Menu
import unnamed.CardPagerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.libbase.view.CustomDialog
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import unnamed.MenuIds
import unnamed.StringResourceIds
import unnamed.ViewIds2

class TokenRecordAct : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun supportToolBar() = true
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Tab index to open on; read in initCustom and applied in setListener, so it stays 0 until
     * initCustom has run.
     */
    private var turnPosition = 0
    override fun back() {
        finish()
    }

    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        SideWalkLog.logEvent(EventLog(2, "2.109", preMdl, preMdlID))
        turnPosition = intent.getIntExtra("turn_position", DEFAULT_TAB)
        toolbar?.setTitle(StringResourceIds.my_tokens)
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // rebuild them.
        binding.vpContainer.offscreenPageLimit = 2
        // Page 0 lists the tokens obtained, page 1 the gems exchanged for tokens.
        binding.vpContainer.adapter = CardPagerAdapter(this)
        // Drops any mediator left from an earlier call before making a new one, so two mediators
        // never drive the same tab layout.
        tabMediator?.detach()
        tabMediator = null
        // The order must match the adapter's pages: index 0 titles the obtained list, index 1 the
        // exchanged list.
        val titles = arrayListOf(StringResourceIds.tokens_obtained, StringResourceIds.gems_exchanged)
        tabMediator = TabLayoutMediator(binding.tabTitle, binding.vpContainer) { tab, position ->
            tab.setText(titles[position])
        }
        tabMediator?.attach()
    }

    override fun initData() {
        intent.getIntExtra("expiredDays", 30)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(MenuIds.menu_task, it)
            // MULTIPLY with black keeps the icon's alpha but turns its colored pixels black.
            it.findItem(ViewIds2.menu_info)?.icon?.colorFilter =
                PorterDuffColorFilter(getColor(ColorIds.black), PorterDuff.Mode.MULTIPLY)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()
        // Only the info item is acted on: it shows the task rules. Returning false leaves the click
        // unconsumed.
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == ViewIds2.menu_info) {
                SideWalkLog.logEvent(EventLog(1, "2.109.3", preMdl, preMdlID))
                CustomDialog.createAlertDialog(
                    this, getString(StringResourceIds.free_event_rules_title),
                    getString(StringResourceIds.task_rule_detail), getString(android.R.string.ok), null, null, true
                ).show()
            }
            false
        }
        binding.vpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 logs 2.109.1; any other position, here only 1, logs 2.109.2.
                SideWalkLog.logEvent(EventLog(1, if (position == 0) "2.109.1" else "2.109.2", preMdl, preMdlID))
            }
        })
        // Posted so the jump runs after the current setup work, once the adapter from initCustom
        // is in place; false skips the scroll animation.
        binding.vpContainer.post {
            binding.vpContainer.setCurrentItem(turnPosition, false)
        }
    }
}
