/*
 * Shows a comics category screen with a category picker, five sort tabs, payment filter toggles
 * and a paged result grid. The filter values live in the fields state, paymentStatus, sourceType
 * and sortType. A change of category, tab or filter calls clearItems and then viewModel.loadComics
 * with the current values. Load-more builds the search request itself from the same fields plus
 * the view model's timestamp, and sends the pages to ComicsPageCallback. initViews builds the tabs
 * and layouts, bindListeners wires the controls, and initViewModel observes results and starts the
 * first refresh; isLoadBlocked gates user actions while a load is in progress.
 */
package com.elnonix.manga.category

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.i_2
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import base.ComicsItemClickListener
import base.DebouncedClickListener
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryComicsTabBBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.jalralin.libstyle.CustomTextView
import comics.AppBarOffsetListener
import comics.ComicsCountObserver
import comics.ComicsLiveDataObserver
import comics.ComicsPageCallback
import comics.ComicsViewModel
import comics.NoOpLongClickListener
import config.ApiConstants
import device.DeviceUtils
import java.net.URLEncoder
import placeholder.PlaceholderHelper
import viewbinding.CategoryNovelBinding
import unnamed.AppContext

/**
 * Uses two adapters: comicsAdapter holds the category list and its selection, and adapter holds
 * the result lists shown in rvContainer.
 */
