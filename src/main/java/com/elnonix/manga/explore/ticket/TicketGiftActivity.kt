package com.elnonix.manga.explore.ticket

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.s0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.work.impl.d0_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.TopicComparator
import com.elnonix.manga.category.VisibilityHandler
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.setOnClick
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.databinding.ActivityTicketGiftBinding
import databinding.EmptyStateBinding
import handlers.GalleryClickListener
import handlers.ReceiveResultHandler
import listeners.GiftListHandler
import skeleton.Skeleton
import unnamed.SkeletonScreen

/**
 * Hosts a tabbed pager with one TicketGiftFragment page per tab title. The tab list starts with
 * the single "All" page that the adapter creates itself.
 */
class TicketGiftActivity :
    BaseActivity<ActivityTicketGiftBinding>(ActivityTicketGiftBinding::inflate) {

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    val viewModel by viewModels<TicketGiftViewModel>()
    private lateinit var pagerAdapter: TicketGiftPagerAdapter
    private var pageLoader: SkeletonScreen? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    var emptyStateBinding: EmptyStateBinding? = null

    override fun isImmersive(): Boolean = true

    override fun onBack() {
        finish()
    }

    override fun initViews() {
        ScreenUtils.setTransparentStatusBar(this)
        binding.toolbar.setTitle(getString(R.string.unused_ticket_gift))

        pagerAdapter = TicketGiftPagerAdapter(
            supportFragmentManager, lifecycle,
            mdl, mdlId
        )

        // The skeleton covers the layout until data arrives; reload() shows it again before
        // loading once more.
        pageLoader = Skeleton.bind(binding.root).load(R.layout.activity_ticket_gift_sk).show()
        binding.vpContainer.apply {
            adapter = pagerAdapter
            // ViewPager2 keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
        }
        // Any earlier mediator is detached first, so only one mediator ever drives the tab layout.
        tabLayoutMediator?.detach()
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.vpContainer, d0_2(this, 11))
        tabLayoutMediator?.attach()
        binding.ivHeader.post(s0_2(this, 13))
    }

    override fun observeViewModel() {
        viewModel.giftListResult.observe(this, GiftListHandler(this, 22))
        viewModel.receiveResult.observe(this, ReceiveResultHandler(this, 8))
        viewModel.visibilityFlag.observe(this, VisibilityHandler(5))
        viewModel.expireTimeData.observe(this, GalleryClickListener(this, 23))
        viewModel.loadTicketGift()
    }

    override fun reload() {
        pageLoader?.show()
        viewModel.loadTicketGift()
    }

    override fun setListeners() {
        binding.llAction.setOnClick(TopicComparator(this, 20))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    if (binding.tabLayout.tabCount > 1) {
                        val log = EventLog(
                            1,
                            "2.89.2.${position + 1}",
                            mdl,
                            mdlId,
                            ex1 = "p44=${text ?: ""}"
                        )
                        SideWalkLog.d(log)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * The field is nulled after detaching, so a later initViews() does not detach a stale
     * mediator.
     */
    override fun detachTabs() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.tabLayout.g()
    }

    /**
     * Each page is keyed by its tab title. A page is rebuilt when its title leaves the list.
     */
    class TicketGiftPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val mdl: String,
        private val mdlId: String
    ) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * Items are plain title strings, so identity and content are both string equality.
         * Duplicate titles count as the same item.
         */
        private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean = oldItem == newItem
        })

        /**
         * The adapter starts with the single "All" title, so the pager is never empty before data
         * arrives.
         */
        init {
            differ.submitList(
                listOf(
                    BaseApp.getInstance().getString(R.string.all)
                )
            )
        }

        override fun getItemCount(): Int = differ.currentList.size

        /**
         * A page's id is its title's hash. An out-of-range position falls back to 0.
         */
        override fun getItemId(position: Int): Long {
            return differ.currentList.getOrNull(position)?.hashCode()?.toLong() ?: 0L
        }

        override fun containsItem(itemId: Long): Boolean {
            // Id 0, the fallback from getItemId, always counts as present.
            return if (itemId == 0L) true
            else differ.currentList.any { it.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            // An out-of-range position yields a page with a blank title.
            val title = differ.currentList.getOrNull(position) ?: ""
            return TicketGiftFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("extras_mdl", mdl)
                    putString("extras_mdl_id", mdlId)
                }
            }
        }
    }
}
