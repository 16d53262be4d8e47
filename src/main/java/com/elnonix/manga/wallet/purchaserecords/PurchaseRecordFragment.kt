/*
 * Shows one kind of purchase record in a pull-to-refresh list, with the kind taken from the "type"
 * argument. Loads go through PurchaseRecordViewModel.loadData(recordType) from pull-to-refresh,
 * from loadData(), and from a login-state change while the list is empty. The listData observer
 * replaces or appends rows, sets the footer's load mode, and shows an empty or error overlay. That
 * overlay is inflated once from a view stub and shared by both renders.
 */
package com.elnonix.manga.wallet.purchaserecords

import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyTransparentBinding
import androidx.lifecycle.Observer
import unnamed.RecordListAdapter

class PurchaseRecordFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyTransparentBinding>(LayoutPtrRecyclerviewEmptyTransparentBinding::inflate) {

    private var emptyBinding: ErrorViewBinding? = null

    /**
     * Stays 1 when the fragment has no arguments or no "type" key.
     */
    var recordType = 1

    private val adapter = RecordListAdapter(1)

    val viewModel by viewModels<PurchaseRecordViewModel>()

    override fun init() {
        context?.let { mContext ->
            arguments?.let {
                recordType = it.getInt("type", 1)
            }
            binding?.rvContainer?.run {
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                // The qualifier is needed because, inside run, a bare adapter would name the
                // RecyclerView's own property.
                adapter = this@PurchaseRecordFragment.adapter
            }
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            // Hides any empty or error overlay before the request so it is not shown over the new
            // results.
            emptyBinding?.root?.visibility = View.GONE
            viewModel.loadData(recordType)
        }
        adapter.loadMoreListener = PurchaseRecordLoadMoreAction(this)
    }

    override fun afterInit() {
        // Every list update ends the refresh indicator. A first page replaces the rows, a later
        // page is appended; the footer follows the latest page.
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelPurchaseRecord> ?: return@Observer
            binding?.srlContainer?.finishRefresh(0)
            if (page.isSuccessCode) {
                // start must be read before clear and addAll; for example, with 20 rows and a
                // later page of 10, rows 20 to 29 are reported as inserted.
                val start = if (page.firstPage) 0 else adapter.items.size
                if (page.firstPage) adapter.items.clear()
                adapter.hidden = false
                adapter.items.addAll(page.list)
                if (page.firstPage) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(start, page.list.size)
            }
            // A failed page forces load mode 3, whatever loadMoreStatus it carries.
            adapter.setLoadMode(if (page.isSuccessCode) page.loadMoreStatus else 3)
            // Only code 1000 can show the empty overlay, and only when no rows are present; with
            // rows present, the overlay is hidden.
            if (page.code == 1000) {
                if (adapter.getDataCount() <= 0) {
                    renderEmpty()
                } else {
                    emptyBinding?.root?.visibility = View.GONE
                }
            } else {
                // Codes 0 and 1001 change neither overlay; all other codes go to renderError.
                if (page.code != 0 && page.code != 1001) {
                    renderError(page)
                }
            }
        })
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java].loggedIn.observe(
            this,
            Observer {
                // A login-state change loads data only while the list is empty. A populated page
                // is not reloaded.
                if (adapter.getDataCount() <= 0) {
                    viewModel.loadData(recordType)
                }
            })
    }

    override fun destroy() {
    }

    /** The overlay is inflated from the view stub once and reused by later error and empty renders. */
    private fun overlay(): ErrorViewBinding? {
        // Later calls return the cached binding, because a view stub can be inflated only once.
        emptyBinding?.let { return it }
        val stub = binding?.vsError ?: return null
        return ErrorViewBinding.bind(stub.inflate()).also { emptyBinding = it }
    }

    private fun renderError(page: BaseListModel<ModelPurchaseRecord>) {
        if (adapter.getDataCount() <= 0) {
            // True when the overlay was already inflated by an earlier error or empty render;
            // ErrorViewHelper receives this as its last argument.
            val failedBefore = emptyBinding != null
            // Errors are drawn only over an empty list; if rows are shown, they stay and no
            // overlay appears.
            val view = overlay() ?: return
            ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
            view.root.setOnClickListener(null)
        }
    }

    private fun renderEmpty() {
        val view = overlay() ?: return
        // The empty state makes the overlay visible, hides every secondary view, and leaves only
        // tvError with the no-orders text.
        view.root.visibility = View.VISIBLE
        for (v in arrayOf(view.tvNoNetwork, view.tvRefresh, view.tvCheck, view.tvEmail, view.tvEmailBottom, view.tvSub)) {
            v.visibility = View.GONE
        }
        view.tvError.setText(R.string.purchase_records_no_orders)
        view.root.setOnClickListener(null)
    }

    fun loadData() {
        emptyBinding?.root?.visibility = View.GONE
        // Only the indicator animation starts here; the next line sends the request itself, and
        // the listData observer ends the indicator with finishRefresh.
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel.loadData(recordType)
    }

    override fun onActivityResultOk() {
        // A successful result from another screen reloads the list through loadData.
        loadData()
    }
}
