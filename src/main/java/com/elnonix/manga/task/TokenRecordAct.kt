/*
 * Shows a two-page ViewPager2 of token record lists, one TokenRecordFragment per page, with tab
 * titles tied to the pager through a TabLayoutMediator. start packs the opening page and the
 * expiry day count into the Intent, and the lifecycle hooks read them back, build the pager and
 * tabs, and log events. The mediator is kept in a field so it can be detached and dropped when the
 * tabs are released or rebuilt.
 */
package com.elnonix.manga.task

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Menu
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import com.elnonix.manga.libbase.util.ActivityUtil

class TokenRecordAct : BaseActivity<ActivityTabViewpagerWhiteBinding>(
    ActivityTabViewpagerWhiteBinding::inflate
) {

    /**
     * Read from the turn_position extra in initView; 0 when the extra is absent.
     */
    var turnPosition = 0
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Replaced by the expiredDays extra, keeping 30 when it is absent.
     */
    var expiredDays = 30

    companion object {
        fun start(
            context: Context,
            mdl: String,
            expiredDays: Int,
            turnPosition: Int,
            mdlID: String
        ) {
            val intent = Intent(context, TokenRecordAct::class.java)
            intent.putExtra("turn_position", turnPosition)
            intent.putExtra("expiredDays", expiredDays)
            // The extra keys written here must match the ones initView and readIntentExtras read
            // back.
            ActivityLauncher.launch(context, intent, mdl, mdlID, 2)
        }
    }

    override fun onNavigateBack() {
        finish()
    }

    override fun releaseTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    override fun shouldShowToolbar() = true

    override fun initView() {
        ActivityUtil.initStatusBar(this)
        SideWalkLog.log(EventLog(2, "2.109", mdl, mdlId))
        turnPosition = intent.getIntExtra("turn_position", 0)
        toolbar?.setTitle(R.string.token_record)

        // With only two pages, this limit keeps both fragments alive once they are created.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = TokenRecordPagerAdapter(this)
        // An earlier mediator is detached first, so a repeated call does not leave two mediators
        // attached to the same tabs and pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        // The order matches pager positions, with 0 the payment tab and 1 the activity tab, and
        // the list size must equal getItemCount.
        val tabTitles = arrayListOf(
            R.string.inbox_payment,
            R.string.inbox_activity
        )
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabTitleStrategy(tabTitles)
        )
        tabLayoutMediator?.attach()
    }

    override fun readIntentExtras() {
        expiredDays = intent.getIntExtra("expiredDays", 30)
    }

    override fun bindListeners() {
        toolbar?.setOnMenuItemClickListener(TokenRecordListener(this))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Position 0 logs the first tab's event, and every other position logs the second
            // tab's event.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    SideWalkLog.log(EventLog(1, "2.109.1", mdl, mdlId))
                } else {
                    SideWalkLog.log(EventLog(1, "2.109.2", mdl, mdlId))
                }
            }
        })
        // Posting makes the runnable wait until the view's message queue reaches it, after the
        // current setup pass.
        binding.viewPager.post(PageSelectRunnable(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_inbox, this)
            findItem(R.id.menu_message)?.let {
                // MULTIPLY with black turns the icon's drawn pixels black while its transparent
                // areas stay clear.
                it.icon?.colorFilter =
                    PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    class TokenRecordPagerAdapter(fragmentActivity: TokenRecordAct) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Each position becomes the fragment's tabType, so page 0 loads type 0 and page 1 loads
         * type 1.
         */
        override fun createFragment(position: Int): Fragment {
            return TokenRecordFragment.getInstance(position)
        }
    }
}
