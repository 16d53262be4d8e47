/*
 * Runs the featured tab of the explore page as a pull-to-refresh grid list. FeaturedPresenter
 * loads the data and calls back through the FeaturedView methods here to fill, extend or fail the
 * list, and to push header, last-read, task-count and CPM popup updates into NewFeaturedAdapter.
 * Lifecycle hooks start and stop the presenter's banner and column auto-scroll. Scroll events
 * recolor the header and pass scroll state to a parent ExploreFragment. Adapter clicks are routed
 * to other screens by item type through columnTurn, commonTurn and startAction. startAction may
 * open FastReaderFragment as a child dialog tagged "dialog", which destroy dismisses before
 * detaching the presenter.
 */
package com.elnonix.manga.fragments.explore.featured

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.image.fresco.view.ext.FrescoImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.flurry.android.FlurryAgent
import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.booklist.BookListHubActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.fast.FastReaderFragment
import com.elnonix.manga.activities.free.FreeActivity
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.activities.more.ColumnMoreActivity
import com.elnonix.manga.activities.more.FeaturedMoreActivity
import com.elnonix.manga.activities.more.UpdateActivity
import com.elnonix.manga.activities.ranking.RankingActivity
import com.elnonix.manga.activities.reader.SeamlessReaderActivity
import com.elnonix.manga.activities.task.DailyTaskActivity
import com.elnonix.manga.activities.theme.detail.ThemeDetailActivity
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.common.event.EventBusUtils
import com.elnonix.manga.common.model.cpm.CpmInfo
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.AppSettings
import com.elnonix.manga.common.preferences.ExploreConfigDefault
import com.elnonix.manga.common.preferences.ExploreConfigType1
import com.elnonix.manga.common.preferences.ExploreConfigType2
import com.elnonix.manga.common.preferences.ExploreConfigType3
import unnamed.ToastUtils
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.common.utils.TaskExecutor
import com.elnonix.manga.dialog.CpmClickListener
import com.elnonix.manga.dialog.CpmCloseListener
import com.elnonix.manga.dialog.CpmDismissListener
import com.elnonix.manga.feature.community.CommunityHelper
import com.elnonix.manga.fragments.explore.ExploreFragment
import com.elnonix.manga.helper.PageTurnTask
import app.lib.core.data.db.BookmarkStore
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.NetworkUtils
import app.core.common.model.explore.CollectionBlock
import com.elnonix.manga.model.featured.CollectionComic
import lib.manga.common.model.featured.CollectionItem
import com.elnonix.manga.model.featured.FeaturedTopBean
import com.elnonix.manga.presenter.explore.featured.FeaturedPresenter
import com.elnonix.manga.presenter.explore.featured.FeaturedView
import kotlinx.android.synthetic.main.fr_featured.*
import java.util.ArrayList

class FeaturedFragment : BaseFragment(), FeaturedView {
    companion object

    /**
     * Presenter built with this fragment as its view. The presenter calls back into the
     * FeaturedView overrides below, and destroy detaches it.
     */
    private var mFeaturedPresenter = FeaturedPresenter(this)

    /**
     * Set only in init, so it is null until then and every use goes through a safe call.
     */
    private var mAdapter: NewFeaturedAdapter? = null
    /**
     * Inflated from the vs_error stub on the first changeUIEmpty and reused after that. It stays
     * null if no error has happened.
     */
    private var vErrorView: View? = null

    /**
     * Pending popup data from showCpmDialog. showCpm sets it back to null once it has run far
     * enough to build the dialog.
     */
    private var showCPM: CpmInfo? = null
    /**
     * True while a stored popup still waits to be shown. showCpm clears it right before building
     * the dialog, so each showCpmDialog call can show the popup at most once.
     */
    private var needShowCpm = false


