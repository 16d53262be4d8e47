package com.elnonix.manga.mine.history

import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.FragmentHistoryBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.mine.MyFragment
import unnamed.AppSettings
import unnamed.FunctionObserver
import unnamed.GridSpaceDecoration
import unnamed.HistoryAdapter
import unnamed.HistoryItemListener
import unnamed.HistoryObserverHandler
import unnamed.ScrollDispatcher
import unnamed.SpanSizeProvider
import unnamed.dpToPx

class HistoryFragment : BaseFragment<FragmentHistoryBinding>(FragmentHistoryBinding::inflate) {

    val adapter by lazy { HistoryAdapter() }

    override fun onVisibleLoad() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    fun refreshMyFragment() {
        val parentFragment = this.parentFragment
        // When not hosted inside MyFragment, this does nothing.
        val myFragment: MyFragment? = if (parentFragment is MyFragment) parentFragment else null
        myFragment?.confirmExitEdit(false)
    }

    override fun afterInit() {
        // A negative language2 is read as 0, e.g. -1 gives 0. HistoryDeleteAction uses the same
        // rule when clearing all.
        val language = if (AppSettings.language2 < 0) 0 else AppSettings.language2
        AppDatabase.historyDao().getAll(language).observe(this, FunctionObserver(HistoryObserverHandler(this, 8), 9))
    }

    override fun destroy() {
        binding?.recyclerView?.clearOnScrollListeners()
    }

    override fun init() {
        // Without an attached context, no layout manager, adapter or spacing is installed.
        context?.let { ctx ->
            val gridLayoutManager = GridLayoutManager(ctx, 3)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            gridLayoutManager.spanSizeLookup = SpanSizeProvider(this, 4)
            binding?.recyclerView?.layoutManager = gridLayoutManager
            binding?.recyclerView?.adapter = adapter
            // The 8dp gap is turned into pixels for the current screen density and shared across
            // the three columns.
            val space = ctx.dpToPx(8f)
            binding?.recyclerView?.addItemDecoration(GridSpaceDecoration(space, 3))
        }
    }

    override fun setListener() {
        binding?.recyclerView?.addOnScrollListener(ScrollDispatcher(this, 8))
        adapter.listener = HistoryItemListener(this, 13)
    }
}
