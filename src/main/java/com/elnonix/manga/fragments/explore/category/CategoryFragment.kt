/*
 * Drives a category browsing screen made of a grid of category filters, four sort tabs and a paged
 * list of books, all fed by CategoryPresenter, which answers through the CategoryView callbacks
 * here. init builds both adapters and runs a CategoryTask on TaskExecutor. The presenter then
 * replies with updateCategoryCache or updateCategory for the filter list, and with
 * loadDataComplete or addDataComplete for the books. The shared state is mFilterType, set by the
 * tabs, setCategory and updateCategoryCache, plus the filter adapter's current selection; together
 * they form the arguments of every loadCategory, refreshCategory and loadMore call. App bar offset
 * and list scroll state switch the filters between a four-column vertical grid and a one-row
 * horizontal strip.
 */
package com.elnonix.manga.fragments.explore.category

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.search.SearchActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter

import app.core.common.CategoryEntry
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.AppSettings
import com.elnonix.manga.libbase.util.StatusBarUtil
import app.core.common.base.util.TaskExecutor
import app.core.common.model.book.CategoryItem
import app.core.common.model.tag.SpecialTag
import app.core.common.ui.explore.category.CategoryPresenter
import app.core.common.ui.explore.category.CategoryTask
import app.core.common.ui.explore.category.CategoryView
import e.g.a.b
import e.g.b.y3
import android.util.Log
import e.g.b.z3

import kotlin.math.abs

class CategoryFragment : BaseFragment(), CategoryView {

    /**
     * Book list adapter, created in init; the mAdapter?. calls in setListener attach nothing while
     * it is still null.
     */
    private var mAdapter: CategoryAdapter? = null
    private var mFilterAdapter: CategoryFilterAdapter? = null
    /**
     * Error view inflated lazily from the ViewStub by the first changeUIEmpty and reused
     * afterwards; while null, changeUIDefault simply has nothing to hide.
     */
    private var vErrorView: View? = null
    /**
     * The presenter is given this fragment and reports every result back through the CategoryView
     * overrides.
     */
    private var mCategoryPresenter = CategoryPresenter(this)
    // 1: hottest, 2: chapters, 3: updated, 5: free
    private var mFilterType = 3
    /**
     * Category name requested through setCategory before it could be applied; updateCategory or
     * setCategory selects it in the filter adapter and then clears it, so it is applied once.
     */
    private var selectCategoryName = ""
    /**
     * Set by the app bar listener: true when the offset is 0, that is, when the bar is fully
     * expanded.
     */
    private var expandFilter = false
    /**
     * True when the absolute offset reaches totalScrollRange; if the range is 0, both flags are
     * true and expandFilter wins in the checks below.
     */
    private var collapseFilter = false
    /**
     * Kept as a field so showTitle and hideTitle can change its span count and orientation in
     * place.
     */
    private var filterGridLayoutManager: GridLayoutManager? = null

    override fun setLayoutId(): Int {
        return 2131493023
    }

