/*
 * Shows a fixed novel channel's feed in a pull-to-refresh list, with a floating promo and banners
 * that advance on their own. afterInit attaches LiveData observers on a ChannelViewModel and then
 * requests the first page. The data observer either replaces the list on a refresh, shows an error
 * view when the list is empty, or appends a further page. A RefreshHandler posts message 1 every
 * 3500 ms to advance each visible banner, and pausing or resuming either cancels or re-arms it.
 * Clicks log an EventLog through SideWalkLog and route through EventRouter with the channel id.
 */
package com.elnonix.manga.explore

import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.click
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.channel.ChannelViewModel
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.util.EventRouter
import com.elnonix.manga.libbase.constant.AppConstants
import dao.FloatingRecord
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingScreen
import com.elnonix.manga.dailyfree.BannerHolder
import template.TemplateItem
import template.TemplateModel
import tracking.EventParams
import ui.LayoutNetworkErrorBinding

class ExploreNovelTabFragment :
    BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    /**
     * Created in initView and null until then, so setListener attaches its adapter listeners only
     * if initView has already run.
     */
    var adapter: FeaturedAdapter? = null
    var viewModel: ChannelViewModel? = null
    var loadingHelper: LoadingScreen? = null
    /**
     * Becomes true when a drag starts while the floating view is visible. onScrolled resets it
     * after the first movement, so the slide-out animation starts once per drag.
     */
    var userScrolling = false

    /**
     * Inflated from the view stub on the first failure with an empty list and reused after that.
     * destroy sets it back to null.
     */
    var errorView: LayoutNetworkErrorBinding? = null

    /**
     * The one channel id this fragment serves. It is used for loading, the libra lookup and every
     * jump.
     */
    val channelId: Long = AppConstants.novelChannelId

    // drives the auto-scroll of the visible banners
    var handler: RefreshHandler? = null

    companion object

    /**
     * Cancels the pending tick so banners stop advancing while the fragment is not resumed.
     */
    override fun onPause() {
        handler?.removeMessages(1)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Removing before sending keeps repeated resumes from queuing two ticks at once.
        handler?.removeMessages(1)
        handler?.sendEmptyMessageDelayed(1, 3500)
    }

    override fun afterInit() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ChannelViewModel::class.java)
        // For each tab list, the tabs go to the parent when it is an ExploreNovelFragment.
        // Observers of the previous channelTabs query are dropped, so only the newest query
        // triggers full adapter redraws.
        viewModel?.tabs?.observe(this) {
            (parentFragment as? ExploreNovelFragment)?.addItems(it)
            viewModel?.channelTabs?.removeObservers(this)
            launch(Dispatchers.IO) {
                val tabIds = it.map { tab -> tab.id }
                // The query and its observer are set up on Main because LiveData observers must be
                // added on the main thread.
                launch(Dispatchers.Main) {
                    viewModel?.channelTabs = AppDatabase.db.channelTabDao().getTabs(tabIds)
                    viewModel?.channelTabs?.observe(this@ExploreNovelTabFragment) {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        viewModel?.data?.observe(this) {
            // A refresh replaces content; any other result is treated as a further page.
            if (it.isRefresh) {
                loadingHelper?.hide()
                binding?.srlContainer?.s()
                binding?.rvContainer?.scrollToPosition(0)
                if (it.isSuccess()) {
                    // Runs in a coroutine so the libra lookup can switch to IO. The logging and
                    // channel position happen before setData.
                    launch {
                        viewModel?.let { model ->
                            val channel = model.channelPosition
                            val libraId = withContext(Dispatchers.IO) {
                                // A missing libra id becomes 0, and the check below then skips the
                                // parameter.
                                AppDatabase.db.libraDao().getLibraId(channelId) ?: 0
                            }
                            if (libraId > 0) {
                                SideWalkLog.putParam(channel, "p352", libraId.toString())
                            }
                            // The event id is "2." plus the channel position, so position 3 gives
                            // "2.3".
                            SideWalkLog.logEvent(EventLog(2, "2.$channel"))
                            adapter?.channelPosition = channel
                        }
                        errorView?.container?.visibility = View.GONE
                        adapter?.setData(it.data, null)
                    }
                } else if (adapter?.getDataCount() == 0) {
                    val error = errorView
                    if (error != null) {
                        // The reused view passes true as the last argument, while a freshly
                        // inflated one passes false.
                        NetworkErrorUtil.showErrorView(this, error, it.code, it.msg, it.shouldCheckNetwork, true)
                    } else {
                        val stub = binding?.vsError
                        if (stub != null) {
                            // A ViewStub can inflate only once. Storing the binding sends later
                            // failures through the reuse branch above.
                            val errorBinding = LayoutNetworkErrorBinding.bind(stub.inflate())
                            errorView = errorBinding
                            errorBinding.container?.setBackgroundResource(2131100790)
                            NetworkErrorUtil.showErrorView(
                                this,
                                errorBinding,
                                it.code,
                                it.msg,
                                it.shouldCheckNetwork,
                                false
                            )
                        }
                    }
                }
            } else if (it.isSuccess()) {
                // Only successful further pages are appended. A failed page changes nothing but
                // the hasMore flag below.
                adapter?.addData(it.data)
            }
            // Applied to every result, failures included.
            adapter?.setHasMore(it.hasMore)
        }
        // Same cancel or re-arm logic as onBannerPause in setListener.
        viewModel?.bannerPaused?.observe(this) {
            if (it) {
                handler?.removeMessages(1)
            } else {
                handler?.removeMessages(1)
                handler?.sendEmptyMessageDelayed(1, 3500)
            }
        }
        // A null floating value hides the container. Otherwise the cover image is loaded and the
        // container is shown.
        viewModel?.floating?.observe(this) {
            binding?.apply {
                if (it != null) {
                    ivFloating.setImageURI(it.cover)
                    clFloating.visibility = View.VISIBLE
                } else {
                    clFloating.visibility = View.GONE
                }
            }
        }
        // The initial request for this channel.
        viewModel?.initData(channelId, true)
    }

    override fun destroy() {
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
        // Clearing the messages and then the weak reference means a tick that is already running
        // finds null and stops without posting again.
        handler?.removeCallbacksAndMessages(null)
        handler?.reference?.clear()
        (childFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun scrollToTop() {
        val manager = binding?.rvContainer?.layoutManager
        // Scrolling to the top is only done for a LinearLayoutManager.
        if (manager is LinearLayoutManager) {
            manager.v1(0, 0)
        }
    }

    override fun setListener() {
        binding?.apply {
            // loadData returns early when the fragment is not user-visible, so a pull-to-refresh
            // then requests nothing.
            srlContainer.setOnRefreshListener { loadData() }
            rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Scroll changes matter only while the floating promo is shown.
                    if (binding?.clFloating?.visibility == View.VISIBLE) {
                        userScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        // Once scrolling settles, the promo slides back to its resting position.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            binding?.clFloating?.animate()?.translationX(0f)?.setDuration(300)
                                ?.setInterpolator(AccelerateInterpolator())?.start()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Any vertical movement during a drag triggers the slide-out, at most once per
                    // drag because of the reset below.
                    if (binding?.clFloating?.visibility == View.VISIBLE && Math.abs(dy) > 0 && userScrolling) {
                        userScrolling = false
                        // The offset is 56 times the density, rounded. At density 2.0 this gives
                        // 112.5 truncated to 112 px.
                        binding?.clFloating?.animate()
                            ?.translationX(
                                (androidx.databinding.d_2.b("context").density * 56.0f + 0.5f).toInt().toFloat()
                            )?.setDuration(300)
                            ?.setInterpolator(AccelerateInterpolator())?.start()
                    }
                }
            })
        }
        // Paging is delegated entirely to the view model.
        adapter?.setLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMore()
            }
        })
        adapter?.setOnItemClickListener(object : FeaturedAdapter.OnItemClickListener {
            override fun onMoreClick(mdl: String) {
            }

            // Banner interaction pauses or re-arms the 3500 ms tick, exactly as the bannerPaused
            // observer does.
            override fun onBannerPause(pause: Boolean) {
                if (pause) {
                    handler?.removeMessages(1)
                } else {
                    handler?.removeMessages(1)
                    handler?.sendEmptyMessageDelayed(1, 3500)
                }
            }

            override fun onRankClick(mdl: String) {
            }

            // The link is linkVal when it is not blank, otherwise linkContent, and an empty string
            // when both are missing.
            override fun onItemClick(item: TemplateItem, pos: Int, mdl: String, p: String) {
                (activity as? BaseActivity)?.let { act ->
                    val log = EventLog(
                        1,
                        mdl,
                        ps = p
                    )
                    SideWalkLog.logEvent(log)
                    EventRouter.jump(
                        act,
                        item.type,
                        item.linkVal.let { id ->
                            if (id.isNullOrBlank()) {
                                item.linkContent ?: ""
                            } else {
                                item.linkVal ?: ""
                            }
                        },
                        pos,
                        item.sourceContent,
                        log.mdl,
                        log.et,
                        channelId = channelId
                    )
                    // Launched from the activity rather than from this fragment.
                    act.launch {
                        AppDatabase.db.libraDao().updateLibra(channelId)
                    }
                }
            }

            override fun onCategoryClick(mdl: String) {
            }

            override fun onTabClick(pos: Int) {
            }

            override fun onLoginClick() {
            }

            override fun onRetryClick() {
            }

            override fun onTemplateClick(item: TemplateModel, mdl: String, p: Int) {
                (activity as? BaseActivity)?.let {
                    // The plate info is set on the item's action before it is routed.
                    val logItemDot = item.action
                    val log = EventLog(
                        1,
                        mdl,
                        ps = EventParams.getTemplateParams(
                            logItemDot?.type ?: 0,
                            "",
                            logItemDot?.linkVal,
                            "",
                            "novel"
                        )
                    )
                    // Types 46 and 42 get "plateId#,#firstBookId". For plate 7 with books [12, 13]
                    // this gives "7#,#12", and with no books "7#,#".
                    if (logItemDot?.type == 46) {
                        val bookId = if (item.bookIds.isNullOrEmpty()) {
                            ""
                        } else {
                            item.bookIds?.get(0)
                        }
                        logItemDot.setPlateInfo("${item.plateId}#,#$bookId")
                    } else if (logItemDot?.type == 42) {
                        val bookId = if (item.bookIds.isNullOrEmpty()) {
                            ""
                        } else {
                            item.bookIds?.get(0)
                        }
                        logItemDot.setPlateInfo("${item.plateId}#,#$bookId")
                    } else if (logItemDot?.type == 59) {
                        // Type 59 also appends the sub id at index p, but only when p is inside
                        // subIds. Otherwise the plate info is left untouched.
                        if (!item.subIds.isNullOrEmpty() && p < (item.subIds?.size ?: 0)) {
                            val bookId = if (item.bookIds.isNullOrEmpty()) {
                                ""
                            } else {
                                item.bookIds?.get(0)
                            }
                            logItemDot.setPlateInfo("${item.plateId}#,#$bookId#,#${item.subIds?.get(p)}")
                        }
                    }
                    SideWalkLog.logEvent(log)
                    // A missing action routes with type 0 and an empty link.
                    EventRouter.jump(
                        it,
                        item.action?.type ?: 0,
                        item.action?.linkVal ?: "",
                        item.sourcePosition,
                        preMdl = log.mdl,
                        preMdlID = log.et,
                        channelId = channelId
                    )
                }
            }

            override fun onFreeClick(mdl: String) {
            }

            override fun onNewClick(mdl: String) {
            }

            override fun onCompletedClick(mdl: String) {
            }

        })
        // The module id is "2.<channelPosition>.<mdlId>". The params get "|||p751=<id>" appended,
        // and the jump happens before the event is logged.
        binding?.ivFloating?.click {
            val act = activity as? BaseActivity ?: return@click
            viewModel?.floating?.value?.let { floating ->
                val log = EventLog(
                    1,
                    "2." + viewModel?.channelPosition + "." + floating.mdlId,
                    ps = EventParams.getFloatingParams(floating.type, floating.linkVal, floating.cover) +
                        "|||p751=${floating.id}"
                )
                EventRouter.jump(
                    act,
                    floating.type,
                    floating.linkVal,
                    preMdl = log.mdl,
                    preMdlID = log.et,
                    channelId = channelId
                )
                SideWalkLog.logEvent(log)
            }
        }
        binding?.ivFloatingClose?.click {
            viewModel?.floating?.value?.let { floating ->
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2." + viewModel?.channelPosition + "." + floating.closeMdlId,
                        ps = "p751=" + floating.id
                    )
                )
                // The dismissal id and the current time are stored on IO.
                launch(Dispatchers.IO) {
                    AppDatabase.db.floatingDao().insert(FloatingRecord(floating.id, System.currentTimeMillis()))
                }
            }
            // The container is hidden even when no floating value is present.
            binding?.clFloating?.visibility = View.GONE
        }
    }

    /**
     * Without a context, nothing is created: no adapter, handler or loading screen.
     */
    override fun initView() {
        if (context == null) return
        binding?.apply {
            adapter = FeaturedAdapter(1, "novel", 2)
            rvContainer.layoutManager = LinearLayoutManager(context)
            rvContainer.adapter = adapter
            // View type 1 and the banner type get a pool size of 0, so their holders are never
            // kept in the shared pool for reuse.
            rvContainer.recycledViewPool.setMaxRecycledViews(1, 0)
            rvContainer.recycledViewPool.setMaxRecycledViews(TemplateModel.bannerType(), 0)
            // The handler is created idle. The first tick is posted by onResume or by an unpause.
            handler = RefreshHandler(this@ExploreNovelTabFragment)
            val builder = LoadingScreen.Builder(srlContainer)
            builder.layoutRes = 2131558455
            loadingHelper = LoadingScreen(builder)
            loadingHelper?.show()
        }
    }

    fun loadData() {
        // Requests are ignored while the fragment is not user-visible.
        if (!userVisible) return
        errorView?.container?.visibility = View.GONE
        val count = adapter?.itemCount ?: 0
        // With more than one item, the swipe container branch runs. With one item or none, the
        // full loading screen shows instead.
        if (count > 1) {
            binding?.srlContainer?.q()
        } else {
            loadingHelper?.show()
        }
        viewModel?.refresh(channelId, true)
    }

    /**
     * The error view is hidden before reloading, and loadData hides it again.
     */
    override fun onRetry() {
        errorView?.container?.visibility = View.GONE
        loadData()
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive after it is
     * destroyed.
     */
    class RefreshHandler(view: ExploreNovelTabFragment) : Handler() {
        val reference: WeakReference<ExploreNovelTabFragment> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the fragment is gone, the handler returns before posting again, which ends the
            // loop.
            if (reference.get() == null) {
                return
            }
            msg.apply {
                // Any other message is ignored, and it does not re-arm the tick either.
                if (what != 1) {
                    return
                }
            }
            reference.get()?.let {
                (it.binding?.rvContainer?.adapter as? FeaturedAdapter)?.apply {
                    if (itemCount > 0) {
                        (it.binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.also { ly ->
                            val begin = ly.d1()
                            val end = ly.f1()
                            // Checks each adapter position from begin to end inclusive, so only
                            // holders that currently exist are found.
                            for (i in begin..end) {
                                val vh = it.binding?.rvContainer?.findViewHolderForAdapterPosition(i)
                                if (vh is BannerHolder) {
                                    // Banners with one page or none are left alone.
                                    if ((vh.binding.rvBanner.adapter?.itemCount ?: 0) > 1) {
                                        vh.scrollToNext()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The tick is posted again after every pass, even when no banner was visible.
            removeMessages(1)
            sendEmptyMessageDelayed(1, 3500)
        }
    }
}
