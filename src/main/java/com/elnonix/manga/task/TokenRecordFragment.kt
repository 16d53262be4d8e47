/*
 * Shows one pull-to-refresh list of token records for the given tab type, filled by a
 * fragment-scoped TokenRecordVM. Records are requested by offset: 0 on the first observe and on
 * refresh, and the current list size when the adapter asks for more.
 */
package com.elnonix.manga.task

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.profile.inbox.InboxObserverCallback

/**
 * tabType picks which record list is loaded; 0 is the first tab. It is kept in the arguments, so a
 * fragment the system recreates through the no-argument constructor loads the same tab.
 */
class TokenRecordFragment(type: Int = 0) :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    init {
        arguments = Bundle().apply { putInt("tabType", type) }
    }

    val tabType: Int
        get() = arguments?.getInt("tabType") ?: 0

    companion object {
        fun getInstance(type: Int): TokenRecordFragment {
            return TokenRecordFragment(type)
        }
    }

    val adapter: TokenRecordAdapter by lazy {
        TokenRecordAdapter()
    }
    val viewModel by viewModels<TokenRecordVM>()
    var emptyBinding: LayoutEmptyBinding? = null

    override fun initBundle() {
    }

    override fun setupRecyclerView() {
        context?.let {
            binding?.recyclerView?.layoutManager =
                LinearLayoutManager(it)
            binding?.recyclerView?.adapter = adapter
        }
    }

    override fun setListeners() {
        binding?.refresh?.let {
            it.onRefreshListener = TokenRecordListener(this)
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // The count of rows already shown is the offset, so a list of 20 rows asks for
                // records starting at 20.
                viewModel.load(tabType, adapter.list.size)
            }
        }
    }

    override fun observeData() {
        // The observer is attached before the first load is requested.
        viewModel.dataLiveData.observe(this, InboxObserverCallback(this, 9))
        viewModel.load(tabType, 0)
    }

    override fun loadData() {
        // A refresh hides the empty view and ends the pull indicator at once, then reloads from
        // offset 0.
        emptyBinding?.root?.visibility = View.GONE
        binding?.refresh?.refreshComplete()
        viewModel.load(tabType, 0)
    }
}