    override fun init() {
        // Nothing is set up while the fragment has no context.
        context?.let {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category)
                .setColorSchemeColors(
                    ContextCompat.getColor(it, 2131100102),
                    ContextCompat.getColor(it, 2131100093)
                )

            // tab
            initTab()

            // filter
            mFilterAdapter = CategoryFilterAdapter(it)
            filterGridLayoutManager = GridLayoutManager(it, 4).apply {
                orientation = RecyclerView.VERTICAL
                // Every filter cell takes one span: four per row in grid mode, one per column when
                // hideTitle switches to a single horizontal row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rv_category_filter)
                .layoutManager = filterGridLayoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_category_filter)
                .adapter = mFilterAdapter
            // The adapter's own spanCount is kept equal to the layout manager's; showTitle and
            // hideTitle update both together.
            mFilterAdapter?.spanCount = 4

            // book
            mAdapter = CategoryAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.rv_category).layoutManager =
                LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.rv_category).adapter = mAdapter

            // The spinner is shown first because isLoading reads it, so taps on tabs and filters
            // are ignored until the first results arrive.
            setUIRefreshing()
            TaskExecutor.execute(CategoryTask(mCategoryPresenter))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            // Top padding equal to the status bar height keeps the root content below the status
            // bar.
            requireView().findViewById<CoordinatorLayout>(R.id.v_root)
                .setPadding(0, StatusBarUtil.getStatusBarHeight(it), 0, 0)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setListener() {
        super.setListener()
        // With no categories loaded yet the whole page is reloaded through loadData; otherwise
        // only the current category is refreshed with the current sort.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).setOnRefreshListener {
            changeUIDefault()

            if ((mFilterAdapter?.itemCount ?: 0) == 0) {
                mCategoryPresenter.loadData()
            } else {
                mCategoryPresenter.refreshCategory(getCurrentCategory(), mFilterType)
            }
        }
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Pull-to-refresh is disabled while a page is appended; doneLoadMore turns it back
                // on.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category)
                    .isEnabled = false
                mCategoryPresenter.loadMore(getCurrentCategory(), mFilterType)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_category).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the user drags, the layout is left alone; once the drag ends, the state
                // last recorded by the app bar listener is applied.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) return
                if (expandFilter) {
                    showTitle()
                } else if (collapseFilter) {
                    hideTitle()
                }
            }
        })
        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Example: with totalScrollRange 300, offset -300 collapses, 0 expands, and -150
                // sets both flags false, so the filter layout stays as it is.
                collapseFilter = abs(verticalOffset) >= appBarLayout.totalScrollRange
                expandFilter = abs(verticalOffset) <= 0
                // Switching layouts during a drag is deferred to the scroll listener above.
                if (requireView().findViewById<RecyclerView>(R.id.rv_category).scrollState == RecyclerView.SCROLL_STATE_DRAGGING) return
                if (expandFilter) {
                    showTitle()
                } else if (collapseFilter) {
                    hideTitle()
                }
            }
        })
        mFilterAdapter?.setOnItemClickListener(object : CategoryFilterAdapter.OnFilterItemClickListener {
            override fun onItemSelected(name: String, pos: Int) {
                // Taps are ignored while a refresh or load-more is running, so no second request
                // starts on top of the first.
                if (isLoading()) return

                // The selection is updated first so that the event parameter and the request below
                // both use the newly chosen category.
                mFilterAdapter?.selectPos(pos)
                val currentCategory = getCurrentCategory()
                if (!"click_subject_category".isBlank() &&
                    currentCategory != null && !currentCategory.isBlank()) {
                    val params = ArrayMap<String, String>(1)
                    params["type"] = currentCategory
                    if (b.a()) {
                        try {
                            // Event logging is wrapped so that a thrown error is only logged and
                            // the click continues to the load.
                            z3.c().b("click_subject_category", params, false, 0)
                        } catch (throwable: Throwable) {
                            z1.a("b", "Failed to log event: " + "click_subject_category", throwable)
                        }
                    }
                }
                mCategoryPresenter.loadCategory(getCurrentCategory(), mFilterType)
            }
        })
        mAdapter?.setOnItemClickListener(object : CategoryAdapter.OnItemClickListener {
            override fun onItemClick(mangaId: String) {
                // The same guarded logging pattern is used here, and it never blocks navigation.
                if (!"click_book_page_category".isBlank() && b.a()) {
                    try {
                        z3.c().b("click_book_page_category", null, false, 0)
                    } catch (throwable: Throwable) {
                        z1.a("b", "Failed to log event: " + "click_book_page_category", throwable)
                    }
                }
                context?.let {
                    // Opens the detail screen for the tapped book and passes the current category
                    // name as sourceContent.
                    ActivityNavigator.navigate(
                        this@CategoryFragment,
                        DetailActivity.newIntent(
                            it,
                            mangaId,
                            source = 7,
                            sourceContent = getCurrentCategory()
                        )
                    )
                }
            }
        })
        // ClickListenerWrapper wraps the plain lambda that opens the search screen.
        requireView().findViewById<ImageView>(R.id.iv_category_search).setOnClickListener(ClickListenerWrapper {
            context?.let {
                ActivityNavigator.navigate(
                    this@CategoryFragment,
                    Intent(it, SearchActivity::class.java)
                )
            }
        })
        requireView().findViewById<TabLayout>(R.id.tl_tab).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Busy check as for filter taps; when it returns early the tab still looks
                    // selected but mFilterType is not changed.
                    if (isLoading()) return

                    // Tab position maps to the filter code: 0 to 3 (updated), 1 to 1 (hottest), 2
                    // to 2 (chapters), 3 to 5 (free); any other position keeps the previous code.
                    when (tab?.position ?: 0) {
                        0 -> mFilterType = 3
                        1 -> mFilterType = 1
                        2 -> mFilterType = 2
                        3 -> mFilterType = 5
                    }
                    mCategoryPresenter.loadCategory(getCurrentCategory(), mFilterType)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )
    }

    override fun updateCategoryCache(categoryList: List<CategoryEntry>) {
        // A stored time of 0 means none was saved, so the current time is stored on the first
        // call.
        var updateTime = AppSettings.getCategoryUpdateTime()
        if (updateTime == 0L) {
            updateTime = System.currentTimeMillis()
            AppSettings.setCategoryUpdateTime(updateTime)
        }
        // The window is 604,800,000 ms (seven days). A time stored 3 days ago selects the hottest
        // tab; one stored 8 days ago keeps the current sort.
        if (System.currentTimeMillis() - updateTime < 7 * 24 * 60 * 60 * 1000) {
            mFilterType = 1
            requireView().findViewById<TabLayout>(R.id.tl_tab).selectTab(
                requireView().findViewById<TabLayout>(R.id.tl_tab).getTabAt(1)
            )
        }
        mFilterAdapter?.setData(categoryList)
        // After the filters are set, loadData asks the presenter for the page data.
        mCategoryPresenter.loadData()
        // Filters and tabs are shown only when at least one category arrived.
        if ((mFilterAdapter?.itemCount ?: 0) > 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_category_filter).visibility =
                View.VISIBLE
            requireView().findViewById<TabLayout>(R.id.tl_tab).visibility =
                View.VISIBLE
        }
    }

    /**
     * Called with a fresh category list: it shows the filters and tabs, hides any error and
     * applies a pending setCategory selection before loading books.
     */
    override fun updateCategory(categoryList: List<CategoryEntry>) {
        requireView().findViewById<RecyclerView>(R.id.rv_category_filter).visibility =
            View.VISIBLE
        requireView().findViewById<TabLayout>(R.id.tl_tab).visibility =
            View.VISIBLE
        changeUIDefault()
        mFilterAdapter?.setData(categoryList)
        if (selectCategoryName.isNotEmpty()) {
            mFilterAdapter?.selectCategory(selectCategoryName)
            selectCategoryName = ""
        }
        mCategoryPresenter.loadCategory(getCurrentCategory(), mFilterType)
    }

    /**
     * Appends a page from load-more to the existing list.
     */
    override fun addDataComplete(data: MutableList<CategoryItem>) {
        if (mAdapter != null) {
            mAdapter?.addData(data)
        }
    }

    /**
     * Replaces the whole book list; total and the tag map go to the adapter with the items.
     */
    override fun loadDataComplete(
        data: MutableList<CategoryItem>,
        total: Int,
        toast: ArrayMap<String, SpecialTag>?
    ) {
        requireView().findViewById<RecyclerView>(R.id.rv_category_filter).visibility =
            View.VISIBLE
        requireView().findViewById<TabLayout>(R.id.tl_tab).visibility =
            View.VISIBLE
        mAdapter?.setData(data, total, toast)
    }

    override fun clearAdapter() {
        mAdapter?.clear()
    }

    /**
     * Without any categories there is nothing to show, so the spinner stops and the error view
     * appears; otherwise the book list for the current category is requested again.
     */
    override fun loadCategoryFailed(errorCode: Int, msg: String, alert: Boolean) {
        if ((mFilterAdapter?.itemCount ?: 0) == 0) {
            setUIRefreshComplete()
            changeUIEmpty(errorCode, msg, alert)
        } else {
            mCategoryPresenter.loadCategory(getCurrentCategory(), mFilterType)
        }
    }

    /**
     * Re-enables pull-to-refresh and stores the adapter's load mode, which isLoading reads (2
     * means loading more).
     */
    override fun doneLoadMore(loadMode: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).isEnabled = true
        mAdapter?.loadMode = loadMode
    }

    override fun setUIRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).isRefreshing = false
    }

    override fun setUIRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).isRefreshing = true
    }

    override fun changeUIDefault() {
        vErrorView?.visibility = View.GONE
    }

    /**
     * Hides the filters and tabs, logs a page data error event, then shows the error view.
     */
    override fun changeUIEmpty(errorCode: Int, msg: String, alert: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.rv_category_filter).visibility =
            View.GONE
        requireView().findViewById<TabLayout>(R.id.tl_tab).visibility =
            View.GONE
        val type = "分类页"
        if (!"part_page_data_error".isBlank() && !type.isBlank()) {
            val params = ArrayMap<String, String>(1)
            params["type"] = type
            if (b.a()) {
                try {
                    z3.c().b("part_page_data_error", params, false, 0)
                } catch (throwable: Throwable) {
                    z1.a("b", "Failed to log event: " + "part_page_data_error", throwable)
                }
            }
        }
        // Read before the stub is inflated, so it tells ErrorViewHelper whether the view came from
        // an earlier call.
        val alreadyInflated = vErrorView != null
        if (vErrorView == null) {
            vErrorView = requireView().findViewById<ViewStub>(R.id.vs_error).inflate()
        }
        ErrorViewHelper.show(
            this,
            vErrorView,
            errorCode,
            msg,
            alert,
            alreadyInflated
        )
    }

    /**
     * Inflates the same tab layout four times, each with its own title, as the custom views of
     * tabs 0 to 3; getTabAt?. skips any position the TabLayout lacks.
     */
    private fun initTab() {
        context?.let {
            val tabRank = View.inflate(it, 2131493377, null)
            tabRank.findViewById<TextView>(R.id.tv_title).setText(2131821710)
            requireView().findViewById<TabLayout>(R.id.tl_tab)
                .getTabAt(0)?.customView = tabRank

            val tabHot = View.inflate(it, 2131493377, null)
            tabHot.findViewById<TextView>(R.id.tv_title).setText(2131821138)
            requireView().findViewById<TabLayout>(R.id.tl_tab)
                .getTabAt(1)?.customView = tabHot

            val tabPopular = View.inflate(it, 2131493377, null)
            tabPopular.findViewById<TextView>(R.id.tv_title).setText(2131820688)
            requireView().findViewById<TabLayout>(R.id.tl_tab)
                .getTabAt(2)?.customView = tabPopular

            val tabFree = View.inflate(it, 2131493377, null)
            tabFree.findViewById<TextView>(R.id.tv_title).setText(2131820998)
            requireView().findViewById<TabLayout>(R.id.tl_tab)
                .getTabAt(3)?.customView = tabFree
        }
    }

    /**
     * Counts as busy before the view exists, so callers do nothing; otherwise busy means the
     * refresh spinner is showing or the book adapter is in load mode 2.
     */
    fun isLoading(): Boolean {
        return if (!isViewCreated()) {
            return true
        } else {
            val rvCategory = requireView().findViewById<RecyclerView>(R.id.rv_category)
            val adapter = rvCategory.adapter
            if (adapter !is CategoryAdapter) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).isRefreshing
            } else {
                // load mode 2: loading more
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).isRefreshing || adapter.loadMode == 2
            }
        }
    }

    /**
     * Starts the page event on each resume; onPause ends it through the y3 call.
     */
    override fun onResume() {
        super.onResume()
        if (!"page_category".isBlank() && b.a()) {
            try {
                z3.c().b("page_category", null, true, 0)
            } catch (throwable: Throwable) {
                z1.a("b", "Failed to log event: " + "page_category", throwable)
            }
        }
    }

    /**
     * Scrolls the book list to the top and expands the app bar, then calls showTitle at once
     * instead of waiting for the offset callback.
     */
    override fun scrollToTopReal() {
        super.scrollToTopReal()
        requireView().findViewById<RecyclerView>(R.id.rv_category).scrollToPosition(0)
        requireView().findViewById<AppBarLayout>(R.id.appbar).setExpanded(true)
        showTitle()
    }

    /**
     * Same choice as pull-to-refresh, except that an existing category list is reloaded with
     * loadCategory rather than refreshCategory.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        setUIRefreshing()
        if ((mFilterAdapter?.itemCount ?: 0) == 0) {
            mCategoryPresenter.loadData()
        } else {
            mCategoryPresenter.loadCategory(getCurrentCategory(), mFilterType)
        }
    }

    override fun onPause() {
        if (!"page_category".isBlank() && b.a()) {
            try {
                z3.c().e(y3("page_category", null))
            } catch (throwable: Throwable) {
                z1.a("b", "Failed to signify the end of event: " + "page_category", throwable)
            }
        }
        // On leaving the page, logs the sort in use under one label per filter code; codes other
        // than 1, 2, 3 and 5 log nothing.
        when (mFilterType) {
            1 -> {
                if (!"count_filter_category".isBlank() && !"hottest".isBlank()) {
                    val params = ArrayMap<String, String>(1)
                    params["type"] = "hottest"
                    if (b.a()) {
                        try {
                            z3.c().b("count_filter_category", params, false, 0)
                        } catch (throwable: Throwable) {
                            z1.a("b", "Failed to log event: " + "count_filter_category", throwable)
                        }
                    }
                }
            }
            2 -> {
                if (!"count_filter_category".isBlank() && !"chapters".isBlank()) {
                    val params = ArrayMap<String, String>(1)
                    params["type"] = "chapters"
                    if (b.a()) {
                        try {
                            z3.c().b("count_filter_category", params, false, 0)
                        } catch (throwable: Throwable) {
                            z1.a("b", "Failed to log event: " + "count_filter_category", throwable)
                        }
                    }
                }
            }
            3 -> {
                if (!"count_filter_category".isBlank() && !"updated".isBlank()) {
                    val params = ArrayMap<String, String>(1)
                    params["type"] = "updated"
                    if (b.a()) {
                        try {
                            z3.c().b("count_filter_category", params, false, 0)
                        } catch (throwable: Throwable) {
                            z1.a("b", "Failed to log event: " + "count_filter_category", throwable)
                        }
                    }
                }
            }
            5 -> {
                if (!"count_filter_category".isBlank() && !"free".isBlank()) {
                    val params = ArrayMap<String, String>(1)
                    params["type"] = "free"
                    if (b.a()) {
                        try {
                            z3.c().b("count_filter_category", params, false, 0)
                        } catch (throwable: Throwable) {
                            z1.a("b", "Failed to log event: " + "count_filter_category", throwable)
                        }
                    }
                }
            }
        }
        super.onPause()
    }

    /**
     * Removes the book list scroll listeners and asks the presenter to cancel outstanding
     * requests.
     */
    override fun destroy() {
        requireView().findViewById<RecyclerView>(R.id.rv_category)
            .clearOnScrollListeners()
        mCategoryPresenter.cancelReq()
    }

    /**
     * Does nothing before the view exists; otherwise hides the error view and reloads everything
     * through loadData.
     */
    fun refreshData() {
        if (!isViewCreated()) return

        changeUIDefault()
        mCategoryPresenter.loadData()
    }

    /**
     * Forces the hottest sort and stores the name. With a view, tab 1 is selected and the load
     * starts now; without one, the name waits for updateCategory.
     */
    fun setCategory(categoryName: String) {
        mFilterType = 1
        this.selectCategoryName = categoryName
        if (isViewCreated()) {
            val tab = requireView().findViewById<TabLayout>(R.id.tl_tab).getTabAt(1)
            requireView().findViewById<TabLayout>(R.id.tl_tab).selectTab(tab)
            if (selectCategoryName.isNotEmpty()) {
                mFilterAdapter?.selectCategory(selectCategoryName)
                selectCategoryName = ""
            }
            mCategoryPresenter.loadCategory(getCurrentCategory(), mFilterType)
        }
    }

    /**
     * Empty string when the filter adapter is null or reports no category.
     */
    fun getCurrentCategory(): String {
        return mFilterAdapter?.getCurrentCategory() ?: ""
    }

    fun showTitle() {
        // Runs only when the span count is not already 4, so repeated offset callbacks do not
        // rebind every filter item.
        if (isViewCreated() && filterGridLayoutManager?.spanCount != 4) {
            filterGridLayoutManager?.spanCount = 4
            filterGridLayoutManager?.orientation = RecyclerView.VERTICAL
            mFilterAdapter?.spanCount = 4
            mFilterAdapter?.notifyItemRangeChanged(0, mFilterAdapter?.itemCount ?: 0)
        }
    }

    fun hideTitle() {
        // A missing layout manager counts as span 1, so nothing happens; the same goes for a strip
        // that is already one row.
        if (isViewCreated() && (filterGridLayoutManager?.spanCount ?: 1) != 1) {
            filterGridLayoutManager?.spanCount = 1
            mFilterAdapter?.spanCount = 1
            filterGridLayoutManager?.orientation = RecyclerView.HORIZONTAL
            // Scrolls the strip to the selected filter so the chosen category stays visible after
            // the layout collapses.
            filterGridLayoutManager?.scrollToPosition(mFilterAdapter?.selectPos ?: 0)
            mFilterAdapter?.notifyItemRangeChanged(0, mFilterAdapter?.itemCount ?: 0)
        }
    }
}
