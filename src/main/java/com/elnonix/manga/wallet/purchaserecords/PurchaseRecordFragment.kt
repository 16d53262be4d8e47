package com.elnonix.manga.wallet.purchaserecords

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import unnamed.AppContext
import unnamed.BinderHelper
import unnamed.ComicUtils
import unnamed.ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyTransparentBinding
import androidx.lifecycle.Observer
import unnamed.RecordListAdapter
import unnamed.StringResourceIds
import unnamed.SwitchCallback

/**
 * One list of purchase records, filtered by recordType. It has pull-to-refresh and paging. An
 * empty or error overlay is created only when first needed.
 */
class PurchaseRecordFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyTransparentBinding>(LayoutPtrRecyclerviewEmptyTransparentBinding::inflate) {

    private var emptyBinding: ErrorViewBinding? = null

    var recordType = 1

    private val adapter = RecordListAdapter(1)

    private val viewModel by viewModels<PurchaseRecordViewModel>()

    override fun init() {
        context?.let { mContext ->
            arguments?.let {
                // Falls back to type 1 when the argument is absent.
                recordType = it.getInt("type", 1)
            }
            binding?.recyclerView?.run {
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = this@PurchaseRecordFragment.adapter
            }
        }
    }

    override fun setListener() {
        binding?.refreshLayout?.run {
            refreshListener = SwitchCallback {
                emptyBinding?.rootView?.visibility = View.GONE
                viewModel.loadData(recordType)
            }
        }
        adapter.loadMoreListener = PurchaseRecordLoadMoreAction(this)
    }

    override fun afterInit() {
        // Every list update ends the refresh indicator. The adapter gets the data and a retry
        // action bound to this page's type.
        viewModel.listData.observe(this, Observer {
            binding?.refreshLayout?.finishRefresh(0)
            adapter.setListData(
                it.loadMoreStatus,
                it.list,
                it.code,
                PurchaseRecordLoadRetryAction(this, recordType)
            )
            // Code 1000 is success. An empty list shows the no-orders view; otherwise any earlier
            // overlay is hidden. Codes 0 and 1001 show no error page, and every other code does.
            if (it.code == 1000) {
                if (it.list.size <= 0) {
                    renderEmpty()
                } else {
                    emptyBinding?.rootView?.visibility = View.GONE
                }
            } else {
                if (it.code != 0 && it.code != 1001) {
                    renderError(it.code, it.errorMsg ?: "")
                }
            }
        })
        ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.viewModelFactory(BaseAppCompanion.application())
        )[UserViewModel::class.java].loggedIn.observe(
            this,
            Observer {
                // A login-state change loads data only while the list is empty and no error status
                // is set. A populated or failed page is not reloaded.
                if (adapter.listSize <= 0 && adapter.errorStatus == 0) {
                    viewModel.loadData(recordType)
                }
            })
    }

    override fun destroy() {
    }

    private fun renderError(code: Int, msg: String) {
        // The full-page error view only covers an empty list. When rows are already shown, no
        // overlay is added.
        if (adapter.listSize <= 0) {
            binding?.run {
                emptyBinding?.let { eBinding ->
                    eBinding.rootView.run {
                        BinderHelper.renderErrorPage(
                            this,
                            code,
                            msg
                        )
                        // Clears any click listener left from an earlier render.
                        setOnClickListener(null)
                    }
                } ?: run {
                    // The overlay is created once, added to the root view, and reused by later
                    // error and empty renders.
                    emptyBinding = BinderHelper.createErrorView(recyclerView).apply {
                        BinderHelper.renderErrorPage(
                            this.rootView,
                            code,
                            msg
                        )
                    }
                    (rootView as ViewGroup).addView(emptyBinding?.rootView)
                }
            }
        }
    }

    private fun renderEmpty() {
        binding?.run {
            emptyBinding?.let { eBinding ->
                eBinding.rootView.run {
                    BinderHelper.renderEmptyFavorite(
                        this,
                        StringResourceIds.purchase_records_no_orders
                    )
                    setOnClickListener(null)
                }
            } ?: run {
                emptyBinding = BinderHelper.createErrorView(recyclerView).apply {
                    BinderHelper.renderEmptyFavorite(
                        this.rootView,
                        StringResourceIds.purchase_records_no_orders
                    )
                }
                (rootView as ViewGroup).addView(emptyBinding?.rootView)
            }
        }
    }

    /**
     * Hides the overlay and starts the refresh indicator before requesting fresh data.
     */
    fun loadData() {
        emptyBinding?.rootView?.visibility = View.GONE
        binding?.refreshLayout?.startRefresh()
        viewModel.loadData(recordType)
    }

    override fun onActivityResultOk() {
        loadData()
    }
}
