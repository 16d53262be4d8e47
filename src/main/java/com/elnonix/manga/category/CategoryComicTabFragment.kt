/*
 * Shows one tab of comics for a category: category chips, sort tabs, unlock-method chips, a filter
 * sheet, and a paged three-column grid below them. Startup calls loadCategory on the view model.
 * Its listState answer fills the shared category adapter, picks a category and calls refresh, and
 * the listData answer then fills or extends CategoryComicAdapter. Every control that changes the
 * query (chip, sort tab, unlock chip, filter sheet, pull to refresh, retry) runs clearList first
 * and then refresh or loadCategory with status, unlockMethod, workType and page. isLoadingOrEmpty
 * blocks category and filter taps while a load runs, and a scroll listener toggles the floating
 * sort view and drives a shared countdown.
 */
package com.elnonix.manga.category

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryComicsTabBBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetworkErrorUtil
import com.elnonix.manga.model.category.ModelCategoryResult
import com.elnonix.manga.task.OnlineTimeVewModel

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding

import unnamed.SkeletonConfig
import unnamed.SkeletonScreen as LoadingSkeleton

import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.AppContext
import unnamed.ListLoadResult

/**
 * Within this class, status, unlockMethod and workType change only through selectFilter and page
 * only through the sort tabs, and all four go with every refresh and load-more call.
 */
class CategoryComicTabFragment : BaseFragment<FragmentCategoryComicsTabBBinding>(FragmentCategoryComicsTabBBinding::inflate) {

    var workType = 0  //1:studio; 2:contributions; 0:全部
    /**
     * Unlock filter; selectFilter maps 1, 2, 3, 4 and 7 to the free, paid, premium-free,
     * premium-advance and wait-for-free chips, and any other value, including 0, leaves all five
     * unselected.
     */
    var unlockMethod = 0
    /**
     * Status filter, set from the filter sheet's result or reset to 0; any value above 0 counts
     * toward the filter badge.
     */
    var status = 0

    /**
     * Created in afterInit and null before that, so every use goes through a safe call.
     */
    private var viewModel: CategoryComicViewModel? = null
    /**
     * Skeleton over the comic grid, built in init; clearList shows it, and a refresh answer or a
     * failed category load hides it.
     */
    private var loadingHelper: LoadingSkeleton? = null
    /**
     * Inflated from the vsError stub on the first failed category load and reused after that;
     * destroy sets it back to null.
     */
    private var errorView: ErrorViewBinding? = null
    private val adapter = CategoryComicAdapter()
    /**
     * One adapter backs both rvCategory and rvHideCategory, so a selection made in either list
     * shows in both.
     */
    private val categoryAdapter = CategoryAdapter()
    /**
     * Sort key set by the sort tabs and read by sortSource; tab 2, selected at start, sets it to
     * 1.
     */
    private var page = 1
    /**
     * Category name waiting to be selected once the category list arrives; it is emptied as soon
     * as it is applied, so it is used once.
     */
    private var categoryName = ""
    /**
     * Posts the delayed show of flSort on the main thread; its callbacks are dropped when
     * scrolling resumes and in destroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Pull to refresh also lands here. With no categories loaded, it reloads them, and that reload
     * then refreshes the comics. Otherwise it refreshes the comics for the current selection
     * without clearing the grid, so the old rows stay until the answer replaces them.
     */
    override fun onActivityResultOk() {
        if (categoryAdapter.itemCount == 0) {
            clearList()
            viewModel?.loadCategory()
        } else {
            viewModel?.refresh(getSelectedCategory(), status, unlockMethod, workType, page)
        }
    }

