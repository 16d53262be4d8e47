/*
 * Drives a category browsing screen with gender tabs, a category grid, a tag row, sort tabs and a
 * paged result grid, all loaded through CategoryViewModel. afterInit subscribes to three LiveData
 * streams: the filter stream fills the category and tag adapters, the data stream fills or extends
 * the result adapter, and the start stream resets the grid to a skeleton placeholder. Every user
 * choice ends in vm.loadData with the same six values: current category, genderType, stateType,
 * payStateType, sortType and tagId. Clicks are ignored while isLoading() reports a load in
 * progress. A gender change from outside is deferred until onResume, and isResettingSort stops a
 * reset of the sort tabs from starting a second load.
 */
package com.elnonix.manga.fragments.category

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.FragmentCategoryBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.activities.search.SearchActivity

import unnamed.AppContext
import ja.ClickListenerWrapper
import common.manga.app.base.OnItemClickListener
import common.manga.app.base.category.CategoryTag
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.RegionHelper
import unnamed.SkeletonScreen
import common.manga.app.model.category.CategoryFilterData
import common.manga.app.model.category.CategoryListData

import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog
import unnamed.SkeletonConfig

/**
 * All view access goes through the nullable binding, so every UI step is skipped when no view
 * exists.
 */
class CategoryFragment : BaseFragment<FragmentCategoryBinding>() {

    private var filterGridLayoutManager: GridLayoutManager? = null
    /**
     * Read from the filter adapter on every access, so each loadData call passes the selection as
     * it is at that moment.
     */
    private val currentCategory
        get() = mFilterAdapter.currentCategory
    private val tagId
        get() = mTagsAdapter.currentTag

    val mAdapter = CategoryAdapter()
    /**
     * The same adapter instance backs both the four-column grid and the collapsed one-row strip,
     * so a selection made in one shows in the other.
     */
    private val mFilterAdapter = CategoryFilterAdapter()
    private val mTagsAdapter = CategoryTagAdapter()

    /**
     * Shown at start and on every startLoadData event, and hidden by setUIRefreshComplete;
     * isLoading() treats it as an active load while it is loading.
     */
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Set by changeGender, consumed by onResume, and cleared by setCategory, which applies the
     * gender itself.
     */
    private var isGenderChange = false
    /**
     * True only while initGenderTab selects the default sort tab, so onTabSelected does not start
     * a load of its own.
     */
    private var isResettingSort = false
    /**
     * 0 when the region hides gender, otherwise 1 when AppConfig.gender is 1 and 2 for any other
     * value; for example gender 3 gives 2.
     */
    private var genderType =
        if (RegionHelper.isHideGender()) 0 else if (AppConfig.gender == 1) 1 else 2
    /**
     * Starts at 1, the value onTabSelected gives to tab position 2, which initTab selects by
     * default.
     */
    private var sortType = 1
    private var vm: CategoryViewModel? = null
    /**
     * stateType and payStateType come from updateFilter and are reset to 0 by initGenderTab; each
     * value above 0 counts as one active filter in the badge.
     */
    private var stateType = 0
    private var payStateType = 0

    /**
     * Inflated from the ViewStub on the first error and then reused, because a ViewStub can be
     * inflated only once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    /**
     * Pending category name that is applied after the next filter update and then cleared.
     */
    private var selectCategoryName = ""

