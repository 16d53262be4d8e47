/*
 * Shows one channel's feed as a vertical list of templates driven by ChannelViewModel: a skeleton
 * covers the list until the first result, a successful first page replaces the adapter data, and
 * later pages are appended. A failed first page with an empty list shows an inflated error layout
 * whose retry goes back through onActivityResultOk. While the fragment is resumed, a coroutine
 * advances every visible multi-page banner every 3.5 seconds. The adapter is created in init, so
 * setListener can only wire it after init has run; before that, the safe calls skip the wiring.
 */
package com.elnonix.manga.explore.original

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.channel.ChannelViewModel
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedPageListener
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.Calendar
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.FeaturedCallback
import unnamed.FloatingCloseRecord
import unnamed.SkeletonScreen
import unnamed.UiUtils
import unnamed.ViewUtils
import unnamed.bindClick

class ForyouFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    @JvmField
    var adapter: FeaturedAdapter? = null

    val viewModel: ChannelViewModel by viewModels()

    @JvmField
    val channelId = AppSettings.foryouChannelId

    private var skeletonScreen: SkeletonScreen? = null

    /**
     * The banner auto-advance loop. It is cancelled in onPause, in destroy and before onResume
     * starts a new one, so at most one loop runs.
     */
    private var bannerJob: Job? = null

    var isFloatingClosed = false

    /**
     * Binding returned by showListError. It is passed back on later errors, hidden on a successful
     * first page and dropped in destroy.
     */
    private var emptyViewHolder: ErrorViewBinding? = null

    /**
     * Reloads the first page. A list with more than one item only plays the refresh animation,
     * while 0 or 1 item brings back the full skeleton.
     */
    override fun onActivityResultOk() {
        emptyViewHolder?.root?.visibility = View.GONE
        if (isDestroy()) {
            return
        }
        emptyViewHolder?.root?.visibility = View.GONE
        if ((adapter?.itemCount ?: 0) > 1) {
            binding?.srlContainer?.autoRefreshAnimationOnly()
        } else {
            skeletonScreen?.show()
        }
        viewModel.refreshFirst(channelId, true)
    }

    override fun onVisibleLoad() {
        binding?.rvContainer?.scrollToPosition(0)
    }

    override fun afterInit() {
        // Each observed stream goes to FeaturedCallback with its own integer selector: 0 here, 1
        // and 2 below, and 3 for the floating image click.
        viewModel.pageTabs.observe(this) { FeaturedCallback(this, 0).invoke(it) }
        viewModel.listLiveData.observe(this) { data: BaseListModel<ModelTemplate> ->
            skeletonScreen?.hide()
            // A failed first page with nothing shown shows the error layout; later pages are appended.
            if (!data.firstPage || !data.isSuccessCode) {
                // The refresh indicator is stopped for every non-first page and for every failed
                // page.
                binding?.srlContainer?.finishRefresh()
                if (data.firstPage && (adapter?.getDataCount() ?: 0) == 0) {
                    emptyViewHolder = showListError(emptyViewHolder, binding?.vsError, data, data.shouldCheckNetWork) {
                        onActivityResultOk()
                    }
                } else if (data.isSuccessCode && data.list.isNotEmpty()) {
                    adapter?.addData(data.list)
                }
                adapter?.setLoadMode(data.loadMoreStatus)
                return@observe
            }
            // A successful first page is handled on the main thread, and only the database read
            // moves to IO.
            launch(Dispatchers.Main) {
                val pageId = viewModel.pageId.toInt()
                val libraId = withContext(Dispatchers.IO) {
                    AppDatabase.eventDao().loadByLibraId(channelId) ?: 0
                }
                // A missing row maps to 0, so only positive ids are added as the "p352" page
                // parameter.
                if (libraId > 0) {
                    SideWalkLog.addPageUniversalParams(pageId, Pair("p352", libraId.toString()))
                }
                // The event name embeds the page id, so pageId 7 gives "2.7".
                SideWalkLog.logEvent(EventLog(2, "2.$pageId"))
                adapter?.setPageSourceType(pageId)
                emptyViewHolder?.root?.visibility = View.GONE
                binding?.srlContainer?.finishRefresh()
                binding?.rvContainer?.scrollToPosition(0)
                // The first page replaces the adapter data through setData, while later pages go
                // through addData.
                afterInitBanner(data.list)
                adapter?.setLoadMode(data.loadMoreStatus)
            }
        }
        viewModel.hasData.observe(this) { FeaturedCallback(this, 1).invoke(it) }
        // Any load-state value hides the skeleton.
        viewModel.loadState.observe(this) { skeletonScreen?.hide() }
        // The tab's floating entry: shown (and its exposure logged) when the channel has one.
        viewModel.floatingData.observe(this) { floating -> floating?.let { FeaturedCallback(this, 2).invoke(it) } }
        val model = viewModel
        val instance = Calendar.getInstance()
        // The reference time is the start of the current day: hour, minutes, seconds and
        // milliseconds are all zeroed.
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        instance.set(Calendar.MILLISECOND, 0)
        // The midnight timestamp in the device time zone is stored before the first request, so
        // 14:35:10.250 becomes 00:00:00.000 of the same day.
        model.refreshTime = instance.timeInMillis
        model.refreshFirst(channelId, true)
    }

    /**
     * Stops the banner loop before clearing and destroying the adapter, then dismisses any child
     * dialog tagged "dialog" without requiring saved state.
     */
    override fun destroy() {
        emptyViewHolder = null
        binding?.rvContainer?.clearOnScrollListeners()
        bannerJob?.cancel()
        adapter?.setData(emptyList(), null)
        adapter?.destroy()
        val fragment = childFragmentManager.findFragmentByTag("dialog")
        if (fragment != null && fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Without a context the method returns early and leaves adapter null, so later adapter calls
     * do nothing.
     */
    override fun init() {
        val context = context ?: return
        binding?.apply {
            adapter = FeaturedAdapter(6)
            rvContainer.itemAnimator = null
            rvContainer.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            rvContainer.adapter = adapter
            // Item animations are disabled and the recycled pool is emptied before any data is
            // bound.
            rvContainer.recycledViewPool.clear()

            val builder = SkeletonScreen(srlContainer)
            builder.layoutId = R.layout.activity_feature_custom_skeleton
            // The skeleton appears at once and stays until a list result or a load-state value
            // hides it.
            skeletonScreen = SkeletonScreen(builder).apply {
                show()
            }
        }
    }

    override fun onPause() {
        bannerJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The old job is cancelled first, so repeated resumes never leave two loops running.
        bannerJob?.cancel()
        bannerJob = launch(Dispatchers.Main) {
            startChangeBanner()
        }
    }

    override fun setListener() {
        // Pull-to-refresh reloads the first page without showing the skeleton.
        binding?.srlContainer?.setOnRefreshListener { viewModel.refreshFirst(channelId, true) }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        // The listener receives the retry and load-more actions as lambdas.
        adapter?.setListener(object : FeaturedPageListener({ onActivityResultOk() }, { viewModel.loadMore() }) {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {
                // Items without moreLink are ignored, with no event and no jump.
                val link = item.moreLink ?: return
                val log = EventLog(1, mdl)
                SideWalkLog.logEvent(log)
                // The click event is logged first, and its mdl and et go on to the jump.
                open(link.type, link.linkVal, item.sourceType, log.mdl, log.et)
            }

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                val log = EventLog(1, mdl, p = p)
                SideWalkLog.logEvent(log)
                // The target is linkVal when it is not blank, else linkContent, else an empty
                // string, and the source type is always 0.
                open(item.type, item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty(), 0, log.mdl, log.et)
            }
        })
        binding?.let { UiUtils.setClickCallback(it.floatingImage, FeaturedCallback(this, 3)) }
        // The view hides even when floatingData has no value; a close record with the floating id
        // and the current time is written on IO only when a value exists.
        binding?.closeFloating?.bindClick {
            binding?.floatingView?.visibility = View.GONE
            isFloatingClosed = true
            val floating = viewModel.floatingData.value ?: return@bindClick
            launch(Dispatchers.IO) {
                AppDatabase.instance.floatingCloseDao().insert(FloatingCloseRecord(null, floating.id, System.currentTimeMillis()))
            }
        }
    }

    private fun open(type: Int, value: String, sourceType: Int, mdl: String, et: String) {
        // If the host activity is not a BaseActivity, the jump does not happen.
        val activity = activity as? BaseActivity<*> ?: return
        JumpHelper.jump(activity, type, value, sourceType, mdl, et, parentPageId = channelId)
    }

    private fun afterInitBanner(
        data: List<ModelTemplate>,
    ) {
        adapter?.setData(data)
        // An empty page sets no padding.
        data.firstOrNull()?.let { first ->
            // The top padding is only applied for some kinds of first template
            val needPadding = if (first.isGrayEdge || first.isLastLine) {
                // Traced cases for the first template: gray edge with type 5 gives padding; type 1
                // or 3 with spacing above 0 gives padding; type 1 or 3 with spacing 0 gives none;
                // any other type with no gray edge or last line gives padding.
                first.discoveryPageTemplate == 5
            } else if ((first.spacing > 0) && (first.discoveryPageTemplate == 1 || first.discoveryPageTemplate == 3)) {
                true
            } else {
                !(first.discoveryPageTemplate == 1 || first.discoveryPageTemplate == 3)
            }
            // The 16dp top padding is set when the first template needs it and cleared otherwise.
            if (needPadding) {
                binding?.rvContainer?.apply {
                    setPaddingRelative(0, ViewUtils.dp2px(context, 16f), 0, 0)
                }
            } else {
                binding?.rvContainer?.setPaddingRelative(0, 0, 0, 0)
            }
        }
    }

    /**
     * Waits 3.5 seconds, then on each pass scans the visible positions and advances every banner
     * holder that has more than one page. An empty adapter or another layout manager skips that
     * pass, and the loop ends once the scope is no longer active.
     */
    private suspend fun CoroutineScope.startChangeBanner() {
        if (!isActive) {
            return
        }
        delay(3500L)
        do {
            binding?.rvContainer?.adapter?.takeIf {
                it.itemCount > 0
            }?.let {
                (binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.let {
                    val first = it.findFirstVisibleItemPosition()
                    val last = it.findLastVisibleItemPosition()
                    for (position in first..last) {
                        val vh = binding?.rvContainer?.findViewHolderForAdapterPosition(position)
                        if (vh is FeaturedTemplateBannerHolder) {
                            // A banner with one page or none is left alone.
                            if ((vh.binding.vpBanner.adapter?.itemCount ?: 0) > 1) {
                                vh.changeBannerNext()
                            }
                        }
                    }
                }
            }
            // Checked after each pass, so a cancelled scope returns before it waits again.
            if (!isActive) {
                return
            }
            delay(3500L)
        } while (true)
    }
}
