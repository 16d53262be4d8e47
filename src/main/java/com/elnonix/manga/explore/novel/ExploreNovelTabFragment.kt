package com.elnonix.manga.explore.novel

import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.ReadHistory
import com.elnonix.manga.TabInfo
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.channel.ChannelViewModel
import com.elnonix.manga.explore.featured.CarouselViewHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.explore.featured.TemplateAdapter
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.JumpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import databinding.EmptyStateBinding
import loading.LoadingHelper
import java.lang.ref.WeakReference
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog

class ExploreNovelTabFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    val channelId = AppConstants.NOVEL_CHANNEL_ID
    var loadingHelper: LoadingHelper? = null
    var channelViewModel: ChannelViewModel? = null
    var adapter: TemplateAdapter? = null
    var errorView: EmptyStateBinding? = null
    var scrolling = false
    var handler: WeakHandler? = null

    companion object

    override fun retryLoad() {
        errorView?.root?.visibility = View.GONE
        if (isVisibleToUser) {
            errorView?.root?.visibility = View.GONE
            // With more than one adapter item, the pull-to-refresh animation is used. Otherwise
            // the full loading layout covers the screen.
            if ((adapter?.itemCount ?: 0) > 1) {
                binding?.srlContainer?.autoRefresh()
            } else {
                loadingHelper?.showLoading()
            }
            channelViewModel?.reloadContent(channelId, true)
        }
    }

    override fun afterInit() {
        channelViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ChannelViewModel::class.java]
        channelViewModel?.pageTabs?.observe(this) { tabs ->
            (activity as? NovelAct)?.addItems(tabs)
            // Each tabs emission replaces tabInfos with a new query. The old LiveData's observer
            // is dropped first, so observers do not pile up across emissions.
            channelViewModel?.tabInfos?.removeObservers(this)
            launchCoroutine(Dispatchers.IO) {
                val ids = ArrayList<Long>()
                for (tab in tabs) {
                    ids.add(tab.id)
                }
                // The DAO query runs on IO. The observe below is done on Main because
                // LiveData.observe must be called on the main thread.
                channelViewModel?.tabInfos = AppDatabase.instance.tabInfoDao().getTabInfos(ids)
                withContext(Dispatchers.Main) {
                    channelViewModel?.tabInfos?.observe(this@ExploreNovelTabFragment) { infos ->
                        val infoMap = ArrayMap<Long, TabInfo>()
                        for (info in infos) {
                            infoMap[info.id] = info
                        }
                        val act = activity as? NovelAct ?: return@observe
                        val tabLayout = act.binding.tabLayout
                        val tabCount = tabLayout.tabCount
                        for (i in 0 until tabCount) {
                            // A missing tab or custom view ends the whole pass. Tabs after it keep
                            // whatever badge they had before.
                            val tab = tabLayout.getTabAt(i) ?: return@observe
                            val customView = tab.customView ?: return@observe
                            val dot = customView.findViewById<View>(2131362677)
                            val tvText = customView.findViewById<TextView>(2131363892)
                            val textBg = customView.findViewById<View>(2131362678)
                            // Tab i is matched to the activity adapter's tab list by the same
                            // index. A missing entry counts as id 0, which gets no badge.
                            val tabId = act.adapter?.tabs?.get(i)?.id ?: 0L
                            // Tabs whose id has no stored TabInfo have all three badge views
                            // hidden.
                            if (tabId > 0L && infoMap.containsKey(tabId)) {
                                val info = infoMap.getOrDefault(tabId, TabInfo(0))
                                // type 2 shows a text badge, any other type a dot
                                if (info.type == 2) {
                                    tvText.visibility = View.VISIBLE
                                    textBg.visibility = View.VISIBLE
                                    tvText.text = info.text
                                    dot.visibility = View.GONE
                                } else {
                                    tvText.visibility = View.GONE
                                    textBg.visibility = View.GONE
                                    dot.visibility = View.VISIBLE
                                }
                            } else {
                                tvText.visibility = View.GONE
                                textBg.visibility = View.GONE
                                dot.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        channelViewModel?.pageState?.observe(this) {
            // Refresh results replace the list and scroll to the top. Non-refresh results are
            // appended by showItems below.
            if (it.isRefresh) {
                loadingHelper?.hideLoading()
                binding?.srlContainer?.finishRefresh()
                binding?.recyclerView?.scrollToPosition(0)
                if (it.isSuccess()) {
                    launchOnUI {
                        channelViewModel?.let { vm ->
                            val cId = vm.channelId
                            // The bookmark count is read on IO. It is added to the event as p352
                            // only when it is positive.
                            val libraId = withContext(Dispatchers.IO) {
                                AppDatabase.instance.bookmarkDao().countBookmarks(0, channelId) ?: 0
                            }
                            if (libraId > 0) {
                                SideWalkLog.addPageUniversalParams(cId, "p352" to libraId.toString())
                            }
                            SideWalkLog.logEvent(EventLog(2, "2.$cId"))
                            adapter?.channelId = cId
                        }
                        errorView?.root?.visibility = View.GONE
                        adapter?.updateItems(it.data, null)
                        val channel = it.data[0]
                        // Top padding of 16dp is added based on the first module. For full-screen
                        // or banner modules, only style 5 gets it. For the rest it is added unless
                        // the style is 1 or 3 without a title. For example, style 1 with titleType
                        // 0 gets none, style 1 with titleType 1 gets 16dp, and style 2 gets 16dp.
                        if (channel.isFullScreen || channel.isBanner) {
                            if (channel.style == 5) {
                                binding?.recyclerView?.let { view ->
                                    val context = view.context
                                    view.setPaddingRelative(
                                        0,
                                        DensityUtil.dp(context, 16f),
                                        0,
                                        0
                                    )
                                }
                            }
                        } else if ((channel.titleType > 0 && (channel.style == 1 || channel.style == 3))
                            || (channel.style != 1 && channel.style != 3)
                        ) {
                            binding?.recyclerView?.let { view ->
                                val context = view.context
                                view.setPaddingRelative(0, DensityUtil.dp(context, 16f), 0, 0)
                            }
                        }
                    }
                } else {
                    val code = it.code
                    val msg = it.msg
                    val shouldCheckNetwork = it.shouldCheckNetwork
                    // The error view is shown only when the list is empty. A failed refresh leaves
                    // existing content on screen.
                    if (adapter?.dataList?.size == 0) {
                        val currentErrorView = errorView
                        if (currentErrorView != null) {
                            NetworkErrorUtil.showError(this, currentErrorView, code, msg, shouldCheckNetwork, true)
                        } else {
                            // A ViewStub can be inflated only once. The inflated binding is kept
                            // in errorView, and later errors reuse it through the branch above.
                            binding?.vsError?.let { stub ->
                                errorView = EmptyStateBinding.bind(stub.inflate())
                                errorView?.root?.setBackgroundResource(2131100811)
                                NetworkErrorUtil.showError(this, errorView, code, msg, shouldCheckNetwork, false)
                            }
                        }
                    }
                }
            } else if (it.isSuccess()) {
                adapter?.showItems(it.data)
            }
            // Every emission, including failures, passes its state to the adapter's load-more
            // footer.
            adapter?.loadMore(it.state)
        }
        channelViewModel?.floatingWindow?.observe(this) {
            // False finishes the pull and clears the list. True calls loadMore(0).
            if (!it) {
                binding?.srlContainer?.finishRefresh()
                adapter?.updateItems(arrayListOf(), null)
            } else {
                adapter?.loadMore(0)
            }
        }
        // When the floating window shows, two exposure events are sent: one for the window and one
        // for its close button. Both carry the floating id as p751.
        channelViewModel?.floating?.observe(this) {
            binding?.let { binding ->
                if (it.isShow) {
                    binding.floatingWindow.visibility = View.VISIBLE
                    this.activity?.let { act ->
                        DensityUtil.dp(act, 80f)
                        ImageLoader.load(binding.ivFloatWindow, it.cover, true)
                    }
                    channelViewModel?.let { vm ->
                        val cId = vm.channelId
                        SideWalkLog.logEvent(
                            EventLog(
                                3,
                                "2.$cId.${it.mdlId}",
                                et = EventParamHelper.buildParam(
                                    it.type,
                                    it.linkContent,
                                    it.cover
                                ) + "|||p751=${it.id}"
                            )
                        )
                        SideWalkLog.logEvent(EventLog(3, "2.$cId.${it.closeMdlId}", et = "p751=${it.id}"))
                    }
                } else {
                    binding.floatingWindow.visibility = View.GONE
                }
            }
        }
        channelViewModel?.loadContent(channelId, true)
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            channelViewModel?.reloadContent(channelId, true)
        }
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding?.floatingWindow?.let {
                    if (it.visibility == View.VISIBLE) {
                        // scrolling is true only while the user is dragging. It lets onScrolled
                        // start the slide-out once per drag.
                        scrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // When scrolling settles, the floating window slides back to
                            // translationX 0 over 300 ms.
                            binding?.floatingWindow?.animate()
                                ?.translationX(0f)
                                ?.setDuration(300)
                                ?.setInterpolator(AccelerateInterpolator())
                                ?.start()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding?.floatingWindow?.let {
                    // The first real movement during a drag slides the window 56dp along X.
                    // scrolling is reset so the animation is not restarted on every scroll
                    // callback.
                    if (it.visibility == View.VISIBLE && abs(dy) > 0 && scrolling) {
                        scrolling = false
                        binding?.floatingWindow?.animate()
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
        adapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                channelViewModel?.loadMore()
            }
        }
        // Only onBannerTouch, onItemClick and onTemplateClick do any work. Every other callback is
        // a no-op.
        adapter?.listener =
            object : TemplateAdapter.TemplateAdapterListener {
                override fun onImageClick(view: ImageView) {

                }

                override fun onTipShow(tip: Int) {

                }

                override fun onLoginClick() {

                }

                override fun onRetryClick() {

                }

                override fun onMoreClick(mdl: String) {

                }

                override fun onBookClick(bookId: String, mdl: String, p: String) {

                }

                override fun onRankClick(mdl: String) {

                }

                // While the banner is touched, the pending tick is dropped. On release, a full
                // 3500 ms wait starts again, so the page does not jump right after the finger
                // lifts.
                override fun onBannerTouch(pause: Boolean) {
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

                override fun onItemClick(item: ModelTemplateDetail, index: Int, mdl: String, p: String) {
                    (activity as? BaseActivity<*>)?.let { act ->
                        val log = EventLog(1, mdl, et = p)
                        // jumpUrl wins when it is not blank. Otherwise linkContent is used, and ""
                        // if both are null.
                        val link = if (item.jumpUrl.isNullOrBlank()) {
                            item.linkContent
                        } else {
                            item.jumpUrl
                        } ?: ""
                        SideWalkLog.logEvent(log)
                        JumpUtil.jump(
                            act,
                            item.type,
                            link,
                            index,
                            item.extra,
                            log.mdl,
                            log.et,
                            originRef = channelId
                        )
                        // After the jump, a visit to this channel is recorded in the bookmark
                        // table.
                        act.launchOnUI {
                            AppDatabase.instance.bookmarkDao().recordVisit(channelId)
                        }
                    }
                }

                override fun onContentShow(contentId: Long) {

                }

                override fun onTagClick(mdl: String) {

                }

                override fun onTemplateClick(item: ModelTemplate, mdl: String, index: Int) {
                    (activity as? BaseActivity<*>)?.let { act ->
                        val log = EventLog(
                            1, mdl,
                            et = EventParamHelper.buildLinkParam(
                                item.link?.type ?: 0,
                                "",
                                item.link?.content,
                                "",
                                "novel"
                            )
                        )
                        // For link types 42 and 46, the content becomes
                        // "moduleId#,#firstContentId". For example, module 7 with contentIds
                        // ["12"] gives "7#,#12", and empty contentIds give "7#,#".
                        if (item.link?.type != 46
                            && item.link?.type != 42
                        ) {
                            // Type 59 gets the category only when index is inside categoryIds. For
                            // example, module 7, contentIds ["12"], categoryIds ["a","b"] and
                            // index 1 give "7#,#12#,#b".
                            if (item.link?.type == 59
                                && !item.categoryIds.isNullOrEmpty()
                                && index < (item.categoryIds?.size ?: 0)
                            ) {
                                val id = if (item.contentIds.isNullOrEmpty()) {
                                    ""
                                } else {
                                    item.contentIds?.get(0)
                                }
                                // This writes into the item's own link, so the rebuilt content
                                // stays on the model after the jump.
                                item.link?.content = "${item.moduleId}#,#$id#,#${item.categoryIds?.get(index)}"
                            }
                        } else {
                            val id = if (item.contentIds.isNullOrEmpty()) {
                                ""
                            } else {
                                item.contentIds?.get(0)
                            }
                            item.link?.content = "${item.moduleId}#,#$id"
                        }
                        SideWalkLog.logEvent(log)
                        JumpUtil.jump(
                            act,
                            item.link?.type ?: 0,
                            item.link?.content ?: "",
                            item.position,
                            mdl = log.mdl,
                            et = log.et,
                            originRef = channelId
                        )
                    }
                }

                override fun onHistoryClick(mdl: String) {

                }
            }
        binding?.ivFloatWindow?.let { view ->
            ClickUtil.setClickListener(view) { _ ->
                (activity as? BaseActivity<*>)?.let { act ->
                    channelViewModel?.floating?.value?.let { float ->
                        val cId = channelViewModel?.channelId
                        val log = EventLog(
                            1,
                            "2.${cId}.${float.mdlId}",
                            et = EventParamHelper.buildParam(
                                float.type,
                                float.linkContent,
                                float.cover
                            ) + "|||p751=${float.id}"
                        )
                        JumpUtil.jump(
                            act,
                            float.type,
                            float.linkContent,
                            mdl = log.mdl,
                            et = log.et,
                            originRef = channelId
                        )
                        SideWalkLog.logEvent(log)
                    }
                }
            }
        }
        binding?.closeFloating?.let { view ->
            ClickUtil.setClickListener(view) { _ ->
                channelViewModel?.floating?.value?.let { float ->
                    val cId = channelViewModel?.channelId
                    val log = EventLog(1, "2.${cId}.${float.closeMdlId}", et = "p751=${float.id}")
                    SideWalkLog.logEvent(log)
                    // Closing stores a ReadHistory row with the floating id and the current time,
                    // on IO.
                    launchCoroutine(Dispatchers.IO) {
                        AppDatabase.instance.readHistoryDao().insert(
                            ReadHistory(null, float.id, System.currentTimeMillis())
                        )
                    }
                }
                // The window is hidden even when no floating value is present.
                binding?.floatingWindow?.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        if (context == null) {
            return
        }
        binding?.let { binding ->
            adapter = TemplateAdapter(1, "novel", 2)
            binding.recyclerView.let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
                // View types 1 and 10001 keep no recycled holders, so each one is bound to a
                // freshly created holder.
                it.recycledViewPool.setMaxRecycledViews(1, 0)
                it.recycledViewPool.setMaxRecycledViews(10001, 0)
            }
            // The handler is only created here. The first tick is posted in onResume.
            handler = WeakHandler(this)
            val builder = LoadingHelper.Builder(binding.srlContainer)
            builder.layoutRes = R.layout.layout_channel_loading_novel
            loadingHelper = LoadingHelper(builder)
            loadingHelper?.showLoading()
        }
    }

    override fun scrollToTop() {
        (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Scroll listeners, pending ticks and the handler's weak reference are cleared here, so no
     * tick can reach this fragment afterwards.
     */
    override fun clearResources() {
        errorView = null
        binding?.recyclerView?.clearOnScrollListeners()
        handler?.removeCallbacksAndMessages(null)
        handler?.fragmentRef?.clear()
        // A child dialog tagged "dialog" is dismissed with state loss allowed, because this can
        // run after state has been saved.
        childFragmentManager.findFragmentByTag("dialog")?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        handler?.removeMessages(1)
        super.onPause()
    }

    /**
     * Each resume restarts the tick with a full delay. The remove first keeps only one message
     * queued.
     */
    override fun onResume() {
        super.onResume()
        handler?.removeMessages(1)
        handler?.sendEmptyMessageDelayed(1, 3500)
    }

    /**
     * Periodically advances the visible carousels while the fragment is alive.
     */
    class WeakHandler(view: ExploreNovelTabFragment) : Handler() {

        val fragmentRef: WeakReference<ExploreNovelTabFragment>

        init {
            fragmentRef = WeakReference(view)
        }

        /**
         * Message 1 re-posts itself every 3500 ms, so the carousel tick runs until something
         * removes it. onPause, onBannerTouch(true) and clearResources are the places that stop it.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The handler holds the fragment only weakly, so a queued tick does not keep it alive.
            // Once clearResources clears the reference, ticks do nothing.
            if (fragmentRef.get() == null) return
            when (msg.what) {
                1 -> {
                    fragmentRef.get()?.binding?.recyclerView?.let {
                        it.adapter?.let { adapter ->
                            if ((adapter as TemplateAdapter).itemCount > 0) {
                                (it.layoutManager as? LinearLayoutManager)?.let { manager ->
                                    val start = manager.findFirstVisibleItemPosition()
                                    val end = manager.findLastVisibleItemPosition()
                                    // If nothing is laid out yet, both positions are
                                    // RecyclerView.NO_POSITION (-1). The range is then just -1,
                                    // and that lookup finds no holder.
                                    for (index in start..end) {
                                        val viewHolder =
                                            fragmentRef.get()?.binding?.recyclerView?.findViewHolderForAdapterPosition(
                                                index
                                            )
                                        if (viewHolder is CarouselViewHolder) {
                                            viewHolder.binding.viewPager.adapter?.let { pagerAdapter ->
                                                if (pagerAdapter.itemCount > 1) {
                                                    viewHolder.startAutoScroll()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Removing before re-posting keeps at most one tick pending, even if another
                    // path queued one during this run.
                    removeMessages(1)
                    sendEmptyMessageDelayed(1, 3500)
                }
            }
        }
    }

}