    /**
     * Main-thread handler used only for the delayed showing of the sort bar; destroy and scrolling
     * clear all its pending messages.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun init() {
        binding?.apply {
            srlContainer.setColorSchemeColors(
                ContextCompat.getColor(root.context, R.color.colorAccent),
                ContextCompat.getColor(root.context, R.color.color_4595FF)
            )

            initTab()

            // Four columns for the expanded category grid; rvHideCategory gets a separate one-row
            // horizontal grid.
            filterGridLayoutManager = GridLayoutManager(root.context, 4).apply {
                orientation = RecyclerView.VERTICAL
            }
            rvCategory.layoutManager = filterGridLayoutManager
            rvCategory.adapter = mFilterAdapter
            val hideCategoryManager = GridLayoutManager(root.context, 1)
            hideCategoryManager.orientation = RecyclerView.HORIZONTAL
            rvHideCategory.layoutManager = hideCategoryManager
            rvHideCategory.adapter = mFilterAdapter

            rvTags.layoutManager = LinearLayoutManager(
                root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvTags.adapter = mTagsAdapter
            val homeLayoutManager = GridLayoutManager(root.context, 3)
            homeLayoutManager.orientation = RecyclerView.VERTICAL
            // While rvContainer holds any adapter other than CategoryAdapter, each cell takes one
            // of the three columns.
            homeLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (rvContainer.adapter !is CategoryAdapter) {
                        1
                    } else {
                        // view type 0 takes one column, every other type spans the whole row
                        when (mAdapter.getItemViewType(position)) {
                            0 -> 1
                            else -> 3
                        }
                    }
                }
            }
            rvContainer.layoutManager = homeLayoutManager
            // The skeleton is bound to the real adapter and the placeholder layout, and it is
            // shown at once so the grid has placeholders before the first result.
            val skeletonBuilder = SkeletonConfig(rvContainer)
            skeletonBuilder.adapter = mAdapter
            skeletonBuilder.layoutRes = R.layout.skeleton_category
            skeletonScreen = SkeletonScreen(skeletonBuilder)
            skeletonScreen?.show()
        }
    }

    /**
     * Shows either the gender tabs or a plain title, depending on the region, then builds the five
     * sort tabs with custom views and selects the third.
     */
    private fun initTab() {
        binding?.apply {
            if (RegionHelper.isHideGender()) {
                tabFemale.visibility = View.GONE
                tabMale.visibility = View.GONE
                tabLine.visibility = View.GONE
                tvTitle.visibility = View.VISIBLE
            } else {
                tabFemale.visibility = View.VISIBLE
                tabMale.visibility = View.VISIBLE
                tabLine.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
                initGenderTab(AppConfig.gender)
            }
            tbSort.apply {
                addTab(newTab().setText(R.string.shuffle))
                addTab(newTab().setText(R.string.hottest))
                addTab(newTab().setText(R.string.genres))
                addTab(newTab().setText(R.string.newest))
                addTab(newTab().setText(R.string.completed))
            }
            // Custom tab views are built only when a context is available; otherwise the tabs keep
            // their plain text.
            context?.let { ctx ->
                for (i in 0 until tbSort.tabCount) {
                    val view = View.inflate(ctx, R.layout.layout_tab_home_sort, null)
                    view.setBackgroundResource(R.color.transparent)
                    val tv = view.findViewById<TextView>(R.id.tv_name)
                    tv.text = tbSort.getTabAt(i)?.text
                    // Tab 2 gets the selected style up front because it is selected by default;
                    // its elevation is about 1dp rounded down to a whole pixel, for example
                    // density 2.75 gives 3.25 and then 3px.
                    if (i == 2) {
                        val card = view.findViewById<CardView>(R.id.cv_tab)
                        view.setBackgroundResource(R.drawable.bg_white_10_without_elevation_corner)
                        card.cardElevation =
                            (AppContext.get().resources.displayMetrics.density * 1f + 0.5f).toInt()
                            .toFloat()
                    }
                    tbSort.getTabAt(i)?.customView = view
                    // Consuming the long click stops the tab from reacting to long presses.
                    tbSort.getTabAt(i)?.view?.isLongClickable = false
                    tbSort.getTabAt(i)?.view?.setOnLongClickListener { true }
                }
            }
            // sortType already holds 1, which matches this tab, so the value is right whether or
            // not the selection listener is attached yet.
            tbSort.selectTab(tbSort.getTabAt(2), true)
        }
    }

    /**
     * Takes the gender from AppConfig unless the region hides gender, and marks the change so
     * onResume reapplies the tabs and filters; refreshData reloads the categories now if the view
     * exists.
     */
    fun changeGender() {
        if (!RegionHelper.isHideGender()) {
            genderType = if (AppConfig.gender == 1) 1 else 2
            isGenderChange = true
        }
        refreshData()
    }

