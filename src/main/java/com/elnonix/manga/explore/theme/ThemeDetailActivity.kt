/*
 * Shows one theme's items in a two-column grid where the first item takes a full row. initCustom
 * sets the id and the grid. initData then creates the view model, observes its single LiveData and
 * starts the first load. Pull-to-refresh and network restore reload the same id, and every answer
 * goes through that one observer. Tapping an item opens its detail screen.
 */
package com.elnonix.manga.explore.theme

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityThemeDetailBinding
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import model.ThemeItem

class ThemeDetailActivity :
    BaseActivity<ActivityThemeDetailBinding>(ActivityThemeDetailBinding::inflate) {

    private var viewModel: ThemeDetailViewModel? = null
    private var adapter: ThemeDetailAdapter? = null
    private var emptyState: LayoutDataEmptyBinding? = null
    /**
     * Stays empty if the intent has no "themeId" extra, and loads are still made with it.
     */
    private var themeId = ""

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() = finish()

    override fun destroy() {
    }

    override fun initCustom() {
        themeId = intent.getStringExtra("themeId") ?: ""
        val layoutManager = GridLayoutManager(this, 2)
        // Position 0 takes both spans, so items 1 and 2 share the next row, then 3 and 4.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // the first item spans both columns
                return if (position == 0) 2 else 1
            }
        }
        binding.rvContainer.layoutManager = layoutManager

        adapter = ThemeDetailAdapter(this)
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ThemeDetailViewModel::class.java
        )
        // Every answer ends the pull-to-refresh and the progress; a theme fills the grid, a
        // failure shows the error layout (its retry loads again).
        viewModel?.data?.observe(this) { result ->
            binding.srlContainer.finishRefresh()
            dismissProgress()
            val theme = result.data
            if (result.isSuccess && theme != null) {
                emptyState?.root?.visibility = View.GONE
                adapter?.setData(theme)
            } else {
                // True only when the error layout was inflated by an earlier failure.
                val failedBefore = emptyState != null
                // A ViewStub can be inflated only once, so the bound layout is kept in emptyState
                // and reused on later failures.
                val error = emptyState ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                emptyState = error
                ErrorViewHelper.show(this, error, result.code, result.errorMsg, result.fromCache, failedBefore)
            }
        }
        showProgress()
        // Relies on initCustom having already set themeId.
        viewModel?.loadData(themeId)
    }

    override fun refreshAfterNetworkRestore() {
        // Hides a shown error layout so the next result decides the screen again.
        emptyState?.root?.visibility = View.GONE
        showProgress()
        viewModel?.loadData(themeId)
    }

    override fun setListener() {
        // No progress is shown here; the observer's dismissProgress is then harmless while
        // finishRefresh ends the pull.
        binding.srlContainer.setOnRefreshListener { viewModel?.loadData(themeId) }
        adapter?.setOnItemClickListener(object : ItemClickListener<ThemeItem> {
            override fun onItemClick(item: ThemeItem, mdl: String, p: String) {
                // Items without a mangaId are ignored.
                val mangaId = item.mangaId
                if (mangaId != null) {
                    DetailActivity.start(
                        this@ThemeDetailActivity, mangaId,
                        cover = item.cover ?: "", sourcePageType = 90
                    )
                }
            }
        })
    }

    companion object

}
