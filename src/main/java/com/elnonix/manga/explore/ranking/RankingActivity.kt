/*
 * Shows a paged list of ranked books for one plate. A side list lets the user switch between the
 * plate's ranking types. The intent extras set the plate and the first ranking type, and
 * initCustom wires the two RecyclerViews and the skeleton. initData then observes the view model's
 * LiveData and sends the first request. Picking a type, pulling to refresh and network restore
 * each call viewModel.refresh with the plate and the chosen type id, falling back to the link's
 * tab id. Every listState emission hides the skeleton: a first page replaces the books or shows
 * the error layout, a later page appends. The skeleton's loading state also decides whether
 * side-list taps are accepted.
 */
package com.elnonix.manga.explore.ranking

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRankingBinding
import com.elnonix.manga.databinding.ItemRankBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.featured.ModelRank
import com.elnonix.manga.model.featured.ModelRankType
import unnamed.OffsetChangeHandler
import unnamed.ActivityNavigator
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ViewUtils

/**
 * RankingActivity 是排行榜界面: the rankings of one kind ([type], the link's plate id), a side
 * list of its ranking types (the link's tab picks the first one), the chosen ranking's banner and
 * its books, paged, with pull to refresh. 使用 RecyclerView 展示排行数据。
 */
class RankingActivity :
    BaseActivity<ActivityRankingBinding>(ActivityRankingBinding::inflate) {
    /**
     * RankingActivity 的 ViewModel，负责提供排行榜数据。
     */
    val viewModel by viewModels<RankingViewModel>()

    // 为排行榜条目初始化 RecyclerView 适配器。
    val adapter = RankAdapter()
    /**
     * Holds which ranking type is chosen; its current type is read by refresh, network restore,
     * type picks and the book-click event.
     */
    private val sortAdapter = RankTypeAdapter()

    // 用于在等待内容加载时向用户提供视觉反馈的骨架屏
    var skeletonScreen: SkeletonScreen? = null

    // 管理默认错误通知的视图。
    var errorView: LayoutDataEmptyBinding? = null

    // 请求排行数据时使用的类型: the link's plate id, 6 (the monthly gift ranking) without one.
    var type: Int = DEFAULT_RANKING_TYPE
    /**
     * The link's tab id, used until the side list has a current type and to choose that list's
     * first selection.
     */
    private var typeId = ""

    /** The chosen ranking type of the side list, else the link's. */
    val currentTypeId: String
        get() = sortAdapter.current?.typeId ?: typeId

    /**
     * 初始化 Activity 的自定义设置，包括工具栏、RecyclerView 和骨架屏。
     */
    override fun initCustom() {
        // A missing extra reads as 0 and falls back, so no plateId gives type 6, while plateId 3
        // stays 3.
        type = intent.getIntExtra("plateId", 0).takeIf { it > 0 } ?: DEFAULT_RANKING_TYPE
        // A tab that matches no type id leaves the side list's first type chosen.
        typeId = intent.getStringExtra("tab").orEmpty()
        // This title stands until the ranking types arrive and their chosen name replaces it.
        toolbar?.setTitle(R.string.month_gift)

        binding.rvRankingSort.layoutManager = LinearLayoutManager(this)
        binding.rvRankingSort.adapter = sortAdapter
        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = adapter
        // The skeleton covers rvRanking with item_rank_skeleton rows; it is shown before each
        // request and hidden when a page arrives.
        val skeletonConfig = SkeletonConfig(binding.rvRanking)
        skeletonConfig.adapter = adapter
        skeletonConfig.layoutId = R.layout.item_rank_skeleton
        skeletonScreen = SkeletonScreen(skeletonConfig)
    }

    /**
     * 观察 ViewModel 的数据并发起首次请求。
     */
    override fun initData() {
        // The ranking types fill the side list once; a single type needs no list.
        viewModel.rankTypes.observe(this) { types ->
            binding.rvRankingSort.visibility = if (types.size > 1) View.VISIBLE else View.GONE
            // setData must run first, because the toolbar and title below read the selection it
            // makes from the link's tab.
            sortAdapter.setData(types, typeId)
            toolbar?.title = sortAdapter.current?.name ?: getString(R.string.month_gift)
            binding.tvRankTitle.text = sortAdapter.current?.name.orEmpty()
        }
        // The chosen ranking's banner picture.
        viewModel.rankingTitle.observe(this) {
            // The banner is sized from the screen width.
            ImageLoader.loadImage(binding.ivBanner, it, resources.displayMetrics.widthPixels, 1.96f, true)
        }
        // A first page replaces the books or shows the error layout; a further page is appended.
        // The footer follows the page either way.
        viewModel.listState.observe(this) { page ->
            skeletonScreen?.hide()
            // The refresh indicator and the skeleton end on every page, whether it succeeded or
            // failed.
            binding.srlRanking.finishRefresh()
            if (page.firstPage) {
                if (page.isSuccessCode) {
                    // The page-view event is logged only for a successful first page.
                    SideWalkLog.logEvent(EventLog(2, "2.48", preMdl, preMdlID))
                    errorView?.root?.visibility = View.GONE
                    adapter.setData(page.list, true)
                } else {
                    // A ViewStub can be inflated only once, so its binding is kept in errorView
                    // and reused on later failures; failedBefore tells ErrorViewHelper whether
                    // this is a repeat failure.
                    val failedBefore = errorView != null
                    val error = errorView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                    errorView = error
                    ErrorViewHelper.show(this, error, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                }
            } else if (page.isSuccessCode) {
                // A failed later page leaves the books unchanged; only the footer state below
                // changes.
                adapter.setData(page.list, false)
            }
            // The footer takes the page's load-more status on success and on failure alike.
            adapter.loadMode = page.loadMoreStatus
        }
        skeletonScreen?.show()
        // The first request uses the link's tab id, because the ranking types may not have arrived
        // yet.
        viewModel.refresh(type, typeId)
    }

    /**
     * 在网络恢复后刷新数据。
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error layout is hidden before the retry so the skeleton shows in its place.
        errorView?.root?.visibility = View.GONE
        skeletonScreen?.show()
        viewModel.refresh(type, sortAdapter.current?.typeId ?: typeId)
    }

    /**
     * 为顶部栏、下拉刷新和列表适配器设置监听器。
     */
    override fun setListener() {
        super.setListener()
        binding.appBar.addOnOffsetChangedListener(OffsetChangeHandler(this, 7))
        binding.srlRanking.setOnRefreshListener {
            viewModel.refresh(type, sortAdapter.current?.typeId ?: typeId)
        }
        adapter.loadMoreListener = RankingLoadMore(this)
        // The callback receives the tapped type and its adapter position; the adapter calls it
        // only for a row that is not already chosen.
        sortAdapter.onPick = { rankType, position ->
            // Taps wait while a list request runs, so the chosen type cannot change under it.
            if (skeletonScreen?.isLoading() != true) {
                sortAdapter.select(position)
                toolbar?.title = rankType.name
                binding.tvRankTitle.text = rankType.name.orEmpty()
                SideWalkLog.logEvent(
                    EventLog(1, "2.48.1.${position + 1}", preMdl, preMdlID, p = "p34=${rankType.typeId}|||p36=${rankType.name ?: "0"}")
                )
                skeletonScreen?.show()
                // A type with no id is requested with an empty id.
                viewModel.refresh(type, rankType.typeId.orEmpty())
            }
        }
        // mdl is the per-row event id built in bindContentViewHolder; the event's mdl and et are
        // forwarded to the detail screen.
        adapter.clickListener = { rank, mdl ->
            val log = EventLog(
                1, mdl, preMdl, preMdlID,
                p = "p34=${sortAdapter.current?.typeId ?: 0}|||p36=${sortAdapter.current?.name ?: 0}|||p14=${rank.mangaId}|||p16=${rank.name}"
            )
            SideWalkLog.logEvent(log)
            DetailActivity.launch(this, rank.mangaId, log.mdl, log.et)
        }
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * 清理 RecyclerView 的滚动监听。
     */
    override fun destroy() {
        // Drops every scroll listener on rvRanking when the activity is destroyed.
        binding.rvRanking.clearOnScrollListeners()
    }

    /**
     * The ranked books: rank (the first three marked), cover, name, categories, hot and comment
     * counts; a tap reports the book with its rank's event.
     */
    class RankAdapter : BaseMoreAdapter() {
        /**
         * Books across all loaded pages, in display order.
         */
        val items = ArrayList<ModelRank>()
        var clickListener: ((ModelRank, String) -> Unit)? = null

        fun setData(list: List<ModelRank>, firstPage: Boolean) {
            // A first page replaces the list and a later page adds to it: 20 books, then a 20-book
            // page, gives 40; a refresh returning 20 gives 20 again.
            if (firstPage) items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getDataCount() = items.size

        override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The binding is kept in the item view's tag, so bindContentViewHolder can get it back
            // without a holder subclass.
            return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
        }

        override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = holder.itemView.tag as ItemRankBinding
            val rank = items[position]
            binding.tvMangaName.text = rank.name
            binding.tvCategory.text = rank.category.orEmpty().joinToString(" , ")
            binding.tvHots.text = rank.hotCount.toString()
            binding.tvComment.text = rank.allCommentCount.toString()
            // The rank shown is the list position plus one, so it follows list order; the book at
            // position 0 shows "1".
            binding.tvRank.text = (position + 1).toString()
            ImageLoader.loadImage(binding.ivCover, rank.cover, ViewUtils.dpToPx(holder.itemView, 80f), 0.75f, false)
            val mdl = "2.48.2.${position + 1}"
            // The listener is set again on each bind, so a tap reports the book bound last to this
            // row.
            ViewClickHelper.click(holder.itemView) { clickListener?.invoke(rank, mdl) }
        }
    }

    /** The ranking types of the side list, the chosen one selected. */
    class RankTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val types = ArrayList<ModelRankType>()
        /**
         * Index into types; when types is empty, current is null.
         */
        private var selected = 0
        var onPick: ((ModelRankType, Int) -> Unit)? = null

        val current: ModelRankType?
            get() = types.getOrNull(selected)

        /** The type whose id is [typeId] starts chosen, else the first. */
        fun setData(list: List<ModelRankType>, typeId: String) {
            types.clear()
            types.addAll(list)
            // indexOfFirst gives -1 when no id matches, and coerceAtLeast turns that into 0, so
            // the first type is chosen.
            selected = types.indexOfFirst { it.typeId == typeId }.coerceAtLeast(0)
            notifyDataSetChanged()
        }

        /**
         * Only the old and the new rows are rebound, which moves the highlight without redrawing
         * the whole list.
         */
        fun select(position: Int) {
            val old = selected
            selected = position
            notifyItemChanged(old)
            notifyItemChanged(position)
        }

        override fun getItemCount() = types.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rank_sort, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = types[position]
            // item_rank_sort must contain tv_name and iv_rank, or the !! here and below throws
            // while binding.
            val name = holder.itemView.findViewById<TextView>(R.id.tv_name)!!
            name.text = type.name
            name.isSelected = position == selected
            holder.itemView.findViewById<View>(R.id.iv_rank)!!.isSelected = position == selected
            ViewClickHelper.click(holder.itemView) {
                // The position is read at tap time, so it matches the row's current place; tapping
                // the chosen row does nothing.
                if (holder.bindingAdapterPosition != selected) onPick?.invoke(type, holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        const val DEFAULT_RANKING_TYPE = 6

        /** Opens the rankings of [plateId] with [tab] (a ranking type id) chosen. */
        @JvmStatic
        fun startRankingActivity(
            context: Context,
            plateId: Int = 0,
            preMdl: String = "",
            preMdlID: String = "",
            tab: String = ""
        ) {
            // These extra keys must match the ones read in initCustom.
            val intent = Intent(context, RankingActivity::class.java)
                .putExtra("plateId", plateId)
                .putExtra("tab", tab)
            // preMdl and preMdlID go to the navigator, not into the intent's extras.
            ActivityNavigator.startActivity(context, intent, false, preMdl, preMdlID)
        }
    }
}
