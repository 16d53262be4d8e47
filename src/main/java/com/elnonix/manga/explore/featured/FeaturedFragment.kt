package com.elnonix.manga.explore.featured

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.category.CategoryActivity
import com.elnonix.manga.check_in.CheckInAct
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.DiscoverFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.main.MainActivity

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper
import model.FeaturedBannerItem
import model.FeaturedData
import kotlinx.coroutines.delay
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.updateSpecialTags

/**
 * The "For you" page of the Discover tab: the feed of FeaturedViewModel in a FeaturedAdapter,
 * with pull-to-refresh, paging, the error layout of a failed first load, and the page settings
 * (channel tabs, gender switch) handed to the DiscoverFragment that hosts it.
 */
class FeaturedFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    val viewModel: FeaturedViewModel by viewModels()

    val adapter = FeaturedAdapter()

    /** The error layout, inflated from its stub on the first failed load and reused after. */
    var loadingState: LayoutDataEmptyBinding? = null

    /** Data that arrived while the page was not resumed; the next resume shows it. */
    var pendingRefresh = false

    /** True between a visible result and the next hide of the page. */
    var userVisible = false

    /** A banner is being dragged; the banners do not turn by themselves meanwhile. */
    var bannerTouched = false

    /** The user id last seen by [UserIdChangeHandler] (null before its first look). */
    @JvmField
    var currentTagName: String? = null

    override fun init() {
        val binding = binding ?: return
        binding.rvContainer.layoutManager = LinearLayoutManager(context)
        binding.rvContainer.adapter = adapter
        binding.srlContainer.setOnRefreshListener { viewModel.refreshAll(false) }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
    }

    override fun afterInit() {
        @Suppress("UNCHECKED_CAST")
        viewModel.listData.observe(this) { onListState(it as BaseListModel<ModelTemplate>) }
        viewModel.initLiveData.observe(this) { onPageInit(it) }
        viewModel.guessLikeLiveData.observe(this) { onGuessLike(it) }
        viewModel.historyList.observe(this) { onRecentReads(it) }
        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
        val onLogin = UserIdChangeHandler(userViewModel, this)
        userViewModel.loggedIn.observe(this) { onLogin.invoke(it) }
        userVisible = true
        viewModel.refreshAll(false)
        // The banners on screen turn to their next page every few seconds while the page is
        // resumed and no banner is being dragged.
        launch {
            while (true) {
                delay(BANNER_TURN_MILLIS)
                if (!isResumed || bannerTouched) continue
                val list = binding?.rvContainer ?: continue
                for (i in 0 until list.childCount) {
                    (list.getChildViewHolder(list.getChildAt(i)) as? FeaturedTemplateBannerHolder)?.changeBannerNext()
                }
            }
        }
    }

    override fun setListener() {
        adapter.setListener(object : FeaturedAdapter.Listener {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) = onMoreClick(item, mdl, position)

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                val log = EventLog(1, mdl, p = p)
                SideWalkLog.logEvent(log)
                openLink(item.type, item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty(), log.mdl, log.et)
            }

            override fun onTopicClick(topic: String) = logClick(topic)
            // The tabbed "more" page of a plate (FeaturedTemplateMoreActivity) is not in the
            // build; the card click itself was handled by onBannerClick.
            override fun onTabClick(position: Int) {}
            override fun onLinkClick(link: String) = logClick(link)
            override fun onWebClick(link: String) = logClick(link)
            override fun onAdStateChange(loaded: Boolean) {
                bannerTouched = loaded
            }
            override fun onRefresh() {
                viewModel.refreshAll(false)
            }

            override fun onLoadMore() {
                viewModel.loadMore()
            }

            // Header area 6 is the daily sign entry (its badge shows today's sign state): it opens
            // the daily check-in page.
            override fun onSearchClick(searchWord: String) {
                logClick(searchWord)
                context?.let { CheckInAct.start(it, searchWord, "") }
            }
            // The footer's "all comics" and header area 1: the category screen where the app
            // uses it, else the tab host's category tab (as the feed's FeaturedActionHandler did).
            override fun onCategoryClick(category: String) {
                logClick(category)
                val context = context ?: return
                if (AppConfig.useCategoryActivity()) {
                    startActivity(Intent(context, CategoryActivity::class.java).putExtra("categoryName", ""))
                } else (activity as? MainActivity)?.selectTab(1, -1)
            }
            override fun onRankClick(rank: String) = logClick(rank)
            override fun onRecentClick(recent: String) = logClick(recent)
        })
    }

    /**
     * "More" of a plate: its secondary page link. The guess-you-like plate (server data type 3)
     * with a type 42 link opens its "see all" page for the page's main book. Otherwise link types
     * 46 and 42 get "plateId#,#title" (plate 7, title "Hot": "7#,#Hot") and the tabbed type 59
     * also the chosen tab ("7#,#Hot#,#New"); the rewrite stays on the plate's link.
     */
    fun onMoreClick(item: FeaturedData, mdl: String, position: Int) {
        val link = item.moreLink
        val title = item.plateTitle?.firstOrNull().orEmpty()
        val log = EventLog(1, mdl)
        if (item.serverDataType == 3 && link?.type == 42) {
            SideWalkLog.logEvent(log)
            val context = context ?: return
            val book = viewModel.book
            // The plate id is the first number of the link's value: "123,45,," gives 123.
            val plateId = link.linkVal.split(",").dropLastWhile { it.isEmpty() }.firstOrNull()?.toIntOrNull() ?: 0
            startActivity(Intent().setClassName(context, JumpHelper.CHANNEL_MORE)
                .putExtra("title", title)
                .putExtra("plateId", plateId)
                .putExtra("source_type", item.sourceType)
                .putExtra("secondaryPageTemplate", item.secondaryPageTemplate)
                .putExtra("mangaId", book?.mangaId.orEmpty())
                .putExtra("mangaName", book?.name.orEmpty())
                .putExtra("extras_mdl", log.mdl)
                .putExtra("extras_mdl_id", log.et))
            return
        }
        val tabs = item.tabList
        if (link != null) {
            if (link.type == 46 || link.type == 42) {
                link.linkVal = "${item.plateId}#,#$title"
            } else if (link.type == 59 && !tabs.isNullOrEmpty() && position < tabs.size) {
                link.linkVal = "${item.plateId}#,#$title#,#${tabs[position]}"
            }
        }
        SideWalkLog.logEvent(log)
        if (link != null && link.linkVal.isNotBlank()) {
            openLink(link.type, link.linkVal, log.mdl, log.et, item.sourceType, item.secondaryPageTemplate)
        }
    }

    private fun logClick(mdl: String) {
        SideWalkLog.logEvent(EventLog(1, mdl))
    }

    /**
     * Opens what a cell links to: link type 1 is a book ("mangaId[,chapterId][,chapterIndex]")
     * and opens its detail page; a web address opens in the browser; other types go to
     * JumpHelper. The opened page gets the
     * click's event module and id.
     */
    fun openLink(type: Int, value: String, mdl: String, et: String = "", sourceType: Int = 0, secondaryTemplate: Int = 0) {
        val context = context ?: return
        val intent = when {
            type == 1 && value.isNotBlank() -> Intent(context, DetailActivity::class.java)
                .putExtra(DetailActivity.EXTRA_MANGA_ID, value.split(",").first())
            value.startsWith("http://") || value.startsWith("https://") ->
                Intent(Intent.ACTION_VIEW, Uri.parse(value))
            else -> {
                // Other content types (channels, lists, rankings, free books…) open through the
                // app's content table.
                (activity as? BaseActivity<*>)?.let {
                    JumpHelper.jump(it, type, value, sourceType, mdl, et, secondaryTemplate = secondaryTemplate)
                }
                return
            }
        }
        intent.putExtra("extras_mdl", mdl).putExtra("extras_mdl_id", et)
        try {
            startActivity(intent)
        } catch (e: RuntimeException) {
            // A link the installed app cannot open is only reported.
            e.printStackTrace()
        }
    }

    /**
     * A first page (refresh) replaces the rows and scrolls to the top; a failed first page with
     * nothing shown shows the error layout; a further page is appended.
     */
    fun onListState(state: BaseListModel<ModelTemplate>) {
        val binding = binding ?: return
        adapter.showListState(state, binding.srlContainer, binding.rvContainer, loadingState, onError = {
            loadingState = showListError(loadingState, binding.vsError, state, state.code == CODE_NO_NETWORK) { viewModel.refreshAll(false) }
        }) {
            // Data that arrives while the page is not resumed is shown on the next resume.
            if (!isResumed) pendingRefresh = true
        }
    }

    /**
     * The page settings: the host DiscoverFragment shows the gender switch when the page allows
     * it, and the server's channel tabs.
     */
    fun onPageInit(init: FeaturedViewModel.ModelFeaturedInit) {
        val discover = parentFragment as? DiscoverFragment ?: return
        discover.applyPageInit(init)
    }

    /**
     * Guess-you-like books fill the first row of server data type 3; of the tagged books at most
     * the plate's special-tag count show their tag.
     */
    fun onGuessLike(list: List<ModelTemplateDetail>) {
        val position = adapter.getPosForServerDataType(3)
        val template = adapter.getItem(position) ?: return
        template.detailList = list.toMutableList()
        val tagObj = template.specialTagObj
        if (tagObj?.specialTagEnable == true) {
            updateSpecialTags(tagObj.number, list)
        }
        adapter.notifyItemChanged(position)
    }

    /** The recent-reads row follows the history whenever it is read again. */
    fun onRecentReads(list: ArrayList<ModelTemplateDetail>) {
        val position = adapter.getPosForPlateId(DiscoveryPlateType.RECENT_READ.plateId)
        val template = adapter.getItem(position) ?: return
        template.detailList = list.toMutableList()
        adapter.notifyItemChanged(position)
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Called by the Discover tab when this page comes to the front again after the reading
     * channel changed: the feed reloads from the top. false only marks the page hidden.
     */
    fun onVisibilityChanged(visible: Boolean) {
        userVisible = visible
        if (!visible || !isInitDone) return
        binding?.rvContainer?.scrollToPosition(0)
        viewModel.refreshAll(false)
    }

    override fun onVisibleLoad() {
        // Coming back to the tab re-reads the recent reads, which the reader may have changed.
        viewModel.refreshRecentDailyFree()
    }

    override fun destroy() {
        adapter.destroy()
        binding?.rvContainer?.adapter = null
    }

    companion object {
        private const val CODE_NO_NETWORK = -101

        private const val BANNER_TURN_MILLIS = 4000L
    }
}
