package com.elnonix.manga.explore.novel

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.ExploreNovelFragment
import com.elnonix.manga.explore.channel.ChannelViewModel
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.explore.featured.showListState
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loading.LoadingHelper
import model.FeaturedBannerItem
import model.FeaturedData
import java.lang.ref.WeakReference
import com.beldelio.eventlog.SideWalkLog

/**
 * The novel channel's own page, NovelAct's first tab: the plates of page
 * [AppConstants.NOVEL_CHANNEL_ID]; the page tabs that its init names become NovelAct's channel
 * tabs.
 */
class ExploreNovelTabFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    val channelId = AppConstants.NOVEL_CHANNEL_ID
    var loadingHelper: LoadingHelper? = null
    var channelViewModel: ChannelViewModel? = null
    var adapter: FeaturedAdapter? = null
    var errorView: LayoutDataEmptyBinding? = null
    var handler: WeakHandler? = null

    /** A banner is being dragged; the banner tick leaves the banners alone meanwhile. */
    var bannerTouched = false

    companion object

    fun retryLoad() {
        errorView?.root?.visibility = View.GONE
        // With more than one adapter item, the pull-to-refresh animation is used. Otherwise
        // the full loading layout covers the screen.
        if ((adapter?.itemCount ?: 0) > 1) {
            binding?.srlContainer?.autoRefresh()
        } else {
            loadingHelper?.showLoading()
        }
        channelViewModel?.refreshFirst(channelId, true)
    }

    override fun afterInit() {
        channelViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ChannelViewModel::class.java]
        channelViewModel?.pageTabs?.observe(this) { tabs ->
            (activity as? NovelAct)?.addItems(tabs)
            (parentFragment as? ExploreNovelFragment)?.addItems(tabs)
        }
        channelViewModel?.listLiveData?.observe(this) {
            val binding = binding ?: return@observe
            if (it.firstPage) {
                loadingHelper?.hideLoading()
            }
            // Refresh results replace the list and scroll to the top; a failed refresh shows the
            // error view only when the list is empty, so existing content stays on screen.
            // Non-refresh results are appended.
            adapter?.showListState(it, binding.srlContainer, binding.rvContainer, errorView, onError = {
                errorView = showListError(errorView, binding.vsError, it, it.shouldCheckNetWork) { retryLoad() }
            }) {
                launch {
                    channelViewModel?.let { vm ->
                        val cId = vm.pageId.toInt()
                        // The experiment id of the page's event module is read on IO. It is added
                        // to the event as p352 only when it is positive.
                        val libraId = withContext(Dispatchers.IO) {
                            AppDatabase.instance.operateLibraDao().runQueryForKey("2.$cId") ?: 0
                        }
                        if (libraId > 0) {
                            SideWalkLog.addPageUniversalParams(cId, "p352" to libraId.toString())
                        }
                        SideWalkLog.logEvent(EventLog(2, "2.$cId"))
                    }
                }
            }
        }
        channelViewModel?.refreshFirst(channelId, true)
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            channelViewModel?.refreshFirst(channelId, true)
        }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                channelViewModel?.loadMore()
            }
        })
        // Only banner touches, cell clicks and plate ("more") clicks do any work. Every other
        // callback only logs its click.
        adapter?.setListener(object : FeaturedAdapter.Listener {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) = onTemplateClick(item, mdl, position)

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                (activity as? BaseActivity<*>)?.let { act ->
                    val log = EventLog(1, mdl, et = p)
                    // linkVal wins when it is not blank. Otherwise linkContent is used, and "" if
                    // both are null.
                    val link = if (item.linkVal.isNullOrBlank()) {
                        item.linkContent
                    } else {
                        item.linkVal
                    } ?: ""
                    SideWalkLog.logEvent(log)
                    JumpHelper.jump(act, item.type, link, position, log.mdl, log.et, parentPageId = channelId, tabChannel = "novel")
                }
            }

            override fun onTopicClick(topic: String) = logClick(topic)
            override fun onTabClick(position: Int) {}
            override fun onLinkClick(link: String) = logClick(link)
            override fun onWebClick(link: String) = logClick(link)

            // While the banner is touched, the banner tick is dropped. On release, a full 3500 ms
            // wait starts again, so the page does not jump right after the finger lifts.
            override fun onAdStateChange(loaded: Boolean) {
                bannerTouched = loaded
                handler?.removeMessages(1)
                if (!loaded) handler?.sendEmptyMessageDelayed(1, 3500)
            }

            override fun onRefresh() = retryLoad()
            override fun onLoadMore() {
                channelViewModel?.loadMore()
            }
            override fun onSearchClick(searchWord: String) = logClick(searchWord)
            override fun onCategoryClick(category: String) = logClick(category)
            override fun onRankClick(rank: String) = logClick(rank)
            override fun onRecentClick(recent: String) = logClick(recent)
        })
    }

    private fun logClick(mdl: String) {
        SideWalkLog.logEvent(EventLog(1, mdl))
    }

    /**
     * "More" of a plate. For link types 42 and 46, the content becomes "plateId#,#title"; type 59
     * also gets the chosen tab when index is inside the plate's tabs: plate 7, title "Hot" and tab
     * "New" give "7#,#Hot#,#New". This writes into the plate's own link, so the rebuilt content
     * stays on the model after the jump.
     */
    fun onTemplateClick(item: FeaturedData, mdl: String, index: Int) {
        (activity as? BaseActivity<*>)?.let { act ->
            val log = EventLog(1, mdl, p = "p26=novel")
            val title = item.plateTitle?.firstOrNull().orEmpty()
            val link = item.moreLink
            if (link?.type != 46 && link?.type != 42) {
                if (link?.type == 59 && !item.tabList.isNullOrEmpty() && index < (item.tabList?.size ?: 0)) {
                    link.linkVal = "${item.plateId}#,#$title#,#${item.tabList?.get(index)}"
                }
            } else {
                link.linkVal = "${item.plateId}#,#$title"
            }
            SideWalkLog.logEvent(log)
            JumpHelper.jump(
                act,
                link?.type ?: 0,
                link?.linkVal ?: "",
                item.sourceType,
                mdl = log.mdl,
                et = log.et,
                parentPageId = channelId,
                tabChannel = "novel",
                secondaryTemplate = item.secondaryPageTemplate
            )
        }
    }

    override fun init() {
        if (context == null) {
            return
        }
        binding?.let { binding ->
            adapter = FeaturedAdapter(0x6, tabChannel = "novel")
            binding.rvContainer.let {
                it.itemAnimator = null
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }
            // The handler is only created here. The first tick is posted in onResume.
            handler = WeakHandler(this)
            val builder = LoadingHelper.Builder(binding.srlContainer)
            builder.layoutRes = R.layout.fragment_novel_explore_skeleton
            loadingHelper = LoadingHelper(builder)
            loadingHelper?.showLoading()
        }
    }

    fun scrollToTop() {
        (binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Pending ticks and the handler's weak reference are cleared here, so no tick can reach this
     * fragment afterwards.
     */
    override fun destroy() {
        errorView = null
        handler?.removeCallbacksAndMessages(null)
        handler?.fragmentRef?.clear()
        adapter?.destroy()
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
     * Periodically advances the visible banners while the fragment is alive.
     */
    class WeakHandler(view: ExploreNovelTabFragment) : Handler(Looper.getMainLooper()) {

        val fragmentRef: WeakReference<ExploreNovelTabFragment> = WeakReference(view)

        /**
         * Message 1 re-posts itself every 3500 ms, so the banner tick runs until something
         * removes it. onPause, a banner touch and destroy are the places that stop it.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The handler holds the fragment only weakly, so a queued tick does not keep it alive.
            // Once destroy clears the reference, ticks do nothing.
            val fragment = fragmentRef.get() ?: return
            when (msg.what) {
                1 -> {
                    if (!fragment.bannerTouched) {
                        fragment.binding?.rvContainer?.let { list ->
                            for (i in 0 until list.childCount) {
                                (list.getChildViewHolder(list.getChildAt(i)) as? FeaturedTemplateBannerHolder)?.changeBannerNext()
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
