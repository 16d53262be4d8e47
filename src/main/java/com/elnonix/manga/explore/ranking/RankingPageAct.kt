/*
 * Shows a ranked list of books for one category and one ranking kind, chosen through a tab row and
 * a side list, under a collapsing banner. initCustom builds the tabs, lists and skeleton. initData
 * observes the view model's errorState, which either shows the error view or fills
 * RankingBookAdapter, and then makes the first request. setListener wires the tab and sort taps,
 * and each of them rewrites the shared rankType and rankTab, rebuilds the title from them and
 * calls loadData with the pair. The two adapters hand taps back through their payload and
 * bookDetail callbacks, and each logs a row's exposure until its key has been recorded.
 */
package com.elnonix.manga.explore.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActRankingPageBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.model.ModelBookBase2
import kotlin.math.abs
import unnamed.AppSettings
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ViewUtils

/**
 * Ranking screen: the tab row picks the category (rankType) and the sort list picks the ranking
 * (rankTab); any change to either reloads the list through the view model.
 */
class RankingPageAct : BaseActivity<ActRankingPageBinding>(ActRankingPageBinding::inflate) {

    /**
     * Placeholder rows drawn over rvRanking. They are shown before the first request and hidden by
     * the errorState observer on the first result, whether it succeeds or fails.
     */
    private var skeletonScreen: SkeletonScreen? = null
    @JvmField val rankingAdapter = RankingBookAdapter()
    @JvmField val sortAdapter = RankingSortAdapter()
    /**
     * Scoped to this activity. Its errorState is the only source of the rows shown here.
     */
    val viewModel by viewModels<RankingViewModel>()

    /**
     * rankType 1 is the "all" category in getCategoryName. rankTab is the ranking kind code of
     * the selected sort row, so the first row is 1.
     */
    @JvmField var rankType: Int = 1
    @JvmField var rankTab: Int = 1

    /**
     * Stays null until the first failure inflates vsError. After that it holds the same binding,
     * which later failures reuse and later successes and network restores hide.
     */
    private var errorLayout: LayoutDataEmptyBinding? = null

