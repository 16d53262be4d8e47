package com.elnonix.manga.category

import android.content.Context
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
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryComicsTabBBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.model.category.ModelCategoryResult
import com.elnonix.manga.task.OnlineTimeVewModel

import unnamed.ErrorViewBinding

import listener.ViewClickListener

import skeleton.LoadingSkeleton

import io.privonor.internal.lifecycle.AppState

import com.elnonix.manga.util.EventLogHelper
import unnamed.AppContext

class CategoryComicTabFragment : BaseFragment<FragmentCategoryComicsTabBBinding>(FragmentCategoryComicsTabBBinding::inflate) {

    var workType = 0  //1:studio; 2:contributions; 0:全部
    var unlockMethod = 0
    var status = 0

    private var viewModel: CategoryComicViewModel? = null
    private var loadingHelper: LoadingSkeleton? = null
    private var errorView: ErrorViewBinding? = null
    private val adapter = CategoryComicAdapter()
    private val categoryAdapter = CategoryListAdapter()
    /**
     * Starts at 1 to match tab 2, the tab selected at startup. It changes only in onTabSelected.
     */
    private var page = 1
    private var categoryName = ""
    private val handler = Handler(Looper.getMainLooper())

    override fun loadData() {
        // With no categories loaded, only the categories are fetched, and their observer then
        // loads comics. Otherwise only the comics for the current selection are refreshed.
        if (categoryAdapter.itemCount == 0) {
            clearList()
            viewModel?.loadCategories()
        } else {
            viewModel?.loadComics(getSelectedCategory(), status, unlockMethod, workType, page)
        }
    }

    override fun afterInit() {
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                CategoryComicViewModel::class.java
            )
        viewModel?.categories?.observe(this) {
            if (it.isSuccess()) {
                categoryAdapter.submitData(it.data)
                binding?.llCategory?.visibility = View.VISIBLE
                binding?.vLine?.visibility = View.VISIBLE
                if (categoryAdapter.itemCount > 0) {
                    binding?.rvCategory?.visibility = View.VISIBLE
                }
                // A name set through setCategoryName is applied once and then cleared. Later
                // category reloads fall back to the first category.
                if (categoryName.isNotEmpty()) {
                    categoryAdapter.selectByName(categoryName)
                    categoryName = ""
                } else {
                    categoryAdapter.select(0)
                }
                clearList()
                viewModel?.loadComics(
                    getSelectedCategory(),
                    status,
                    unlockMethod,
                    workType,
                    page
                )
            } else {
                binding?.srlContainer?.finishRefresh()
                loadingHelper?.hide()
                if (errorView != null) {
                    NetworkErrorUtil.showError(
                        this,
                        errorView,
                        it.code,
                        it.msg,
                        it.shouldCheckNetwork,
                        true
                    )
                } else {
                    // A ViewStub can be inflated only once, so its binding is kept in errorView
                    // and reused for later errors.
                    binding?.vsError?.let { stub ->
                        errorView = ErrorViewBinding.bind(stub.inflate())
                        errorView?.root?.setBackgroundResource(com.ironsource.sdk.mediation.R.color.white)
                        NetworkErrorUtil.showError(
                            this,
                            errorView,
                            it.code,
                            it.msg,
                            it.shouldCheckNetwork,
                            false
                        )
                    }
                }
            }
        }
        viewModel?.data?.observe(this) {
            // Refresh results replace the list and report failures. Load-more results are appended
            // only on code 1000. setHasMore runs in both cases.
            if (it.isRefresh) {
                binding?.srlContainer?.finishRefresh()
                loadingHelper?.hide()
                EventLogHelper.putParam(2, "p352", "0")
                EventLogHelper.logEvent(EventLog(2, "2.2"))
                if (it.code == 1000) {
                    val data = it.data as ModelCategoryResult?
                    adapter.submitData(
                        data?.list ?: ArrayList(),
                        data?.popular ?: ArrayList(),
                        page,
                        if (getSelectedCategory()?.type == 2) {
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
                        AppState.logSource
                    )
                    // The floating view is shown only when the list has items. The scroll listener
                    // uses the same check before showing it again.
                    if (adapter.data.isNotEmpty()) {
                        binding?.flFloating?.visibility = View.VISIBLE
                    } else {
                        binding?.flFloating?.visibility = View.GONE
                    }
                } else {
                    adapter.setLoadFailed(
                        it.code,
                        it.msg,
                        it.shouldCheckNetwork
                    )
                }
            } else {
                if (it.code == 1000) {
                    val data = it.data as ModelCategoryResult?
                    adapter.addData(data?.list ?: ArrayList())
                }
            }
            adapter.setHasMore(it.hasMore)
        }
        viewModel?.loadCategories()
    }

