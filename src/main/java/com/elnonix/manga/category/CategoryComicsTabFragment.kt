/*
 * Shows a filterable grid of comics: a row of sort tabs, category and tag pickers, a filter dialog
 * and a paged result list. Every filter change follows the same path: clearComics empties the
 * list, then searchCategory is called on the CategoryViewModel with sex, state, paymentStatus,
 * sort, the selected category name and the tag id. Category data arrives through categoryLiveData,
 * whose success observer calls refreshComics to fill the pickers and start the first search.
 * Result pages arrive through listData and go to comicsAdapter. The placeholder and the refresh
 * spinner mark a load in progress, and isPageUnavailable uses them to drop clicks meanwhile.
 */
package com.elnonix.manga.category

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import base.ClickListener
import base.DebouncedClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.jalralin.libstyle.CustomTextView
import config.ApiConstants
import com.elnonix.manga.databinding.FragmentCategoryTabBinding
import model.CategoryTag
import placeholder.PlaceholderHelper
import util.DeviceUtils
import viewbinding.CategoryNovelBinding
import unnamed.AppContext

class CategoryComicsTabFragment : BaseBindingFragment<FragmentCategoryTabBinding>(
    FragmentCategoryTabBinding::inflate
) {

    companion object {

        const val NONE = 0
    }

    // Comic items take one column of three, any other item type spans the whole row
    class GridSpanSizeLookup(
        private val binding: FragmentCategoryTabBinding,
        private val fragment: CategoryComicsTabFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * The row is three spans wide, as set on rvContainer's GridLayoutManager in initView. View
         * type 0 takes one span and every other type takes all three. When rvContainer holds any
         * other adapter, each position takes one span.
         */
        override fun getSpanSize(position: Int): Int {
            return if (binding.rvContainer.adapter is CategoryComicsAdapter) {
                if (fragment.comicsAdapter.getItemViewType(position) == 0) 1 else 3
            } else {
                1
            }
        }

    }

    /**
     * Filter values passed to every search and to CategoryFilterFragment; resetFilters sets both
     * this and paymentStatus back to 0.
     */
    var state = 0

    var paymentStatus = 0

    /**
     * Created in initViewModel; every call goes through ?., so calls made before then do nothing.
     */
    var viewModel: CategoryViewModel? = null

    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Placeholder laid over rvContainer; showing it marks a fresh load, and finishRefresh hides
     * it.
     */
    var loadingLayout: PlaceholderHelper? = null

    /**
     * Bound on first use by showError from the vsError stub, which can be inflated only once, so
     * the binding is kept and reused.
     */
    var errorView: CategoryNovelBinding? = null

    val comicsAdapter = CategoryComicsAdapter()

    val categoryAdapter = CategoryAdapter()

    val tagAdapter = TagAdapter()

    /**
     * Pads use 0; other devices use 1 when the stored preference is 1 and 2 otherwise.
     * refreshComics picks the male lists only for 1, so both 0 and 2 show the female lists.
     */
    var sex = if (DeviceUtils.isPad()) {
        0
    } else {
        if (ApiConstants.sexPreference == 1) 1 else 2
    }

    /**
     * Starts at 1, the value onTabSelected gives tab 2, which is the tab that initView and
     * resetFilters select.
     */
    var sort = 1

    /**
     * Category name to select on the next successful refreshComics; setCategoryName sets it and
     * refreshComics clears it once used.
     */
    var keyword = ""

    /**
     * Main-thread handler used only for the delayed show of the floating view; scroll starts and
     * destroy cancel its posts.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun initView() {
        binding?.run {
            // This runs before any tab exists, so its tab selection finds no tab; the default tab
            // is selected again below once the tabs are added.
            resetFilters()
            tabLayout.apply {
                addTab(newTab().setText(R.string.comics_filter_free))
                addTab(newTab().setText(R.string.comics_fliter_dn))
                addTab(newTab().setText(R.string.comics_filter_sn))
                addTab(newTab().setText(R.string.comics_filter_final))
                addTab(newTab().setText(R.string.comics_filter_se))
            }
            context?.also { context ->
                for (i in 0 until tabLayout.tabCount) {
                    // Each tab gets a custom view carrying its label. Tab 2 gets the selected look
                    // up front because it is the tab selected below.
                    val view = View.inflate(context, R.layout.layout_category_tab, null)
                    view.setBackgroundResource(R.color.white)
                    view.findViewById<TextView>(R.id.tv_name).text = tabLayout.getTabAt(i)?.text
                    if (i == 2) {
                        view.findViewById<CardView>(R.id.cv_tab).let {
                            view.setBackgroundResource(R.drawable.shape_btn_corners_36)
                            // Elevation of 1dp rounded to whole pixels: at density 2.75, 2.75 +
                            // 0.5 = 3.25, which truncates to 3 px.
                            it.cardElevation =
                                (1f * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
                                    .toFloat()
                        }
                    }
                    tabLayout.getTabAt(i)?.setCustomView(view)
                    // Long presses on the tab view are disabled and consumed by LongClickBlocker.
                    tabLayout.getTabAt(i)?.view?.also { tab ->
                        tab.isLongClickable = false
                        tab.setOnLongClickListener(LongClickBlocker)
                    }
                }
            }
            tabLayout.selectTab(tabLayout.getTabAt(2), true)

            // Four-column vertical grid for categories. rvCategoryHorizontal shares
            // categoryAdapter in a single-row horizontal layout, so both lists show the same data
            // and selection.
            gridLayoutManager = GridLayoutManager(rootView.context, 4).also {
                it.orientation = GridLayoutManager.VERTICAL
            }
            rvCategory.layoutManager = gridLayoutManager
            rvCategory.adapter = categoryAdapter

            rvCategoryHorizontal.layoutManager = GridLayoutManager(rootView.context, 1).also {
                it.orientation = GridLayoutManager.HORIZONTAL
            }
            rvCategoryHorizontal.adapter = categoryAdapter

            // Orientation 0 is horizontal.
            rvTag.layoutManager = LinearLayoutManager(rootView.context, 0, false)
            rvTag.adapter = tagAdapter

            rvContainer.layoutManager =
                GridLayoutManager(rootView.context, 3).also {
                    it.orientation = GridLayoutManager.VERTICAL
                    // The three-span width here is what GridSpanSizeLookup's 1 and 3 are measured
                    // against.
                    it.spanSizeLookup = GridSpanSizeLookup(this, this@CategoryComicsTabFragment)
                }
            val displayMetrics = DisplayMetrics().also {
                AppContext.get().getSystemService(Context.WINDOW_SERVICE).apply {
                    (this as WindowManager).defaultDisplay.getMetrics(it)
                }
            }
            // The placeholder is built over rvContainer with comicsAdapter and shown at once, so
            // the page counts as loading in isPageUnavailable until the first finishRefresh.
            val builder = PlaceholderHelper.Builder(rvContainer)
            builder.adapter = comicsAdapter
            builder.layoutId = R.layout.layout_common_placeholder_search
            loadingLayout = PlaceholderHelper(builder).apply {
                show()
            }
        }
    }

    override fun scrollToTop() {
        binding?.rvContainer?.scrollToPosition(0)
        // Also expands the app bar so the header and filters are visible again.
        binding?.appBar?.setExpanded(true)
    }

    override fun setListener() {
        // Pull-to-refresh goes through onLoadMore: it re-runs the current search, or reloads
        // categories when none have loaded.
        binding?.srlContainer?.setOnRefreshListener { onLoadMore() }
        // verticalOffset is 0 only when the app bar is fully expanded, so pull-to-refresh is
        // enabled only then and stays off while the header is collapsed.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding?.srlContainer?.isEnabled = verticalOffset >= 0
        })
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // The floating view reappears 800 ms after scrolling stops, and only when comics
                // are listed. Any other scroll state cancels a pending show and hides the view at
                // once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (comicsAdapter.data.isNotEmpty()) {
                        handler.postDelayed({ binding?.flFloat?.visibility = View.VISIBLE }, 800)
                    }
                } else {
                    handler.removeCallbacksAndMessages(null)
                    binding?.flFloat?.visibility = View.GONE
                }
            }
        })
        categoryAdapter.listener = object : CategoryAdapter.OnCategoryClickListener {
            override fun onCategoryClick(
                name: String,
                position: Int
            ) {
                if (isPageUnavailable()) return
                SideWalkLog.a.d(
                    EventLog(
                        1,
                        "2.2.2.${position + 1}",
                        null,
                        null,
                        null,
                        0L,
                        0L,
                        "p42=0|||p44=$name|||p594=0"
                    )
                )
                // Picking a category clears the tag selection, so the search runs with tag id 0
                // from getTagId.
                categoryAdapter.selectPosition(position)
                tagAdapter.selectedPosition = -1
                tagAdapter.notifyDataSetChanged()
                clearComics()
                viewModel?.searchCategory(
                    getCategoryName(),
                    sex,
                    state,
                    paymentStatus,
                    sort,
                    getTagId()
                )
            }
        }
        tagAdapter.listener = object : TagAdapter.OnTagClickListener {
            override fun onTagClick(tag: CategoryTag, position: Int) {
                if (isPageUnavailable()) return
                val et = "p56=${tag.name}|||p58=${tag.id}"
                SideWalkLog.a.d(
                    EventLog(
                        1,
                        "2.2.7.${position + 1}",
                        null,
                        null,
                        null,
                        0L,
                        0L,
                        et
                    )
                )
                // Tapping the tag that is already selected keeps it selected and only redraws it.
                // Tapping another tag moves the selection and redraws the old row when there was
                // one.
                with(tagAdapter) {
                    when (position) {
                        selectedPosition -> {
                            notifyItemChanged(position)
                        }
                        else -> {
                            val last = selectedPosition
                            selectedPosition = position
                            if (last != -1)
                                notifyItemChanged(last)
                            notifyItemChanged(position)
                        }
                    }
                }
                // Picking a tag clears the category selection before the search runs.
                categoryAdapter.selectedPosition = -1
                categoryAdapter.notifyDataSetChanged()
                clearComics()
                viewModel?.searchCategory(
                    getCategoryName(),
                    sex,
                    state,
                    paymentStatus,
                    sort,
                    getTagId()
                )
            }
        }
        // The click log is built first so its mdl and et values travel with the DetailActivity
        // start; it is recorded afterwards.
        comicsAdapter.listener = object : ClickListener<String> {
            override fun onClick(item: String, mdl: String, p: String) {
                context?.also { context ->
                    val log = EventLog(1, mdl, null, null, null, 0L, 0L, p)
                    DetailActivity.start(
                        context,
                        item,
                        log.mdl,
                        log.et,
                        7,
                        getCategoryName()
                    )
                    SideWalkLog.a.d(log)
                }
            }

        }
        comicsAdapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                // The next page is requested with the same filter fields that searchCategory uses.
                viewModel?.loadMore(
                    getCategoryName(),
                    sex,
                    state,
                    paymentStatus,
                    sort,
                    getTagId()
                )
            }
        }
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position maps to a sort value: 1→4, 2→1, 3→2, 4→5, and 0 or a null tab→3.
                // For example, selecting tab 3 sets sort to 2 and searches with it.
                sort = when (tab?.position) {
                    1 -> 4
                    2 -> 1
                    3 -> 2
                    4 -> 5
                    else -> 3
                }
                SideWalkLog.a.d(
                    EventLog(
                        1,
                        "2.2.3.${(tab?.position ?: 0) + 1}",
                        null,
                        null,
                        null,
                        0L,
                        0L,
                        "p46=${tab?.text ?: "0"}"
                    )
                )
                clearComics()
                viewModel?.searchCategory(
                    getCategoryName(),
                    sex,
                    state,
                    paymentStatus,
                    sort,
                    getTagId()
                )
                // Only a CardView custom view is restyled; onTabUnselected undoes the same two
                // properties.
                tab?.customView?.also {
                    if (it is CardView) {
                        it.setBackgroundResource(R.drawable.shape_btn_corners_36)
                        it.cardElevation =
                            (1 * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
                                .toFloat()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.also {
                    if (it is CardView) {
                        it.setBackgroundResource(R.color.white)
                        it.cardElevation = 0f
                    }
                }
            }

        })
        // All three filter views open the same dialog with the current state and paymentStatus.
        // Clicks are debounced and ignored while the page is unavailable.
        binding?.tvFilter?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ _: CustomTextView ->
                if (isPageUnavailable()) return@DebouncedClickListener
                SideWalkLog.a.d(EventLog(1, "2.2.16"))
                CategoryFilterFragment.show(childFragmentManager, state, paymentStatus)
            }, view))
        }
        binding?.tvFilterSelected?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ _: CustomTextView ->
                if (isPageUnavailable()) return@DebouncedClickListener
                SideWalkLog.a.d(EventLog(1, "2.2.16"))
                CategoryFilterFragment.show(childFragmentManager, state, paymentStatus)
            }, view))
        }
        binding?.ivFilter?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ _: ImageView ->
                if (isPageUnavailable()) return@DebouncedClickListener
                SideWalkLog.a.d(EventLog(1, "2.2.16"))
                CategoryFilterFragment.show(childFragmentManager, state, paymentStatus)
            }, view))
        }
    }

    /**
     * Reached from the categoryLiveData success observer and from setCategoryName. With cached
     * success data it fills both pickers from the lists for sex, selects the keyword category or
     * the first one, clears the tag and searches. With a cached failure it reloads categories, but
     * only once the fragment is initialized. With nothing cached it always reloads. A successful
     * load comes back here through the observer.
     */
    fun refreshComics(sex: Int) {
        this.sex = sex
        resetFilters()
        val result = viewModel?.categoryLiveData?.value
        if (result != null) {
            if (result.code == 1000) {
                result.data?.also { data ->
                    categoryAdapter.setData(
                        when (sex) {
                            1 -> data.maleCategories ?: emptyList()
                            else -> data.femaleCategories ?: emptyList()
                        }
                    )
                    tagAdapter.setData(
                        when (sex) {
                            1 -> data.maleTags ?: mutableListOf()
                            else -> data.femaleTags ?: mutableListOf()
                        }
                    )
                    // A keyword is applied once and then cleared, so later refreshes fall back to
                    // the first category.
                    if (keyword.isNotEmpty()) {
                        categoryAdapter.selectCategory(keyword)
                        keyword = ""
                    } else {
                        categoryAdapter.selectPosition(0)
                    }
                    tagAdapter.selectedPosition = -1
                    tagAdapter.notifyDataSetChanged()
                    clearComics()
                    viewModel?.searchCategory(
                        getCategoryName(),
                        sex,
                        state,
                        paymentStatus,
                        sort,
                        getTagId()
                    )
                }
                return
            }
            if (!initialized) {
                return
            }
            clearComics()
            viewModel?.loadCategory()
            return
        }
        clearComics()
        viewModel?.loadCategory()
    }

    fun getCategoryName(): String {
        return categoryAdapter.getSelectedName()
    }

    /**
     * 0 stands for no tag. This covers no selection (-1) or a stale index, e.g. position 5 with
     * only 3 tags loaded.
     */
    fun getTagId(): Long {
        return if (tagAdapter.selectedPosition == -1 || tagAdapter.data.size <= tagAdapter.selectedPosition) 0
        else tagAdapter.data[tagAdapter.selectedPosition].id
    }

    fun resetFilters() {
        state = 0
        paymentStatus = 0
        binding?.ivFilter?.visibility = View.VISIBLE
        binding?.tvFilterSelected?.visibility = View.GONE
        // If another tab is selected, this fires onTabSelected, which restores sort 1 and starts
        // its own search. If tab 2 is already selected, only the empty onTabReselected runs.
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(2), true)
    }

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CategoryViewModel::class.java)
        // On success, control passes to refreshComics with the current sex. On failure, the
        // loading indicators stop and the error view is shown with needRefresh set.
        viewModel?.categoryLiveData?.observe(this) {
            if (it.code == 1000) {
                refreshComics(sex)
            } else {
                finishRefresh()
                showError(it.code, it.msg, true)
            }
        }

        // Every page result ends the loading indicators first. Success then hides the error view
        // and passes the page, with its isLoadMore flag, to comicsAdapter.
        viewModel?.listData?.observe(this) {
            finishRefresh()
            if (it.code == 1000) {
                errorView?.root?.visibility = View.GONE
                comicsAdapter.setData(it.isLoadMore, it.data ?: emptyList())
            } else {
                showError(it.code, it.msg, true)
            }
        }

        viewModel?.initCache()
    }

    // Clicks are ignored until the view is ready and while a load or refresh is running
    fun isPageUnavailable(): Boolean {
        if (!initialized) return true
        binding?.run {
            val adapter = rvContainer.adapter
            // The loadMoreState check applies only when rvContainer holds CategoryComicsAdapter;
            // with any other adapter only the refresh spinner counts. The final false is reached
            // only when binding is null.
            return loadingLayout?.isShowing() == true
                    || if (adapter !is CategoryComicsAdapter)
                srlContainer.isRefreshing
            else (srlContainer.isRefreshing
                    || adapter.loadMoreState == 2)
        }
        return false
    }

    /**
     * Before initialization the keyword just waits for the first refreshComics. After it, phones
     * take sex from the preference again, and the list scrolls to the top and reloads.
     */
    fun setCategoryName(categoryName: String) {
        keyword = categoryName
        if (initialized) {
            if (!DeviceUtils.isPad()) sex = if (ApiConstants.sexPreference == 1) 1 else 2
            scrollToTop()
            refreshComics(sex)
        }
    }

    /**
     * Reloads categories when none are listed. Otherwise it repeats the search without
     * clearComics, so the old list stays visible until listData delivers.
     */
    override fun onLoadMore() {
        if (categoryAdapter.itemCount == 0) {
            clearComics()
            viewModel?.loadCategory()
        } else {
            viewModel?.searchCategory(
                getCategoryName(),
                sex,
                state,
                paymentStatus,
                sort,
                getTagId()
            )
        }
    }

    /**
     * Every new search starts here. The placeholder marks the page busy, the adapter drops its
     * items along with loggedIds and loggedPositions, and any error view is hidden.
     */
    fun clearComics() {
        loadingLayout?.show()
        comicsAdapter.data.clear()
        comicsAdapter.loggedIds.clear()
        comicsAdapter.loggedPositions.clear()
        comicsAdapter.notifyDataSetChanged()
        errorView?.root?.visibility = View.GONE
    }

    /**
     * Ends both loading signals; called for every listData result and for each category failure.
     */
    fun finishRefresh() {
        binding?.srlContainer?.finishRefresh()
        loadingLayout?.hide()
    }

    override fun destroy() {
        // Cancels any pending floating-view post, drops the error binding and removes the scroll
        // listener.
        handler.removeCallbacksAndMessages(null)
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    fun showError(code: Int, msg: String, needRefresh: Boolean) {
        // The stub is inflated on the first error only, and later errors reuse the stored binding.
        // The last argument is true on reuse and false on first display.
        if (errorView != null) {
            NetworkErrorUtil.showError(this, errorView!!, code, msg, needRefresh, true)
        } else {
            binding?.vsError?.inflate()?.apply {
                errorView = CategoryNovelBinding.bind(this).apply {
                    root?.setBackgroundResource(R.color.gray_f8)
                }
                NetworkErrorUtil.showError(this@CategoryComicsTabFragment, errorView!!, code, msg, needRefresh, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
