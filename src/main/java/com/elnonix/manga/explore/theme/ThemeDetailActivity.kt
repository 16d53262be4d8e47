package com.elnonix.manga.explore.theme

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityThemeDetailBinding
import n9.ActivityObserver
import r6.RefreshListener
import com.elnonix.manga.explore.theme.ThemeDetailViewModel
import rc.ThemeItem
import sa.OnItemClickListener
import databinding.EmptyStateBinding

/**
 * Shows a theme's items in a two-column grid and opens the manga detail page on click.
 */
class ThemeDetailActivity :
    BaseActivity<ActivityThemeDetailBinding>(ActivityThemeDetailBinding::inflate) {

    private var viewModel: ThemeDetailViewModel? = null
    private var adapter: ThemeDetailAdapter? = null
    private var emptyState: EmptyStateBinding? = null
    private var themeId = ""

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onBackAction() = finish()

    override fun onPreInit() {

    }

    override fun initViews() {
        // A missing extra leaves themeId empty, and that value is still passed to loadData.
        themeId = intent.getStringExtra("themeId") ?: ""
        // Two columns: item 0 fills the first row, then items 1 and 2 share the second row, 3 and
        // 4 the third.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // the first item spans both columns
                return if (position == 0) 2 else 1
            }
        }
        getBinding().rvContainer.layoutManager = layoutManager

        adapter = ThemeDetailAdapter(this)
        getBinding().rvContainer.adapter = adapter
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ThemeDetailViewModel::class.java
        )
        viewModel?.dataResult?.observe(this, ActivityObserver(this, 9))
        getBinding().srlContainer.i()
        // Relies on initViews having already set themeId.
        viewModel?.loadData(themeId)
    }

    override fun onRetry() {
        emptyState?.root?.visibility = View.GONE
        showProgress()
        viewModel?.loadData(themeId)
    }

    override fun initListeners() {
        getBinding().srlContainer.setOnRefreshListener(RefreshListener(this, 5))
        adapter?.listener = object : OnItemClickListener {
            override fun onItemClick(item: Any, mdl: String, p: String) {
                // The cast assumes the adapter only reports ThemeItem; items without a mangaId are
                // ignored.
                val mangaId = (item as ThemeItem).mangaId
                if (mangaId != null) {
                    DetailActivity.start(
                        this@ThemeDetailActivity, mangaId,
                        cover = item.cover ?: "", sourcePageType = 90
                    )
                }
            }
        }
    }

    companion object

}