    override fun scrollToTop() {
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appBar?.setExpanded(true)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun destroy() {
        // Dropping pending posts keeps a delayed show from touching binding after teardown.
        // errorView is released because it belongs to this view.
        handler.removeCallbacksAndMessages(null)
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. The floating view comes back 800 ms
                // after scrolling stops. Any other state hides it and cancels a pending show.
                if (newState == 0) {
                    if (adapter.data.isNotEmpty()) {
                        handler.postDelayed({ binding?.flFloating?.visibility = View.VISIBLE }, 800)
                    }
                } else {
                    // This clears every post on the handler, which is fine because this handler is
                    // used only for the floating view.
                    handler.removeCallbacksAndMessages(null)
                    binding?.flFloating?.visibility = View.GONE
                }
                ((parentFragment as? CategoryFragment))?.let { fragment ->
                    if (!fragment.isInvisible()) {
                        val store = AppContext.viewModelStore
                        val config = ViewModelProvider(
                            store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                        ).get(OnlineTimeVewModel::class.java).config.value
                        if (config?.enable == 1) {
                            if (newState == 1) {
                                ViewModelProvider(
                                    store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                ).get(OnlineTimeVewModel::class.java).pause(2)
                            }
                            if (newState == 0) {
                                ViewModelProvider(
                                    store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                                ).get(OnlineTimeVewModel::class.java).resume(true)
                            }
                        }
                    }
                }
            }
        })

        categoryAdapter.setOnItemClickListener(object : OnItemClickListener<Int> {
            override fun onItemClick(item: Int, mdl: String, p: String) {
                if (!isLoadingOrEmpty()) {
                    // Adapter positions are 0-based, while the logged position is 1-based.
                    EventLogHelper.logEvent(EventLog(1, "$mdl.${item + 1}", et = p))
                    categoryAdapter.select(item)
                    clearList()
                    viewModel?.loadComics(getSelectedCategory(), status, unlockMethod, workType, page)
                }
            }
        })
        binding?.tvWeeklyPass?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { tv: CustomTextView ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 7, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.1",
                        et = "p56=${getString(2131953482)}|||p58=0"
                    )
                )
            }, view))
        }
        binding?.tvCompleted?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { tv: CustomTextView ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 1, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.2",
                        et = "p56=${getString(2131952808)}|||p58=0"
                    )
                )
            }, view))
        }
        binding?.tvPublishingSoon?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { tv: CustomTextView ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 4, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.3",
                        et = "p56=${getString(2131952889)}|||p58=0"
                    )
                )
            }, view))
        }
        binding?.tvLatestRelease?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { tv: CustomTextView ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 3, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.4",
                        et = "p56=${getString(2131952328)}|||p58=0"
                    )
                )
            }, view))
        }
        binding?.tvNewest?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { tv: CustomTextView ->
                if (tv.isSelected) {
                    selectFilter(status, 0, workType, true)
                } else {
                    selectFilter(status, 2, workType, true)
                }
                EventLogHelper.logEvent(
                    EventLog(
                        1,
                        "2.2.7.5",
                        et = "p56=${getString(2131952797)}|||p58=0"
                    )
                )
            }, view))
        }

        adapter.setOnItemClickListener(object : CategoryComicAdapter.OnComicClickListener {

            override fun onReload() {
                // Reloads the categories as well as the comics, since the categories observer
                // chains into loadComics.
                if (isActive) {
                    clearList()
                    viewModel?.loadCategories()
                }
            }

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
                    // The same EventLog supplies the mdl and et passed to DetailActivity, and is
                    // then logged.
                    EventLogHelper.logEvent(log)
                }
            }
        })
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // No request is made while no category is selected.
                getSelectedCategory()?.let {
                    viewModel?.loadMore(
                        it,
                        status,
                        unlockMethod,
                        workType,
                        page
                    )
                }
            }
        })
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position maps to the page value sent with every comic request: 0→3, 1→4,
                // 2→1, 3→2, 4→5. Tab 2 starts selected, which is why page starts at 1.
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

                clearList()
                viewModel?.loadComics(getSelectedCategory(), status, unlockMethod, workType, page)
                (tab?.customView as? CardView)?.let {
                    it.setBackgroundResource(2131231282)
                    // This rounds 1dp to whole pixels. At density 2.75, 2.75 + 0.5 = 3.25, giving
                    // 3px.
                    it.cardElevation =
                        (AppContext.context().resources.displayMetrics.density * 1.0f + 0.5f).toInt().toFloat()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? CardView)?.let {
                    // Unselected tabs lose their elevation, so only the selected tab's card is
                    // raised.
                    it.setBackgroundResource(2131100753)
                    it.cardElevation = 0f
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding?.tvFilter?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { _: CustomTextView ->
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
            }, view))
        }
        binding?.tvFilterCount?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { _: CustomTextView ->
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
            }, view))
        }
        binding?.ivFilter?.let { view ->
            view.setOnClickListener(ViewClickListener(2, { _: ImageView ->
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
            }, view))
        }
    }

    fun getSelectedCategory(): CategoryComicViewModel.CategoryModel? {
        // A selectedIndex of -1, or one past the end of the list (for example before the
        // categories arrive), gives null. Callers still pass that null to loadComics, but loadMore
        // is skipped.
        return if (categoryAdapter.categories.size > categoryAdapter.selectedIndex && categoryAdapter.selectedIndex != -1) {
            categoryAdapter.categories[categoryAdapter.selectedIndex] as CategoryComicViewModel.CategoryModel
        } else {
            null
        }
    }

    private fun resetTabSelection() {
        selectFilter(0, 0, 0, false)
        binding?.ivFilter?.visibility = View.VISIBLE
        binding?.tvFilterCount?.visibility = View.GONE
        // This sends page back to 1 through onTabSelected, unless tab 2 is already selected. A
        // reselect runs no code.
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(2), true)
    }

    private fun isLoadingOrEmpty(): Boolean {
        if (!isActive) {
            return true
        }
        binding?.let {
            // While the skeleton adapter is attached to the list, a load is in progress, so taps
            // that would start another load are ignored.
            if (loadingHelper?.let { helper -> helper.recyclerView.adapter == helper.skeletonAdapter } == true) {
                return true
            }

            val adapter = it.rvContainer.adapter
            // With the real adapter attached, a pull-to-refresh in progress or a loadState of 2
            // also counts as busy.
            return if (adapter !is CategoryComicAdapter) it.srlContainer.isRefreshing else (it.srlContainer.isRefreshing || adapter.loadState == 2)
        }
        return false
    }

    fun setCategoryName(categoryName: String) {
        this.categoryName = categoryName
        // If the fragment is not active, the name is only stored. The categories observer applies
        // it when the next result arrives.
        if (isActive) {
            scrollToTop()
            resetTabSelection()
            viewModel?.categories?.value?.let {
                // On a successful earlier result the categories are reselected locally without
                // being fetched again. Otherwise the list is reloaded from the start.
                if (it.code == 1000) {
                    if (this.categoryName.isNotEmpty()) {
                        categoryAdapter.selectByName(this.categoryName)
                        this.categoryName = ""
                    } else {
                        categoryAdapter.select(0)
                    }
                    clearList()
                    viewModel?.loadComics(getSelectedCategory(), status, unlockMethod, workType, page)
                } else {
                    if (isActive) {
                        clearList()
                        viewModel?.loadCategories()
                    }
                    // Unit gives the else branch a non-null value, so it does not fall through to
                    // the run block. That block is meant for the case where no category result has
                    // been received yet.
                    Unit
                }
            } ?: run {
                clearList()
                viewModel?.loadCategories()
            }
        }
    }

    override fun initViews() {
        binding?.let {
            // Tabs are not added yet, so getTabAt(2) is null here. The selectTab call after the
            // tabs are built makes the real selection.
            resetTabSelection()

            with(it.tabLayout) {
                addTab(newTab().setText(2131953203))
                addTab(newTab().setText(2131953199))
                addTab(newTab().setText(2131953204))
                addTab(newTab().setText(2131953202))
                addTab(newTab().setText(2131953201))

                this@CategoryComicTabFragment.context?.let { context ->
                    for (i in 0 until tabCount) {
                        val tab = View.inflate(context, 2131559210, null)
                        tab.setBackgroundResource(2131100753)
                        val tvTitle: TextView = tab.findViewById(R.id.tv_title)
                        tvTitle.text = getTabAt(i)?.text
                        // Tab 2 is drawn in its selected style from the start because it begins
                        // selected.
                        if (i == 2) {
                            val cardView: CardView = tab.findViewById(R.id.container)
                            tab.setBackgroundResource(2131231282)
                            cardView.cardElevation =
                                (AppContext.context().resources.displayMetrics.density * 1.0f + 0.5f).toInt().toFloat()
                        }
                        getTabAt(i)?.setCustomView(tab)
                        getTabAt(i)?.view?.isLongClickable = false
                        // Returning true consumes the long press, so the tab view does nothing
                        // further with it.
                        getTabAt(i)?.view?.setOnLongClickListener { true }
                    }
                }
                selectTab(getTabAt(2), true)
            }
        }

        // Both category lists share one adapter, as a wrapping flex layout and as a single-row
        // horizontal grid. A selection therefore shows in both.
        binding?.rvCategory?.let { recyclerView ->
            recyclerView.layoutManager =
                FlexboxLayoutManager(recyclerView.context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
            recyclerView.adapter = categoryAdapter
        }
        binding?.rvCategoryHorizontal?.let { recyclerView ->
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context, 1).apply {
                    orientation = GridLayoutManager.HORIZONTAL
                }
            recyclerView.adapter = categoryAdapter
        }
        binding?.rvContainer?.let {
            it.layoutManager = GridLayoutManager(it.context, 3).apply {
                orientation = GridLayoutManager.VERTICAL
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // While the skeleton adapter is attached, each cell takes one of 3
                        // columns. With the real adapter, any view type other than 0 spans the
                        // full row.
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
            // The skeleton wraps rvContainer with the real adapter and is shown until the first
            // comic result arrives.
            val builder = LoadingSkeleton.Builder(it)
            builder.adapter = adapter
            builder.layoutId = 2131558706
            loadingHelper = LoadingSkeleton(builder)
            loadingHelper?.show()
        }

    }

    private fun clearList() {
        // The skeleton, the empty list and the hidden error view form the loading state. Callers
        // follow this with a fresh request.
        loadingHelper?.show()
        adapter.clearData()
        errorView?.root?.visibility = View.GONE
    }

    private fun selectFilter(newStatus: Int, newUnlockMethod: Int, newWorkType: Int, requestData: Boolean) {
        // Does nothing when all three values are unchanged, so choosing the current filter again
        // neither redraws the chips nor reloads.
        if (status != newStatus || workType != newWorkType || unlockMethod != newUnlockMethod) {
            binding?.let {
                // Chips map to unlockMethod values: Completed 1, Newest 2, LatestRelease 3,
                // PublishingSoon 4, WeeklyPass 7. Any other value, including 0, clears every chip.
                // At most one chip is ever selected.
                when (newUnlockMethod) {
                    1 -> {
                        it.tvWeeklyPass.isSelected = false
                        it.tvCompleted.isSelected = true
                        it.tvPublishingSoon.isSelected = false
                        it.tvLatestRelease.isSelected = false
                        it.tvNewest.isSelected = false
                    }
                    2 -> {
                        it.tvWeeklyPass.isSelected = false
                        it.tvCompleted.isSelected = false
                        it.tvPublishingSoon.isSelected = false
                        it.tvLatestRelease.isSelected = false
                        it.tvNewest.isSelected = true
                    }
                    3 -> {
                        it.tvWeeklyPass.isSelected = false
                        it.tvCompleted.isSelected = false
                        it.tvPublishingSoon.isSelected = false
                        it.tvLatestRelease.isSelected = true
                        it.tvNewest.isSelected = false
                    }
                    4 -> {
                        it.tvWeeklyPass.isSelected = false
                        it.tvCompleted.isSelected = false
                        it.tvPublishingSoon.isSelected = true
                        it.tvLatestRelease.isSelected = false
                        it.tvNewest.isSelected = false
                    }
                    7 -> {
                        it.tvWeeklyPass.isSelected = true
                        it.tvCompleted.isSelected = false
                        it.tvPublishingSoon.isSelected = false
                        it.tvLatestRelease.isSelected = false
                        it.tvNewest.isSelected = false
                    }
                    else -> {
                        it.tvWeeklyPass.isSelected = false
                        it.tvCompleted.isSelected = false
                        it.tvPublishingSoon.isSelected = false
                        it.tvLatestRelease.isSelected = false
                        it.tvNewest.isSelected = false
                    }
                }
            }

            // The fields must be assigned before counting and before loadComics, because both read
            // the fields, not the parameters.
            status = newStatus
            workType = newWorkType
            unlockMethod = newUnlockMethod

            // Counts how many of the three filters are non-zero. For example, status 1 and
            // unlockMethod 7 with workType 0 shows "2" instead of the filter icon.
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
                binding?.ivFilter?.visibility = View.GONE
                binding?.tvFilterCount?.visibility = View.VISIBLE
                binding?.tvFilterCount?.text = totalFilter.toString()
            } else {
                binding?.ivFilter?.visibility = View.VISIBLE
                binding?.tvFilterCount?.visibility = View.GONE
            }
            if (requestData) {
                clearList()
                viewModel?.loadComics(getSelectedCategory(), status, unlockMethod, workType, page)
            }
        }
    }
}
