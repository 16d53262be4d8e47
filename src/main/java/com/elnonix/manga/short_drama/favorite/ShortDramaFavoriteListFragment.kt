/*
 * Shows one list of short dramas in a three-column grid, chosen by the "position" argument: 0 is
 * favorites (dramaList), anything else is history (homeData). Both lists come from the
 * activity-scoped ShortDramaViewModel. init chooses which LiveData to observe and binds edit state
 * and selection to the adapter. onResume fetches the matching list again each time the page
 * resumes. A tap passes the item's animeId to select while editing, or the item to itemClick
 * otherwise. showEmpty swaps the grid for an empty view that is inflated lazily.
 */
package com.elnonix.manga.short_drama.favorite

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.databinding.FragmentShortDramaFavoriteListBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.short_drama.ShortDramaViewModel
import unnamed.GridSpacingDecoration
import unnamed.ShortDramaAdapter

internal class ShortDramaFavoriteListFragment :
    BaseFragment<FragmentShortDramaFavoriteListBinding>(FragmentShortDramaFavoriteListBinding::inflate) {

    private val viewModel by activityViewModels<ShortDramaViewModel>()
    private val adapter = ShortDramaAdapter()
    private var position = 0
    private var emptyView: View? = null

    override fun init() {
        // Missing arguments give 0, so the page falls back to favorites.
        position = arguments?.getInt("position") ?: 0
        binding?.let {
            val recyclerView = it.rvDownload
            val layoutManager = GridLayoutManager(context, 3)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(GridSpacingDecoration())
            // Pull-to-refresh is off. In this file the list reloads only through the fetch calls
            // in onResume.
            it.srlDownload.setEnableRefresh(false)
        }

        adapter.listener = { _, _, item ->
            if (viewModel.editMode.value == true) {
                viewModel.select(item.animeId)
            } else {
                viewModel.itemClick(item)
            }
        }
        if (position == 0) {
            viewModel.dramaList.observe(this) { list ->
                list?.let {
                    showEmpty(list.isEmpty())
                    adapter.submitList(it)
                }
            }
        } else {
            viewModel.homeData.observe(this) { list ->
                list?.let {
                    showEmpty(list.isEmpty())
                    adapter.submitList(it)
                }
            }
        }
        viewModel.editMode.observe(this) { edit ->
            adapter.startEdit(listOf(Pair(0, -1)), edit)
        }
        viewModel.selectedIds.observe(this) { list ->
            adapter.checkSelect(list)
        }
    }

    override fun onResume() {
        super.onResume()
        if (position == 0) {
            viewModel.fetchFavorites()
        } else {
            viewModel.fetchHistory()
        }
    }

    fun showEmpty(empty: Boolean) {
        binding?.apply {
            val recyclerView: View = this.rvDownload
            if (empty) {
                // A ViewStub can be inflated only once, so the inflated view is cached and later
                // calls just change its visibility.
                if (emptyView == null) {
                    emptyView = this.vsEmpty.inflate()

                }
                recyclerView.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                // emptyView stays null until the first empty list, so before then only the grid's
                // visibility changes.
                emptyView?.visibility = View.GONE
            }
        }
    }

    override fun onVisibleLoad() {
        binding?.let {
            // Returns the grid to the top each time this page becomes visible.
            it.rvDownload.scrollToPosition(0)
        }
    }

    override fun destroy() {
        // init runs once per instance, so the stub's view is dropped with the view here; a new
        // view inflates its own stub.
        emptyView = null
    }

}
