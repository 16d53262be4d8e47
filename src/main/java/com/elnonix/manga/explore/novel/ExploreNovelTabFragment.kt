/*
 * Shows the novel channel's explore page as a list of template plates in a RecyclerView, fed by a
 * ChannelViewModel. init builds the adapter, the banner handler and the skeleton loader. afterInit
 * registers observers for tabs, list pages and a floating promo view, then requests the first
 * page. setListener attaches the refresh, scroll, load-more, click and floating-view listeners. A
 * WeakHandler advances the visible banner carousels every 3500 ms; onResume starts it, and
 * onPause, a banner touch and destroy stop it.
 */
package com.elnonix.manga.explore.novel

import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.ExploreNovelFragment
import com.elnonix.manga.explore.channel.ChannelViewModel
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetworkErrorUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as EmptyStateBinding
import loading.LoadingHelper
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.ComicUtils
import unnamed.FloatingCloseRecord

/**
 * setListener reaches the adapter through null-safe calls, so the load-more and click listeners
 * attach only if init has already built the adapter.
 */
class ExploreNovelTabFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    /**
     * Every refreshFirst call and every jump's parentPageId use this fixed channel id. Event codes
     * and the libra key use the view model's pageId instead.
     */
    val channelId = AppConstants.NOVEL_CHANNEL_ID
    /**
     * Wraps srlContainer with the skeleton layout. It is shown in init, and in onActivityResultOk
     * when the list has at most one item. It is hidden when any first-page result arrives, success
     * or failure.
     */
    var loadingHelper: LoadingHelper? = null
    var channelViewModel: ChannelViewModel? = null
    var adapter: FeaturedAdapter? = null
    /**
     * Inflated lazily from the vsError stub on the first failed first page that meets an empty
     * adapter, then reused for later failures. destroy sets it back to null.
     */
    var errorView: EmptyStateBinding? = null
    /**
     * True only while the user drags with the floating view visible. onScrolled consumes it, so
     * the slide-out runs at most once per drag.
     */
    var scrolling = false
    var handler: WeakHandler? = null

    companion object {}

    /**
     * Acts only while resumed. With more than one item, the pull-to-refresh header shows progress;
     * otherwise the skeleton does. For example, an item count of 1, or a null adapter counted as
     * 0, picks the skeleton.
     */
    override fun onActivityResultOk() {
        errorView?.root?.visibility = View.GONE
        if (isResumed) {
            errorView?.root?.visibility = View.GONE
            if ((adapter?.itemCount ?: 0) > 1) {
                binding?.srlContainer?.autoRefresh()
            } else {
                loadingHelper?.showLoading()
            }
            channelViewModel?.refreshFirst(channelId, true)
        }
    }

    /**
     * Observers are registered before the initial refreshFirst, and each one reads the view model
     * fields through null-safe calls.
     */
    override fun afterInit() {
        channelViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ChannelViewModel::class.java]
        // Both hosts are reached by safe casts, so the tabs go to a NovelAct activity, a parent
        // ExploreNovelFragment, both, or neither.
        channelViewModel?.pageTabs?.observe(this) { tabs ->
            (activity as? NovelAct)?.addItems(tabs)
            (parentFragment as? ExploreNovelFragment)?.addItems(tabs)
        }
        channelViewModel?.listLiveData?.observe(this) {
            // A first-page result always stops both loading indicators and scrolls to the top,
            // whether it succeeded or not.
            if (it.firstPage) {
                loadingHelper?.hideLoading()
                binding?.srlContainer?.finishRefresh()
                binding?.rvContainer?.scrollToPosition(0)
                if (it.isSuccessCode) {
                    // The libra read, the exposure event and setPageSourceType run before setData
                    // in the same coroutine. The adapter therefore has its source type before the
                    // new rows are bound.
                    launch {
                        channelViewModel?.let { vm ->
                            val cId = vm.pageId.toInt()
                            // The page's experiment id is read on IO. It is added to the event as p352
                            // only when it is positive.
                            val libraId = withContext(Dispatchers.IO) {
                                // A missing row yields 0, which skips the p352 parameter below.
                                AppDatabase.instance.operateLibraDao().runQueryForKey("2.$cId") ?: 0
                            }
                            if (libraId > 0) {
                                SideWalkLog.addPageUniversalParams(cId, "p352" to libraId.toString())
                            }
                            SideWalkLog.logEvent(EventLog(2, "2.$cId"))
                            adapter?.setPageSourceType(cId)
                        }
                        errorView?.root?.visibility = View.GONE
                        adapter?.setData(it.list, null)
                        // Only the first item decides the top padding. An empty list still clears
                        // the adapter through setData, then returns.
                        val channel = it.list.firstOrNull() ?: return@launch
                        // Gray-edge or last-line heads get 16dp only for template 5. Other heads
                        // with templates 1 and 3 need spacing > 0, and every other template always
                        // gets it. For example, template 3 with spacing 0 leaves the padding as it
                        // was. No branch resets the padding to 0.
                        if (channel.isGrayEdge || channel.isLastLine) {
                            if (channel.discoveryPageTemplate == 5) {
                                binding?.rvContainer?.let { view ->
                                    val context = view.context
                                    view.setPaddingRelative(
                                        0,
                                        DensityUtil.dp(context, 16f),
                                        0,
                                        0
                                    )
                                }
                            }
                        } else if ((channel.spacing > 0 && (channel.discoveryPageTemplate == 1 || channel.discoveryPageTemplate == 3))
                            || (channel.discoveryPageTemplate != 1 && channel.discoveryPageTemplate != 3)
                        ) {
                            binding?.rvContainer?.let { view ->
                                val context = view.context
                                view.setPaddingRelative(0, DensityUtil.dp(context, 16f), 0, 0)
                            }
                        }
                    }
                } else {
                    // On failure, the error view appears only when the adapter holds no data. With
                    // items already shown, only the loaders stop.
                    val code = it.code
                    val msg = it.errorMsg
                    val shouldCheckNetwork = it.shouldCheckNetWork
                    if (adapter?.getDataCount() == 0) {
                        val currentErrorView = errorView
                        if (currentErrorView != null) {
                            // The last flag is true when the view already exists and false right
                            // after inflation.
                            NetworkErrorUtil.showError(this, currentErrorView, code, msg, shouldCheckNetwork, true)
                        } else {
                            binding?.vsError?.let { stub ->
                                errorView = EmptyStateBinding.bind(stub.inflate())
                                // A freshly inflated error view gets its background before
                                // showError runs.
                                errorView?.root?.setBackgroundResource(R.color.white_dark_1212)
                                NetworkErrorUtil.showError(this, errorView, code, msg, shouldCheckNetwork, false)
                            }
                        }
                    }
                }
            } else if (it.isSuccessCode) {
                // Later pages are appended only on success. A failed later page changes nothing
                // but the load mode set below.
                adapter?.addData(it.list)
            }
            // Runs for every result, first page or not, so the footer always reflects the latest
            // loadMoreStatus.
            adapter?.setLoadMode(it.loadMoreStatus)
        }
        // A null value, or show not true, hides the floating view.
        channelViewModel?.floatingData?.observe(this) {
            binding?.let { binding ->
                if (it?.show == true) {
                    binding.floatingView.visibility = View.VISIBLE
                    this.activity?.let { act ->
                        DensityUtil.dp(act, 80f)
                        // The cover is loaded only while an activity is attached.
                        ImageLoader.load(binding.floatingImage, it.cover, true)
                    }
                    channelViewModel?.let { vm ->
                        val cId = vm.pageId
                        // Every time a shown value arrives, two exposure events are logged. One is
                        // for the floating item, with its source params plus p751, and one is for
                        // its close button.
                        SideWalkLog.logEvent(
                            EventLog(
                                3,
                                "2.$cId.${it.pointId}",
                                et = ComicUtils.sourceParams(
                                    it.type,
                                    it.linkVal,
                                ) + "|||p751=${it.id}"
                            )
                        )
                        SideWalkLog.logEvent(EventLog(3, "2.$cId.${it.closePointId}", et = "p751=${it.id}"))
                    }
                } else {
                    binding.floatingView.visibility = View.GONE
                }
            }
        }
        // Initial request. Pull-to-refresh and onActivityResultOk make the same call with the same
        // arguments.
        channelViewModel?.refreshFirst(channelId, true)
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            channelViewModel?.refreshFirst(channelId, true)
        }
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding?.floatingView?.let {
                    if (it.visibility == View.VISIBLE) {
                        // Reset on every state change. It stays true only for the dragging state,
                        // so a fling that starts without a drag never slides the view out.
                        scrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        // Idle slides the view back to translationX 0 over 300 ms.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            binding?.floatingView?.animate()
                                ?.translationX(0f)
                                ?.setDuration(300)
                                ?.setInterpolator(AccelerateInterpolator())
                                ?.start()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding?.floatingView?.let {
                    // On the first vertical movement of a drag, the view slides 56dp to the right.
                    // Clearing the flag here stops the animation from restarting on every scroll
                    // callback.
                    if (it.visibility == View.VISIBLE && abs(dy) > 0 && scrolling) {
                        scrolling = false
                        binding?.floatingView?.animate()
                            ?.translationX(
                                DensityUtil.dp(
                                    BaseApp.instance,
                                    56f
                                ).toFloat()
                            )
                            ?.setDuration(300)
                            ?.setInterpolator(AccelerateInterpolator())
                            ?.start()
                    }
                }
            }
        })
        // The footer's load-more goes to the view model, whose next result arrives with firstPage
        // false and is appended.
        adapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                channelViewModel?.loadMore()
            }
        }
        // Only onAdStateChange (a banner touch), onBannerClick and onItemClick (a plate's more) do any
        // work. Every other callback is a no-op.
        adapter?.setListener(
            object : FeaturedAdapter.Listener {
                override fun onRefresh() {

                }

                override fun onRankClick(mdl: String) {

                }

                // Pausing drops any pending tick. Resuming removes before sending, so at most one
                // tick stays queued, and the banners wait a full 3500 ms after the touch.
                override fun onAdStateChange(pause: Boolean) {
                    if (pause) {
                        handler?.removeMessages(1)
                    } else {
                        handler?.removeMessages(1)
                        handler?.sendEmptyMessageDelayed(1, 3500)
                    }
                }

                override fun onCategoryClick(mdl: String) {

                }

                override fun onTopicClick(mdl: String) {

                }

                // Works only when the host activity is a BaseActivity. The event is logged before
                // the jump.
                override fun onBannerClick(item: ModelTemplateDetail, index: Int, mdl: String, p: String) {
                    (activity as? BaseActivity<*>)?.let { act ->
                        val log = EventLog(1, mdl, et = p)
                        // linkVal wins when it is not blank. Otherwise linkContent is used, and ""
                        // if both are null.
                        val link = if (item.linkVal.isNullOrBlank()) {
                            item.linkContent
                        } else {
                            item.linkVal
                        } ?: ""
                        SideWalkLog.logEvent(log)
                        JumpHelper.jump(
                            act,
                            item.type,
                            link,
                            index,
                            log.mdl,
                            log.et,
                            parentPageId = channelId
                        )
                    }
                }

                // Works only when the host activity is a BaseActivity. The event's et is built
                // before linkVal is rewritten below, so it carries the original link.
                override fun onItemClick(item: ModelTemplate, mdl: String, index: Int) {
                    (activity as? BaseActivity<*>)?.let { act ->
                        val log = EventLog(
                            1, mdl,
                            et = ComicUtils.sourceTypedParams(
                                item.moreLink?.type ?: 0,
                                "",
                                item.moreLink?.linkVal,
                                "novel"
                            )
                        )
                        // Types 46 and 42 become "plateId#,#c", where c is the first character of
                        // plateTitle. Type 59 with a valid index appends "#,#tab". For example,
                        // plateId 7, title "Hot", tabs [A, B], index 1 and type 59 give
                        // "7#,#H#,#B". Other types keep their link.
                        if (item.moreLink?.type != 46
                            && item.moreLink?.type != 42
                        ) {
                            if (item.moreLink?.type == 59
                                && !item.tabList.isNullOrEmpty()
                                && index < item.tabList.size
                            ) {
                                val id = if (item.plateTitle.isNullOrEmpty()) {
                                    ""
                                } else {
                                    item.plateTitle?.get(0)
                                }
                                // The link is rewritten in place on the item's moreLink, so each
                                // click overwrites the value left by the previous one.
                                item.moreLink?.linkVal = "${item.plateId}#,#$id#,#${item.tabList.get(index)}"
                            }
                        } else {
                            val id = if (item.plateTitle.isNullOrEmpty()) {
                                ""
                            } else {
                                item.plateTitle?.get(0)
                            }
                            item.moreLink?.linkVal = "${item.plateId}#,#$id"
                        }
                        SideWalkLog.logEvent(log)
                        JumpHelper.jump(
                            act,
                            item.moreLink?.type ?: 0,
                            item.moreLink?.linkVal ?: "",
                            item.sourceType,
                            mdl = log.mdl,
                            et = log.et,
                            parentPageId = channelId,
                            tabChannel = "novel"
                        )
                    }
                }

                override fun onRecentClick(mdl: String) {

                }

                // The page's other callbacks (tabs, links, pages, the load-more row's own call,
                // search) do nothing either.
                override fun onTabClick(position: Int) {}
                override fun onLinkClick(link: String) {}
                override fun onWebClick(link: String) {}
                override fun onLoadMore() {}
                override fun onSearchClick(searchWord: String) {}
            })
        // Reads the current floatingData value at click time. Here the jump happens before the
        // event is logged.
        binding?.floatingImage?.let { view ->
            ClickUtil.setClickListener(view) { _ ->
                (activity as? BaseActivity<*>)?.let { act ->
                    channelViewModel?.floatingData?.value?.let { float ->
                        val cId = channelViewModel?.pageId
                        val log = EventLog(
                            1,
                            "2.${cId}.${float.pointId}",
                            et = ComicUtils.sourceParams(
                                float.type,
                                float.linkVal,
                            ) + "|||p751=${float.id}"
                        )
                        JumpHelper.jump(
                            act,
                            float.type,
                            float.linkVal,
                            mdl = log.mdl,
                            et = log.et,
                            parentPageId = channelId
                        )
                        SideWalkLog.logEvent(log)
                    }
                }
            }
        }
        // Logs the close event and stores the record only if floatingData has a value. The view is
        // hidden in either case.
        binding?.closeFloating?.let { view ->
            ClickUtil.setClickListener(view) { _ ->
                channelViewModel?.floatingData?.value?.let { float ->
                    val cId = channelViewModel?.pageId
                    val log = EventLog(1, "2.${cId}.${float.closePointId}", et = "p751=${float.id}")
                    SideWalkLog.logEvent(log)
                    // Closing stores a floating_close row with the floating id and the current time,
                    // on IO.
                    launch(Dispatchers.IO) {
                        AppDatabase.instance.floatingCloseDao().insert(
                            FloatingCloseRecord(null, float.id, System.currentTimeMillis())
                        )
                    }
                }
                binding?.floatingView?.visibility = View.GONE
            }
        }
    }

    /**
     * Without a context nothing is built, and every later null-safe call on the adapter, handler
     * or loader does nothing.
     */
    override fun init() {
        if (context == null) {
            return
        }
        binding?.let { binding ->
            adapter = FeaturedAdapter(6, tabChannel = "novel")
            binding.rvContainer.let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
                // View types 1 and 10001 get a pool size of 0, so recycled holders of those types
                // are dropped instead of reused.
                it.recycledViewPool.setMaxRecycledViews(1, 0)
                it.recycledViewPool.setMaxRecycledViews(10001, 0)
            }
            // Creating the handler queues nothing; the first tick is sent in onResume.
            handler = WeakHandler(this)
            val builder = LoadingHelper.Builder(binding.srlContainer)
            builder.layoutRes = R.layout.fragment_novel_explore_skeleton
            loadingHelper = LoadingHelper(builder)
            loadingHelper?.showLoading()
        }
    }

    /**
     * Each time the tab becomes visible, the list jumps back to position 0 with no offset.
     */
    override fun onVisibleLoad() {
        (binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Clears the scroll listeners and the pending ticks, and dismisses a child DialogFragment
     * tagged "dialog" while allowing state loss.
     */
    override fun destroy() {
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
        handler?.removeCallbacksAndMessages(null)
        // After this, the handler's null check makes any tick still delivered return at once.
        handler?.fragmentRef?.clear()
        childFragmentManager.findFragmentByTag("dialog")?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        // Stops the carousel before the base pause logic runs.
        handler?.removeMessages(1)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a single pending tick even if onResume runs twice without an
        // onPause.
        handler?.removeMessages(1)
        handler?.sendEmptyMessageDelayed(1, 3500)
    }

    /**
     * Periodically advances the visible carousels while the fragment is alive.
     */
    class WeakHandler(view: ExploreNovelTabFragment) : Handler() {

        /**
         * Holds the fragment only weakly. A dead fragment therefore turns a tick into a no-op and
         * stops the loop.
         */
        val fragmentRef: WeakReference<ExploreNovelTabFragment>

        init {
            fragmentRef = WeakReference(view)
        }

        /**
         * Message 1 re-posts itself every 3500 ms, so the carousel tick runs until something
         * removes it. onPause, a banner touch and destroy are the places that stop it.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The handler holds the fragment only weakly, so a queued tick does not keep it alive.
            // Once destroy clears the reference, ticks do nothing.
            if (fragmentRef.get() == null) return
            when (msg.what) {
                1 -> {
                    fragmentRef.get()?.binding?.rvContainer?.let {
                        it.adapter?.let { adapter ->
                            if ((adapter as FeaturedAdapter).itemCount > 0) {
                                (it.layoutManager as? LinearLayoutManager)?.let { manager ->
                                    val start = manager.findFirstVisibleItemPosition()
                                    val end = manager.findLastVisibleItemPosition()
                                    for (index in start..end) {
                                        val viewHolder =
                                            fragmentRef.get()?.binding?.rvContainer?.findViewHolderForAdapterPosition(
                                                index
                                            )
                                        if (viewHolder is FeaturedTemplateBannerHolder) {
                                            viewHolder.binding.vpBanner.adapter?.let { pagerAdapter ->
                                                if (pagerAdapter.itemCount > 1) {
                                                    viewHolder.changeBannerNext()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The next tick is queued even when the list is empty or no banner was
                    // visible.
                    removeMessages(1)
                    sendEmptyMessageDelayed(1, 3500)
                }
            }
        }
    }

}
