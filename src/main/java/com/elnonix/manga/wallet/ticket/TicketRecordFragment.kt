/*
 * Shows a pull-to-refresh list of ticket records for one tab, used or expired depending on the
 * "isExpired" argument. init creates the adapter and skeleton, and setListener attaches load-more
 * to that adapter, so setListener only takes effect once init has run. refresh shows a placeholder
 * and asks the view model for the first page. afterInit observes the view model's list data and
 * the login state. Each page updates the adapter, or else shows the error view or marks the
 * load-more footer failed.
 */
package com.elnonix.manga.wallet.ticket

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyTransparentBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

/**
 * One page of the ticket usage records: the used tickets, or with "isExpired" the expired ones.
 */
class TicketRecordFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyTransparentBinding>(LayoutPtrRecyclerviewEmptyTransparentBinding::inflate) {

    /**
     * A successful result from another screen reloads the list from the first page.
     */
    override fun onActivityResultOk() {
        refresh()
    }

    fun refresh() {
        emptyBinding?.root?.visibility = View.GONE
        // When rows are already shown, only the header animation plays so they stay visible; an
        // empty list gets the skeleton rows instead.
        if ((adapter?.getDataCount() ?: 0) > 0) {
            binding?.srlContainer?.autoRefreshAnimationOnly()
        } else {
            skeleton?.show()
        }
        viewModel.loadData(isExpired)
    }

    var adapter: TicketRecordAdapter? = null
    var skeleton: SkeletonScreen? = null

    /**
     * Set from the arguments in init; the default false selects used-ticket records.
     */
    var isExpired = false

    val viewModel: TicketRecordViewModel by viewModels()
    var emptyBinding: ErrorViewBinding? = null

    override fun afterInit() {
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelTicketRecord> ?: return@Observer
            skeleton?.hide()
            binding?.srlContainer?.finishRefresh()
            if (page.isSuccessCode) {
                emptyBinding?.root?.visibility = View.GONE
                // A first page replaces the rows and a later page is appended.
                if (page.firstPage) adapter?.setData(page.list) else adapter?.addData(page.list)
                adapter?.setLoadMode(page.loadMoreStatus)
            } else if (page.firstPage && (adapter?.getDataCount() ?: 0) <= 0) {
                // The error view covers only an empty list; the view stub is inflated once.
                val failedBefore = emptyBinding != null
                val view = emptyBinding ?: binding?.vsError?.let { ErrorViewBinding.bind(it.inflate()) }?.also { emptyBinding = it }
                ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
            } else {
                // A failed later page, or a failed refresh over existing rows, keeps the rows and
                // only marks the footer failed.
                adapter?.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        })

        // The user state is shared through the application-wide ViewModelStore
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            // Any change to the login state reloads the list.
            refresh()
        }
    }

    override fun init() {
        val activity = context ?: return
        binding?.apply {
            val ryc = rvContainer
            arguments?.let {
                // This must be read before the adapter and skeleton layout below, which depend on
                // it.
                isExpired = it.getBoolean("isExpired", false)
            }
            adapter = TicketRecordAdapter(isExpired)
            ryc.layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            ryc.adapter = adapter
            ryc.setPaddingRelative(
                0,
                ScreenUtils.dpToPx(activity, 16f),
                0,
                0
            )
            val config = SkeletonConfig(ryc)
            config.layoutId =
                if (isExpired) R.layout.item_ticket_record_expired_skeleton else R.layout.item_ticket_record_skeleton
            config.adapter = this@TicketRecordFragment.adapter
            // Four placeholder rows are shown while the list is empty.
            config.itemCount = 4
            skeleton = SkeletonScreen(config)
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            refresh()
        }
        adapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadJob = viewModel.loadMore(isExpired)
            }
        }
    }

    override fun destroy() {

    }
}