    override fun afterInit() {
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                CategoryComicViewModel::class.java
            )
        // A successful category load fills the chips, selects the pending categoryName or else the
        // first chip, and starts a fresh comic load. A failure stops the refresh spinner, hides
        // the skeleton and shows the error view.
        viewModel?.listState?.observe(this) {
            if (it.isSuccessCode) {
                categoryAdapter.items.clear()
                categoryAdapter.items.addAll(it.list)
                categoryAdapter.notifyDataSetChanged()
                binding?.llCategory?.visibility = View.VISIBLE
                binding?.vCategoryLine?.visibility = View.VISIBLE
                // The category row and divider show on any success, but the chip list itself shows
                // only when at least one category came back.
                if (categoryAdapter.itemCount > 0) {
                    binding?.rvCategory?.visibility = View.VISIBLE
                }
                if (categoryName.isNotEmpty()) {
                    categoryAdapter.selectCategory(categoryName)
                    categoryName = ""
                } else {
                    categoryAdapter.setSelectedPosition(0)
                }
                // This refresh is what fills the grid on first start and after every category
                // reload.
                clearList()
                viewModel?.refresh(
                    getSelectedCategory(),
                    status,
                    unlockMethod,
                    workType,
                    page
                )
            } else {
                binding?.srlContainer?.finishRefresh()
                loadingHelper?.hide()
                // Later failures reuse the view already inflated, since a ViewStub can be inflated
                // only once.
                if (errorView != null) {
                    NetworkErrorUtil.showError(
                        this,
                        errorView,
                        it.code,
                        it.errorMsg,
                        it.shouldCheckNetWork,
                        true
                    )
                } else {
                    // The first failure inflates the stub; if the binding is already gone, nothing
                    // is shown.
                    binding?.vsError?.let { stub ->
                        errorView = ErrorViewBinding.bind(stub.inflate())
                        errorView?.root?.setBackgroundResource(R.color.white_dark_1212)
                        NetworkErrorUtil.showError(
                            this,
                            errorView,
                            it.code,
                            it.errorMsg,
                            it.shouldCheckNetWork,
                            false
                        )
                    }
                }
            }
        }
        viewModel?.listData?.observe(this) { value ->
            val it = value as? ListLoadResult ?: return@observe
            // Refresh results replace the list and report failures. Load-more results are appended
            // only on code 1000. The load-more row follows every answer.
            if (it.refresh) {
                binding?.srlContainer?.finishRefresh()
                loadingHelper?.hide()
                EventLogHelper.logEvent(EventLog(2, "2.2", p = "p352=0"))
                if (it.code == 1000) {
                    // A null data field gives two empty lists below, so the grid is cleared rather
                    // than left stale.
                    val data = it.data as ModelCategoryResult?
                    adapter.submitData(
                        data?.list ?: ArrayList(),
                        data?.popularityList ?: ArrayList(),
                        page,
                        if (getSelectedCategory()?.type == 2) {
                            // The selected category's name goes in this slot only when its type is
                            // 2, and in the later slot only when its type is 1; otherwise each
                            // slot gets "0". For unlockMethod 7, status 0 and workType 1, the
                            // filter text reads "Unlock_method:7,Status:0,Work_type:Studio".
                            getSelectedCategory()?.name ?: ""
                        } else {
                            "0"
                        },
                        "Unlock_method:$unlockMethod,Status:$status,Work_type:${if (workType == 1) "Studio" else if (workType == 2) "Contributions" else "All"}",
                        if (getSelectedCategory()?.type == 1) {
                            getSelectedCategory()?.name ?: ""
                        } else {
                            "0"
                        },
                        sortSource(page)
                    )
                    // The floating sort view follows whether the new list has any comics.
                    if (adapter.categories.isNotEmpty()) {
                        binding?.flSort?.visibility = View.VISIBLE
                    } else {
                        binding?.flSort?.visibility = View.GONE
                    }
                } else {
                    // The error is drawn inside the list.
                    adapter.errorCode = it.code
                    adapter.errorMessage = it.msg
                    adapter.hasError = it.shouldCheckNetWork
                    adapter.showPlaceholder = true
                    adapter.notifyDataSetChanged()
                }
            } else {
                if (it.code == 1000) {
                    val data = it.data as ModelCategoryResult?
                    val comics = data?.list ?: listOf()
                    // The new rows start where the footer stood, one before the old item count.
                    val itemCount = adapter.getDataCount()
                    adapter.categories.addAll(comics)
                    adapter.notifyItemRangeInserted(itemCount, comics.size)
                }
            }
            adapter.setLoadMode(it.loadMore)
        }
        // First category load; its answer in the listState observer above starts the first comic
        // load.
        viewModel?.loadCategory()

