/*
 * Shows one type's token records as a pull-to-refresh, paged list. The fragment asks the view
 * model for pages through loadRecords with the record type and a row offset. Results come back
 * only as BaseListModel values on listData, and the observer registered in afterInit turns each
 * one into adapter changes or the error view. Refresh, load-more and an OK activity result all
 * start a load the same way, with the first request sent right after the observer is in place.
 */
package com.elnonix.manga.task.token

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding as PtrRecyclerviewBinding
import unnamed.BaseListModel
import unnamed.ColorIds
import unnamed.ToastUtils

class TokenRecordFragment : BaseFragment<PtrRecyclerviewBinding> {

    /** Kept in the arguments, which the system restores into a recreated instance. */
    private val type: Int
        get() = arguments?.getInt("type") ?: 0

    /**
     * Scoped to this fragment, so the view model and the page counter it holds live as long as
     * this fragment's owner entry does, across configuration changes.
     */
    private val viewModel: TokenRecordVM by viewModels()

    /**
     * The adapter is built lazily so it sees type from the arguments the fragment ends up with.
     */
    private val recordAdapter: TokenRecordAdapter by lazy {
        TokenRecordAdapter(type)
    }

    /**
     * Binding of the inflated error stub. It stays null until the first failure shown over an
     * empty list, then is reused because a stub can be inflated only once.
     */
    private var binding2: ErrorViewBinding? = null

    constructor(type: Int)
            : super(PtrRecyclerviewBinding::inflate) {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Android recreates fragments through the no-argument constructor and then sets their saved
     * arguments, so a recreated instance loads with its own type.
     */
    constructor() : this(0)

    fun getAdapter() = recordAdapter

    /**
     * Without a context nothing is attached, and the list has neither layout manager nor adapter.
     */
    override fun init() {
        context?.let { ctx ->
            binding?.rvContainer?.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            binding?.rvContainer?.adapter = getAdapter()
        }
    }

    override fun afterInit() {
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val result = value as? BaseListModel<TokenRecordVM.ModelTokenRecord> ?: return@Observer
            // The refresh indicator stops for every result, success or failure, first page or
            // later.
            binding?.srlContainer?.finishRefresh()
            if (result.firstPage) {
                // A successful first page replaces all rows, so a refresh drops rows loaded from
                // earlier pages.
                if (result.isSuccessCode) {
                    val adapter = getAdapter()
                    adapter.isLoading = false
                    adapter.records.clear()
                    adapter.records.addAll(result.list)
                    adapter.notifyDataSetChanged()
                    binding2?.root?.visibility = View.GONE
                } else {
                    // A failed first page covers the screen with the error view only when there
                    // are no rows to show. Otherwise the old rows stay and the toast alone reports
                    // the failure.
                    if (getAdapter().records.size == 0) {
                        showError(result)
                    } else {
                        binding2?.root?.visibility = View.GONE
                    }
                    ToastUtils.show(result.errorMsg)
                }
            } else if (result.isSuccessCode) {
                val adapter = getAdapter()
                val itemCount = adapter.records.size
                adapter.records.addAll(result.list)
                adapter.notifyItemRangeInserted(itemCount, result.list.size)
            }
            // Applied after every result, failures included, so the adapter's load-more state
            // always follows the latest response.
            getAdapter().setLoadMode(result.loadMoreStatus)
        })
        // Offset 0 requests the first page.
        viewModel.loadRecords(type, 0)
    }

    /** The error view in place of an empty list; the view stub is inflated on the first failure. */
    private fun showError(result: BaseListModel<TokenRecordVM.ModelTokenRecord>) {
        binding2?.let {
            ErrorViewHelper.showError(this, it, result.code, result.errorMsg, result.shouldCheckNetWork, true)
            return
        }
        val stub = binding?.vsError ?: return
        val view = ErrorViewBinding.bind(stub.inflate())
        binding2 = view
        view.root.setBackgroundResource(ColorIds.white_dark_1212)
        ErrorViewHelper.showError(this, view, result.code, result.errorMsg, result.shouldCheckNetWork, false)
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            viewModel.loadRecords(type, 0)
        }

        getAdapter().loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // The offset is the number of rows already held, so the next request starts right
                // after them.
                viewModel.loadRecords(type, getAdapter().getDataCount())
            }
        }
    }

    override fun destroy() {

    }

    /**
     * Clears any error view and reloads from offset 0 while showing the refresh indicator.
     */
    override fun onActivityResultOk() {
        binding2?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefresh()
        viewModel.loadRecords(type, 0)
    }
}
