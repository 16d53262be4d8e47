package com.elnonix.manga.category

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryBinding
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.task.OnlineTimeVewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AndroidViewUtils
import unnamed.AppContext
import com.elnonix.manga.category.CategoryComicAdapter
import unnamed.ClickUtils
import unnamed.ErrorViewBinding
import unnamed.OnlineTimeBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl

class CategoryFragment :
    BaseFragment<FragmentCategoryBinding>(FragmentCategoryBinding::inflate) {

    var keyword = ""

    val gridAdapter = CategoryComicAdapter()
    val categoryAdapter = CategoryAdapter()

    var mainFilter = 0 // 完结Filter
    var updateFilter = 0 // 免费Filter
    var genreFilter = 0

    var pageIndex = 1

    var onlineTimeBinding: OnlineTimeBinding? = null
    var skeletonScreen: SkeletonScreen? = null
    var loadJob: Job? = null
    var errorView: ErrorViewBinding? = null

    val categoryViewModel by viewModels<CategoryComicViewModel>()

    /**
     * Null when selectedIndex is -1 or past the end of items, for example after the category list
     * was emptied; refresh then gets a null category.
     */
    val currentCategory: CategoryComicViewModel.CategoryModel?
        get() {
            return with(categoryAdapter) {
                if (this.items.size > selectedIndex && selectedIndex != -1) {
                    this.items[selectedIndex]
                } else {
                    null
                }
            }
        }

    val freeViewModel by viewModels<FreeVm>()

    var pendingKeyword = ""

    /**
     * With no categories loaded, it reloads them; otherwise it refreshes the current selection at
     * the current pageIndex.
     */
    override fun onActivityResultOk() {
        // 分类列表为空时重新加载分类
        if (categoryAdapter.itemCount == 0) {
            resetList()
            categoryViewModel.loadCategory()
            return
        }
        categoryViewModel.refresh(
            currentCategory,
            mainFilter,
            updateFilter,
            genreFilter,
            pageIndex
        )
    }

    /**
     * Returns the grid to the top and fully expands the header.
     */
    override fun onVisibleLoad() {
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appbar?.setExpanded(true)
    }

    /**
     * True before init and while the skeleton adapter is still attached to the grid. If another
     * adapter is attached, only the refresh state counts; otherwise a loadState of 2 also counts
     * as loading.
     */
    fun isLoadingOrRefreshing(): Boolean {
        if (!isInitDone) {
            return true
        }
        binding?.let {
            // 骨架屏仍在显示
            if (skeletonScreen?.let { screen -> screen.recyclerView.adapter == screen.skeletonAdapter } == true) {
                return true
            }
            val rvAdapter = it.rvContainer.adapter
            if (rvAdapter !is CategoryComicAdapter) {
                return it.srlContainer.w0 == RefreshState.Refreshing
            }
            if (it.srlContainer.w0 == RefreshState.Refreshing || rvAdapter.loadState == 2) {
                return true
            }
        }
        return false
    }

    /**
     * The keyword is used once and then cleared, so later list results select position 0. initUI
     * resets the filters and sort tab before the refresh, and any code other than 1000 reloads the
     * categories.
     */
    fun applyKeyword(keyword: String) {
        this.keyword = keyword
        if (isInitDone) {
            onVisibleLoad()
            initUI()
            val data = categoryViewModel.listState.value
            if (data == null) {
                resetList()
                categoryViewModel.loadCategory()
            } else {
                if (data.code == 1000) {
                    if (this.keyword.isNotEmpty()) {
                        categoryAdapter.selectCategory(this.keyword)
                        this.keyword = ""
                    } else {
                        categoryAdapter.setSelectedPosition(0)
                    }
                    resetList()
                    categoryViewModel.refresh(
                        currentCategory,
                        mainFilter,
                        updateFilter,
                        genreFilter,
                        pageIndex
                    )
                } else if (isInitDone) {
                    resetList()
                    categoryViewModel.loadCategory()
                }
            }
        }
    }

    // 清空列表并显示骨架屏
    fun resetList() {
        skeletonScreen?.show()
        gridAdapter.categories.clear()
        gridAdapter.popularList.clear()
        gridAdapter.notifyDataSetChanged()
        errorView?.rootView?.visibility = View.GONE
    }

    /**
     * Before the fragment is attached and initialised, the key is only stored; onResume replays
     * it. An empty key just clears the pending one.
     */
    fun setKeyword(key: String) {
        if (!isAdded || !isInitDone) {
            pendingKeyword = key
            return
        }
        if (key.isNotEmpty()) {
            applyKeyword(key)
        }
        pendingKeyword = ""
    }

    /**
     * Returns early when nothing changed, so no reload runs and initUI's reset to zeros leaves the
     * views alone. That is why initUI sets the arrow and count visibility itself.
     */
    fun updateFilterState(main: Int, update: Int, genre: Int, reload: Boolean) {
        if (mainFilter == main && genreFilter == genre && updateFilter == update) {
            return
        }
        when (update) {
            1 -> {
                binding?.tvWait4Free?.isSelected = false
                binding?.tvFree?.isSelected = true
            }

            7 -> {
                binding?.tvWait4Free?.isSelected = true
                binding?.tvFree?.isSelected = false
            }

            else -> {
                binding?.tvWait4Free?.isSelected = false
                binding?.tvFree?.isSelected = false
            }
        }
        binding?.tvCompleted?.isSelected = main == 2
        mainFilter = main
        genreFilter = genre
        updateFilter = update
        // 已选筛选条件数量
        var count = if (main > 0) 1 else 0
        if (genre > 0) {
            count++
        }
        if (update > 0) {
            count++
        }
        if (count > 0) {
            binding?.ivFilterArrow?.visibility = View.GONE
            binding?.tvFilterCount?.visibility = View.VISIBLE
            binding?.tvFilterCount?.text = count.toString()
        } else {
            binding?.ivFilterArrow?.visibility = View.VISIBLE
            binding?.tvFilterCount?.visibility = View.GONE
        }
        if (reload) {
            resetList()
            categoryViewModel.refresh(currentCategory, main, update, genre, pageIndex)
        }
    }

    override fun afterInit() {
        // Posted so the expand runs after the app bar has been laid out.
        binding?.appbar?.post {
            binding?.appbar?.setExpanded(true)
        }
        // 分类数据
        categoryViewModel.listState.observe(this) {
            if (it.code == 1000) {
                applyKeyword(keyword)
            }
        }
        categoryViewModel.moreState.observe(this) {
            binding?.srlContainer?.finishRefresh()
        }
        categoryViewModel.loadCategory()

        freeViewModel.freeResult.observe(this) {
            gridAdapter.notifyDataSetChanged()
        }
        freeViewModel.shelfResult.observe(this) {
            gridAdapter.notifyDataSetChanged()
        }
        freeViewModel.likeResult.observe(this) {
            gridAdapter.notifyDataSetChanged()
        }
        // The online-time model comes from the app-wide store, so its timing is shared beyond this
        // fragment. A finish stops timing and plays the animation, and a refresh restarts timing.
        if (activity != null) {
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.application())
            val onlineTimeViewModel =
                ViewModelProvider(AppContext.viewModelStore, factory)[OnlineTimeVewModel::class.java]
            onlineTimeViewModel.finishState.observe(this) {
                onlineTimeViewModel.setTiming(false)
                binding?.lavOnlineTime?.playAnimation()
            }
            onlineTimeViewModel.timeState.observe(this) {
                binding?.clOnlineTime?.visibility = View.VISIBLE
            }
            onlineTimeViewModel.refreshState.observe(this) {
                onlineTimeViewModel.setTiming(true)
            }
        }
    }

    override fun destroy() {
        binding?.let {
            it.tvCatGet.clearAnimation()
            it.lavOnlineTime.h()
            it.lavOnlineTime.clearAnimation()
        }
        // Cancels a pending delayed sort-bar reveal so it cannot run against a released binding.
        loadJob?.cancel(null)
        loadJob = null
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun init() {
        binding?.run {
            // Top padding follows the status bar height, and the insets are returned unconsumed so
            // children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                insets
            }
            SideWalkLog.logEvent(EventLog(3, "2.2.17"))

            initUI()
            tbSort.addTab(tbSort.newTab().setText(R.string.sort_best))
            tbSort.addTab(tbSort.newTab().setText(R.string.sort_hottest))
            tbSort.addTab(tbSort.newTab().setText(R.string.sort_newest))
            context?.let { ctx ->
                for (index in 0 until tbSort.tabCount) {
                    val tabView = View.inflate(ctx, R.layout.tab_category_sort, null)
                    tabView.setBackgroundResource(R.color.transparent)
                    val tvName: TextView = tabView.findViewById(R.id.tv_name)
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        when (index) {
                            0 -> R.drawable.ic_genres_best_select
                            1 -> R.drawable.ic_genres_hot_select
                            else -> R.drawable.ic_genres_new_select
                        },
                        0,
                        0,
                        0
                    )
                    tvName.text = tbSort.getTabAt(index)?.text
                    // Only the second tab gets the rounded background and 1 dp elevation; it is
                    // also the tab selected by default.
                    if (index == 1) {
                        val cardView: CardView = tabView.findViewById(R.id.cv_tab)
                        tabView.setBackgroundResource(R.drawable.bg_corners_white_dark_2c2c)
                        cardView.cardElevation = AndroidViewUtils.dpToPx(AppContext.appContext(), 1f)
                    }
                    tbSort.getTabAt(index)?.customView = tabView
                    tbSort.getTabAt(index)?.view?.isLongClickable = false
                    // Returning true consumes the long press, so it does nothing.
                    tbSort.getTabAt(index)?.view?.setOnLongClickListener {
                        true
                    }
                }
            }
            tbSort.selectTab(tbSort.getTabAt(1), true)

            val flexboxManager = FlexboxLayoutManager(root.context)
            flexboxManager.F(0)
            flexboxManager.G(1)
            rvCategory.layoutManager = flexboxManager
            rvCategory.adapter = categoryAdapter
            // A one-row grid scrolled horizontally. Both category lists share categoryAdapter, so
            // a selection shows in both.
            val hideManager: LinearLayoutManager = GridLayoutManager(root.context, 1)
            hideManager.orientation = RecyclerView.HORIZONTAL
            rvHideCategory.layoutManager = hideManager
            rvHideCategory.adapter = categoryAdapter
            // Three columns; SpanSizeLookupImpl decides how many each item spans.
            val gridManager = GridLayoutManager(root.context, 3)
            gridManager.orientation = RecyclerView.VERTICAL
            gridManager.spanSizeLookup = SpanSizeLookupImpl(this, this@CategoryFragment, 1)
            rvContainer.layoutManager = gridManager
            AndroidViewUtils.screenWidth(AppContext.appContext())
            val config = SkeletonConfig(rvContainer)
            config.adapter = gridAdapter
            config.layoutRes = R.layout.item_category_skeleton
            // While shown, rvContainer's adapter is the skeleton adapter, which
            // isLoadingOrRefreshing tests; gridAdapter is the adapter it was configured with.
            skeletonScreen = SkeletonScreen(config).also { it.show() }
        }
    }

    fun initUI() {
        updateFilterState(0, 0, 0, false)
        binding?.ivFilterArrow?.visibility = View.VISIBLE
        binding?.tvFilterCount?.visibility = View.GONE
        binding?.tbSort?.selectTab(binding?.tbSort?.getTabAt(1), true)
    }

    override fun onPause() {
        super.onPause()
        binding?.apply {
            if (lavOnlineTime.h.j()) {
                lavOnlineTime.d()
                lavOnlineTime.setProgress(0F)
            }
        }
        // Timing is stopped on every pause through the same app-wide model.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.application())
        ViewModelProvider(AppContext.viewModelStore, factory)[OnlineTimeVewModel::class.java].setTiming(false)
    }

    override fun onResume() {
        super.onResume()
        if (pendingKeyword.isNotEmpty()) {
            setKeyword(pendingKeyword)
        }
    }

    override fun setListener() {
        binding?.apply {
            val isCategoryActivity = activity is CategoryActivity
            ivBack.visibility = if (isCategoryActivity) View.VISIBLE else View.GONE
            // Centres the title: it clears START/END and connects LEFT/RIGHT to the parent with
            // bias 0.5. This only happens inside CategoryActivity.
            if (isCategoryActivity) {
                // 标题居中
                val set = ConstraintSet()
                set.clone(llTop)
                set.clear(tvComics.id, ConstraintSet.START)
                set.clear(tvComics.id, ConstraintSet.END)
                set.connect(
                    tvComics.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                set.connect(
                    tvComics.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT
                )
                set.setHorizontalBias(tvComics.id, 0.5f)
                set.applyTo(llTop)
                tvComics.textSize = 18f
            }
            ClickUtils.onClick(ivBack) {
                activity?.finish()
            }
        }
        binding?.apply {
            ClickUtils.onClick(ivCategorySearch) { }
            ClickUtils.onClick(tvComics) { }
            ClickUtils.onClick(clOnlineTime) { }
            // A manual refresh resets the filters and sort, then always asks for page 1. If no
            // categories are loaded, it reloads them instead.
            srlContainer.setOnRefreshListener {
                initUI()
                if (categoryAdapter.itemCount == 0) {
                    resetList()
                    categoryViewModel.loadCategory()
                } else {
                    categoryViewModel.refresh(
                        currentCategory,
                        mainFilter,
                        updateFilter,
                        genreFilter,
                        1
                    )
                }
            }
            // Pull-to-refresh works only while the app bar is fully expanded (offset 0).
            appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                srlContainer.setEnableRefresh(verticalOffset == 0)
            })
            rvContainer.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Every scroll-state change cancels the pending reveal, so only the last
                        // idle state can show the bar.
                        loadJob?.cancel(null)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 停止滚动300ms后再显示排序栏
                            loadJob = lifecycleScope.launch {
                                showDelayedVisibility(this@CategoryFragment)
                            }
                        } else {
                            flSort.visibility = View.GONE
                        }
                    }
                }
            )
        }

        categoryAdapter.setOnItemClickListener(CategoryPositionListener(this))

        binding?.apply {
            ClickUtils.onClick(tvWait4Free) {
                // Tapping the active value clears it to 0. Wait4Free (7) and Free (1) share
                // updateFilter, so selecting one deselects the other.
                updateFilterState(mainFilter, if (updateFilter == 7) 0 else 7, genreFilter, true)
            }
            ClickUtils.onClick(tvFree) {
                updateFilterState(mainFilter, if (updateFilter == 1) 0 else 1, genreFilter, true)
            }
            ClickUtils.onClick(tvCompleted) {
                // Toggles main between 2 and 0.
                updateFilterState(if (mainFilter == 2) 0 else 2, updateFilter, genreFilter, true)
            }
        }

        gridAdapter.categoryListener = CategoryItemClickListener(this)
        gridAdapter.reloadListener = CategoryReloadListener(this)

        binding?.apply {
            tbSort.addOnTabSelectedListener(CategoryTabListener(this@CategoryFragment))
            ClickUtils.onClick(tvFilter) { }
            ClickUtils.onClick(tvFilterCount) { }
            ClickUtils.onClick(ivFilterArrow) { }
        }
    }
}
