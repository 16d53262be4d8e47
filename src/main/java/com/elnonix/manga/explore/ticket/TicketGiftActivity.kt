/*
 * Shows the ticket-gift screen: a header, a skeleton placeholder while loading, and a tab strip
 * with one paged fragment per title. initCustom builds the pager adapter and the tab mediator.
 * initData subscribes to the view model and requests the gift list. A list answer either fills the
 * tab titles or shows an error view, and a claim answer shows a toast. The pager adapter keeps the
 * titles in an AsyncListDiffer and passes each page its title plus preMdl and preMdlID, while the
 * pages observe the same view model through this activity.
 */
package com.elnonix.manga.explore.ticket

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.databinding.ActivityTicketGiftBinding
import com.elnonix.manga.wallet.ticket.TicketActivity
import skeleton.Skeleton
import unnamed.ActivityNavigator
import unnamed.SkeletonScreen
import unnamed.ToastUtil

class TicketGiftActivity :
    BaseActivity<ActivityTicketGiftBinding>(ActivityTicketGiftBinding::inflate) {

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    /**
     * Public so pages can observe this same instance through their host activity, since viewModels
     * scopes it to the activity.
     */
    val viewModel by viewModels<TicketGiftViewModel>()
    private lateinit var pagerAdapter: TicketGiftPagerAdapter
    private var pageLoader: SkeletonScreen? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Null until the first failed load inflates the error stub, then kept so the stub is inflated
     * only once.
     */
    var emptyStateBinding: LayoutDataEmptyBinding? = null

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun initCustom() {
        ScreenUtils.setTransparentStatusBar(this)
        toolbar?.title = getString(R.string.unused_ticket_gift)

        pagerAdapter = TicketGiftPagerAdapter(
            supportFragmentManager, lifecycle,
            preMdl, preMdlID
        )

        // The placeholder stays up until onGiftList hides it, whether the load succeeds or fails.
        pageLoader = Skeleton.bind(binding.root).load(R.layout.activity_ticket_gift_sk).show()
        binding.vpContainer.apply {
            adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one alive, so moving between
            // nearby tabs does not recreate them.
            offscreenPageLimit = 3
        }
        // Detaches any earlier mediator before making a new one, so a repeated initCustom never
        // leaves two mediators on the same tab strip.
        tabLayoutMediator?.detach()
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.vpContainer) { tab, position ->
                tab.text = pagerAdapter.titleAt(position)
            }
        tabLayoutMediator?.attach()
        // The header picture is set on the next frame, once the view is attached.
        binding.ivHeader.post { binding.ivHeader.setActualImageResource(R.drawable.bg_ticket_gift) }
    }

    override fun initData() {
        viewModel.giftListResult.observe(this) { onGiftList(it) }
        viewModel.receiveResult.observe(this) { onReceiveResult(it) }
        // Observed so that the flag follows its two sources; a claim reads its value.
        viewModel.visibilityFlag.observe(this) {}
        viewModel.getTicketGift()
    }

    /** The list's answer: the "All" tab plus one tab a category, or the error view. */
    private fun onGiftList(result: BaseViewModel.Result<TicketGiftViewModel.ModelTicketGiftComicsList2>) {
        pageLoader?.hide()
        val data = result.data
        // A failed result and a successful one with null data both take the error path.
        if (!result.isSuccess || data == null) {
            // Records whether an earlier failure already inflated the error view, and passes this
            // to showError as its last argument.
            val failedBefore = emptyStateBinding != null
            // A ViewStub can only be inflated once, so later failures reuse the stored binding.
            val error = emptyStateBinding ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            emptyStateBinding = error
            ErrorViewHelper.showError(this, error, result.code, result.errorMsg, false, failedBefore)
            return
        }
        emptyStateBinding?.root?.isVisible = false
        // For example, keys "A" and "B" give the titles ["All", "A", "B"] in the map's key order,
        // and a null map leaves only "All".
        pagerAdapter.submit(listOf(getString(R.string.all)) + data.ticketResult?.keys.orEmpty())
    }

    /** A claim's answer: 1000 gives the tickets, 1102 says they were given before. */
    private fun onReceiveResult(result: TicketGiftViewModel.ModelTicketGiftReceive2) {
        hideProgress()
        when (result.code) {
            // Only code 1000 builds the ticket-count message; any other code shows the server
            // text, or an empty toast when msg is null.
            1000 -> ToastUtil.showToast(getString(R.string.obtain_x_tickets, result.tickets))
            else -> ToastUtil.showToast(result.msg.orEmpty())
        }
    }

    override fun refreshAfterNetworkRestore() {
        emptyStateBinding?.root?.isVisible = false
        // Brings the skeleton back; onGiftList hides it again when the new answer arrives.
        pageLoader?.show()
        viewModel.getTicketGift()
    }

    override fun setListener() {
        ViewClickHelper.click(binding.llAction) {
            // Logs the click before navigating to the ticket screen.
            SideWalkLog.logEvent(EventLog(1, "2.89.1", preMdl, preMdlID))
            ActivityNavigator.startActivity(this, Intent(this, TicketActivity::class.java), preMdl, preMdlID)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // With only the seeded "All" tab there is no real choice, so no event is
                    // logged.
                    if (binding.tabLayout.tabCount > 1) {
                        val log = EventLog(
                            1,
                            "2.89.2.${position + 1}",
                            preMdl,
                            preMdlID,
                            p = "p44=${text ?: ""}"
                        )
                        SideWalkLog.logEvent(log)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun destroy() {
        // Unhooks the mediator from the pager and tab strip before the tabs are cleared.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.tabLayout.removeAllTabs()
    }

    class TicketGiftPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val mdl: String,
        private val mdlId: String
    ) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * Titles serve as their own identity and content, so a new list that only reorders or adds
         * titles moves or inserts pages instead of rebuilding them all.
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

        init {
            // Seeds the single "All" title so the pager shows one page before the list answer
            // arrives.
            differ.submitList(
                listOf(
                    BaseApp.instance.getString(R.string.all)
                )
            )
        }

        override fun getItemCount(): Int = differ.currentList.size

        /**
         * An out-of-range position gives an empty title instead of throwing.
         */
        fun titleAt(position: Int): String = differ.currentList.getOrNull(position).orEmpty()

        fun submit(titles: List<String>) = differ.submitList(titles)

        override fun getItemId(position: Int): Long {
            // Ids come from the title's hashCode, so a page keeps its fragment when its title
            // moves to another position; FragmentStateAdapter needs containsItem overridden
            // alongside this once ids are no longer positions.
            return differ.currentList.getOrNull(position)?.hashCode()?.toLong() ?: 0L
        }

        override fun containsItem(itemId: Long): Boolean {
            // Id 0 is what getItemId returns for a missing position, and it is always treated as
            // present.
            return if (itemId == 0L) true
            else differ.currentList.any { it.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            val title = differ.currentList.getOrNull(position) ?: ""
            return TicketGiftFragment().apply {
                arguments = Bundle().apply {
                    // TicketGiftFragment reads this key to choose which books its page lists.
                    putString("title", title)
                    putString("extras_mdl", mdl)
                    putString("extras_mdl_id", mdlId)
                }
            }
        }
    }
}
