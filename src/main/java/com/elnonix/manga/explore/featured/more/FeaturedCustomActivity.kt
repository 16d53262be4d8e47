/*
 * Shows one custom featured page, chosen by the integer extra pageId, as a pull-to-refresh
 * vertical list fed by FeaturedCustomViewModel. initCustom sets up the adapter, skeleton, banner
 * handler and ad listener. initData observes the page model and the app-wide user and message
 * models, then calls vm.init. setListener sends refresh, load-more and tap events to the view
 * model or to other screens. Results come back through vm.data: the first page replaces the list
 * and later pages are appended. A BannerHandler advances visible banners every 3.5 s between
 * onResume and onPause.
 */
package com.elnonix.manga.explore.featured.more

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.activities.booklist.BookListHubActivity
import com.elnonix.manga.explore.free.FreeAct
import com.elnonix.manga.explore.update.UpdateActivity
import com.elnonix.manga.explore.ranking.RankingActivity
import com.elnonix.manga.profile.task.DailyTaskActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.explore.BannerAdHolder
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.AppContext
import unnamed.ActivityNavigator
import ab.DisplayUtils
import unnamed.SkeletonScreen
import unnamed.SkeletonConfig
import lib.app.core.base.ad.AdHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.util.JumpHelper
import java.lang.ref.WeakReference
import com.beldelio.eventlog.SideWalkLog

class FeaturedCustomActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    /**
     * Bound from the vsError stub the first time the empty state is needed. It stays null until
     * then and is dropped in destroy.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var skeletonScreen: SkeletonScreen? = null
    var mAdapter: FeaturedAdapter? = null
    /**
     * Page to load, read from the intent. A value of 0 means no page was given, and the activity
     * finishes.
     */
    private var pageId = 0
    private var vm: FeaturedCustomViewModel? = null
    /**
     * Created in initCustom. destroy clears its message queue and releases its activity reference.
     */
    private var mHandler: BannerHandler? = null

    /**
     * Kept as one instance so that the object passed to AdHelper.addListener can be removed in
     * destroy.
     */
    private val bannerAdListener = BannerAdListener()
    private inner class BannerAdListener : AdHelper.OnAdLoadListener {
        override fun onAdLoaded() {
            // The load callback is moved to the UI thread before the adapter and the visible
            // holders are touched.
            runOnUiThread { ShowBannerAdAction(this@FeaturedCustomActivity)() }
        }
    }

    private inner class ShowBannerAdAction(private val activity: FeaturedCustomActivity) :
        () -> Unit {
        override fun invoke() {
            // Only a user who is not premium gets the ad.
            val needAd: Boolean =
                !ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).isPremium()
            // The adapter gets the flag first, so rows bound later follow it. The loop below then
            // updates holders that are already on screen.
            mAdapter?.showAd(needAd)
            if (needAd) {
                activity.binding.rvContainer.run {
                    (layoutManager as? LinearLayoutManager)?.apply {
                        // Only visible positions are scanned. For example, with rows 2..5 on
                        // screen and an ad holder at 4, only that holder is told to show the ad.
                        for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                            val holder = findViewHolderForAdapterPosition(i)
                            if (holder is BannerAdHolder && needAd) {
                                activity.mAdapter?.showAd(holder)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun changeBannerNext() {
        // Returns quietly when no adapter is attached or the list is empty, because the handler
        // can fire before any data arrives.
        val adapter = binding.rvContainer.adapter ?: return
        if ((adapter as FeaturedAdapter).itemCount <= 0) return
        binding.rvContainer.run {
            (layoutManager as? LinearLayoutManager)?.apply {
                for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                    val holder = findViewHolderForAdapterPosition(i)
                    if (holder is FeaturedTemplateBannerHolder) {
                        // A banner with one page or none is left alone, so only multi-page banners
                        // move.
                        if ((holder.binding.vpBanner.adapter?.itemCount ?: 0) > 1) {
                            holder.changeBannerNext()
                        }
                    }
                }
            }
        }
    }

    private fun changeUIEmpty(code: Int, msg: String, hasButton: Boolean) {
        // The empty or error view appears only when the list has no data. A failed refresh over
        // existing rows keeps those rows.
        if (mAdapter?.getDataCount() != 0) return
        // A later failure reuses the view that is already inflated. The last argument is true on
        // reuse and false on first inflation.
        if (errorBinding != null) {
            ErrorViewHelper.showErrorView(this, errorBinding, code, msg, hasButton, true)
        }
        if (errorBinding == null) {
            // A ViewStub can be inflated only once, so this path runs only while errorBinding is
            // still null.
            binding.vsError.let { viewStub ->
                viewStub.inflate().let {
                    errorBinding = LayoutDataEmptyBinding.bind(it)
                    errorBinding?.root?.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showErrorView(this, errorBinding, code, msg, hasButton, false)
                }
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar() = true

    override fun destroy() {
        errorBinding = null
        // Pending banner messages are dropped and the weak reference is cleared, so a late message
        // finds no activity.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.activityRef?.clear()
        mAdapter?.destroy()
        // A dialog shown under the tag "dialog" is dismissed while allowing state loss, because
        // the activity's state may already be saved.
        supportFragmentManager.findFragmentByTag("dialog")?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
        AdHelper.removeListener(bannerAdListener)
    }

    override fun initCustom() {
        DisplayUtils.initStatusBar(this)
        pageId = intent.getIntExtra("pageId", 0)
        // Without a page id nothing can be loaded, so the screen closes at once.
        if (pageId == 0) {
            finish()
            return
        }
        binding.apply {
            srlContainer.setPrimaryColors(
                ContextCompat.getColor(this@FeaturedCustomActivity, R.color.colorPrimary),
                ContextCompat.getColor(
                    this@FeaturedCustomActivity,
                    R.color.black_1f1f1f
                )
            )
            mAdapter = FeaturedAdapter(1)
            rvContainer.layoutManager = LinearLayoutManager(
                this@FeaturedCustomActivity, LinearLayoutManager.VERTICAL, false
            )
            rvContainer.adapter = mAdapter
            // A pool size of zero for view types 1 and 10001 means their holders are never taken
            // from the recycled pool. They are built again when needed.
            rvContainer.recycledViewPool.setMaxRecycledViews(
                1,
                0
            )
            rvContainer.recycledViewPool.setMaxRecycledViews(
                10001,
                0
            )
            val builder = SkeletonConfig(srlContainer)
            builder.layoutRes = R.layout.activity_feature_custom_skeleton
            skeletonScreen = SkeletonScreen(builder)
            // The handler is created here on the main thread, so the no-argument Handler binds to
            // the main looper.
            mHandler = BannerHandler(this@FeaturedCustomActivity)
            AdHelper.addListener(bannerAdListener)
        }
    }

    override fun initData() {
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).loggedIn.observe(this) {
            // A login change reloads the page only once the page holds more than one data row.
            if ((mAdapter?.getDataCount() ?: 0) > 1) {
                refreshData()
            }
        }
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(MsgViewModel::class.java).run {
            dailyTaskUnreceiveCount.observe(this@FeaturedCustomActivity) {
                mAdapter?.updateUnReceiveTaskCount(it)
            }
            commentCount.observe(this@FeaturedCustomActivity) {
                mAdapter?.updateCommunityInbox(it)
            }
        }
        // The page view model is scoped to this activity. The user and message models above come
        // from the app-wide store instead.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            FeaturedCustomViewModel::class.java
        )
        vm?.pageTitle?.observe(this) {
            toolbar?.title = it
        }
        vm?.data?.observe(this) {
            // The first page ends the skeleton and the pull refresh and scrolls to the top,
            // whether the load succeeded or not.
            if (it.firstPage) {
                setUIRefreshComplete()
                if (it.isSuccessCode) {
                    vm?.pageSourceType?.let { sourceType ->
                        mAdapter?.setPageSourceType(sourceType)
                        // Logs a view event whose module is "2." followed by the source type. For
                        // example, source type 7 gives "2.7".
                        SideWalkLog.logEvent(EventLog(2, "2.$sourceType", preMdl, preMdlID))
                    }
                    errorBinding?.root?.visibility = View.GONE
                    mAdapter?.setData(it.list)
                } else {
                    // On failure, changeUIEmpty shows the empty view only if the adapter is empty.
                    // A null message becomes an empty string.
                    changeUIEmpty(it.code, it.errorMsg.orEmpty(), it.shouldCheckNetWork)
                }
            } else {
                // A failed later page is not appended. Only the load-more status below reflects
                // the failure.
                if (it.isSuccessCode) {
                    mAdapter?.addData(it.list)
                }
            }
            // Runs for every result, first page or not, so the footer always matches the latest
            // status.
            mAdapter?.setLoadMode(it.loadMoreStatus)
        }
        vm?.loadMoreUpdateSuccess?.observe(this) {
            // A false result clears the list and ends any pull refresh. A true result only sets
            // the load mode to 0.
            if (!it) {
                binding.srlContainer.finishRefresh()
                mAdapter?.setData(ArrayList())
            } else {
                mAdapter?.setLoadMode(0)
            }
        }
        // The skeleton covers the list until the first data result hides it in
        // setUIRefreshComplete.
        skeletonScreen?.show()
        vm?.init(pageId)
    }

    override fun onPause() {
        // Banners stop advancing while the screen is in the background. onResume restarts them
        // with a fresh 3.5 s delay.
        stopChangeBanner()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startChangeBanner()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        refreshData()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            vm?.refreshAll(pageId)
        }
        // If mAdapter is still null at this point, neither of the two adapter listeners gets set.
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                vm?.loadMore()
            }
        })
        mAdapter?.setListener(object : FeaturedAdapter.Listener {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {
                // Items of template 10003 are not navigated on click.
                if (item.discoveryPageTemplate != 10003) {
                    // A missing moreLink falls back to type 0 and an empty link value.
                    JumpHelper.jump(
                        this@FeaturedCustomActivity,
                        item.moreLink?.type ?: 0, item.moreLink?.linkVal ?: "", item.sourceType,
                        mdl = mdl
                    )
                }
            }

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                // The event is built first so that its mdl and et are passed to the jump. It is
                // logged after the jump call.
                val log = EventLog(1, mdl, preMdl, preMdlID, p = p)
                // linkContent takes priority. linkVal is used only when linkContent is null or
                // blank, and an empty string when both are missing.
                val et = if (item.linkContent.isNullOrBlank()) item.linkVal ?: "" else item.linkContent
                JumpHelper.jump(
                    this@FeaturedCustomActivity, item.type, et, position,
                    log.mdl, log.et
                )
                SideWalkLog.logEvent(log)
            }

            // The adapter tells a banner's drag here (true on touch, false once it settles).
            override fun onAdStateChange(isStart: Boolean) {
                // Dragging halts auto-advance. Release restarts it with a full 3.5 s delay.
                if (isStart) {
                    stopChangeBanner()
                } else {
                    startChangeBanner()
                }
            }

            // The header's entries (FeaturedHeaderAreaAdapter areas 1-7) are the page's own
            // shortcuts: free, book lists, history, update, community, daily tasks, ranking.
            override fun onRankClick(rank: String) {
                RankingActivity.startRankingActivity(this@FeaturedCustomActivity, preMdl = rank)
            }

            override fun onRefresh() = refreshData()

            override fun onLoadMore() {
                vm?.loadMore()
            }

            override fun onCategoryClick(category: String) {
                FreeAct.openFree(this@FeaturedCustomActivity, preMdl = category)
            }

            override fun onSearchClick(searchWord: String) {
                // Search taps open DailyTaskActivity, passing 3 and the search word.
                DailyTaskActivity.start(this@FeaturedCustomActivity, 3, searchWord)
            }

            override fun onWebClick(link: String) {
                BookListHubActivity.start(this@FeaturedCustomActivity, link, "")
            }

            override fun onLinkClick(link: String) {
                // The link string becomes the event module, which is passed to UpdateActivity and
                // then logged.
                val log = EventLog(1, link, preMdl, preMdlID)
                UpdateActivity.start(this@FeaturedCustomActivity, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }

            // Tab, topic and recent taps have no effect on this page.
            override fun onTabClick(position: Int) {
            }

            override fun onTopicClick(topic: String) {
            }

            override fun onRecentClick(recent: String) {
            }
        })
    }

    private fun refreshData() {
        // Ignores calls from observers or callbacks that arrive after the activity is destroyed.
        if (isDestroy) {
            return
        }
        errorBinding?.root?.visibility = View.GONE
        // With more than one row shown, the pull-refresh animation is used. An empty or one-row
        // list shows the skeleton instead. setUIRefreshComplete hides both again.
        if ((mAdapter?.itemCount ?: 0) > 1) {
            binding.srlContainer.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        vm?.refreshAll(pageId)
    }

    /**
     * Called for each first-page result to end the loading visuals and return to the top of the
     * list.
     */
    private fun setUIRefreshComplete() {
        skeletonScreen?.hide()
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
    }

    private fun startChangeBanner() {
        // Removing before posting keeps at most one banner message pending, so repeated starts do
        // not speed up the rotation.
        mHandler?.removeMessages(MSG_CHANGE_BANNER)
        mHandler?.sendEmptyMessageDelayed(MSG_CHANGE_BANNER, 3500)
    }

    private fun stopChangeBanner() {
        mHandler?.removeMessages(MSG_CHANGE_BANNER)
    }

    companion object {
        private const val MSG_CHANGE_BANNER = 1
        /**
         * pageId must be nonzero, or initCustom finishes the activity. mdl and mdlID are handed to
         * ActivityNavigator.
         */
        fun start(context: Context, pageId: Int, mdl: String, mdlID: String) {
            Intent(context, FeaturedCustomActivity::class.java).apply {
                putExtra("pageId", pageId)
                ActivityNavigator.startActivity(context, this, mdl = mdl, mdlID = mdlID)
            }
        }
    }

    // Moves visible banners to their next page and reschedules itself every 3.5 s.
    class BannerHandler(view: FeaturedCustomActivity) : Handler() {

        /**
         * A weak reference lets the activity be collected while a delayed message is still queued.
         */
        val activityRef = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the activity is gone the message is dropped, and the loop stops because nothing
            // is rescheduled.
            activityRef.get() ?: return
            if (msg.what == MSG_CHANGE_BANNER) {
                activityRef.get()?.changeBannerNext()
                // Removing and then posting again keeps one message in flight. This gives one tick
                // every 3.5 s until stopChangeBanner or destroy removes it.
                removeMessages(MSG_CHANGE_BANNER)
                sendEmptyMessageDelayed(MSG_CHANGE_BANNER, 3500)
            }
        }
    }
}
