package com.elnonix.manga.wallet.ticket

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import unnamed.ErrorViewBinding
import unnamed.GlobalViewModelStore
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.TicketListAdapter
import unnamed.UiUtils
import unnamed.ViewModelFactoryUtils
import unnamed.ViewUtils

/**
 * Lists reading tickets page by page. The list is cleared and reloaded from the first page each
 * time the shared login state emits a value.
 */
class TicketActivity : BaseActivity<ActivityTicketBinding>(ActivityTicketBinding::inflate) {

    private val ticketViewModel by viewModels<TicketViewModel>()

    private var skeletonScreen: SkeletonScreen? = null
    private var emptyState: ErrorViewBinding? = null

    val adapter = TicketListAdapter(4)

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        UiUtils.setLightStatusBarIfDark(this, true)

        toolbar?.setTitle(R.string.my_reading_tickets)

        binding.rvContainer.adapter = adapter
        binding.rvContainer.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.layoutRes = R.layout.item_ticket_skeleton
        skeletonConfig.count = 4
        skeletonScreen = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        ticketViewModel.listData.observe(this) {
            if (it == null) {
                return@observe
            }
            skeletonScreen?.hide()
            if (it.state == Status.STATE_SUCCESS || it.state == Status.STATE_FAILURE) {
                binding.srlContainer.o()
            }
            // The error view appears only while no rows are shown. If a later page fails, the rows
            // already loaded stay on screen.
            if (it.state == Status.STATE_FAILURE && adapter.items.isEmpty()) {
                if (emptyState == null) {
                    emptyState = ErrorViewBinding.inflate(layoutInflater, binding.srlContainer, true)
                }
                emptyState?.run {
                    rootView?.visibility = View.VISIBLE

                    ViewUtils.setThrottleClick(btnLoadAgain) {
                        reloadData()
                    }
                }
            } else {
                // A non-zero offset marks a later-page response. An empty later page ends paging.
                // An empty first page returns without changing the adapter.
                val isLoadMore = it.offset != 0

                it.dataList?.run {
                    if (isEmpty()) {
                        if (isLoadMore) {
                            adapter.loadEnd()
                        }
                        return@observe
                    }

                    adapter.append(this)
                    // A hasMore of 0 stops paging, but only after this page has been appended.
                    if (it.hasMore == 0) {
                        adapter.loadEnd()
                    }
                }
            }
        }

        ViewModelProvider(
            GlobalViewModelStore.store,
            ViewModelFactoryUtils.getFactory(BaseApp.instance)
        )[UserViewModel::class.java]
            .loggedIn.observe(this) {
                if (it == null) {
                    return@observe
                }

                // The head item is read before clearItems runs, because nothing is left to read
                // after clearing. A head that is still loading becomes no-data. Anything else gets
                // a loading state.
                val state = adapter.items.firstOrNull()
                if (state is StateItem && state.state == Status.STATE_LOADING) {
                    adapter.setAppendState(StateItem(state = Status.STATE_NO_DATA))
                } else {
                    adapter.setAppendState(StateItem(state = Status.STATE_LOADING))
                }

                adapter.clearItems()
                ticketViewModel.loadData()
            }

        ViewModelProvider(
            GlobalViewModelStore.store,
            ViewModelFactoryUtils.getFactory(BaseApp.instance)
        )[WalletViewModel::class.java]
            .coinBalanceUpdated.observe(this) {
                if (it == null) {
                    return@observe
                }
                // Shows the balance followed by the localized coins label, so 120 becomes "120 "
                // plus that label.
                binding.tvUsage.text = "$it ${getString(R.string.coins)}"
            }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        reloadData()
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.W = {
            reloadData()
        }

        // A true flag requests the next page with loadData(false). A false flag ends paging
        // without a request.
        adapter.loadMoreListener = {
            if (it) {
                ticketViewModel.loadData(false)
            } else {
                adapter.loadEnd()
            }
        }

        adapter.payload = {
            goLoggedIn(302)
        }

        ViewUtils.setThrottleClick(binding.ivInfo) {
            logAction("ticket_detail_free")
        }

        ViewUtils.setThrottleClick(binding.tvPurchase) {
            logAction("ticket_detail_goUnlocked")
        }

        ViewUtils.setThrottleClick(binding.tvClaim) {
            logAction("ticket_detail")
        }

        ViewUtils.setThrottleClick(binding.tvUsage) {
        }
    }

    /**
     * Hides the error view so it cannot cover the reload. The skeleton is shown only when there
     * are no rows, so existing rows stay visible while reloading.
     */
    private fun reloadData() {
        emptyState?.rootView?.visibility = View.GONE

        if (adapter.items.size > 0) {
            binding.srlContainer.o()
        } else {
            skeletonScreen?.show()
        }
        ticketViewModel.loadData()
    }
}