    /**
     * Does nothing before the view is created, since the view model and adapters are not wired up
     * yet.
     */
    private fun refreshData() {
        if (!isViewCreated) return
        changeUIDefault()
        vm?.loadCategory()
    }

    private fun changeUIDefault() {
        errorBinding?.root?.visibility = View.GONE
    }

    /**
     * Reuses an existing error view; otherwise it inflates the stub once, gives it a white
     * background and keeps the binding for later errors.
     */
    private fun changeUIEmpty(code: Int, msg: String, canRetry: Boolean) {
        errorBinding?.let {
            ErrorViewHelper.show(this, it, code, msg, canRetry, true)
        } ?: binding?.vsError?.let {
            val newErrorBinding = LayoutDataEmptyBinding.bind(it.inflate())
            errorBinding = newErrorBinding
            newErrorBinding.root.setBackgroundResource(R.color.white)
            ErrorViewHelper.show(this, newErrorBinding, code, msg, canRetry, false)
        }
    }

    /**
     * Applies a gender change made while the fragment was away: it scrolls to the top, then
     * rebuilds the filters for the new gender.
     */
    override fun onResume() {
        super.onResume()
        if (isGenderChange) {
            isGenderChange = false
            scrollToTopReal()
            clickGender()
        }
    }

    /**
     * The view model is scoped to this fragment, and the observers are registered before initCache
     * so its first emission is received.
     */
    override fun afterInit() {
        super.afterInit()
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[CategoryViewModel::class.java]
        vm?.categoryFilter?.observe(this) {
            // A status of 1000 is handled as success; a refresh result updates the filter adapters
            // and then asks for a fresh category load, while any other success loads the result
            // list directly.
            if (it.status == 1000) {
                if (it.isRefresh) {
                    updateCategoryCache(AppConfig.gender, it.value)
                } else {
                    updateCategory(AppConfig.gender, it.value)
                }
            } else {
                setUIRefreshComplete()
                changeUIEmpty(it.status, it.msg, it.canRetry)
            }
        }
        // Refresh results replace the grid and stop the refresh spinner, while later pages are
        // appended; loadMode is forwarded to the adapter in both cases.
        vm?.data?.observe(this) {
            if (it.isRefresh) {
                setUIRefreshComplete()
                SideWalkLog.logEvent(EventLog(2, "2.2"))

                if (it.status == 1000) {
                    // A null value gives empty lists, so the grid is cleared instead of failing.
                    val list = (it.value as CategoryListData?)?.items ?: arrayListOf()
                    val list1 = (it.value as CategoryListData?)?.popularItems ?: arrayListOf()
                    mAdapter.setData(list, list1, sortType, currentCategory)
                    // The sort bar is shown only when the adapter reports content.
                    if (!mAdapter.isCategoryEmpty()) {
                        binding?.flSort?.visibility = View.VISIBLE
                    } else {
                        binding?.flSort?.visibility = View.GONE
                    }
                } else {
                    changeUIEmpty(it.status, it.msg, it.canRetry)
                }
            } else {
                // A failed next-page load leaves the data as it is; only the load mode is updated
                // below.
                if (it.status == 1000) {
                    val list = (it.value as CategoryListData?)?.items ?: arrayListOf()
                    mAdapter.addData(list)
                }
            }
            mAdapter.setLoadMode(it.loadMode)
        }
        // Each new load clears the grid, shows the skeleton and hides any error view.
        vm?.startLoadData?.observe(this) {
            mAdapter.clear()
            skeletonScreen?.show()
            changeUIDefault()
        }
        vm?.initCache()
    }