    override fun initCustom() {
        ViewUtils.setStatusBarAppearance(this, false)
        toolbar?.setTitle(R.string.rank_list)

        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = rankingAdapter
        binding.rvSort.layoutManager = LinearLayoutManager(this)
        binding.rvSort.adapter = sortAdapter
        // The skeleton uses item_rank_page_skeleton for its rows inside rvRanking.
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvRanking).apply {
            adapter = rankingAdapter
            layoutRes = R.layout.item_rank_page_skeleton
        })
        // The page draws under the status bar: the toolbar keeps clear of it.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            toolbar?.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        binding.run {
            // The two branches add the same nine tabs in different orders. rankType comes from the
            // label, not the position, so each category keeps its id in either
            // order.
            if (AppSettings.getGender2() == 1) {
                tabLayout.apply {
                    addTab(
                        tabLayout.newTab()
                            .setText(
                                R.string.rank_all
                            )
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_action_fantasy)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_action)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_fantasy)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_drama)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_romance)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_romance_fantasy)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_romance)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_bl)
                    )
                }
            } else {
                tabLayout.run {
                    addTab(tabLayout.newTab().setText(R.string.rank_all))
                    addTab(tabLayout.newTab().setText(R.string.rank_romance))
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_romance_fantasy)
                    )
                    addTab(tabLayout.newTab().setText(R.string.rank_bl))
                    addTab(tabLayout.newTab().setText(R.string.rank_drama))
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_romance)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_action_fantasy)
                    )
                    addTab(tabLayout.newTab().setText(R.string.rank_action))
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_fantasy)
                    )
                }
            }
            // This runs after either branch. Each tab's default view is replaced with a
            // tab_ranking view that carries the same label, so the label text that onTabSelected
            // matches stays the same.
            repeat(tabLayout.tabCount) { index ->
                val tab = View.inflate(this@RankingPageAct, R.layout.tab_ranking, null)
                // tab_ranking must contain tv_title, because the !! throws if it is missing.
                tab.findViewById<TextView>(R.id.tv_title)!!.text =
                    tabLayout.getTabAt(index)?.text
                tabLayout.getTabAt(index)?.customView = tab
                tabLayout.getTabAt(index)?.view?.isLongClickable = false
                // Swallow long clicks so the tab shows no tooltip
                tabLayout.getTabAt(index)?.view?.setOnLongClickListener { true }
            }
        }

        // On entry rankType and rankTab are both 1, so the title is rank_tab_00.
        binding.tvRankTitle.text = getRankTitle()
    }

    /**
     * The title is built from the current rankType and rankTab. For example, rankType 1 with
     * rankTab 5 gives rank_tab_04, and rankType 3 with rankTab 3 gives rank_list_romance_fantasy
     * filled with rank_popular.
     */
    private fun getRankTitle(): String {
        return if (rankType == 1) {
            // Only rankTab 1 to 7 have their own title here. Any other code falls back
            // to the generic list title.
            when (rankTab) {
                1 -> getString(R.string.rank_tab_00)
                2 -> getString(R.string.rank_tab_01)
                3 -> getString(R.string.rank_tab_02)
                4 -> getString(R.string.rank_tab_03)
                5 -> getString(R.string.rank_tab_04)
                6 -> getString(R.string.rank_tab_05)
                7 -> getString(R.string.rank_tab_06)
                else -> getString(R.string.rank_list)
            }
        } else {
            // These category ids are the same ones getCategoryName uses.
            val tab = when (rankType) {
                8 -> R.string.rank_list_action
                2 -> R.string.rank_list_romance
                5 -> R.string.rank_list_drama
                4 -> R.string.rank_list_bl
                7 -> R.string.rank_list_action_fantasy
                3 -> R.string.rank_list_romance_fantasy
                6 -> R.string.rank_list_eastern_romance
                9 -> R.string.rank_list_eastern_fantasy
                else -> -1
            }
            // Since rankType 1 is handled above, -1 is reached only for a rankType outside 1 to 9.
            if (tab == -1) {
                getString(R.string.rank_list)
            } else {
                // Only rankTab 1, 3 and 7 fill the category format. Any other kind shows the
                // generic title.
                when (rankTab) {
                    // The category string is a format string, and the ranking kind's name fills
                    // its argument.
                    1 -> getString(tab, getString(R.string.rank_bestselling))
                    3 -> getString(tab, getString(R.string.rank_popular))
                    7 -> getString(tab, getString(R.string.rank_completed))
                    else -> getString(R.string.rank_list)
                }
            }
        }
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle. It runs on every errorState update
        // made by LoadDataCallback, both for success and for failure.
        viewModel.errorState.observe(this) {
            // Both indicators are cleared, because the first load shows the skeleton and later
            // loads show the progress view.
            dismissProgress()
            skeletonScreen?.hide()
            if (!it.isSuccessCode) {
                // A ViewStub can be inflated only once, so the binding is cached; its retry
                // reloads the ranking.
                val failedBefore = errorLayout != null
                val error = errorLayout ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                errorLayout = error
                ErrorViewHelper.show(this, error, it.code, it.errorMsg, it.shouldCheckNetWork, failedBefore)
            } else {
                // An error view left by an earlier failure is hidden before the rows are shown.
                errorLayout?.root?.visibility = View.GONE
                // An empty answer clears the rows instead of keeping the previous ranking on screen.
                rankingAdapter.setData(it.list)
            }
        }

        skeletonScreen?.show()
        // The first request uses the initial pair, rankType 1 and rankTab 1.
        viewModel.loadData(rankType, rankTab)

        // The side list starts on category "all" with all seven kinds, which matches the initial
        // rankType of 1.
        sortAdapter.setData(
            getCategoryName(rankType),
            preMdl,
            preMdlID,
            true
        )
    }

    override fun supportToolBar() = true

    /**
     * Back only finishes this activity.
     */
    override fun back() {
        finish()
    }

    /**
     * Removes the tab listeners added in setListener, both of which refer back to this activity.
     */
    override fun destroy() {
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.setOnTabExposureListener(null)
    }

    override fun setListener() {
        super.setListener()
        binding.run {
            // The banner follows the app bar. At offset 0 it rests in place, and when fully
            // collapsed (|offset| >= totalScrollRange) it is hidden. In between it moves up by the
            // offset, so an offset of -120 with a range of 300 gives translationY -120.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                when {
                    verticalOffset == 0 -> {
                        ivBanner.visibility = View.VISIBLE
                        ivBanner.translationY = 0f
                    }

                    abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                        ivBanner.visibility = View.INVISIBLE
                    }

                    else -> {
                        ivBanner.visibility = View.VISIBLE
                        ivBanner.translationY = verticalOffset.toFloat()
                    }
                }
            })
            // A new ranking kind keeps the current category tab, so that category reloads with
            // the chosen kind.
            sortAdapter.payload = { type: Int ->
                rankTab = type
                tvRankTitle.text = getRankTitle()
                showProgress()
                viewModel.loadData(rankType, rankTab)
            }
            // A ranked book opens its detail page with the row's event.
            rankingAdapter.bookDetail = { book, mdl, et ->
                DetailActivity.launch(this@RankingPageAct, book.mangaId, mdl, et)
            }
            // Selecting a tab starts a fresh request for its category.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // The tab labels and getCategoryName use the same string resources, so matching
                // the label finds the id. For example, the romance tab maps to getCategoryName(2),
                // which gives rankType 2, in either tab order.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The category id comes from the tab label; a null tab counts as rankType 1.
                    // A new category lists its ranking kinds again with the first one selected.
                    rankType = (1..9).firstOrNull { getCategoryName(it) == tab?.text?.toString() } ?: 1
                    // This is reset because a new category starts on its first ranking kind,
                    // bestseller.
                    rankTab = 1
                    // Only "all" gets the seven kinds. Any other category gets 1, 3 and 7, which
                    // are the only kinds getRankTitle formats for a category.
                    sortAdapter.setData(getCategoryName(rankType), preMdl, preMdlID, rankType == 1)
                    tvRankTitle.text = getRankTitle()
                    showProgress()
                    // A tab change shows the progress view instead of the skeleton. The errorState
                    // observer dismisses it.
                    viewModel.loadData(rankType, rankTab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Reselecting the current tab does nothing, so it does not reload.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // Each ranking tab is reported once as it comes into view.
            tabLayout.setOnTabExposureListener { position ->
                SideWalkLog.logEvent(EventLog(3, "2.124.1.${position + 1}", preMdl, preMdlID))
            }
        }
    }

    /**
     * After the network comes back, the error view is hidden and the current pair is requested
     * again.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorLayout?.root?.visibility = View.GONE
        showProgress()
        viewModel.loadData(rankType, rankTab)
    }

    /**
     * The names also serve as the keys that onTabSelected matches against tab labels, and as the
     * sort adapter's rankParam, which is logged as p54. Any id outside 1 to 9 gives an empty
     * string.
     */
    fun getCategoryName(id: Int): String {
        return when (id) {
            1 -> getString(R.string.rank_all)
            8 -> getString(R.string.rank_action)
            2 -> getString(R.string.rank_romance)
            5 -> getString(R.string.rank_drama)
            4 -> getString(R.string.rank_bl)
            7 -> getString(R.string.rank_action_fantasy)
            3 -> getString(R.string.rank_romance_fantasy)
            6 -> getString(R.string.rank_eastern_romance)
            9 -> getString(R.string.rank_eastern_fantasy)
            else -> ""
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/**
 * The ranked books (the ranking rows of the tree's merged unnamed.ReaderUnlockAdapter, type 1):
 * rank from 1, cover, name, and in category mode ([sourceType] 1) "category / tags", otherwise the
 * quoted trait. An empty list shows one empty-content row once [active] is set. A tap logs the
 * row's event and hands the book to [bookDetail].
 */
class RankingBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in rank order. Each row's position fixes its shown rank.
     */
    val data = ArrayList<ModelBookBase2>()
    /**
     * Stays false until the first setData, so the list has no rows at all before the first result,
     * not an empty-content row.
     */
    var active = false
    var sourceType = 1
    var pageCode = ""
    var pageSource = ""
    // p54 and p36 of the row events.
    var detail = ""
    var label = ""
    /**
     * Holds the event ids whose exposure has already been recorded. setData does not clear it, so
     * a rank recorded once keeps a null log after a reload.
     */
    private val loggedEvents = ArrayList<String>()
    /**
     * Receives the book along with the mdl and et of the click event.
     */
    var bookDetail: ((ModelBookBase2, String, String) -> Unit)? = null

    /**
     * The given list's elements are copied into data, so later changes to the caller's list do not
     * reach the adapter.
     */
    fun setData(list: List<ModelBookBase2>) {
        data.clear()
        data.addAll(list)
        active = true
        notifyDataSetChanged()
    }

    /**
     * An active empty list counts as 1 (the empty-content row) and an inactive one as 0. Five
     * books count as 5.
     */
    override fun getItemCount() = if (data.isEmpty() && active) 1 else data.size

    /**
     * An empty list always reports type 1, and with the count above that only ever applies to
     * position 0.
     */
    override fun getItemViewType(position: Int) = if (data.isEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rank_page, parent, false)) {}
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_content_empty, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-content row has nothing to bind.
        if (getItemViewType(position) != 0) return
        val item = data[position]
        val root = holder.itemView
        val ivCover = root.findViewById<EventSimpleDraweeView>(R.id.iv_cover)!!
        val tvCategory = root.findViewById<TextView>(R.id.tv_category)!!
        val tvTrait = root.findViewById<TextView>(R.id.tv_trait)!!
        root.findViewById<TextView>(R.id.tv_manga_name)!!.text = item.name
        ImageLoader.loadCover(ivCover, item.cover, ViewUtils.dpToPx(root, 80f), 0.75f, false)
        // Ranks start from 1, so position 0 shows 1.
        val rank = position + 1
        root.findViewById<TextView>(R.id.tv_rank)!!.text = rank.toString()
        // Null tags become an empty string. Tags such as School and Drama become "School, Drama".
        val tags = item.tags.orEmpty().joinToString(", ")
        if (sourceType == 1) {
            // "Romance / School"; blank tags leave the category alone.
            tvCategory.visibility = View.VISIBLE
            tvTrait.visibility = View.GONE
            // With a categoryStr of Romance, the tags above give "Romance / School, Drama".
            tvCategory.text = if (tags.isBlank()) item.categoryStr else "${item.categoryStr} / $tags"
        } else {
            tvCategory.visibility = View.GONE
            tvTrait.visibility = View.VISIBLE
            tvTrait.text = "\"${item.traitInfoStr}\""
        }
        val eventId = "2.124.3.$rank"
        val params = "p14=${item.mangaId}|||p16=${item.name}|||p54=$detail|||p36=$label"
        // When the cover reports its exposure through eventLoged, the id is recorded once, and
        // from then on later binds of that rank give the cover a null log.
        ivCover.eventLoged = { if (!loggedEvents.contains(eventId)) loggedEvents.add(eventId) }
        ivCover.log = if (loggedEvents.contains(eventId)) null else EventLog(3, eventId, pageCode, pageSource, p = params)
        // The click event uses the same id and params as the exposure event, with a different
        // first argument. Its mdl and et go on to bookDetail.
        ViewClickHelper.click(root) {
            val log = EventLog(1, eventId, pageCode, pageSource, p = params)
            SideWalkLog.logEvent(log)
            bookDetail?.invoke(item, log.mdl, log.et)
        }
    }
}

