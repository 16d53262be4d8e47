/*
 * Lists one kind of premium trial card record, used or expired as chosen by the "isExpired"
 * argument, in a pull-to-refresh list that pages with load-more. init reads that flag and builds
 * the adapter with it. setListener sends refresh and load-more to the view model with the same
 * flag. afterInit renders each page result and reloads whenever the login state changes. The error
 * view is inflated from a stub only on the first failure and then kept in emptyState.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyTransparentBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.BaseListModel

class PremiumTrialRecordFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyTransparentBinding>(LayoutPtrRecyclerviewEmptyTransparentBinding::inflate) {

    /**
     * Stays false, meaning used records, when there are no arguments or the key is missing.
     */
    var isExpired = false
    var emptyState: ErrorViewBinding? = null
    /**
     * Stays null until init runs with a context; setListener and the list observer do nothing
     * while it is null.
     */
    var adapter: PremiumTrialRecordAdapter? = null
    val viewModel by viewModels<PremiumTrialRecordViewModel>()
    override fun onActivityResultOk() {
        refreshData()
    }

    fun refreshData() {
        emptyState?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel.loadData(isExpired)
    }

    override fun init() {
        context?.let { context ->
            val args = this@PremiumTrialRecordFragment.arguments
            if (args != null) {
                isExpired = args.getBoolean("isExpired", false)
            }
            // Built only after isExpired is read, so the adapter gets the right mode.
            adapter = PremiumTrialRecordAdapter(isExpired)

            val layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            binding?.rvContainer?.layoutManager = layoutManager
            binding?.rvContainer?.adapter = adapter
        }
    }

    override fun destroy() {
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { refreshData() }
        adapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore(isExpired)
            }
        }
    }

    override fun afterInit() {
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelPremiumTrial> ?: return@Observer
            val adapter = adapter ?: return@Observer
            // The refresh animation stops whatever the outcome.
            binding?.srlContainer?.finishRefresh()
            if (page.isSuccessCode) {
                emptyState?.root?.visibility = View.GONE
                // A first page replaces the rows and later pages append. A refresh after three
                // loaded pages therefore shows only the new first page.
                if (page.firstPage) adapter.setData(page.list) else adapter.addData(page.list)
                adapter.setLoadMode(page.loadMoreStatus)
            } else if (page.firstPage && adapter.getDataCount() <= 0) {
                val failedBefore = emptyState != null
                // A ViewStub can be inflated only once, so its binding is kept and reused on later
                // failures.
                val view = emptyState ?: binding?.vsError?.let { ErrorViewBinding.bind(it.inflate()) }?.also { emptyState = it }
                ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        })
        // User view model lives in the app-wide store
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) { refreshData() }
    }
}
