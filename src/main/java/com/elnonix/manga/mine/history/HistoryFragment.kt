/*
 * Shows the reading history of the current language in a three-column grid whose adapter
 * `HistoryDeleteAction` reads for the selected and loaded entries. `afterInit` observes the DAO's
 * `getAll` query with this fragment as owner, and `HistoryObserverHandler` receives each emitted
 * result. The parent `MyFragment` switches edit mode through `updateAdapterState`, and after a
 * delete `refreshMyFragment` asks it to leave edit mode.
 */
package com.elnonix.manga.mine.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.FragmentHistoryBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.mine.MyFragment
import unnamed.AppSettings
import unnamed.GridSpaceDecoration
import unnamed.HistoryAdapter
import unnamed.HistoryItemListener
import unnamed.HistoryObserverHandler
import unnamed.ObserverWrapper
import unnamed.SpanSizeProvider
import unnamed.ViewUtils

class HistoryFragment : BaseFragment<FragmentHistoryBinding>(FragmentHistoryBinding::inflate) {

    /**
     * Created on first use and shared with `HistoryDeleteAction`, which compares its `items` and
     * `selectedItems` counts.
     */
    val adapter by lazy { HistoryAdapter() }

    override fun onVisibleLoad() {
        binding?.rvHistory?.scrollToPosition(0)
    }

    fun refreshMyFragment() {
        val parentFragment = this.parentFragment
        // Outside `MyFragment` the parent is treated as absent, so the call below is skipped.
        val myFragment: MyFragment? = if (parentFragment is MyFragment) parentFragment else null
        myFragment?.confirmExitEdit(false)
    }

    /**
     * Edit mode shows or hides the rows' check boxes; leaving it clears the selection (state 1).
     */
    fun updateAdapterState(editMode: Boolean) {
        // Avoids a needless rebind or selection reset; for example, entering edit mode twice does
        // nothing the second time.
        if (adapter.selectable == editMode) return
        adapter.selectable = editMode
        if (editMode) {
            // Refreshes every row from 0 to `itemCount` − 1 with the payload, so the adapter can
            // tell this apart from a full rebind.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "updateState")
        } else {
            adapter.setSelectionState(1)
        }
    }

    override fun afterInit() {
        // A negative language is read as 0, e.g. -1 gives 0. HistoryDeleteAction uses the same
        // rule when clearing all.
        val language = if (AppSettings.language < 0) 0 else AppSettings.language
        // The language is read once here; a later change is not queried until `afterInit` runs
        // again.
        AppDatabase.historyDao().getAll(language).observe(this, ObserverWrapper(HistoryObserverHandler(this, 8), 9))
    }

    override fun destroy() {
        binding?.rvHistory?.clearOnScrollListeners()
    }

    override fun init() {
        // With no context, the whole setup is skipped and the list has no layout manager or
        // adapter.
        context?.let { ctx ->
            val gridLayoutManager = GridLayoutManager(ctx, 3)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            gridLayoutManager.spanSizeLookup = SpanSizeProvider(this, 4)
            binding?.rvHistory?.layoutManager = gridLayoutManager
            binding?.rvHistory?.adapter = adapter
            // Converts 8 dp to pixels for this screen's density; the decoration's column count of
            // 3 matches the grid's span count.
            val space = ViewUtils.dpToPx(ctx, 8f)
            binding?.rvHistory?.addItemDecoration(GridSpaceDecoration(space, 3))
        }
    }

    override fun setListener() {
        // Scrolling the history counts as reading time in the shelf (state 1 starts the
        // countdown, 0 pauses it).
        binding?.rvHistory?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? MyFragment)?.updateOnlineTime(newState, 3)
            }
        })
        // Item actions go to `HistoryItemListener`, which is bound to this fragment.
        adapter.actionListener = HistoryItemListener(this, 13)
    }
}
