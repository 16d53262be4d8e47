/*
 * Shows novel categories as selectable chips above a three-column grid of novels for the chosen
 * category and sort order. init builds the sort tabs, both chip lists and the novel grid under a
 * skeleton loader, and afterInit creates the view model, observes its categories and novels, then
 * requests categories. When categories arrive, one is selected and novels load for it. Chip
 * clicks, sort tab changes, pull-to-refresh and load-more all call the view model with
 * currentCategory and sort. Errors appear in a stub view inflated on first use.
 */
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
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.databinding.FragmentCategoryNovelTabBinding
import novelcategory.CategoryNovelViewModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.AppContext

class CategoryNovelTabFragment : BaseFragment<FragmentCategoryNovelTabBinding>(
    FragmentCategoryNovelTabBinding::inflate
) {

    companion object {
        /**
         * Index of the sort tab selected at startup; position 2 maps to sort code 1, which matches
         * the initial value of sort.
         */
        const val DEFAULT_TAB = 2
    }

    /**
     * Created in afterInit, so it stays null until then and every call goes through ?.
     */
    var viewModel: CategoryNovelViewModel? = null

    /**
     * Created and shown in init over rvContainer; while it is loading, chip clicks are ignored.
     */
    var loader: SkeletonScreen? = null

    /**
     * Stays null until the first showError inflates vsError; destroy clears it.
     */
    var errorBinding: LayoutDataEmptyBinding? = null

    val novelAdapter = CategoryNovelAdapter()
    /**
     * One adapter backs both rvCategory and rvHideCategory, so a selection made in one list shows
     * in the other.
     */
    val categoryAdapter = CategoryNovelFilterAdapter()

    /**
     * Sort code sent to the view model, set by onTabSelected.
     */
    var sort = 1

    /**
     * When non-empty before categories arrive, setCategories selects the chip with this name and
     * then clears it, so later reloads fall back to the first chip.
     */
    var categoryName = ""

    /**
     * Its pending callbacks and messages are removed in destroy.
     */
    val handler = Handler(Looper.getMainLooper())
    override fun afterInit() {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[CategoryNovelViewModel::class.java]
        // Both observers call stopRefresh first, so the refresh spinner and skeleton hide whether
        // the result succeeded or not.
        viewModel?.categories?.observe(this) { result ->
            stopRefresh()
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
                // A first page replaces the novels, a further page is appended.
                if (result.isRefresh) novelAdapter.setData(result.data) else novelAdapter.addData(result.data)
            } else if (result.isRefresh) {
                showError(result.code, result.msg, result.shouldCheckNetwork)
            }
            // The load mode is passed on every result, failures included, so the load-more footer
            // follows the latest state.
            novelAdapter.setLoadMode(result.loadMode)
        }
        loader?.show()
        viewModel?.loadCategories()
    }

    fun stopRefresh() {
        binding?.srlContainer?.finishRefresh()
        loader?.hide()
    }

    /**
     * Drops pending handler work, the error binding and the scroll listeners of rvContainer.
     */
    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
        errorBinding = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    /**
     * Also expands the app bar so the collapsed chip header is visible again at the top.
     */
    fun scrollToTop() {
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appbar?.setExpanded(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { loadData() }
        // Pull-to-refresh is enabled only when the offset is at least 0, that is with the app bar
        // fully expanded.
        binding?.appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding?.srlContainer?.setEnableRefresh(verticalOffset >= 0)
        })
        categoryAdapter.onItemClickListener = object : CategoryNovelFilterAdapter.FilterSelectListener {
            override fun onItemClick(name: String, position: Int) {
                // Ignore clicks while the page is not ready or still loading
                val isBusy = if (isInitDone) {
                    binding?.let { b ->
                        if (loader?.isLoading() == true) {
                            true
                        } else {
                            val adapter = b.rvContainer.adapter
                            if (adapter !is CategoryNovelAdapter) {
                                b.srlContainer.isRefreshing
                            } else {
                                b.srlContainer.isRefreshing || adapter.loadMode == 2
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
                        et = "p42=${currentCategory?.id}|||p44=${name}"
                    )
                )
                viewModel?.loadNovels(currentCategory, sort)
            }
        }

        novelAdapter.onNovelClickListener = object : NovelClickListener<Long> {
            override fun onClick(item: Long, mdl: String, p: String) {
                context?.let {
                    val logEvent = EventLog(1, mdl, et = p)
                    // The event is built before starting the activity so its mdl and et are
                    // forwarded, and it is logged afterwards; with no category selected an empty
                    // name is passed.
                    NovelDetailActivity.start(
                        it,
                        item,
                        7,
                        currentCategory?.name.orEmpty(),
                        mdl = logEvent.mdl,
                        mdlID = logEvent.et
                    )
                    SideWalkLog.logEvent(logEvent)
                }
            }
        }

        novelAdapter.loadMoreListener = object : BaseMoreAdapter.Listener {
            override fun onLoadMore() {
                viewModel?.let {
                    // Appends the next page for the same category and sort as the shown list.
                    it.loadMore(currentCategory, sort)
                }
            }
        }
        binding?.tbSort?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions map to sort codes: 0 gives 3, 1 gives 4, 2 gives 1, 3 gives 2, 4
                // gives 5, and a null tab also gives 3.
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
                // Changing the sort reloads the first page of the current category.
                viewModel?.loadNovels(currentCategory, sort)
                tab?.customView?.let {
                    if (it is CardView) {
                        it.setBackgroundResource(R.drawable.bg_token_selected)
                        // One dp in pixels, rounded: density 2.75 gives 2.75 + 0.5 = 3.25,
                        // truncated to 3.
                        it.cardElevation =
                            (AppContext.getAppContext().resources.displayMetrics.density * 1.0f + 0.5f)
                                .toInt().toFloat()
                    }
                }
            }

            // Undoes the styling from onTabSelected: white background and no elevation.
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
        errorBinding?.root?.isVisible = false
    }

    /**
     * The first call inflates vsError, keeps its binding and sets its background; later calls
     * reuse that binding instead of inflating again.
     */
    fun showError(errorType: Int, message: String, showBack: Boolean) {
        errorBinding?.let {
            ErrorViewHelper.showErrorView(this, it, errorType, message, showBack, true)
        } ?: binding?.vsError?.let {
            errorBinding = LayoutDataEmptyBinding.bind(it.inflate()).apply {
                root.setBackgroundResource(R.color.bg_fourth_page)
            }
            ErrorViewHelper.showErrorView(this, errorBinding, errorType, message, showBack, false)
        }
    }

    fun selectDefaultTab() {
        binding?.tbSort?.selectTab(binding?.tbSort?.getTabAt(DEFAULT_TAB), true)
    }

    override fun init() {
        binding?.let { b ->
            b.tbSort.let {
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
                        // Each tab gets its own custom view showing that tab's text; the view at
                        // DEFAULT_TAB is pre-styled as selected with the same background and
                        // elevation used in onTabSelected.
                        val v = View.inflate(ctx, R.layout.item_category_novel_tab, null)
                        v.setBackgroundResource(R.color.white)
                        val tvTab = v.findViewById<TextView>(R.id.tv_name)
                        tvTab?.text = it.getTabAt(index)?.text
                        if (index == DEFAULT_TAB) {
                            val cardView = v.findViewById<CardView>(R.id.cv_tab)
                            v.setBackgroundResource(R.drawable.bg_token_selected)
                            cardView?.cardElevation =
                                (AppContext.getAppContext().resources.displayMetrics.density * 1.0f + 0.5f)
                                    .toInt().toFloat()
                        }
                        it.getTabAt(index)?.setCustomView(v)
                        // Long presses are turned off and any that arrive are consumed by the
                        // listener returning true.
                        it.getTabAt(index)?.view?.isLongClickable = false
                        it.getTabAt(index)?.view?.setOnLongClickListener { true }
                    }
                }
                // Selects the default tab only after all tabs and their custom views exist.
                it.selectTab(it.getTabAt(DEFAULT_TAB), true)
            }

            b.rvCategory.let { rv ->
                val manager = FlexboxLayoutManager(b.vRoot.context)
                manager.flexDirection = FlexDirection.ROW
                manager.flexWrap = FlexWrap.WRAP
                manager.justifyContent = JustifyContent.FLEX_START
                rv.layoutManager = manager
                rv.adapter = categoryAdapter
            }

            b.rvHideCategory.let { rv ->
                val manager = GridLayoutManager(b.vRoot.context, 1)
                manager.orientation = RecyclerView.HORIZONTAL
                rv.layoutManager = manager
                rv.adapter = categoryAdapter
            }

            b.rvContainer.let { rv ->
                val manager = GridLayoutManager(b.vRoot.context, 3)
                manager.orientation = RecyclerView.VERTICAL
                // Three columns; SpanSizeLookup lets rows other than novel items take the full
                // width.
                manager.spanSizeLookup = SpanSizeLookup(b, this)
                rv.layoutManager = manager

                // The skeleton is given rvContainer, novelAdapter and a placeholder layout, and is
                // shown at once.
                val builder = SkeletonConfig(rv)
                builder.adapter = novelAdapter
                builder.layoutId = R.layout.layout_page_loader_category_novel
                loader = SkeletonScreen(builder).also {
                    it.show()
                }
            }
        }
    }

    fun setCategories(categoryArray: List<CategoryNovelViewModel.Category>) {
        hideError()
        categoryAdapter.setData(categoryArray)
        // The category list is made visible only when it has items; an empty list leaves it as it
        // was.
        if (categoryAdapter.itemCount > 0) {
            binding?.rvCategory?.isVisible = true
        }
        if (categoryName.isNotEmpty()) {
            // The loop does not stop at the first match, so when several names match the last one
            // is selected; with no match, select is not called here.
            for ((index, item) in categoryAdapter.categoryList.withIndex()) {
                if (item.name == categoryName) {
                    categoryAdapter.select(index)
                }
            }
            categoryName = ""
        } else {
            categoryAdapter.select(0)
        }
        // Novels load only after a category has been selected, so the request uses it.
        viewModel?.loadNovels(currentCategory, sort)
    }

    /**
     * Pull-to-refresh reloads categories while none are loaded, and setCategories then loads
     * novels; otherwise only novels reload.
     */
    fun loadData() {
        if (categoryAdapter.itemCount == 0) {
            viewModel?.loadCategories()
        } else {
            viewModel?.loadNovels(currentCategory, sort)
        }
    }

    /**
     * Read from the adapter on every access, so it always reflects the latest selection and may be
     * null.
     */
    val currentCategory
        get() = categoryAdapter.selectedCategory()

    class SpanSizeLookup(
        private val binding: FragmentCategoryNovelTabBinding,
        private val fragment: CategoryNovelTabFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        // A novel item (view type 0) takes one of three columns and any other view type spans all
        // three; while rvContainer holds another adapter, every position takes one span.
        override fun getSpanSize(position: Int): Int {
            if (binding.rvContainer.adapter !is CategoryNovelAdapter) {
                return 1
            } else {
                return if (fragment.novelAdapter.getItemViewType(position) == 0) 1 else 3
            }
        }
    }
}
