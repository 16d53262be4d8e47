/*
 * Shows a paged, pull-to-refresh list of ticket fragment records from TicketFragmentViewModel,
 * along with the fragment count and a combine button. refreshList starts every reload, showing a
 * skeleton when the list is empty and the refresh animation otherwise. The listData observer then
 * hides both and either fills the adapter or shows an error. A successful combine increments
 * ticketCount and reloads, and back() hands ticketCount to the caller as the ticket_count extra.
 */
package com.elnonix.manga.wallet.ticket.fragment

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketFragmentBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as EmptyStateBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.setLightStatusBarIfDark

/**
 * The ticket fragments received (api/new/wallet/ticketChip, type 1), the count held, combining
 * them into a reading ticket, and the entry to the consumption records.
 */
class TicketFragmentActivity : BaseActivity<ActivityTicketFragmentBinding>(ActivityTicketFragmentBinding::inflate) {
    /** Tickets made by combining on this screen, returned to the caller. */
    var ticketCount = 0
    val ticketAdapter = TicketFragmentAdapter()
    /**
     * Null until initCustom builds it. refreshList shows it only when the adapter holds no rows,
     * and every listData update hides it.
     */
    var pageAdapter: SkeletonScreen? = null
    /**
     * Bound on the first failure over an empty list and reused afterwards, because the view stub
     * can be inflated only once. Being non-null also tells showError that a failure happened
     * before.
     */
    var emptyBinding: EmptyStateBinding? = null
    val viewModel by viewModels<TicketFragmentViewModel>()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Intercepting the back key press routes it through back(), so the result carrying
        // ticketCount is set before finishing.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // Returns the current ticket count to the caller before closing.
    override fun back() {
        val intent = Intent().apply {
            putExtra("ticket_count", ticketCount)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun destroy() {
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        toolbar?.setTitle(R.string.mine_ticket_fragment)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = ticketAdapter
        // Shows six placeholder rows until the first data arrives.
        pageAdapter = SkeletonConfig(binding.rvContainer).apply {
            adapter = ticketAdapter
            layoutId = R.layout.item_ticket_fragment_record_skeleton
            count = 6
        }.let {
            SkeletonScreen(it)
        }
    }

    override fun initData() {
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelTicketFragments> ?: return@Observer
            pageAdapter?.hide()
            binding.srlContainer.finishRefresh()
            if (!page.isSuccessCode) {
                // The error view covers only an empty list; a later page waits for a tap.
                if (page.firstPage && ticketAdapter.getDataCount() == 0) {
                    val failedBefore = emptyBinding != null
                    val view = emptyBinding ?: EmptyStateBinding.bind(binding.vsError.inflate()).also { emptyBinding = it }
                    ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                } else {
                    ticketAdapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
                }
                return@Observer
            }
            emptyBinding?.root?.visibility = View.GONE
            // A first page replaces the rows and a later page appends to them, then the footer
            // takes the page's load-more state.
            if (page.firstPage) ticketAdapter.setData(page.list) else ticketAdapter.addData(page.list)
            ticketAdapter.setLoadMode(page.loadMoreStatus)
        })
        // Combining is offered only while the server allows it.
        viewModel.enabled.observe(this) {
            binding.tvCombine.isEnabled = it == true
        }
        viewModel.combineState.observe(this) {
            // Only code 1000 counts as a successful combine; any other code shows the server's
            // message.
            if (it.code == 1000) {
                ticketCount++
                ToastUtils.show(R.string.ticket_fragment_combined)
                refreshList()
            } else {
                ToastUtils.show(it.errorMsg)
            }
        }
        // The fragments held come from the app-wide wallet, which the first page keeps in sync.
        AppContext.viewModel(WalletViewModel::class.java).data.observe(this) {
            val count = it?.data?.ticketFragmentCount ?: 0
            // getQuantityString picks the plural form for count and also inserts it into the text,
            // so count is passed twice.
            binding.tvTicketFragment.text = resources.getQuantityString(R.plurals.ticket_fragment_count, count, count)
        }
        // Every login change (and the value held when observing starts) reloads the list.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            refreshList()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Reloads the list once connectivity returns, after the base class has handled the event.
        refreshList()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener { refreshList() }
        ticketAdapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // Called by the adapter when it asks for the next page.
                viewModel.loadMore(false)
            }
        }
        ViewClickHelper.click(binding.tvCombine) {
            viewModel.combine()
        }
        ViewClickHelper.click(binding.rlConsumed) {
            UiUtils.startActivityWithDefaults(this, Intent(this, TicketFragmentConsumeRecordActivity::class.java), "", "", 2)
        }
    }

    fun refreshList() {
        emptyBinding?.root?.visibility = View.GONE
        // With rows on screen, the header animation alone signals loading; an empty list gets the
        // skeleton instead, so the two never show together.
        if (ticketAdapter.getDataCount() > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            pageAdapter?.show()
        }
        viewModel.loadData(false)
    }
}