/**
 * The kinds of ranking beside the list (the sort rows of the tree's merged
 * unnamed.DailyFreeAdapter2, type 1): codes 1 bestseller to 7 completed, the chosen row selected.
 * A tap on another row selects it and hands its code to [payload].
 */
class RankingSortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ranking kind codes in display order. The code, not the position, is what payload receives.
     */
    val items = ArrayList<Int>()
    var payload: ((Int) -> Unit)? = null
    /**
     * A position in items, not a code. For example, in the list 1, 3, 7 the completed row is index
     * 2 with code 7.
     */
    var selectedIndex = 0
    private var rankParam = ""
    private var sourcePage = ""
    private var sourceBlock = ""
    /**
     * Unlike the book adapter's set, this is cleared on every setData, so a new category's rows
     * log their exposure again.
     */
    private val loggedKeys = ArrayList<String>()

    /** All seven kinds with [showAll], else bestseller, popular and completed; the first selected. */
    fun setData(rankParam: String, sourcePage: String, sourceBlock: String, showAll: Boolean) {
        items.clear()
        loggedKeys.clear()
        this.rankParam = rankParam
        // For example, setData(name, page, block, false) leaves items as 1, 3 and 7.
        items.addAll(if (showAll) listOf(1, 2, 3, 4, 5, 6, 7) else listOf(1, 3, 7))
        this.sourcePage = sourcePage
        this.sourceBlock = sourceBlock
        // Returns the selection to the first row, which matches the activity resetting rankTab to
        // 1.
        selectedIndex = 0
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rank_sort, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val n = items[position]
        val nameView = holder.itemView.findViewById<EventTextView>(R.id.tv_name)!!
        val rankIcon = holder.itemView.findViewById<ImageView>(R.id.iv_rank)!!
        val label = when (n) {
            1 -> R.string.rank_sort_bestseller
            2 -> R.string.rank_sort_new
            3 -> R.string.rank_sort_popular
            4 -> R.string.rank_sort_rising
            5 -> R.string.rank_sort_searches
            6 -> R.string.rank_sort_must
            7 -> R.string.rank_sort_completed
            else -> 0
        }
        // An unknown code gets resource 0 and shows empty text.
        nameView.text = if (label == 0) "" else nameView.context.getString(label)
        // The icon and the name share one selected state, taken from selectedIndex.
        rankIcon.isSelected = position == selectedIndex
        nameView.isSelected = position == selectedIndex
        val key = "2.124.2.${position + 1}"
        val logParams = "p54=$rankParam"
        nameView.eventLoged = { if (!loggedKeys.contains(key)) loggedKeys.add(key) }
        nameView.log = if (loggedKeys.contains(key)) null else EventLog(3, key, sourcePage, sourceBlock, p = logParams)
        ViewClickHelper.click(holder.itemView) {
            SideWalkLog.logEvent(EventLog(1, key, sourcePage, sourceBlock, p = logParams))
            // Every tap is logged, but a tap on the selected row stops here, so it sends no
            // request.
            if (position == selectedIndex) return@click
            val old = selectedIndex
            selectedIndex = position
            // Both the old row and the new one are rebound so that their selected states swap.
            notifyItemChanged(old)
            notifyItemChanged(position)
            // The code, not the position, is passed on, and in the activity it becomes rankTab.
            payload?.invoke(n)
        }
    }
}