        // The filter sheet hands back the three filters; a change reloads the list.
        childFragmentManager.setFragmentResultListener("categoryFilter", this) { _, result ->
            selectFilter(
                result.getInt("stateType"),
                result.getInt("payStateType"),
                result.getInt("workType"),
                true
            )
        }
    }

    /**
     * Brings the grid back to the top with the app bar fully expanded.
     */
    override fun onVisibleLoad() {
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appbar?.setExpanded(true)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Cancels a pending flSort show so it cannot touch the view after teardown, and drops the
     * error binding and the grid's scroll listeners.
     */
    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun setListener() {
        // Pull to refresh takes the same path as onActivityResultOk.
        binding?.srlContainer?.setOnRefreshListener {
            onActivityResultOk()
        }
        binding?.appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The floating view comes back 800 ms after scrolling stops. Any other state hides
                // it and cancels a pending show.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing is posted for an empty list, so flSort stays hidden.
                    if (adapter.categories.isNotEmpty()) {
                        handler.postDelayed({ binding?.flSort?.visibility = View.VISIBLE }, 800)
                    }
                } else {
                    handler.removeCallbacksAndMessages(null)
                    binding?.flSort?.visibility = View.GONE
                }
                ((parentFragment as? CategoryFragment))?.let { fragment ->
                    if (!fragment.isPaused) {
                        // The timer view model comes from the app-wide store, so every screen
                        // using it shares one countdown. Only while the parent CategoryFragment is
                        // not paused and the config's isCanRead is 1 does dragging start the
                        // countdown and stopping pause it. The settling state changes nothing.
                        val store = AppContext.viewModelStore
                        val config = ViewModelProvider(
                            store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.application())
                        ).get(OnlineTimeVewModel::class.java).configLiveData.value
                        if (config?.isCanRead == 1) {
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                ViewModelProvider(
                                    store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.application())
                                ).get(OnlineTimeVewModel::class.java).startCountDownTimer(2)
                            }
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                ViewModelProvider(
                                    store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.application())
                                ).get(OnlineTimeVewModel::class.java).pauseCountDownTimer(true)
                            }
                        }
                    }
                }
            }
        })

        // Taps are ignored while loading or refreshing; item is the tapped position, logged
        // one-based, and the grid is cleared before reloading for the new chip.
        categoryAdapter.setOnItemClickListener(object : ItemClickListener<Int> {
            override fun onItemClick(item: Int, mdl: String, p: String) {
                if (!isLoadingOrEmpty()) {
                    EventLogHelper.logEvent(EventLog(1, "$mdl.${item + 1}", et = p))
                    categoryAdapter.setSelectedPosition(item)
                    clearList()
                    viewModel?.refresh(getSelectedCategory(), status, unlockMethod, workType, page)
                }
            }
        })
        // Each unlock chip toggles. Tapping the selected chip passes 0 to clear the unlock filter,
        // tapping another passes its own value, and selectFilter then reselects the chips and
        // reloads. Status and workType pass through unchanged.
        binding?.tvWait4Free?.let { view ->
            ViewClickHelper.onClick(view) { tv ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 7, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.1",
                        et = "p56=${getString(R.string.wait_for_free)}|||p58=0"
                    )
                )
            }
        }
        // Same toggle with value 1.
        binding?.tvFree?.let { view ->
            ViewClickHelper.onClick(view) { tv ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 1, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.2",
                        et = "p56=${getString(R.string.pay_status_free)}|||p58=0"
                    )
                )
            }
        }
        // Same toggle with value 4.
        binding?.tvPremiumAdvance?.let { view ->
            ViewClickHelper.onClick(view) { tv ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 4, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.3",
                        et = "p56=${getString(R.string.genre_unlock_premium_early)}|||p58=0"
                    )
                )
            }
        }
        // Same toggle with value 3.
        binding?.tvPremiumFree?.let { view ->
            ViewClickHelper.onClick(view) { tv ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 3, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.4",
                        et = "p56=${getString(R.string.genre_unlock_premium_free)}|||p58=0"
                    )
                )
            }
        }
        // Same toggle with value 2.
        binding?.tvPaid?.let { view ->
            ViewClickHelper.onClick(view) { tv ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 2, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.5",
                        et = "p56=${getString(R.string.category_paid)}|||p58=0"
                    )
                )
            }
        }

        adapter.listener = object : CategoryComicAdapter.ActionListener {

            override fun onFreeClick() {
            }

            // A retry from the in-list error placeholder restarts from the category load, and only
            // after init.
            override fun onRetry() {
                if (isInitDone) {
                    clearList()
                    viewModel?.loadCategory()
                }
            }

            // Opens the detail screen for the tapped item with the log's module and extra text and
            // the selected category's name, then logs the click.
            override fun onItemClick(item: String, mdl: String, p: String) {
                context?.let { context ->
                    val log = EventLog(1, mdl, et = p)
                    DetailActivity.start(
                        context,
                        item,
                        log.mdl,
                        log.et,
                        7,
                        getSelectedCategory()?.name ?: ""
                    )
                    EventLogHelper.logEvent(log)
                }
            }
        }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            // Nothing loads when no category is selected.
            override fun onLoadMore() {
                getSelectedCategory()?.let {
                    viewModel?.loadMore(
                        it,
                        status,
                        unlockMethod,
                        workType,
                        page,
                        false
                    )
                }
            }
        })
        binding?.tbSort?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the tab position to the sort key read by sortSource: 0 Subscribed (3), 1
                // Length (4), 2 Hottest (1), 3 Updated (2), 4 Newest (5). A null tab falls to 3.
                val newPage = when (tab?.position) {
                    1 -> 4
                    2 -> 1
                    3 -> 2
                    4 -> 5
                    else -> 3
                }
                page = newPage

                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.3.${(tab?.position ?: 0) + 1}",
                        et = "p46=${tab?.text ?: "0"}"
                    )
                )

                // A new sort clears the grid and reloads with the current category and filters.
                clearList()
                viewModel?.refresh(getSelectedCategory(), status, unlockMethod, workType, page)
                (tab?.customView as? CardView)?.let {
                    it.setBackgroundResource(R.drawable.bg_corners_white_dark_2c2c)
                    // Raises the selected card by 1 dp rounded to whole pixels: density 2.75 gives
                    // 2.75 + 0.5 = 3.25, which truncates to 3.
                    it.cardElevation =
                        (AppContext.context().resources.displayMetrics.density * 1.0f + 0.5f).toInt().toFloat()
                }
            }

            // The old tab loses its card background and elevation, so only the selected tab looks
            // raised.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? CardView)?.let {
                    it.setBackgroundResource(R.color.transparent)
                    it.cardElevation = 0f
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The filter sheet opens from the label, the count badge and the arrow alike, and never
        // while loading. Its answer comes back through the categoryFilter result listener set in
        // afterInit.
        binding?.tvFilter?.let { view ->
            ViewClickHelper.onClick(view) {
                if (!isLoadingOrEmpty()) {
                    val event = EventLog(1, "2.2.16")
                    EventLogHelper.logEvent(event)
                    CategoryComicFilterDialog.show(
                        childFragmentManager,
                        status,
                        unlockMethod,
                        workType
                    )
                }
            }
        }
        binding?.tvFilterCount?.let { view ->
            ViewClickHelper.onClick(view) {
                if (!isLoadingOrEmpty()) {
                    val event = EventLog(1, "2.2.16")
                    EventLogHelper.logEvent(event)
                    CategoryComicFilterDialog.show(
                        childFragmentManager,
                        status,
                        unlockMethod,
                        workType
                    )
                }
            }
        }
        binding?.ivFilterArrow?.let { view ->
            ViewClickHelper.onClick(view) {
                if (!isLoadingOrEmpty()) {
                    val event = EventLog(1, "2.2.16")
                    EventLogHelper.logEvent(event)
                    CategoryComicFilterDialog.show(
                        childFragmentManager,
                        status,
                        unlockMethod,
                        workType
                    )
                }
            }
        }
    }

    /** The sort a page value stands for, which the list's events report as their source. */
    private fun sortSource(page: Int): String = when (page) {
        // The tabs set only 1 to 5; 5, and any value not listed, maps to Newest.
        1 -> "Hottest"
        2 -> "Updated"
        3 -> "Subscribed"
        4 -> "Length"
        6 -> "Best-rated"
        else -> "Newest"
    }

    /**
     * Returns the chip at selectedIndex, or null when nothing is selected (-1) or the index is
     * past the list: with three categories, index 3 gives null. Callers pass that null straight to
     * refresh.
     */
    fun getSelectedCategory(): CategoryComicViewModel.CategoryModel? {
        return if (categoryAdapter.items.size > categoryAdapter.selectedIndex && categoryAdapter.selectedIndex != -1) {
            categoryAdapter.items[categoryAdapter.selectedIndex]
        } else {
            null
        }
    }

    /**
     * Clears all three filters without a reload and shows the arrow instead of the badge.
     * Selecting tab 2 reloads the grid through onTabSelected only when another tab was selected;
     * reselecting it goes to onTabReselected, which does nothing.
     */
    private fun resetTabSelection() {
        selectFilter(0, 0, 0, false)
        binding?.ivFilterArrow?.visibility = View.VISIBLE
        binding?.tvFilterCount?.visibility = View.GONE
        binding?.tbSort?.selectTab(binding?.tbSort?.getTabAt(2), true)
    }

    /**
     * True before init, while the skeleton shows, while the pull-to-refresh spinner runs, or while
     * the comic adapter's load mode is 2. Category and filter taps are dropped in those cases, and
     * with no binding it returns false.
     */
    private fun isLoadingOrEmpty(): Boolean {
        if (!isInitDone) {
            return true
        }
        binding?.let {
            if (loadingHelper?.isLoading() == true) {
                return true
            }

            val adapter = it.rvContainer.adapter
            return if (adapter !is CategoryComicAdapter) it.srlContainer.isRefreshing else (it.srlContainer.isRefreshing || adapter.loadMode == 2)
        }
        return false
    }

    /**
     * Stores the name to select. Before init, the listState observer applies it on the first
     * successful category load. After init, it scrolls up and resets filters and sort, then
     * selects the name at once if categories already loaded with code 1000, or reloads the
     * categories so the observer applies it.
     */
    fun setCategoryName(categoryName: String) {
        this.categoryName = categoryName
        if (isInitDone) {
            onVisibleLoad()
            resetTabSelection()
            viewModel?.listState?.value?.let {
                if (it.code == 1000) {
                    if (this.categoryName.isNotEmpty()) {
                        categoryAdapter.selectCategory(this.categoryName)
                        this.categoryName = ""
                    } else {
                        categoryAdapter.setSelectedPosition(0)
                    }
                    clearList()
                    viewModel?.refresh(getSelectedCategory(), status, unlockMethod, workType, page)
                } else {
                    if (isInitDone) {
                        clearList()
                        viewModel?.loadCategory()
                    }
                    Unit
                }
            } ?: run {
                clearList()
                viewModel?.loadCategory()
            }
        }
    }

    /**
     * Builds the sort tabs, the two category lists sharing one adapter, and the comic grid with
     * its skeleton.
     */
    override fun init() {
        binding?.let {
            // No tabs exist yet at this call, so its tab selection finds nothing; the selectTab at
            // the end of this block sets the starting sort.
            resetTabSelection()

            with(it.tbSort) {
                addTab(newTab().setText(R.string.genre_sort_subscribed))
                addTab(newTab().setText(R.string.genre_sort_length))
                addTab(newTab().setText(R.string.sort_hottest))
                addTab(newTab().setText(R.string.last_update))
                addTab(newTab().setText(R.string.sort_newest))

                this@CategoryComicTabFragment.context?.let { context ->
                    for (i in 0 until tabCount) {
                        // Each tab gets a custom card view with its title copied in; tab 2 starts
                        // raised to match the selection made below.
                        val tab = View.inflate(context, R.layout.tab_category_sort, null)
                        tab.setBackgroundResource(R.color.transparent)
                        val tvTitle: TextView = tab.findViewById<TextView>(R.id.tv_name)!!
                        tvTitle.text = getTabAt(i)?.text
                        if (i == 2) {
                            val cardView: CardView = tab.findViewById<CardView>(R.id.cv_tab)!!
                            tab.setBackgroundResource(R.drawable.bg_corners_white_dark_2c2c)
                            cardView.cardElevation =
                                (AppContext.context().resources.displayMetrics.density * 1.0f + 0.5f).toInt().toFloat()
                        }
                        getTabAt(i)?.setCustomView(tab)
                        // Long presses on a tab are consumed and do nothing.
                        getTabAt(i)?.view?.isLongClickable = false
                        getTabAt(i)?.view?.setOnLongClickListener { true }
                    }
                }
                // Selects Hottest as the starting sort.
                selectTab(getTabAt(2), true)
            }
        }

        binding?.rvCategory?.let { recyclerView ->
            recyclerView.layoutManager =
                FlexboxLayoutManager(recyclerView.context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
            recyclerView.adapter = categoryAdapter
        }
        binding?.rvHideCategory?.let { recyclerView ->
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context, 1).apply {
                    orientation = GridLayoutManager.HORIZONTAL
                }
            recyclerView.adapter = categoryAdapter
        }
        binding?.rvContainer?.let {
            it.layoutManager = GridLayoutManager(it.context, 3).apply {
                orientation = GridLayoutManager.VERTICAL
                // Rows of view type 0 take one of the three columns; every other view type spans
                // the full row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (it.adapter !is CategoryComicAdapter) {
                            1
                        } else {
                            if (this@CategoryComicTabFragment.adapter.getItemViewType(position) != 0) 3 else 1
                        }
                    }
                }
            }
            // The screen metrics are read here but not used.
            val windowManager = AppContext.context().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // The skeleton draws item_category_skeleton rows over the grid until hide is called,
            // and it shows at once for the first load.
            val builder = SkeletonConfig(it)
            builder.adapter = adapter
            builder.layoutRes = R.layout.item_category_skeleton
            loadingHelper = LoadingSkeleton(builder)
            loadingHelper?.show()
        }

    }

    /**
     * Puts the grid back to its loading state before a new request: skeleton on, both comic lists
     * emptied, error view hidden.
     */
    private fun clearList() {
        loadingHelper?.show()
        adapter.categories.clear()
        adapter.popularItems.clear()
        adapter.notifyDataSetChanged()
        errorView?.root?.visibility = View.GONE
    }

    /**
     * Does nothing when all three values match the current ones, so repeated picks neither redraw
     * nor reload.
     */
    private fun selectFilter(newStatus: Int, newUnlockMethod: Int, newWorkType: Int, requestData: Boolean) {
        if (status != newStatus || workType != newWorkType || unlockMethod != newUnlockMethod) {
            binding?.let {
                // At most one unlock chip ends up selected, matching the single unlockMethod
                // value.
                when (newUnlockMethod) {
                    1 -> {
                        it.tvWait4Free.isSelected = false
                        it.tvFree.isSelected = true
                        it.tvPremiumAdvance.isSelected = false
                        it.tvPremiumFree.isSelected = false
                        it.tvPaid.isSelected = false
                    }
                    2 -> {
                        it.tvWait4Free.isSelected = false
                        it.tvFree.isSelected = false
                        it.tvPremiumAdvance.isSelected = false
                        it.tvPremiumFree.isSelected = false
                        it.tvPaid.isSelected = true
                    }
                    3 -> {
                        it.tvWait4Free.isSelected = false
                        it.tvFree.isSelected = false
                        it.tvPremiumAdvance.isSelected = false
                        it.tvPremiumFree.isSelected = true
                        it.tvPaid.isSelected = false
                    }
                    4 -> {
                        it.tvWait4Free.isSelected = false
                        it.tvFree.isSelected = false
                        it.tvPremiumAdvance.isSelected = true
                        it.tvPremiumFree.isSelected = false
                        it.tvPaid.isSelected = false
                    }
                    7 -> {
                        it.tvWait4Free.isSelected = true
                        it.tvFree.isSelected = false
                        it.tvPremiumAdvance.isSelected = false
                        it.tvPremiumFree.isSelected = false
                        it.tvPaid.isSelected = false
                    }
                    else -> {
                        it.tvWait4Free.isSelected = false
                        it.tvFree.isSelected = false
                        it.tvPremiumAdvance.isSelected = false
                        it.tvPremiumFree.isSelected = false
                        it.tvPaid.isSelected = false
                    }
                }
            }

            status = newStatus
            workType = newWorkType
            unlockMethod = newUnlockMethod

            // The badge counts how many filters are above 0: status 0, unlockMethod 7 and workType
            // 1 give 2, so the arrow hides and the badge reads 2.
            var totalFilter = 0
            if (status > 0) {
                totalFilter++
            }
            if (workType > 0) {
                totalFilter++
            }
            if (unlockMethod > 0) {
                totalFilter++
            }
            if (totalFilter > 0) {
                binding?.ivFilterArrow?.visibility = View.GONE
                binding?.tvFilterCount?.visibility = View.VISIBLE
                binding?.tvFilterCount?.text = totalFilter.toString()
            } else {
                binding?.ivFilterArrow?.visibility = View.VISIBLE
                binding?.tvFilterCount?.visibility = View.GONE
            }
            // resetTabSelection passes false here to change the filters without a reload.
            if (requestData) {
                clearList()
                viewModel?.refresh(getSelectedCategory(), status, unlockMethod, workType, page)
            }
        }
    }
}
