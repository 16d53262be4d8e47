/*
 * Shows the signed-in user's reading tickets, grouped per comic, as a paged list with
 * pull-to-refresh, a skeleton while the list is empty and loading, and an error view when a first
 * page fails. initCustom attaches the adapter and builds the skeleton, and initData subscribes to
 * TicketViewModel's page results and to the app-wide user and wallet view models. A non-null login
 * value, a pull, a restored network or a load-more request starts a fetch. Each result returns
 * through the listData observer, which stops both indicators and then shows the error or fills the
 * adapter. Taps open the detail, comic, fragment, record or gift pages, or log an analytics event.
 */
package com.elnonix.manga.wallet.ticket

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.ticket.TicketGiftActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import ab.NumberFormatter
import com.elnonix.manga.wallet.ticket.fragment.TicketFragmentActivity
import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.UiUtils
import unnamed.setLightStatusBarIfDark

class TicketActivity : BaseActivity<ActivityTicketBinding>(ActivityTicketBinding::inflate) {

    val ticketViewModel by viewModels<TicketViewModel>()

    var skeletonScreen: SkeletonScreen? = null
    /**
     * Built from the ViewStub on the first failed empty first page and then kept; while it is
     * non-null, later failures reach ErrorViewHelper as repeats.
     */
    var emptyState: ErrorViewBinding? = null

    val adapter = TicketAdapter()

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)

        toolbar?.setTitle(R.string.my_reading_tickets)

        binding.rvContainer.adapter = adapter
        binding.rvContainer.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.layoutId = R.layout.item_ticket_skeleton
        skeletonConfig.count = 4
        skeletonScreen = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        ticketViewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelTicketGroup> ?: return@Observer
            // Both indicators stop on every result, success or failure, so neither the skeleton
            // nor the refresh header can stay up.
            skeletonScreen?.hide()
            binding.srlContainer.finishRefresh()
            if (!page.isSuccessCode) {
                // The full error view appears only when a first page fails with nothing on screen;
                // otherwise existing rows stay, e.g. a failed second page leaves the first page
                // visible and puts the footer into its failed state.
                if (page.firstPage && adapter.items.isEmpty()) {
                    val failedBefore = emptyState != null
                    // A ViewStub can be inflated only once, so the binding is cached and reused on
                    // later failures.
                    val view = emptyState ?: ErrorViewBinding.bind(binding.vsError.inflate()).also { emptyState = it }
                    ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                } else {
                    adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
                }
                return@Observer
            }
            emptyState?.root?.visibility = View.GONE
            // A first page replaces all rows, including after a pull-to-refresh; later pages
            // append.
            if (page.firstPage) adapter.setData(page.list) else adapter.addData(page.list)
            adapter.setLoadMode(page.loadMoreStatus)
        })

        AppContext.viewModel(UserViewModel::class.java)
            .loggedIn.observe(this) {
                // LiveData delivers the current value when this observer starts, so a non-null
                // login loads the first page here; each later non-null value clears the list and
                // loads again.
                if (it == null) {
                    return@observe
                }
                adapter.clear()
                skeletonScreen?.show()
                ticketViewModel.loadData()
            }

        AppContext.viewModel(WalletViewModel::class.java)
            .data.observe(this) {
                if (it == null) {
                    return@observe
                }
                // A missing wallet entry or goods count is shown as 0 coins rather than hiding the
                // label.
                binding.tvUsage.text = "${NumberFormatter.format(it.data?.goods ?: 0f)} ${getString(R.string.coins)}"
            }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        reloadData()
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.setOnRefreshListener {
            reloadData()
        }

        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                ticketViewModel.loadMore()
            }
        }

        // A ticket opens its details (usage per comic); "use" opens the comic it is for.
        adapter.listener = object : TicketAdapter.OnTicketClickListener {
            override fun onItemClick(item: ModelTicketGroup, mdl: String, p: String) {
                val intent = Intent(this@TicketActivity, TicketDetailActivity::class.java)
                    .putExtra("manga_id", item.mangaId ?: "")
                UiUtils.startActivityWithDefaults(this@TicketActivity, intent, mdl, p, 2)
            }

            override fun onPossibleClick(item: ModelTicketGroup, mdl: String) {
                val intent = Intent(this@TicketActivity, DetailActivity::class.java)
                    .putExtra(DetailActivity.EXTRA_MANGA_ID, item.mangaId ?: "")
                UiUtils.startActivityWithDefaults(this@TicketActivity, intent, mdl, "", 2)
            }
        }

        ViewClickHelper.click(binding.ivInfo) {
            logAction("ticket_detail_free")
        }

        ViewClickHelper.click(binding.tvPurchase) {
            logAction("ticket_detail_goUnlocked")
        }

        // The ticket fragments and the usage records of all tickets.
        ViewClickHelper.click(binding.tvFragments) {
            UiUtils.startActivityWithDefaults(this, Intent(this, TicketFragmentActivity::class.java), "", "", 2)
        }

        ViewClickHelper.click(binding.tvUsage) {
            UiUtils.startActivityWithDefaults(this, Intent(this, TicketRecordActivity::class.java), "", "", 2)
        }

        // "Claim" opens the ticket-gift books, whose tickets are received there.
        ViewClickHelper.click(binding.tvClaim) {
            UiUtils.startActivityWithDefaults(this, Intent(this, TicketGiftActivity::class.java), "", "", 2)
        }
    }

    /** A tap on the page's info and unlock entries, reported as the named analytics event. */
    private fun logAction(name: String) {
        FirebaseAnalytics.getInstance(this).logEvent(name, null)
    }

    private fun reloadData() {
        emptyState?.root?.visibility = View.GONE

        // With rows on screen only the refresh header animates; an empty list gets the skeleton,
        // which the listData observer hides.
        if (adapter.items.size > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeletonScreen?.show()
        }
        ticketViewModel.loadData()
    }
}
