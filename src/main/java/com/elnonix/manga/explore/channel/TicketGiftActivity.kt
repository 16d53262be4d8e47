/*
 * Shows the ticket gift screen: a toolbar, a ViewPager with one tab per entry in the pager
 * adapter's titles (starting with one entry), and a skeleton placeholder shown until the view
 * model's comic list emits. setupViews builds the adapter, the skeleton and the tab mediator.
 * observeViewModel subscribes to the view model's LiveData and then requests the first
 * getTicketGift load, and setupListeners wires the action button and tab event logging. Any
 * receive result reloads the gift data, and onRetry shows the skeleton again before reloading.
 * exposedTitles holds the event keys already logged, so each tab exposure is reported once.
 */
package com.elnonix.manga.explore.channel

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickUtil
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.libbase.view.event.EventTabLayout
import com.elnonix.manga.databinding.ActivityTicketGiftBinding
import helper.PageHelper
import skeleton.SkeletonHelper
import unnamed.SkeletonScreen
import viewpager.FragmentPageAdapter
import java.util.ArrayList

class TicketGiftActivity :
    BaseActivity<ActivityTicketGiftBinding>(ActivityTicketGiftBinding::inflate) {

    companion object {

        const val DEFAULT_TAB = 0

    }

    /**
     * The view model is scoped to this activity through viewModels(), so it outlives configuration
     * changes.
     */
    private val viewModel by viewModels<TicketGiftViewModel>()
    private var pagerAdapter: TicketGiftPagerAdapter? = null
    private var loadingView: SkeletonScreen? = null
    private var tabMediator: TabLayoutMediator? = null
    private var pageHelper: PageHelper? = null
    /**
     * Despite its name, this list holds the event key strings built in onTabExposure, not tab
     * titles. The tab selection listener also checks that it is non-empty.
     */
    private val exposedTitles = ArrayList<String>()

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun finishPage() {
        finish()
    }

    override fun releaseTabMediator() {
        tabMediator?.detach()
        tabMediator = null
    }

    override fun setupViews() {
        StatusBarUtil.setup(this)
        vb.toolbar.setTitle(getString(R.string.ticket_gift))
        // mdl and mdlId are passed through so that every page fragment receives them in its
        // arguments.
        pagerAdapter =
            TicketGiftPagerAdapter(supportFragmentManager, lifecycle, mdl, mdlId)

        // The skeleton is bound to the root view and shown at once; the comicsListLiveData
        // observer hides it again.
        val builder = SkeletonHelper.bind(vb.root)
        builder.layoutResId = R.layout.skeleton_topic_detail_layout
        loadingView = SkeletonScreen(builder).also {
            it.show()
        }

        vb.viewPager.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current page alive instead of recreating
        // them.
        vb.viewPager.offscreenPageLimit = 3

        // Detaching any earlier mediator first means a repeated setupViews call never leaves two
        // mediators attached to the same tab layout and pager.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            vb.tabLayout,
            vb.viewPager
        ) { tab, position ->

        }.apply {
            attach()
        }

        // post queues the runnable on the view's message queue, so it runs after the current
        // layout pass rather than during setup.
        vb.ivHeader.post(TicketGiftHeaderRunnable(this))
    }

    override fun observeViewModel() {
        viewModel.comicsListLiveData.observe(
            this,
            LiveDataObserver {
                // The skeleton is hidden on any emission, including null.
                loadingView?.hide()
            }
        )
        viewModel.receiveResultLiveData.observe(
            this,
            LiveDataObserver {
                // Each receive result triggers a full reload, so the list reflects the receive
                // that just happened.
                viewModel.getTicketGift()
            }
        )
        viewModel.loadingLiveData.observe(
            this,
            LiveDataObserver {
            }
        )
        viewModel.expireTimeLiveData.observe(
            this,
            LiveDataObserver {
                // The subtitle uses the value's toString, and a null value clears the subtitle.
                vb.toolbar.subtitle = it?.toString()
            }
        )
        // The first load is requested only after all observers are registered.
        viewModel.getTicketGift()
    }

    override fun onRetry() {
        loadingView?.show()
        viewModel.getTicketGift()
    }

    override fun setupListeners() {
        ViewClickUtil.clickWithTrack(vb.llAction) {
            // An empty activityId makes the click do nothing; otherwise that id is passed to
            // receiveTicketGift.
            viewModel.activityId.takeIf { id -> id.isNotEmpty() }?.let { id ->
                viewModel.receiveTicketGift(id)
            }
        }

        vb.tabLayout.a(object : TabLayout.d_2 {

            override fun a(tab: TabLayout.g_2?) {
                tab?.let {
                    // A selection is logged only after at least one exposure has been recorded and
                    // only when there is more than one tab.
                    if (exposedTitles.isNotEmpty() && vb.tabLayout.tabCount > 1) {
                        SideWalkLog.log(
                            EventLog(
                                1,
                                "2.89.2.${it.d}.1",
                                mdl,
                                mdlId,
                                eventParams = "p44=${it.b ?: ""}"
                            )
                        )
                    }
                }
            }

            override fun b(tab: TabLayout.g_2?) {}

        })

        vb.tabLayout.setOnTabExposureListener(object : EventTabLayout.OnTabExposureListener {

            override fun onTabExposure(position: Int) {
                // With a single tab, no exposure is ever logged or recorded.
                if (vb.tabLayout.tabCount <= 1) {
                    return
                }
                val s = "2.89.2.${position}.1"
                // The key is built from the position alone, so each position is logged once per
                // activity instance.
                if (!exposedTitles.contains(s)) {
                    exposedTitles.add(s)
                    SideWalkLog.log(
                        EventLog(
                            3,
                            s,
                            mdl,
                            mdlId,
                            eventParams = "p44=${pagerAdapter?.titles?.get(position) ?: ""}"
                        )
                    )
                }
            }

        })
    }

    /**
     * Adapts a lambda to Observer<Any?> and passes each emitted value to it unchanged.
     */
    class LiveDataObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
        override fun onChanged(t: Any?) {
            function(t)
        }
    }

    private class TicketGiftPagerAdapter(
        manager: FragmentManager,
        lifecycle: Lifecycle,
        private val mdl: String,
        private val mdlId: String
    ) : FragmentPageAdapter(
        manager,
        lifecycle
    ) {
        /**
         * Each entry is one page: getItemCount, getItemId and createFragment all index into this
         * list.
         */
        val titles = arrayListOf<String>()

        init {
            titles.add(BaseApp.instance.getString(R.string.str_all))
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets its own fragment, and the title and the mdl values reach it only
            // through the arguments Bundle.
            val title = titles[position]
            return TicketGiftFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("extras_mdl", mdl)
                    putString("extras_mdl_id", mdlId)
                }
            }
        }

        override fun getItemId(position: Int): Long {
            // Ids are derived from the title, so a page keeps the same id for as long as its title
            // is unchanged.
            return titles[position].hashCode().toLong()
        }

        override fun getItemCount(): Int {
            return titles.size
        }

        // Item ids are the hash codes of the titles; 0 is always treated as present.
        override fun containsItem(itemId: Long): Boolean {
            if (itemId == 0L) return true
            titles.forEach {
                if (it.hashCode().toLong() == itemId) {
                    return true
                }
            }
            return false
        }
    }
}
