package com.elnonix.manga.category

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import base.NovelClickListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.databinding.FragmentCategoryNovelTabBinding
import device.DeviceUtil
import errorbinding.LayoutNetworkErrorBinding
import guide.GuideHelper
import novelcategory.CategoryNovelViewModel
import pageloader.PageLoader
import unnamed.AppContext

class CategoryNovelTabFragment : BaseBindingFragment<FragmentCategoryNovelTabBinding>(
    FragmentCategoryNovelTabBinding::inflate
) {

    companion object {
        const val DEFAULT_TAB = 2
    }

    var viewModel: CategoryNovelViewModel? = null

    var loader: PageLoader? = null

    var errorBinding: LayoutNetworkErrorBinding? = null

    val novelAdapter = CategoryNovelAdapter()
    val categoryAdapter = CategoryNovelFilterAdapter()

    init {
        if (!DeviceUtil.isEnabled()) {
            // Reads the guide state; the value is not used.
            GuideHelper.guideIndex
        }
    }

    /**
     * Starts at 1 because the default tab (index 2) maps to sort 1 in onTabSelected, so the first
     * load matches the highlighted tab.
     */
    var sort = 1

    var categoryName = ""

    val handler = Handler(Looper.getMainLooper())
    override fun observeData() {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[CategoryNovelViewModel::class.java]
        viewModel?.categories?.observe(this) { result ->
            stopRefresh()
            // Both outcomes call stopRefresh, so the refresh indicator and loader end even on
            // failure.
            if (result.isSuccess) {
                setCategories(result.data)
            } else {
                showError(result.code, result.msg, result.shouldCheckNetwork)
            }
        }
        viewModel?.novels?.observe(this) { result ->
            stopRefresh()
            if (result.isSuccess) {
                hideError()
                novelAdapter.setData(result.data)
            } else {
                showError(result.code, result.msg, result.shouldCheckNetwork)
            }
        }
        // The loader is shown before the first category request, and stopRefresh hides it when a
        // result arrives.
        loader?.show()
        viewModel?.loadCategories()
    }

    fun stopRefresh() {
        binding?.srlContainer?.s()
        loader?.hide()
    }

    override fun destroy() {
        // Drops any pending floating-view show so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null)
        errorBinding = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun scrollToTop() {
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appBar?.setExpanded(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun bindListeners() {
        binding?.srlContainer?.setOnRefreshListener { loadData() }
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Any collapse
        // disables it.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding?.srlContainer?.setEnableRefresh(verticalOffset >= 0)
        })
        binding?.let { b ->
            b.rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The floating view appears 800 ms after scrolling stops, and only when the
                    // list has novels. Any other scroll state cancels the pending show and hides
                    // it at once.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (novelAdapter.novelList.isNotEmpty()) {
                            handler.postDelayed({ binding?.flFloating?.isVisible = true }, 800L)
                        }
                    } else {
                        // Passing null removes every pending callback on this handler, not just
                        // the show.
                        handler.removeCallbacksAndMessages(null)
                        binding?.flFloating?.isVisible = false
                    }
                }
            })
        }

        categoryAdapter.onItemClickListener = object : CategoryNovelFilterAdapter.FilterSelectListener {
            override fun onItemClick(name: String, position: Int) {
                // Ignore clicks while the page is not ready or still loading
                val isBusy = if (initialized) {
                    binding?.let { b ->
                        if (loader?.isShowing() == true) {
                            true
                        } else {
                            val adapter = b.rvContainer.adapter
                            if (adapter !is CategoryNovelAdapter) {
                                b.srlContainer.x()
                            } else {
                                // With the novel adapter attached, loadMode 2 also counts as busy.
                                b.srlContainer.x() || adapter.loadMode == 2
                            }
                        }
                    } ?: false
                } else {
                    true
                }
                if (isBusy) return
                categoryAdapter.select(position)
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.88.2.${position + 1}",
                        et = "p42=${currentCategory.id}|||p44=${name}"
                    )
                )
                viewModel?.loadNovels(currentCategory, sort)
            }
        }

        novelAdapter.onNovelClickListener = object : NovelClickListener<Long> {
            override fun onClick(item: Long, mdl: String, p: String) {
                context?.let {
                    // The same EventLog supplies mdl and et to the detail screen and to the log,
                    // so both carry identical values.
                    val logEvent = EventLog(1, mdl, et = p)
                    NovelDetailActivity.start(
                        it,
                        item,
                        7,
                        currentCategory.name,
                        mdl = logEvent.mdl,
                        et = logEvent.et
                    )
                    SideWalkLog.logEvent(logEvent)
                }
            }
        }

        novelAdapter.loadMoreListener = object : BaseMoreAdapter.Listener {
            override fun onLoadMore() {
                viewModel?.let {
                    it.loadMore(currentCategory, sort)
                }
            }
        }
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions map to sort codes out of order: 0→3, 1→4, 2→1, 3→2, 4→5. A null
                // tab or unknown position falls back to 3.
                sort = when (tab?.position) {
                    1 -> 4
                    2 -> 1
                    3 -> 2
                    4 -> 5
                    else -> 3
                }
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.2.3.${(tab?.position ?: 0) + 1}",
                        et = "p46=${tab?.text ?: "0"}"
                    )
                )
                viewModel?.loadNovels(currentCategory, sort)
                tab?.customView?.let {
                    if (it is CardView) {
                        it.setBackgroundResource(R.drawable.bg_token_selected)
                        // Converts 1dp to whole pixels, rounded. For example, density 2.75 gives
                        // 2.75 + 0.5 = 3.25, which becomes 3px.
                        it.cardElevation =
                            (AppContext.getAppContext().resources.displayMetrics.density * 1.0f + 0.5f)
                                .toInt().toFloat()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is CardView) {
                        it.setBackgroundResource(R.color.white)
                        it.cardElevation = 0f
                    }
                }
            }
        })
    }

    fun hideError() {
        errorBinding?.errorRoot?.isVisible = false
    }

    fun showError(errorType: Int, message: String, showBack: Boolean) {
        // The ViewStub can be inflated only once. The first error inflates it and caches the
        // binding, and later errors reuse that binding.
        errorBinding?.let {
            NetworkErrorUtil.showErrorView(this, it, errorType, message, showBack, true)
        } ?: binding?.vsError?.let {
            errorBinding = LayoutNetworkErrorBinding.bind(it.inflate()).apply {
                errorRoot?.setBackgroundResource(R.color.bg_fourth_page)
            }
            NetworkErrorUtil.showErrorView(this, errorBinding, errorType, message, showBack, false)
        }
    }

    fun selectDefaultTab() {
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(DEFAULT_TAB), true)
    }

    override fun initView() {
        binding?.let { b ->
            b.tabLayout.let {
                selectDefaultTab()
                it.run {
                    addTab(newTab().setText(R.string.novel_text_recommended))
                    addTab(newTab().setText(R.string.novel_text_latest))
                    addTab(newTab().setText(R.string.novel_text_trending))
                    addTab(newTab().setText(R.string.novel_text_most_popular))
                    addTab(newTab().setText(R.string.novel_text_finished))
                }
                context?.let { ctx ->
                    for (index in 0 until it.tabCount) {
                        val v = View.inflate(ctx, R.layout.item_category_novel_tab, null)
                        v.setBackgroundResource(R.color.white)
                        val tvTab = v.findViewById<TextView>(R.id.tv_name)
                        tvTab.text = it.getTabAt(index)?.text
                        if (index == DEFAULT_TAB) {
                            val cardView = v.findViewById<CardView>(R.id.cv_tab)
                            v.setBackgroundResource(R.drawable.bg_token_selected)
                            // Same 1dp-to-pixels rounding as onTabSelected, so the default tab
                            // looks selected before any selection callback runs.
                            cardView.cardElevation =
                                (AppContext.getAppContext().resources.displayMetrics.density * 1.0f + 0.5f)
                                    .toInt().toFloat()
                        }
                        it.getTabAt(index)?.setCustomView(v)
                        it.getTabAt(index)?.view?.isLongClickable = false
                        // Long press is consumed and does nothing.
                        it.getTabAt(index)?.view?.setOnLongClickListener { true }
                    }
                }
                // Selects the default tab again after the custom views are attached.
                it.selectTab(it.getTabAt(DEFAULT_TAB), true)
            }

            b.rvCategory.let { rv ->
                val manager = FlexboxLayoutManager(b.rootLayout.context)
                manager.flexDirection = FlexDirection.ROW
                manager.flexWrap = FlexWrap.WRAP
                manager.justifyContent = JustifyContent.FLEX_START
                rv.layoutManager = manager
                rv.adapter = categoryAdapter
            }

            b.rvCategoryHorizontal.let { rv ->
                val manager = GridLayoutManager(b.rootLayout.context, 1)
                manager.orientation = RecyclerView.HORIZONTAL
                rv.layoutManager = manager
                // One adapter backs both category lists, so a selection shows in both.
                rv.adapter = categoryAdapter
            }

            b.rvContainer.let { rv ->
                val manager = GridLayoutManager(b.rootLayout.context, 3)
                manager.orientation = RecyclerView.VERTICAL
                // The grid has 3 columns. View type 0 takes one column and every other type spans
                // the full row.
                manager.spanSizeLookup = SpanSizeLookup(b, this)
                rv.layoutManager = manager

                val builder = PageLoader.Builder(rv)
                builder.adapter = novelAdapter
                builder.layoutId = R.layout.layout_page_loader_category_novel
                loader = PageLoader(builder).also {
                    it.show()
                }
            }
        }
    }

    fun setCategories(categoryArray: List<CategoryNovelViewModel.Category>) {
        hideError()
        categoryAdapter.setData(categoryArray)
        if (categoryAdapter.itemCount > 0) {
            binding?.rvCategory?.isVisible = true
        }
        // A preset categoryName is applied once and then cleared, so later reloads select index 0.
        // If no name matches, no select call is made here.
        if (categoryName.isNotEmpty()) {
            for ((index, item) in categoryAdapter.categoryList.withIndex()) {
                if (item.name == categoryName) {
                    categoryAdapter.select(index)
                }
            }
            categoryName = ""
        } else {
            categoryAdapter.select(0)
        }
        viewModel?.loadNovels(currentCategory, sort)
    }

    override fun loadData() {
        // Novels are loaded for the selected category. With no categories yet, those are fetched
        // first, and setCategories then loads novels.
        if (categoryAdapter.itemCount == 0) {
            viewModel?.loadCategories()
        } else {
            viewModel?.loadNovels(currentCategory, sort)
        }
    }

    val currentCategory
        get() = categoryAdapter.selectedCategory()

    class SpanSizeLookup(
        private val binding: FragmentCategoryNovelTabBinding,
        private val fragment: CategoryNovelTabFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // While any other adapter is attached, each item takes a single column.
            if (binding.rvContainer.adapter !is CategoryNovelAdapter) {
                return 1
            } else {
                return if (fragment.novelAdapter.getItemViewType(position) == 0) 1 else 3
            }
        }
    }
}
