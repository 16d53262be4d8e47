package com.elnonix.manga.task.token

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Menu
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.CardPagerAdapter
import unnamed.ColorIds
import unnamed.MenuIds
import unnamed.MultiDispatchListener
import unnamed.PageChangeDispatcher
import unnamed.RecordListBinder
import unnamed.StringResourceIds
import unnamed.TabMediator
import unnamed.ViewIds2

class TokenRecordAct : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun supportToolBar() = true
    private var tabMediator: TabMediator? = null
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
        // "turn_position" picks the tab to open on; when the extra is absent the first tab
        // (DEFAULT_TAB) is shown.
        turnPosition = intent.getIntExtra("turn_position", DEFAULT_TAB)
        toolbar?.setTitle(StringResourceIds.my_tokens)
        // Two tabs are bound below, so a limit of 2 keeps both pages alive when switching between
        // them.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = CardPagerAdapter(this)
        // Dropping any earlier mediator first means a repeated initCustom never leaves two
        // mediators bound to the same tab layout.
        tabMediator?.detach()
        tabMediator = null
        val titles = arrayListOf(StringResourceIds.tokens_obtained, StringResourceIds.gems_exchanged)
        tabMediator = TabMediator(
            binding.tabLayout,
            binding.viewPager,
            RecordListBinder(titles, 5)
        )
        tabMediator?.attach()
    }

    override fun initData() {
        intent.getIntExtra("expiredDays", 30)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(MenuIds.menu_task, it)
            // MULTIPLY with black turns every opaque pixel of the info icon black while keeping
            // its alpha.
            it.findItem(ViewIds2.menu_info)?.icon?.colorFilter =
                PorterDuffColorFilter(getColor(ColorIds.black), PorterDuff.Mode.MULTIPLY)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener(MultiDispatchListener(this, 5))
        binding.viewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 9))
        // Posted so the jump runs after the adapter and mediator are in place; false switches
        // without scrolling through the pages in between.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(turnPosition, false)
        }
    }
}