    override fun destroy() {
        (childFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.run {
            dismissAllowingStateLoss()
        }
        // Runs after the dialog dismissal, so the presenter is detached last.
        mFeaturedPresenter.detach()
    }

    override fun setLayoutId() = R.layout.fr_featured
    override fun init() {
        // Without a context no view can be set up, so init does nothing.
        val context = context ?: return

        v_header.run {
            var params = layoutParams as FrameLayout.LayoutParams
            // The header grows by the status bar height. For example, a 48 px header on a device
            // with a 72 px status bar becomes 120 px.
            params.height += StatusBarUtil.getStatusBarHeight(context)
            v_header.layoutParams = params

            srl_container.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.colorBase),
                ContextCompat.getColor(context, R.color.color_3cb370)
            )
            // The spinner offsets are 48dp and 112dp rounded to pixels. At density 3.0 this gives
            // 48*3+0.5 = 144.5 → 144 px and 112*3+0.5 = 336.5 → 336 px.
            srl_container.setProgressViewOffset(false,
                (context.resources.displayMetrics.density * 48f + 0.5f).toInt(),
                (context.resources.displayMetrics.density * 112f + 0.5f).toInt())

            mAdapter = NewFeaturedAdapter(context)
            // Six spans let one row hold one, two or three cells, depending on the span size of
            // each view type.
            val gridLayoutManager = GridLayoutManager(context, 6).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // View types 18, 811 and 1711 take 2 of 6 spans, so three fit in a row.
                        // Types 911 and 1811 take 3 spans, so two fit in a row. Any other type,
                        // and a null adapter, takes the whole row.
                        return when(mAdapter?.getItemViewType(position)) {
                            18, 811, 1711 -> {
                                2
                            }
                            911, 1811 -> {
                                3
                            }
                            else -> {
                                6
                            }
                        }
                    }

                }
                orientation = RecyclerView.VERTICAL
            }
            rv_container.layoutManager = gridLayoutManager
            rv_container.adapter = mAdapter
        }
    }

    override fun onPause() {
        // Auto-scroll is only stopped once the view exists.
        if (isViewCreated) {
            mFeaturedPresenter.stopBannerScroll()
            mFeaturedPresenter.stopColumnScroll()
        }

        // Ends the timed Flurry event that onResume starts, so the logged duration covers one
        // resume-to-pause span.
        if (!"\u53d1\u73b0\u9875".isBlank()) {
            FlurryAgent.endTimedEvent("\u53d1\u73b0\u9875")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mFeaturedPresenter.run {
            startBannerScroll()
            startColumnScroll()
            // The presenter sets this flag when the task count changes. Here the count is sent to
            // the view once and the flag is reset, so later resumes don't send it again.
            if (taskCountChanged) {
                taskCountChanged = false
                getAttachedView()?.updateUnReceiveTaskCount(mTaskCount)
            }
        }
        if (!"\u53d1\u73b0\u9875".isBlank()) {
            // The true argument starts a timed event, which onPause ends.
            FlurryAgent.logEvent("\u53d1\u73b0\u9875", true)
        }
        // Shows a popup that came in while paused. showCpm returns at once unless one is still
        // pending.
        showCpm()

        // Makes the header match the current scroll position when coming back.
        updateHeaderTab()
    }

    override fun afterInit() {
        super.afterInit()
        mFeaturedPresenter.run {
            // Registers the presenter, not the fragment, on the event bus.
            EventBusUtils.register(this)
            getAttachedView()?.let {
                // The scroll handler is built only when the presenter has an attached view. It
                // drives the timed banner and column page changes.
                handler = FeaturedPresenter.ScrollHandler(it)
            }
            var needLoadTask = true
            // Task data is only requested when the app version code is 89 or higher. Below that,
            // getTaskData receives false.
            if (AppSettings.versionCode < 89) {
                needLoadTask = false
            }
            // getTaskData runs on TaskExecutor rather than inline in afterInit.
            TaskExecutor.execute {
                getTaskData(needLoadTask)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        srl_container.setOnRefreshListener {
            // The result comes back through updatePart1Data, or through changeUIEmpty on failure.
            mFeaturedPresenter.getFreshData(false)
        }
        rv_container.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? ExploreFragment)?.onChildScrollStateChanged(newState)
            }

            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int, dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // The header alpha and tab color are recomputed on every scroll step, not only
                // when scrolling stops.
                updateHeaderTab()
                (parentFragment as? ExploreFragment)?.onChildScrolled(dy)
            }
        })

        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Pull-to-refresh is turned off while a page loads. updatePart1Data, addPart1Data,
                // loadMoreUpdateSuccess and loadMoreFail each turn it back on.
                srl_container.isEnabled = false
                mFeaturedPresenter.getLoadMoreData()
            }
        })
        mAdapter?.setOnItemClickListener(object : NewFeaturedAdapter.OnItemClickListener {
            override fun onTurnClick(turn: CollectionItem, position: Int) {
                (activity ?: return).let {
                    // A missing link becomes an empty string in both link arguments, and the
                    // adapter position is passed on.
                    it.runOnUiThread(PageTurnTask(turn.type, turn.linkContent ?: "", it, position, turn.linkContent ?: ""))
                }
            }

            override fun onComicClick(position: Int, comic: CollectionItem) {
                // Items without a manga id are ignored.
                val mangaId = comic.mangaId ?: return
                var needReader = false
                // The code picks the source type and whether to open the quick reader. For
                // example, 811 gives source type 33 in the reader, 12 gives 60 on the detail page,
                // and any value not listed gives 0 on the detail page.
                val sourceType = when (position) {
                    811 -> {
                        needReader = true
                        33
                    }
                    3411 -> 91
                    12 -> 60
                    411 -> 22
                    2 -> {
                        needReader = true
                        21
                    }
                    3 -> {
                        needReader = true
                        31
                    }
                    17 -> 64
                    1811 -> {
                        needReader = true
                        65
                    }
                    35 -> 87
                    10 -> 50
                    911 -> 30
                    else -> 0
                }

                startAction(mangaId, comic.cover, sourceType, needReader)
            }

            override fun onRankingItemClick(comic: CollectionComic) {
                val mangaId = comic.mangaId ?: return
                // Ranking items always open the detail page with source type 62.
                startAction(mangaId, comic.cover, 62, false)
            }

            override fun onRankingMoreClick(flurryType: String) {
                val context = context ?: return

                // The event carries the ranking type and is only logged when flurryType is not
                // blank. The ranking screen opens either way.
                if (!"\u51fa\u73b0\u6392\u884c\u699c\u8be6\u60c5\u9875".isBlank() && !flurryType.isBlank()) {
                    val params = ArrayMap<String, String>(1)
                    params["type"] = flurryType
                    FlurryAgent.logEvent("\u51fa\u73b0\u6392\u884c\u699c\u8be6\u60c5\u9875", params)
                }

                ActivityNavigator.startActivity(this@FeaturedFragment, Intent(context, RankingActivity::class.java))
            }

            override fun onMoreClick(title: String, type: Int, filter: String, filterType: Int, vipList: ArrayList<String>?) {
                val context = context ?: return
                // The type selects the more screen. FeaturedMoreActivity gets the title, filter, a
                // 0 id and the VIP list. Types 32, 89 and 90 pass 7, 15 and 17 to
                // ColumnMoreActivity. Any type not listed does nothing.
                when (type) {
                    21, 22, 63, 64, 29, 30, 31, 33, 34, 91 -> {
                        FeaturedMoreActivity.start(context, title, type, filter, 0L, filterType, vipList)
                    }
                    32 -> {
                        ColumnMoreActivity.start(context, 7, title, type)
                    }
                    87 -> {
                        FreeActivity.startFromMore(context, type)
                    }
                    89 -> {
                        ColumnMoreActivity.start(context, 15, title, type)
                    }
                    90 -> {
                        ColumnMoreActivity.start(context, 17, title, type)
                    }
                }
            }

            override fun onRecommendClick(recommendItem: FeaturedTopBean, position: Int) {
                val context = context ?: return
                // A recommendation without a manga id is ignored. A missing cover is passed on as
                // an empty string.
                val comicId = recommendItem.mangaId ?: return
                val sourceContent = recommendItem.cover ?: ""
                ActivityNavigator.startActivity(
                    this@FeaturedFragment,
                    DetailActivity.createIntent(context, comicId, position, sourceContent)
                )
            }

            override fun onBannerClick(position: Int, banner: CollectionItem) {
                commonTurn(banner)
            }

            // While turn is true the banner auto-scroll pauses, and it restarts once turn is
            // false.
            override fun onBannerTouched(turn: Boolean) {
                if (turn) {
                    mFeaturedPresenter.stopBannerScroll()
                } else {
                    mFeaturedPresenter.startBannerScroll()
                }
            }

            // Same pause-and-resume rule as onBannerTouched, applied to the column block's
            // auto-scroll.
            override fun onColumnTouched(turn: Boolean) {
                if (turn) {
                    mFeaturedPresenter.stopColumnScroll()
                } else {
                    mFeaturedPresenter.startColumnScroll()
                }
            }

            override fun onBookListClick() {
                val context = context ?: return
                if (!"\u51fa\u73b0\u4e66\u5355\u5e7f\u573a".isBlank()) {
                    FlurryAgent.logEvent("\u51fa\u73b0\u4e66\u5355\u5e7f\u573a")
                }
                ActivityNavigator.startActivity(this@FeaturedFragment, Intent(context, BookListHubActivity::class.java))
            }

            override fun onFreeClick() {
                val context = context ?: return
                FreeActivity.start(context)
            }

            override fun onNewCollectionClick(newCollection: CollectionItem) {
                val context = context ?: return
                ActivityNavigator.startActivity(this@FeaturedFragment, Intent(context, ThemeDetailActivity::class.java).apply {
                    putExtra("themeId", newCollection.linkContent)
                })
            }

            override fun onUpdateMoreClick() {
                val context = context ?: return
                ActivityNavigator.startActivity(this@FeaturedFragment, Intent(context, UpdateActivity::class.java))
            }

            override fun onCategoryClick() {
                // Switches MainActivity to tab index 1. This does nothing if the host activity is
                // not MainActivity.
                changeTabCategory()
            }

            override fun onEditorClick() {
                val context = context ?: return
                // Opens a fixed web page in WebViewActivity.
                ActivityNavigator.startActivity(this@FeaturedFragment, Intent(context, WebViewActivity::class.java).apply {
                    putExtra("url", "https://h5.reader-hub.example/public/app/helper/comic_editor.html")
                })
            }

            override fun onTaskClick() {
                val context = context ?: return
                // Opens the daily task screen with argument 3. A banner of type 4 in commonTurn
                // opens it with 2.
                ActivityNavigator.startActivity(this@FeaturedFragment, DailyTaskActivity.createIntent(context, 3))
            }

            override fun onCommunityClick() {
                val context = context ?: return
                if (!"\u51fa\u73b0\u793e\u533a_\u53d1\u73b0\u9875".isBlank()) {
                    FlurryAgent.logEvent("\u51fa\u73b0\u793e\u533a_\u53d1\u73b0\u9875")
                }
                // Opens the community page through CommunityHelper after logging the Flurry event.
                CommunityHelper.open(context)
            }

            override fun onColumnClick(column: CollectionItem) {
                columnTurn(column)
            }
        })
    }

    override fun changeUIEmpty(errorType: Int, errorContent: String, hasFresh: Boolean) {
        // Logs the data error with type "feature" before the error view is shown.
        if (!"part_page_data_error".isBlank() && !"feature".isBlank()) {
            val params = ArrayMap<String, String>(1)
            params["type"] = "feature"
            FlurryAgent.logEvent("part_page_data_error", params)
        }
        // Records whether the error view existed before this call. ErrorViewHelper receives this
        // as its last argument.
        val hasErrorView = vErrorView != null
        if (vErrorView == null) {
            // A ViewStub can only be inflated once, so the inflated view is kept in vErrorView and
            // reused.
            vErrorView = vs_error.inflate().apply {
                setBackgroundResource(R.color.white)
            }
        }
        ErrorViewHelper.showErrorView(this@FeaturedFragment, vErrorView, errorType, errorContent, hasFresh, hasErrorView)
    }

    override fun changeUIDefault() {
        // Only hides the error view. It stays inflated for the next changeUIEmpty.
        vErrorView?.visibility = View.GONE
    }

    override fun updateHeader() {
        mAdapter?.updateHeader()
    }

    override fun updateCommunityInboxCount() {
        mAdapter?.updateCommunityInbox()
    }

    override fun updateLastRead() {
        mAdapter?.updateLastRead()
    }

    override fun updateLastReadHistory(history: ChapterInfo) {
        mAdapter?.updateLastReadHistory(history)
    }

    override fun updateUnReceiveTaskCount(taskCount: Int) {
        mAdapter?.updateUnReceiveTaskCount(taskCount)
    }

    override fun loadMoreFail() {
        srl_container.isEnabled = true
        // Load mode 3 is set after a failed page load. The success paths set 1 when more pages
        // remain and 0 when none do.
        mAdapter?.setLoadMode(3)
    }

    override fun refreshData() {
        // Calls that arrive before the view exists are dropped, since the code below touches the
        // synthetic view fields.
        if (!isViewCreated) {
            return
        }
        changeUIDefault()
        setUIRefreshing()
        mFeaturedPresenter.getFreshData(false)
    }

    override fun setUIRefreshComplete() {
        srl_container.isRefreshing = false
        // After each refresh the list jumps back to its first item.
        rv_container.scrollToPosition(0)
    }

    override fun setUIRefreshing() {
        srl_container.isRefreshing = true
    }

    override fun getItemCount(): Int {
        // Reports 0 before the adapter exists.
        return mAdapter?.itemCount ?: 0
    }

    override fun updatePart1Data(part1List: MutableList<CollectionBlock>, hasMore: Boolean) {
        srl_container.isEnabled = true
        mAdapter?.setLoadMode(if(hasMore) 1 else 0)
        // Replaces the list contents, while addPart1Data appends to them.
        mAdapter?.updatePart1Data(part1List)
    }

    override fun addPart1Data(part1List: MutableList<CollectionBlock>, hasMore: Boolean) {
        srl_container.isEnabled = true
        mAdapter?.setLoadMode(if(hasMore) 1 else 0)
        mAdapter?.addPart1Data(part1List)
    }

    override fun loadMoreUpdateSuccess(data: MutableList<CollectionItem>, hasMore: Boolean) {
        srl_container.isEnabled = true
        // Adds the items before setting the load mode, which is the reverse order of the part1
        // methods.
        mAdapter?.addUpdateData(data)
        mAdapter?.setLoadMode(if(hasMore) 1 else 0)
    }

    override fun changeBannerNext() {
        val adapter = rv_container?.adapter ?: return
        // The banner holder is expected at adapter position 0, which only holds it when the
        // adapter has a header.
        if ((adapter as NewFeaturedAdapter).headerCount <= 0) {
            return
        }
        // No holder is returned for a position that is not laid out, so a banner scrolled off
        // screen does not advance.
        rv_container.findViewHolderForAdapterPosition(0)?.let {
            if (it is FeaturedBannerHolder) {
                // A banner with only one page is never advanced.
                if ((it.vpBanner.adapter?.itemCount ?: 0) > 1) {
                    it.changeBannerNext()
                }
            }
        }
    }

    override fun changeColumnNext() {
        val adapter = rv_container?.adapter ?: return
        // A column position of 0 or less means there is no column block, so nothing advances.
        val columnPos = (adapter as NewFeaturedAdapter).mColumnPos
        if (columnPos <= 0) {
            return
        }
        rv_container.findViewHolderForAdapterPosition(columnPos)?.let {
            if (it is FeaturedColumnHolder) {
                if ((it.vpBanner.adapter?.itemCount ?: 0) > 1) {
                    it.changeBannerNext()
                }
            }
        }
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        // Smooth-scrolls back to adapter position 0 after the base class's own handling.
        rv_container.layoutManager?.smoothScrollToPosition(rv_container, null, 0)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Reloads the list through refreshData once the network is back.
        refreshData()
    }

    /**
     * Asks the parent ExploreFragment to reload. This does nothing under any other parent.
     */
    fun refreshChannel() {
        (parentFragment as? ExploreFragment)?.loadData()
    }

    private fun columnTurn(it: CollectionItem) {
        val context = context ?: return
        // Dispatches a column item by type, passing source type 32 along to each screen.
        when (it.type) {
            1 -> {
                try {
                    // The link is read as "mangaId,chapterIndex", with trailing empty parts
                    // dropped. "123,5" opens chapter 5. "123" falls back to the bookmarked
                    // chapter, or 0 if there is none. A chapter part that is not a number throws,
                    // the catch below takes it, and nothing opens.
                    it.linkContent?.split(",".toRegex())?.dropLastWhile { part -> part.isEmpty() }?.toTypedArray()?.let { temp ->
                        val mangaId = temp[0]
                        val chapterIndex = if (temp.size > 1) {
                            temp[1].toInt()
                        } else {
                            BookmarkStore.queryHistory(mangaId)?.run {
                                chapterIndex
                            }  ?: 0
                        }
                        val intent = SeamlessReaderActivity.createIntent(context, mangaId, chapterIndex, 32, it.cover ?: "")
                        if (!"page_manga_read".isBlank() && !"other".isBlank()) {
                            val params = ArrayMap<String, String>(1)
                            params["type"] = "other"
                            FlurryAgent.logEvent("page_manga_read", params)
                        }
                        ActivityNavigator.startActivity(this, intent)
                    }
                } catch (e: Exception) {
                }
            }
            // Type 2 opens the link in WebViewActivity with a source_type extra of 2.
            2 -> ActivityNavigator.startActivity(this, Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", it.linkContent)
                putExtra("source_type", 2)
            })

            // Type 3 opens the detail page, and is skipped when the link is null.
            3 -> it.linkContent?.run {
                ActivityNavigator.startActivity(this@FeaturedFragment,
                    DetailActivity.createIntent(context, this, 32, it.cover ?: ""))
            }

            // Type 5 passes the link as the themeId of the theme detail screen.
            5 -> ActivityNavigator.startActivity(this, Intent(context, ThemeDetailActivity::class.java).apply {
                putExtra("themeId", it.linkContent)
            })

            else -> activity?.let { activity ->
                activity.runOnUiThread(PageTurnTask(it.type, it.linkContent ?: "", activity, 32, it.linkContent ?: ""))
            }
        }
    }

    private fun commonTurn(item: CollectionItem) {
        // Uses the activity rather than the plain context, because the fallback branch calls
        // runOnUiThread on it.
        val context = activity ?: return
        // Dispatches a banner by type, with source type 2. The types map differently than in
        // columnTurn: 1 opens detail, 3 opens a theme, and 5 opens the reader.
        when (item.type) {
            1 -> item.linkContent?.run {
                ActivityNavigator.startActivity(this@FeaturedFragment,
                    DetailActivity.createIntent(context, this, 2, item.cover ?: ""))
            }

            2 -> ActivityNavigator.startActivity(this, Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", item.linkContent)
            })

            3 -> ActivityNavigator.startActivity(this, Intent(context, ThemeDetailActivity::class.java).apply {
                putExtra("themeId", item.linkContent)
            })

            4 -> ActivityNavigator.startActivity(this, DailyTaskActivity.createIntent(context, 2))

            5 -> {
                // The reader only opens when the network is connected. Offline, a toast is shown
                // instead.
                if (NetworkUtils.isConnected()) {
                    // The link is split into a manga id and an optional chapter the same way as in
                    // columnTurn, using the bookmark or 0 when no chapter is given.
                    item.linkContent?.split(",".toRegex())?.dropLastWhile { part -> part.isEmpty() }?.toTypedArray()?.let { temp ->
                        val mangaId = temp[0]
                        val chapterIndex = if (temp.size > 1) {
                            temp[1].toInt()
                        } else {
                            BookmarkStore.queryHistory(mangaId)?.run {
                                chapterIndex
                            }  ?: 0
                        }
                        val intent = SeamlessReaderActivity.createIntent(context, mangaId, chapterIndex, 2, item.cover ?: "")
                        if (!"page_manga_read".isBlank() && !"other".isBlank()) {
                            val params = ArrayMap<String, String>(1)
                            params["type"] = "other"
                            FlurryAgent.logEvent("page_manga_read", params)
                        }
                        ActivityNavigator.startActivity(this, intent)
                    }
                } else {
                    ToastUtils.show(R.string.comic_reader_network_error)
                }
            }
            else -> context.runOnUiThread(PageTurnTask(item.type, item.linkContent ?: "", context, 2, item.linkContent ?: ""))
        }
    }

    private fun startAction(mangaId: String, cover: String?, sourceType: Int, needReader: Boolean) {
        // needReader opens the quick reader dialog inside this fragment. Otherwise the detail page
        // opens.
        if (needReader) {
            val content = cover ?: ""
            val temp = BookmarkStore.queryHistory(mangaId)
            // The chapter falls back to 1 here, while columnTurn and commonTurn fall back to 0.
            val index = temp?.run {
                chapterIndex
            } ?: 1
            // 阅读器
            val childFragmentManager = childFragmentManager
            // Only one quick reader opens at a time. A tap while a "dialog" fragment exists is
            // ignored, and destroy dismisses that same tag.
            if (childFragmentManager.findFragmentByTag("dialog") == null) {
                FastReaderFragment().apply {
                    arguments = Bundle().apply {
                        putString("manga_id", mangaId)
                        putInt("chapter_index", index)
                        // The favorites id and channel id are always "0" and 0 from this screen.
                        putString("favoritesId", "0")
                        putLong("channel_id", 0L)
                        putInt("source_type", sourceType)
                        putString("source_content", content)
                    }
                }.run {
                    show(childFragmentManager, "dialog")
                }
            }

        } else {
            val context = context ?: return
            // The cover is passed on as is and may be null, unlike in the reader branch.
            ActivityNavigator.startActivity(this, DetailActivity.createIntent(context, mangaId, sourceType, cover))
        }
    }

    fun updateHeaderTab() {
        val manager = rv_container.layoutManager as? GridLayoutManager
        // Once the first visible item is past position 0, the header is fully opaque white and the
        // parent tab color gets 1.
        if ((manager?.findFirstVisibleItemPosition() ?: 0) > 0) {
            v_header.alpha = 1f
            v_header.setBackgroundColor(Color.WHITE)
            (parentFragment as? ExploreFragment)?.updateTabColor(1f)
        } else {
            val view = rv_container.layoutManager?.findViewByPosition(0)
            view?.let {
                val originHeight = it.measuredHeight
                // An item that has not been measured yet leaves the header as it is, which also
                // avoids dividing by zero.
                if (originHeight <= 0) {
                    return
                }
                val top = it.top
                // With a 600 px first item and top at -150, per = 150/600*2 = 0.5, giving a
                // half-transparent white header. A top at -300 or beyond caps per at 1. At -30 or
                // less, per ≤ 0.1, so the gradient stays.
                var per = Math.abs((top * 1f) / originHeight) * 2
                if (per > 1) {
                    per = 1f
                }
                if (per <= 0.1f) {
                    v_header.alpha = 1f
                    v_header.setBackgroundResource(R.drawable.bg_gradient)
                } else {
                    v_header.alpha = per
                    v_header.setBackgroundColor(Color.WHITE)
                }
                (parentFragment as? ExploreFragment)?.updateTabColor(per)
            } ?: run {
                // no first item or no parent explore page: fall back to the transparent header
                v_header.alpha = 1f
                v_header.setBackgroundResource(R.drawable.bg_gradient)
                (parentFragment as? ExploreFragment)?.updateTabColor(0f)
            }
        }
    }

    fun changeTabCategory() {
        (activity as? MainActivity)?.let {
            // Same switch to MainActivity tab 1 as the category click.
            it.changeTab(1)
        }
    }

    override fun showCpmDialog(cpm: CpmInfo) {
        // The popup is stored and flagged. It shows now if the fragment can show it, or else on a
        // later onResume.
        showCPM = cpm
        needShowCpm = true
        showCpm()
    }

    private fun showCpm() {
        val context = context ?: return
        val cpm = showCPM ?: return
        // On any failed condition the popup stays stored and flagged for a later call.
        if (!isViewCreated
                || !isVisible
                || isOnPause
                || !needShowCpm) {
            return
        }

        // The flag is cleared before the dialog is built, so a second call cannot show it again.
        needShowCpm = false

        val id = cpm.id ?: ""
        // The shown popup id is saved to the config of the current channel type. Types 1 to 3 have
        // their own configs, any other type uses the default, and a missing id is saved as an
        // empty string.
        when(ChannelUtils.getChannelType()) {
            1 -> {
                ExploreConfigType1.editor.putString("show_cpm", id)
                ExploreConfigType1.showCpmId = id
            }
            2 -> {
                ExploreConfigType2.editor.putString("show_cpm", id)
                ExploreConfigType2.showCpmId = id
            }
            3 -> {
                ExploreConfigType3.editor.putString("show_cpm", id)
                ExploreConfigType3.showCpmId = id
            }
            else -> {
                ExploreConfigDefault.editor.putString("show_cpm", id)
                ExploreConfigDefault.showCpmId = id
            }
        }
        if (!"popup_page_feature_activity".isBlank()) {
            FlurryAgent.logEvent("popup_page_feature_activity")
        }

        val dialogView = View.inflate(context, R.layout.dialog_featured, null)
        val ivCover: SimpleDraweeView = dialogView.findViewById(R.id.iv_cover)
        FrescoImageLoader.loadImage(ivCover, cpm.cover,
            (context.resources.displayMetrics.density * 216f + 0.5f).toInt(), 1, true)
        val dialog = Dialog(context, R.style.fullScreenDialog)
        // The dialog can't be closed by back press or an outside tap, only through the cover or
        // cancel listeners.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // The dialog width is the screen width minus 112dp. A 1080 px screen at density 3.0 gives
        // 1080 - 336 = 744 px.
        dialog.setContentView(dialogView, LinearLayout.LayoutParams(
            (dm.widthPixels - (context.resources.displayMetrics.density * 112f + 0.5f).toInt()),
            ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setOnDismissListener(CpmDismissListener.INSTANCE)
        // A tap on the cover goes to CpmClickListener with the popup data and the dialog. The
        // cancel view goes to CpmCloseListener.
        ivCover.setOnClickListener(ClickListenerWrapper(CpmClickListener(cpm, context, dialog)))
        dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener(ClickListenerWrapper(CpmCloseListener(dialog)))
        // Exceptions from show are caught, so a failed show does not stop this method.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {

        }
        // Cleared whether or not the dialog showed, so the popup data is used only once.
        showCPM = null
    }
}