    /**
     * Resets the gender tabs, filters and sort first. If filter data was loaded successfully, it
     * rebuilds from that data without a request; if the last filter load failed, it refetches; if
     * nothing was loaded, it loads the categories.
     */
    private fun clickGender() {
        initGenderTab(genderType)
        vm?.categoryFilter?.value?.let {
            if (it.status == 1000) {
                updateGenderCategory(genderType, it.value)
            } else {
                refreshData()
            }
        } ?: run {
            vm?.loadCategory()
        }
    }

    /**
     * Fills the category and tag adapters from the cached filter data, where type 1 takes the male
     * lists and any other value the female lists, then asks for fresh categories instead of
     * loading results.
     */
    private fun updateCategoryCache(type: Int, data: CategoryFilterData?) {
        data?.let {
            val list =
                (if (type == 1) it.maleCategories else it.femaleCategories) ?: emptyList()
            mFilterAdapter.data = list
            val tagList =
                (if (type == 1) it.maleTags else it.femaleTags) ?: arrayListOf()
            // When the tag list is empty, the row is hidden but the adapter keeps its earlier
            // tags.
            if (tagList.isEmpty()) {
                binding?.rvTags?.visibility = View.GONE
                binding?.vCategoryLine?.visibility = View.GONE
            } else {
                binding?.rvTags?.visibility = View.VISIBLE
                binding?.vCategoryLine?.visibility = View.VISIBLE
                mTagsAdapter.data = tagList
            }
            if (mFilterAdapter.itemCount > 0) {
                binding?.rvCategory?.visibility = View.VISIBLE
            }
            vm?.loadCategory()
        }
    }

    /**
     * Same adapter filling as the cached path, but it also applies any pending category name and
     * then loads the result list with the current selection.
     */
    private fun updateCategory(type: Int, data: CategoryFilterData?) {
        data?.let {
            changeUIDefault()
            val list =
                (if (type == 1) it.maleCategories else it.femaleCategories) ?: emptyList()
            mFilterAdapter.data = list
            val tagList =
                (if (type == 1) it.maleTags else it.femaleTags) ?: arrayListOf()
            if (tagList.isEmpty()) {
                binding?.rvTags?.visibility = View.GONE
                binding?.vCategoryLine?.visibility = View.GONE
            } else {
                binding?.rvTags?.visibility = View.VISIBLE
                binding?.vCategoryLine?.visibility = View.VISIBLE
                mTagsAdapter.data = tagList
            }
            if (selectCategoryName.isNotEmpty()) {
                mFilterAdapter.selectCategory(selectCategoryName)
                selectCategoryName = ""
            }
            if (mFilterAdapter.itemCount > 0) {
                binding?.rvCategory?.visibility = View.VISIBLE
            }
            vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
        }
    }

    /**
     * Used when the gender switches. Unlike updateCategory, it always replaces the tags, clears
     * the tag selection, and falls back to the first category when no name is pending, so the
     * first load for the new gender is never filtered by an old tag.
     */
    private fun updateGenderCategory(type: Int, data: CategoryFilterData?) {
        data?.let {
            changeUIDefault()
            val list =
                (if (type == 1) it.maleCategories else it.femaleCategories) ?: emptyList()
            mFilterAdapter.data = list
            val tagList =
                (if (type == 1) it.maleTags else it.femaleTags) ?: arrayListOf()
            // Tags are replaced and the tag row is shown only when there are tags.
            if (tagList.isEmpty()) {
                binding?.rvTags?.visibility = View.GONE
                binding?.vCategoryLine?.visibility = View.GONE
            } else {
                binding?.rvTags?.visibility = View.VISIBLE
                binding?.vCategoryLine?.visibility = View.VISIBLE
            }
            mTagsAdapter.data = tagList
            if (selectCategoryName.isNotEmpty()) {
                mFilterAdapter.selectCategory(selectCategoryName)
                selectCategoryName = ""
            } else {
                // Without a pending name, position 0 becomes the current category.
                mFilterAdapter.selectPos(0)
            }
            mTagsAdapter.unSelect()
            vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
        }
    }