class CategoryComicsTabFragmentB :
    BaseBindingFragment<FragmentCategoryComicsTabBBinding>(FragmentCategoryComicsTabBBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * state, paymentStatus and sourceType are 0 when no filter is set; a value above 0 counts
     * toward the number shown on the filter badge.
     */
    var state = 0
    var paymentStatus = 0
    var sourceType = 0

    var viewModel: ComicsViewModel? = null
    var layoutManager: GridLayoutManager? = null
    var placeholderHelper: PlaceholderHelper? = null

    var footer: CategoryNovelBinding? = null

    val adapter = CategoryAdapterB()

    val comicsAdapter = CategoryComicsAdapter()

    /**
     * Starts at 1, which is the value the tab listener maps tab index 2 to, so the default sort
     * matches the tab selected in initViews.
     */
    var sortType: Int = 1

    /**
     * Holds a category name from onCategorySelected until the category is applied to
     * comicsAdapter; after that it is cleared to empty.
     */
    var categoryName: String = ""


    override fun initViews() {
        // On the first call the filter fields are all 0, so the selectFilter call inside resetTabs
        // returns at once and changes nothing.
        val itemBinding = binding ?: return
        // resetTabs
        resetTabs()

        itemBinding.tabLayout
            .apply {
                val tab = newTab()
                tab.setText(R.string.comics_recommend)
                addTab(tab)
            }
            .apply {
                val tab = newTab()
                tab.setText(R.string.comics_every_day_update)
                addTab(tab)
            }
            .apply {
                val tab = newTab()
                tab.setText(R.string.comics_new)
                addTab(tab)
            }
            .apply {
                val tab = newTab()
                tab.setText(R.string.comics_popularity)
                addTab(tab)
            }
            .apply {
                val tab = newTab()
                tab.setText(R.string.comics_completed)
                addTab(tab)
            }

        val context = context
        if (context != null) {
            // Replaces each tab's default look with the item_category_tab layout and copies the
            // tab text into its tv_name.
            for (i in 0 until itemBinding.tabLayout.tabCount) {
                // 自定义view
                val tabItemView = View.inflate(context, R.layout.item_category_tab, null)
                tabItemView.setBackgroundResource(R.color.bg_category_tab_normal)
                tabItemView.findViewById<TextView>(R.id.tv_name).text = itemBinding.tabLayout.getTabAt(i)?.text
                // Tab index 2 starts out selected, so it gets the highlighted background here. Its
                // elevation is about 1 dp rounded to whole pixels: density 2.75 gives 2.75 + 0.5 =
                // 3.25, which truncates to 3.
                if (i == 2) {
                    val mCardView = tabItemView.findViewById<CardView>(R.id.cv_tab)
                    tabItemView.setBackgroundResource(R.drawable.bg_category_tab_risk_pg15)
                    mCardView.cardElevation =
                        (1f * AppContext.application().resources.displayMetrics.density + 0.5f).toInt().toFloat()
                }
                // 3.自定义view添加到对应支持Tab上
                itemBinding.tabLayout.getTabAt(i)?.setCustomView(tabItemView)
                // Turns off long click on each tab view and gives it a listener that does nothing.
                itemBinding.tabLayout.getTabAt(i)?.view?.isLongClickable = false
                itemBinding.tabLayout.getTabAt(i)?.view?.setOnLongClickListener(NoOpLongClickListener.INSTANCE)
            }
        }
        // Selects tab index 2 as the default; the tab listener maps this index to sortType 1.
        itemBinding.tabLayout.selectTab(itemBinding.tabLayout.getTabAt(2), true)

        if (DeviceUtils.isRestrictedMode()) {
            itemBinding.tvPromotion.visibility = View.GONE
            itemBinding.tvVip.visibility = View.GONE
            itemBinding.tvAuthorized.visibility = View.GONE
        }

        // The same comicsAdapter instance is attached to both a four-column vertical grid and a
        // one-row horizontal grid, so both lists show the same category items.
        layoutManager = GridLayoutManager(itemBinding.root.context, 4).apply {
            orientation = RecyclerView.VERTICAL
        }
        itemBinding.rvCategory.layoutManager = layoutManager
        itemBinding.rvCategory.adapter = comicsAdapter
        itemBinding.rvCategoryHorizontal.layoutManager =
            GridLayoutManager(itemBinding.root.context, 1).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        itemBinding.rvCategoryHorizontal.adapter = comicsAdapter
        // rvContainer uses three columns, and CategorySpanSizeLookup decides how many columns each
        // row item spans.
        val itemLayoutManager =
            GridLayoutManager(itemBinding.root.context, 3).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = CategorySpanSizeLookup(itemBinding, this@CategoryComicsTabFragmentB)
            }
        itemBinding.rvContainer.layoutManager = itemLayoutManager
        val am =
            AppContext.application().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        am.defaultDisplay.getMetrics(metrics)

        // The placeholder wraps rvContainer together with the result adapter and is shown at once;
        // it stays up until finishRefresh hides it.
        val placeholderBuilder = PlaceholderHelper.Builder(itemBinding.rvContainer)
        placeholderBuilder.adapter = adapter
        placeholderBuilder.layoutId = R.layout.include_comics_category_place_holder
        placeholderHelper = PlaceholderHelper(placeholderBuilder)
        placeholderHelper?.show()
    }

    override fun scrollToTop() {
        // Moves the result list back to its first item and fully expands the app bar.
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appBar?.setExpanded(true)
    }

    override fun bindListeners() {
        // Pull-to-refresh empties the results and shows the placeholder before asking the view
        // model for fresh data.
        binding?.srlContainer?.I0 = OnRefreshListener {
            clearItems()
            viewModel?.refresh()
        }
        binding?.appBar?.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling stops and there are results, a task is posted after 800 ms. Any
                // other scroll state removes every pending task on this handler and hides
                // floatLayout, so the task runs only if the list stays idle for the whole delay.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.comics.isNotEmpty()) {
                        handler.postDelayed(androidx.core.widget.e_2(this@CategoryComicsTabFragmentB, 5), 800L)
                    }
                } else {
                    handler.removeCallbacksAndMessages(null)
                    binding?.floatLayout?.visibility = View.GONE
                }
            }
        })
        comicsAdapter.itemClickListener = object : ComicsItemClickListener<ComicsViewModel.ComicsItem> {
            override fun onItemClick(item: ComicsViewModel.ComicsItem, position: Int, mdl: String, p: String) {
                if (isLoadBlocked()) return
                SideWalkLog.a.d(
                    EventLog(
                        1,
                        "2.2.2.${position + 1}",
                        et = "p42=0|||p44=${if (item.type == 1) item.name else 0}|||p594=${if (item.type == 2) item.name else 0}",
                    )
                )
                // The selection is changed before clearItems so that getSelectedItem in the
                // loadComics call returns the clicked category.
                comicsAdapter.selectIndex(position)
                clearItems()
                viewModel?.loadComics(getSelectedItem(), state, paymentStatus, sourceType, sortType)
            }
        }
        // Each of the five payment toggles follows one rule. A click on a selected toggle sets
        // paymentStatus back to 0; otherwise it applies its own code (promotion 7, free 1, VIP 4,
        // authorized 3, pay 2). state and sourceType stay as they are, and force makes it reload.
        binding?.tvPromotion?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ textView: CustomTextView ->
                if (textView.isSelected) {
                    selectFilter(state, 0, sourceType, true)
                } else {
                    selectFilter(state, 7, sourceType, true)
                }
                SideWalkLog.a.d(EventLog(1, "2.2.7.1", et = "p56=${getString(R.string.comics_promotion)}|||p58=0"))
            }, view))
        }
        binding?.tvFree?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ textView: CustomTextView ->
                if (textView.isSelected) {
                    selectFilter(state, 0, sourceType, true)
                } else {
                    selectFilter(state, 1, sourceType, true)
                }
                SideWalkLog.a.d(EventLog(1, "2.2.7.2", et = "p56=${getString(R.string.comics_free)}|||p58=0"))
            }, view))
        }
        binding?.tvVip?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ textView: CustomTextView ->
                if (textView.isSelected) {
                    selectFilter(state, 0, sourceType, true)
                } else {
                    selectFilter(state, 4, sourceType, true)
                }
                SideWalkLog.a.d(EventLog(1, "2.2.7.3", et = "p56=${getString(R.string.comics_vip)}|||p58=0"))
            }, view))
        }
        binding?.tvAuthorized?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ textView: CustomTextView ->
                if (textView.isSelected) {
                    selectFilter(state, 0, sourceType, true)
                } else {
                    selectFilter(state, 3, sourceType, true)
                }
                SideWalkLog.a.d(EventLog(1, "2.2.7.4", et = "p56=${getString(R.string.comics_authorized)}|||p58=0"))
            }, view))
        }
        binding?.tvPay?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ textView: CustomTextView ->
                if (textView.isSelected) {
                    selectFilter(state, 0, sourceType, true)
                } else {
                    selectFilter(state, 2, sourceType, true)
                }
                SideWalkLog.a.d(EventLog(1, "2.2.7.5", et = "p56=${getString(R.string.comics_pay)}|||p58=0"))
            }, view))
        }
        // A retry from the result list does nothing unless the fragment is ready.
        adapter.listener = object : CategoryAdapterB.RetryListener {
            override fun onRetry() {
                if (isReady) {
                    clearItems()
                    viewModel?.refresh()
                }
            }

            override fun onComicsClick(item: String, mdl: String, p: String) {
                val context = context ?: return
                val log = EventLog(1, mdl, et = p)
                // Opens the detail screen with the tapped item, the log's mdl and et, the fixed
                // value 7, and the selected category name (empty when no category is selected).
                // The event is logged after the screen is started.
                DetailActivity.start(
                    context,
                    item,
                    log.mdl,
                    log.et,
                    7,
                    getSelectedItem()?.name ?: ""
                )
                SideWalkLog.a.d(log)
            }
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Returns without a request when no category is selected or the view model is
                // missing.
                val item = getSelectedItem() ?: return
                val vm = viewModel ?: return
                // Type 2 categories send an empty name. If URL encoding throws, the name is sent
                // unencoded.
                var name = if (item.type != 2) item.name else ""
                try {
                    name = URLEncoder.encode(name, "UTF-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val list = ArrayList<String>()
                // The same one-entry list is passed to the request builder and also sent as the
                // groupIds parameter.
                list.add("10002603")
                val builder = i_2.c(BaseApp.instance, list, "api/new/book/searchV2")
                builder.addParam("sex", ApiConstants.sex)
                builder.addParam("name", name)
                builder.addParam("state", state)
                builder.addParam("paymentStatus", paymentStatus)
                builder.addParam("sourceType", sourceType)
                builder.addParam("sort", sortType)
                builder.addParam("tagId", item.tagId())
                // Sends the view model's timestamp, which lets the next page continue from the
                // data the view model already holds.
                builder.addParam("timestamp", vm.timestamp)
                builder.addParam("groupIds", list)
                builder.callback = ComicsPageCallback(vm)
                builder.execute()
            }
        }
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps tab index to sort code: 0 gives 3 (also the result for a null tab), 1 gives
                // 4, 2 gives 1, 3 gives 2 and 4 gives 5.
                sortType = when (tab?.position) {
                    1 -> {
                        4
                    }

                    2 -> {
                        1
                    }

                    3 -> {
                        2
                    }

                    4->{
                        5
                    }

                    else -> {
                        3
                    }
                }
                SideWalkLog.a.d(
                    EventLog(
                        1,
                        "2.2.3.${(tab?.position ?: 0) + 1}",
                        et = "p46=${tab?.text ?: "0"}"
                    )
                )
                clearItems()
                viewModel?.loadComics(getSelectedItem(), state, paymentStatus, sourceType, sortType)
                (tab?.customView as? CardView)?.apply {
                    setBackgroundResource(R.drawable.bg_category_tab_risk_pg15)
                    cardElevation =
                        (android.support.v4.media.b_2.b().density * 1f + 0.5f).toInt().toFloat()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? CardView)?.apply {
                    setBackgroundResource(R.color.bg_category_tab_normal)
                    cardElevation = 0f
                }
            }

            // Reselecting the current tab does nothing, so selecting a tab that is already
            // selected does not reload the list.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // The text label, the count badge and the icon all open the same filter dialog with the
        // current filter values, unless isLoadBlocked is true.
        binding?.tvFilter?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ _: CustomTextView ->
                if (!isLoadBlocked()) {
                    SideWalkLog.a.d(EventLog(1, "2.2.16"))
                    CategoryFilterFragmentB.show(childFragmentManager, state, paymentStatus, sourceType)
                }
            }, view))
        }
        binding?.tvFilterCount?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ _: CustomTextView ->
                if (!isLoadBlocked()) {
                    SideWalkLog.a.d(EventLog(1, "2.2.16"))
                    CategoryFilterFragmentB.show(childFragmentManager, state, paymentStatus, sourceType)
                }
            }, view))
        }
        binding?.ivFilter?.let { view ->
            view.setOnClickListener(DebouncedClickListener({ _: ImageView ->
                if (!isLoadBlocked()) {
                    SideWalkLog.a.d(EventLog(1, "2.2.16"))
                    CategoryFilterFragmentB.show(childFragmentManager, state, paymentStatus, sourceType)
                }
            }, view))
        }
    }

    /**
     * Returns null when nothing is selected (-1) or the index is past the end; for example, 3
     * items with selectedIndex 3 gives null. Otherwise the item is cast to ComicsItem.
     */
    fun getSelectedItem(): ComicsViewModel.ComicsItem? {
        return if (comicsAdapter.items.size > comicsAdapter.selectedIndex && comicsAdapter.selectedIndex != -1) {
            comicsAdapter.items[comicsAdapter.selectedIndex] as ComicsViewModel.ComicsItem
        } else {
            null
        }
    }

    /**
     * Clears all three filters without reloading (force is false), shows the filter icon instead
     * of the count badge, and selects tab index 2 again.
     */
    fun resetTabs() {
        selectFilter(0, 0, 0, false)
        binding?.ivFilter?.visibility = View.VISIBLE
        binding?.tvFilterCount?.visibility = View.GONE
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(2), true)
    }

    /**
     * Blocks when the fragment is not ready or the placeholder is showing. Without a binding it
     * does not block. Otherwise the result comes from srlContainer.v(), and when the attached
     * adapter is a CategoryAdapterA, a loadState of 2 also blocks.
     */
    fun isLoadBlocked(): Boolean {
        if (!isReady) return true
        val itemBinding = binding ?: return false
        if (placeholderHelper?.isShowing() == true) return true
        return when (val adp = itemBinding.rvContainer.adapter) {
            is CategoryAdapterA -> {
                itemBinding.srlContainer.v() || adp.loadState == 2
            }

            else -> {
                itemBinding.srlContainer.v()
            }
        }
    }

    /**
     * The name is stored before the ready check, so it is kept even when the rest of the method is
     * skipped.
     */
    fun onCategorySelected(categoryName: String) {
        this.categoryName = categoryName
        if (!isReady) return
        scrollToTop()
        resetTabs()
        // With a result code of 1000, the named category (or the first one when no name is
        // pending) is selected and loaded. With any other code, the data is refreshed. When no
        // result exists yet, control falls through to the refresh at the end.
        val result = viewModel?.resultLiveData?.value
        if (result != null) {
            if (result.code == 1000) {
                //选中一级分类
                if (this.categoryName.isNotEmpty()) {
                    comicsAdapter.selectCategory(this.categoryName)
                    // Clearing the name means a later call without a name selects index 0 instead
                    // of this category again.
                    this.categoryName = ""
                } else {
                    comicsAdapter.selectIndex(0)
                }
                clearItems()
                val vm = viewModel
                if (vm != null) {
                    vm.loadComics(getSelectedItem(), state, paymentStatus, sourceType, sortType)
                    return
                }
            } else {
                if (isReady) {
                    clearItems()
                    viewModel?.refresh()
                }
                return
            }
        }
        clearItems()
        viewModel?.refresh()
    }

    override fun initViewModel() {
        // NewInstanceFactory creates the view model with its no-argument constructor, scoped to
        // this fragment. Both LiveData observers use the fragment as lifecycle owner, and the
        // first refresh starts right after they are attached.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[ComicsViewModel::class.java]
            .apply {
                resultLiveData.observe(
                    this@CategoryComicsTabFragmentB,
                    ComicsLiveDataObserver(this@CategoryComicsTabFragmentB, 0)
                )
            }
        viewModel?.countLiveData?.observe(this, ComicsCountObserver(this, 1))
        viewModel?.refresh()
    }

    /**
     * Every reload goes through this method: it shows the placeholder, empties the comics, novels
     * and populars lists, tells the adapter the whole data set changed, and hides the footer.
     */
    fun clearItems() {
        placeholderHelper?.show()
        adapter.apply {
            comics.clear()
            novels.clear()
            populars.clear()
            notifyDataSetChanged()
        }
        footer?.root?.visibility = View.GONE
    }

    fun selectFilter(
        selectState: Int,
        payStatus: Int,
        selectSourceType: Int,
        force: Boolean
    ) {
        // Returns without changes when all three values equal the current ones, so the toggle
        // states and the badge update only when something differs.
        if (state == selectState
            && sourceType == selectSourceType
            && paymentStatus == payStatus
        ) return
        var choose = 0
        // Each toggle is set from payStatus, so at most one payment toggle is selected at a time.
        binding?.tvPromotion?.isSelected = payStatus == 7
        binding?.tvFree?.isSelected = payStatus == 1
        binding?.tvVip?.isSelected = payStatus == 4
        binding?.tvAuthorized?.isSelected = payStatus == 3
        binding?.tvPay?.isSelected = payStatus == 2
        state = selectState
        sourceType = selectSourceType
        paymentStatus = payStatus
        // Counts the active filters for the badge. For example, state 2, sourceType 0 and
        // paymentStatus 4 give choose 2, and the badge shows "2" in place of the icon.
        if (state > 0) {
            choose++
        }
        if (sourceType > 0) {
            choose++
        }
        if (paymentStatus > 0) {
            choose++
        }
        if (choose > 0) {
            binding?.ivFilter?.visibility = View.GONE
            binding?.tvFilterCount?.apply {
                visibility = View.VISIBLE
                text = "$choose"
            }
        } else {
            binding?.ivFilter?.visibility = View.VISIBLE
            binding?.tvFilterCount?.apply {
                visibility = View.GONE
            }
        }
        // Without force, only the fields and the UI are updated, and nothing is reloaded.
        if (!force) return
        clearItems()
        viewModel?.loadComics(getSelectedItem(), state, paymentStatus, sourceType, sortType)
    }

    override fun onReady() {
        // An empty category list means the categories were never loaded, so it refreshes
        // everything; otherwise it reloads the results for the current selection and filters.
        if (comicsAdapter.itemCount == 0) {
            clearItems()
            viewModel?.refresh()
        } else {
            viewModel?.loadComics(getSelectedItem(), state, paymentStatus, sourceType, sortType)
        }
    }

    fun finishRefresh() {
        // Calls q() on the refresh layout and hides the placeholder so the results become visible.
        binding?.srlContainer?.q()
        placeholderHelper?.hide()
    }

    /**
     * Runs on the main looper, so posted tasks run on the UI thread; the scroll listener and
     * releaseListeners both clear it.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun releaseListeners() {
        // Removes every pending task on the handler, drops the footer binding and detaches all
        // scroll listeners from rvContainer.
        handler.removeCallbacksAndMessages(null)
        footer = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Gives a full row of 3 columns to result items whose view type is not 0, and one column to
     * type-0 items, so type-0 items sit three per row. Any other adapter gets one column for every
     * item.
     */
    class CategorySpanSizeLookup(
        private val tabBinding: FragmentCategoryComicsTabBBinding,
        private val owner: CategoryComicsTabFragmentB
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (tabBinding.rvContainer.adapter is CategoryAdapterB) {
                // 根据不同的ViewType 设置不同的解析程度
                if (owner.adapter.getItemViewType(position) != 0) {
                    3
                } else {
                    1
                }
            } else {
                1
            }
        }
    }
}