    /**
     * Drops pending sort-bar callbacks so none runs after the view is gone, releases the error
     * binding and detaches the scroll listeners.
     */
    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
        errorBinding = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun setListener() {
        super.setListener()
        // If no categories have loaded yet, a pull fetches them first, because a list load needs a
        // category context; otherwise it refreshes the list with the current selection.
        binding?.srlContainer?.setOnRefreshListener {
            changeUIDefault()
            if (mFilterAdapter.itemCount == 0) {
                vm?.loadCategory()
            } else {
                vm?.refresh(currentCategory, genderType, stateType, payStateType, sortType, tagId)
            }
        }

        // The offset i is 0 when the bar is fully expanded and falls to minus totalScrollRange
        // when it is fully collapsed; for example, with a range of 300 an offset of -300 counts as
        // collapsed.
        binding?.appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val totalScrollRange = appBarLayout.totalScrollRange
            if (abs(i) >= totalScrollRange) {
                // When collapsed with a category selected, the one-row strip appears, scrolled to
                // the selected category; it is only scrolled when it first becomes visible.
                if (!mFilterAdapter.currentCategory.isBlank()) {
                    if (binding?.rvHideCategory?.visibility != View.VISIBLE) {
                        binding?.rvHideCategory?.visibility = View.VISIBLE
                        binding?.rvHideCategory?.scrollToPosition(
                            mFilterAdapter.selectPos
                        )
                    }
                } else {
                    // When collapsed with no category selected, the filter block is hidden and the
                    // tag row gets 10dp padding on both sides, for example 30px at density 3.
                    if (binding?.clFilter?.visibility == View.VISIBLE && binding?.rvTags?.visibility == View.VISIBLE) {
                        binding?.clFilter?.visibility = View.GONE
                        binding?.rvTags?.setPadding(
                            (AppContext.get().resources.displayMetrics.density * 10f + 0.5f).toInt(),
                            0,
                            (AppContext.get().resources.displayMetrics.density * 10f + 0.5f).toInt(),
                            0
                        )
                    }
                }
            } else {
                // When not fully collapsed, the filter block comes back and the tag row's right
                // padding returns to 100dp, for example 300px at density 3.
                if (binding?.clFilter?.visibility == View.GONE) {
                    binding?.clFilter?.visibility = View.VISIBLE
                    binding?.rvTags?.setPadding(
                        (AppContext.get().resources.displayMetrics.density * 10f + 0.5f).toInt(),
                        0,
                        (AppContext.get().resources.displayMetrics.density * 100f + 0.5f).toInt(),
                        0
                    )
                }
                binding?.rvHideCategory?.visibility = View.GONE
            }
        })

        // The sort bar hides while the list moves and comes back 800 ms after it stops, but only
        // if the list is still idle by then and has content.
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mAdapter.isCategoryEmpty()) {
                        handler.postDelayed({
                            if (binding?.rvContainer?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                binding?.flSort?.visibility = View.VISIBLE
                            }
                        }, 800)
                    }
                } else {
                    // Any scroll movement cancels a pending show, so the bar does not appear in
                    // the middle of a scroll.
                    handler.removeCallbacksAndMessages(null)
                    binding?.flSort?.visibility = View.GONE
                }
            }
        })

        // Selecting a category clears the tag selection, so a list load is filtered by either a
        // category or a tag, never both.
        mFilterAdapter.setOnItemClickListener(object : CategoryFilterAdapter.OnItemClickListener {
            override fun onItemClick(name: String, position: Int) {
                if (isLoading()) return
                // The logged position is 1-based.
                SideWalkLog.logEvent(EventLog(1, "2.2.2." + (position + 1), et = "p42=0|||p44=$name"))

                mFilterAdapter.selectPos(position)
                mTagsAdapter.unSelect()
                vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
            }
        })
        // Selecting a tag clears the category selection, the mirror of the category click.
        mTagsAdapter.setOnItemClickListener(object : CategoryTagAdapter.OnItemClickListener {
            override fun onTagClick(tag: CategoryTag, position: Int) {
                if (isLoading()) return
                SideWalkLog.logEvent(
                    EventLog(1, "2.2.7." + (position + 1), et = "p56=${tag.name}|||p58=${tag.id}")
                )

                mTagsAdapter.selectPos(position)
                mFilterAdapter.unSelect()
                vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
            }
        })

        // Opens the detail screen for the clicked item with the module and parameters from the
        // adapter, the fixed value 7 and the current category, then logs the event.
        mAdapter.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onItemClick(item: String, mdl: String, p: String) {
                context?.let {
                    val eventLog = EventLog(1, mdl, et = p)
                    DetailActivity.start(it, item, eventLog.mdl, eventLog.et, 7, currentCategory)
                    SideWalkLog.logEvent(eventLog)
                }
            }
        })
        // Next pages use the same six values as the first load, so a page matches the list it
        // extends.
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.loadMore(currentCategory, genderType, stateType, payStateType, sortType, tagId)
            }
        })

        binding?.ivCategorySearch?.setOnClickListener(ClickListenerWrapper<ImageView> {
            val eventLog = EventLog(1, "2.2.1")
            SearchActivity.open(it.context, eventLog.mdl, eventLog.et)
            SideWalkLog.logEvent(eventLog)
        })
        // Clicking the tab that is already selected does nothing; otherwise the gender is set and
        // the filters are rebuilt, without scrolling to the top.
        binding?.tabFemale?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            if (!it.isSelected) {
                SideWalkLog.logEvent(EventLog(1, "2.2.4.1", et = "p98=2"))
                genderType = 2
                clickGender()
            }
        })
        binding?.tabMale?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            if (!it.isSelected) {
                SideWalkLog.logEvent(EventLog(1, "2.2.4.2", et = "p98=1"))
                genderType = 1
                clickGender()
            }
        })
        // Maps tab position to sortType: 1 to 4, 2 to 1, 3 to 2, 4 to 5, and 0 or a null tab to 3;
        // for example the tab at position 3 gives 2.
        binding?.tbSort?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                sortType = when (tab?.position) {
                    1 -> 4
                    2 -> 1
                    3 -> 2
                    4 -> 5
                    else -> 3
                }
                SideWalkLog.logEvent(
                    EventLog(1, "2.2.3." + ((tab?.position ?: 0) + 1), et = "p46=${tab?.text ?: "0"}")
                )
                // The event is still logged during a reset, but the load is skipped because the
                // caller starts its own load.
                if (!isResettingSort) {
                    vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
                }
                (tab?.customView as? CardView)?.let { card ->
                    card.setBackgroundResource(R.drawable.bg_white_10_without_elevation_corner)
                    card.cardElevation =
                        (AppContext.get().resources.displayMetrics.density * 1f + 0.5f).toInt().toFloat()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? CardView)?.let { card ->
                    card.setBackgroundResource(R.color.transparent)
                    card.cardElevation = 0f
                }
            }
        })
        // The text, the count badge and the arrow all open the same filter dialog with the current
        // values, and all are blocked while loading.
        binding?.tvFilter?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            if (!isLoading()) {
                SideWalkLog.logEvent(EventLog(1, "2.2.16"))
                CategoryFilterFragment.show(childFragmentManager, stateType, payStateType)
            }
        })
        binding?.tvFilterCount?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            if (!isLoading()) {
                SideWalkLog.logEvent(EventLog(1, "2.2.16"))
                CategoryFilterFragment.show(childFragmentManager, stateType, payStateType)
            }
        })
        binding?.ivFilterArrow?.setOnClickListener(ClickListenerWrapper<ImageView> {
            if (!isLoading()) {
                SideWalkLog.logEvent(EventLog(1, "2.2.16"))
                CategoryFilterFragment.show(childFragmentManager, stateType, payStateType)
            }
        })
    }

    /**
     * Type 2 selects the female tab and any other value selects the male tab. It also clears both
     * filters and the badge, and reselects the default sort tab under isResettingSort, so sortType
     * ends at 1 whether the tab was already selected or not.
     */
    private fun initGenderTab(type: Int) {
        if (type == 2) {
            binding?.tabFemale?.isSelected = true
            binding?.tabMale?.isSelected = false
            binding?.tabFemale?.alpha = 1f
            binding?.tabMale?.alpha = 0.5f
        } else {
            binding?.tabFemale?.isSelected = false
            binding?.tabMale?.isSelected = true
            binding?.tabFemale?.alpha = 0.5f
            binding?.tabMale?.alpha = 1f
        }
        stateType = 0
        payStateType = 0
        binding?.ivFilterArrow?.visibility = View.VISIBLE
        binding?.tvFilterCount?.visibility = View.GONE
        isResettingSort = true
        binding?.tbSort?.selectTab(binding?.tbSort?.getTabAt(2), true)
        isResettingSort = false
    }

    /**
     * Pads the root by the system status bar height before the base class sets up the view; if
     * that dimension is missing it uses 24dp, for example 48px at density 2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { ctx ->
            binding?.vRoot?.apply {
                val statusBar24 = (24f * ctx.resources.displayMetrics.density + 0.5f).toInt()
                val resourceId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
                setPadding(0, if (resourceId > 0) ctx.resources.getDimensionPixelSize(resourceId) else statusBar24, 0, 0)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reloads at the level that is missing: the categories when none are loaded, otherwise the
     * result list.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        if (mFilterAdapter.itemCount == 0) {
            vm?.loadCategory()
        } else {
            vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
        }
    }

    /**
     * Expands the app bar along with scrolling the list, so the filter block becomes visible
     * again.
     */
    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appbar?.setExpanded(true)
    }

    /**
     * Reports loading before the view exists, while the skeleton is loading, while refreshing, or
     * when the result adapter's loadMode is 2; with no binding it returns false.
     */
    fun isLoading(): Boolean {
        if (!isViewCreated) return true
        binding?.let {
            if (skeletonScreen?.isLoading() == true) {
                return true
            }
            val container = it.rvContainer.adapter
            return if (container is CategoryAdapter) {
                it.srlContainer.isRefreshing || container.loadMode == 2
            } else {
                it.srlContainer.isRefreshing
            }
        }
        return false
    }

    /**
     * The name is stored before the view check, so a call made before the view exists still takes
     * effect on the first filter update. The deferred gender flag is cleared because clickGender
     * here already applies the current gender.
     */
    fun setCategory(categoryName: String) {
        selectCategoryName = categoryName
        if (!isViewCreated) return
        if (!RegionHelper.isHideGender()) {
            genderType = if (AppConfig.gender == 1) 1 else 2
        }
        if (isGenderChange) {
            isGenderChange = false
        }
        scrollToTopReal()
        clickGender()
    }

    /**
     * Does nothing when neither value changed. Otherwise the badge counts the values above 0, for
     * example state 1 and pay 0 shows "1", and with no active filter the arrow is shown instead.
     */
    fun updateFilter(stateType: Int, payStateType: Int) {
        if (this.stateType == stateType && this.payStateType == payStateType) return
        this.stateType = stateType
        this.payStateType = payStateType

        var filterCount = 0
        if (stateType > 0) {
            filterCount++
        }
        if (payStateType > 0) {
            filterCount++
        }
        if (filterCount > 0) {
            binding?.ivFilterArrow?.visibility = View.GONE
            binding?.tvFilterCount?.visibility = View.VISIBLE
            binding?.tvFilterCount?.text = filterCount.toString()
        } else {
            binding?.ivFilterArrow?.visibility = View.VISIBLE
            binding?.tvFilterCount?.visibility = View.GONE
        }

        // The parameters now equal the fields just assigned, so the load uses the new filter
        // values.
        vm?.loadData(currentCategory, genderType, stateType, payStateType, sortType, tagId)
    }

    /**
     * set ui isRefreshing(false) and hide skeleton
     */
    private fun setUIRefreshComplete() {
        binding?.srlContainer?.isRefreshing = false
        skeletonScreen?.hide()
    }
}
