/*
 * Shows a paged feed of featured items in a RecyclerView, with pull-to-refresh, a skeleton
 * placeholder, an error view and a header that fades in as the list scrolls. init reads the
 * arguments and builds the views and the adapter. afterInit wires the view model's LiveData into
 * the adapter and requests the first page, and setListener connects refresh, load-more, scroll and
 * item clicks. A first-page result replaces the list and ends the refresh UI, while later pages
 * are appended. While the fragment is resumed, a Handler advances the visible banners every 3500
 * ms, and an ad listener shows ad rows to users who are not premium.
 */
package com.elnonix.manga.explore

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.FragmentExploreItemBinding
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.more.FeaturedCustomViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.util.JumpHelper
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.AppContext
import lib.app.core.base.ad.AdHelper
import ab.DisplayUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.SkeletonScreen
import unnamed.SkeletonConfig
import java.lang.ref.WeakReference
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog

/**
 * The fragment reaches its own views through binding?., so a callback that arrives after the view
 * is gone does nothing.
 */
class CreatorsFragment : BaseFragment<FragmentExploreItemBinding>(FragmentExploreItemBinding::inflate) {

    /**
     * Shown by init and by refreshData when the adapter holds at most one item, and hidden by
     * setUIRefreshComplete.
     */
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Inflated from the vsError ViewStub the first time a first page fails with an empty adapter,
     * then reused, and cleared in destroy.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var vm: FeaturedCustomViewModel? = null

    var mAdapter: FeaturedAdapter? = null

    /**
     * Read from the arguments and replaced by resetPageId. Every load passes it to vm.init or
     * vm.refreshAll.
     */
    private var pageId: Int = 0

    private var channelPosition = 1

    /**
     * Created in init. It drives the banner auto-advance loop and holds this fragment only weakly.
     */
    private var mHandler: BannerHandler? = null

    /**
     * Registered with AdHelper in init and removed in destroy. Its work is posted with
     * runOnUiThread so the view changes run on the UI thread.
     */
    private val bannerAdListener = object : AdHelper.OnAdLoadListener {
        override fun onAdLoaded() {
            activity?.runOnUiThread {
                // Taken from the app-wide AppContext.appViewModelStore, so the premium state is
                // the one shared with the rest of the app.
                val vm = ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                // Only a user who is not premium gets the ad.
                val isShowAd = !vm.isPremium()
                // Switches the adapter's ad mode first. Ad rows that are already on screen are
                // then bound one by one below, rather than waiting for them to be rebound.
                mAdapter?.showAd(isShowAd)
                if (isShowAd) {
                    val fvLp: LinearLayoutManager =
                        (binding?.rvContainer?.layoutManager as? LinearLayoutManager)
                            ?: return@runOnUiThread
                    // When nothing is visible, both positions are RecyclerView.NO_POSITION (-1).
                    // The range is then -1..-1, whose single lookup finds no holder.
                    for (position in fvLp.findFirstVisibleItemPosition()..fvLp.findLastVisibleItemPosition()) {
                        val holder =
                            binding?.rvContainer?.findViewHolderForAdapterPosition(
                                position
                            )
                        if (holder is BannerAdHolder && isShowAd) {
                            mAdapter?.showAd(holder)
                        }
                    }
                }
            }
        }
    }

    override fun afterInit() {
        super.afterInit()

        // Scoped to this fragment, so a new fragment gets its own feed state.
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[FeaturedCustomViewModel::class.java]

        // A first-page result ends the refresh UI, then either replaces the list or shows the
        // error view. A later page is appended only on success, so a failed later page leaves the
        // list as it is. The load mode is updated in every case.
        vm?.data?.observe(this) {
            if (it.firstPage) {
                setUIRefreshComplete()
                if (it.isSuccessCode) {
                    // The adapter update and the event log happen only when the view model has a
                    // page source type.
                    vm?.pageSourceType?.let { pageSourceType ->
                        mAdapter?.setPageSourceType(pageSourceType)
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.$pageSourceType"
                            )
                        )
                    }
                    errorBinding?.root?.visibility = View.GONE
                    mAdapter?.setData(it.list)
                } else {
                    // changeUIEmpty acts only when the adapter is empty, so a failed refresh over
                    // existing data keeps the old list on screen.
                    changeUIEmpty(it.code, it.errorMsg.orEmpty(), it.shouldCheckNetWork)
                }
            } else {
                if (it.isSuccessCode) {
                    mAdapter?.addData(it.list)
                }
            }
            mAdapter?.setLoadMode(it.loadMoreStatus)
        }

        // On false, the spinner stops, the list is emptied and the parent ExploreFragment is asked
        // to remove creators. On true, the load mode goes back to 0.
        vm?.loadMoreUpdateSuccess?.observe(this) { isLoadMoreUpdateSuccess ->
            if (!isLoadMoreUpdateSuccess) {
                binding?.srlContainer?.isRefreshing = false
                mAdapter?.setData(
                    ArrayList(),
                )
                (parentFragment as? ExploreFragment)?.removeCreators()
            } else {
                mAdapter?.setLoadMode(0)
            }
        }

        // Called after both observers are registered, so they handle the first result.
        vm?.init(pageId)
    }

    /**
     * Without arguments, the parent is asked to remove creators and no view setup happens.
     * mAdapter, mHandler and the skeleton then stay null, so later calls made through ?. do
     * nothing.
     */
    override fun init() {
        arguments?.let {
            pageId = it.getInt("page_id", 0)
            channelPosition = it.getInt(EXTRAS_CHANNEL_POSITION, 1)
        } ?: kotlin.run {
            (parentFragment as? ExploreFragment)?.removeCreators()
            return
        }
        context?.let { context ->
            binding?.apply {
                (vHeader.layoutParams as FrameLayout.LayoutParams).apply {
                    // The header grows by the status bar height, and the list's top padding is set
                    // to the new height so item 0 starts below the header. For example, 48 px plus
                    // a 24 px status bar gives a header and padding of 72 px.
                    height += DisplayUtils.getStatusBarHeight(context)
                    vHeader.layoutParams = this
                    rvContainer.setPadding(0, height, 0, 0)
                }
                vHeader.isFocusable = false
                vHeader.isFocusableInTouchMode = false
                srlContainer.apply {
                    setColorSchemeColors(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        ContextCompat.getColor(context, R.color.colorPrimary)
                    )
                    // The refresh spinner appears between 56 dp and 112 dp from the top instead of
                    // at the default position.
                    setProgressViewOffset(
                        false,
                        DisplayUtils.dpToPx(context, 56f),
                        DisplayUtils.dpToPx(context, 112f)
                    )
                    setColorSchemeColors(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        ContextCompat.getColor(context, R.color.colorPrimary)
                    )
                }
                mAdapter = FeaturedAdapter(1)
                rvContainer.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                rvContainer.adapter = mAdapter
                // Setting a pool size of 0 for view types 1 and 10001 means their detached holders
                // are not kept for reuse, and new ones are created.
                rvContainer.recycledViewPool.setMaxRecycledViews(1, 0)
                rvContainer.recycledViewPool.setMaxRecycledViews(10001, 0)
                mHandler = BannerHandler(this@CreatorsFragment)
                // Paired with AdHelper.removeListener in destroy.
                AdHelper.addListener(bannerAdListener)
                val builder = SkeletonConfig(srlContainer)
                builder.layoutRes = R.layout.layout_skeleton_template_banner
                // Covers srlContainer until the first-page result calls setUIRefreshComplete.
                skeletonScreen = SkeletonScreen(builder).apply { show() }
            }
        }
    }

    /**
     * Undoes init. It drops pending banner messages and the handler's weak reference so no later
     * tick reaches this fragment, then releases the adapter, dismisses any child dialog tagged
     * "dialog" and unregisters the ad listener.
     */
    override fun destroy() {
        errorBinding = null
        binding?.rvContainer?.clearOnScrollListeners()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.viewRef?.clear()
        mAdapter?.destroy()
        (childFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dismissAllowingStateLoss()
        AdHelper.removeListener(bannerAdListener)
    }

    /**
     * An offset of 0 places item 0's top at the top of the list, jumping there without animation.
     */
    fun scrollToTopReal() {
        (binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            0,
            0
        )
    }

    /**
     * Hides the error view before reloading. refreshData then picks the spinner or the skeleton.
     */
    fun refreshAfterNetworkRestore() {
        errorBinding?.root?.visibility = View.GONE
        refreshData()
    }

    override fun setListener() {
        super.setListener()
        // A pull reloads the first page for the current pageId. setUIRefreshComplete stops the
        // spinner when that result arrives.
        binding?.srlContainer?.setOnRefreshListener {
            vm?.refreshAll(pageId)
        }
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                vm?.loadMore()
            }
        })
        // Every scroll recomputes the header alpha and forwards the scroll state and dy to the
        // parent ExploreFragment.
        binding?.rvContainer?.let { rv ->
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    (parentFragment as? ExploreFragment)?.onChildScrollStateChanged(newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateHeaderTab()
                    (parentFragment as? ExploreFragment)?.onChildScrolled(dy)
                }
            })
        }
        mAdapter?.setListener(object : FeaturedAdapter.Listener {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {
                (activity as? BaseActivity<*>)?.let {
                    // When moreLink is missing, the jump uses type 0 and an empty link.
                    JumpHelper.jump(
                        it,
                        item.moreLink?.type ?: 0,
                        item.moreLink?.linkVal ?: "",
                        item.sourceType,
                        mdl = mdl
                    )
                }
            }

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                (activity as? BaseActivity<*>)?.let {
                    // The EventLog built from mdl supplies the mdl and et values passed to the
                    // jump, and is logged after navigation starts.
                    val et = EventLog(
                        1,
                        mdl,
                    )
                    val pageMdl = et.mdl
                    val biEt = et.et
                    JumpHelper.jump(
                        it,
                        item.type,
                        if (item.linkContent.isNullOrBlank()) item.linkVal ?: "" else item.linkContent,
                        position,
                        pageMdl,
                        biEt
                    )
                    SideWalkLog.logEvent(
                        et
                    )
                }
            }

            // The adapter tells a banner's drag here (true on touch, false once it settles).
            override fun onAdStateChange(isTouching: Boolean) {
                // Pausing keeps the timer from moving a banner under the user's finger. On
                // release, a full 3500 ms delay starts again.
                if (isTouching) {
                    stopChangeBanner()
                } else {
                    startChangeBanner()
                }
            }

            // This callback and the ones below it take no action in this fragment.
            override fun onRankClick(rank: String) {
            }

            override fun onRefresh() {
            }

            override fun onLoadMore() {
            }

            override fun onTabClick(position: Int) {
            }

            override fun onTopicClick(topic: String) {
            }

            override fun onLinkClick(link: String) {
            }

            override fun onWebClick(link: String) {
            }

            override fun onSearchClick(searchWord: String) {
            }

            override fun onCategoryClick(category: String) {
            }

            override fun onRecentClick(recent: String) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The header alpha is recomputed on resume, and the banner loop restarts.
        updateHeaderTab()
        startChangeBanner()
    }

    override fun onPause() {
        // The loop is stopped before super.onPause, so no advance fires while the fragment is
        // paused.
        stopChangeBanner()
        super.onPause()
    }

    /**
     * The id is always stored. A reload starts only while the view exists; otherwise the next load
     * uses the new id.
     */
    fun resetPageId(pageId: Int) {
        this.pageId = pageId
        if (isAdded && binding != null && !isViewDestroyed) {
            binding?.srlContainer?.isRefreshing = true
            vm?.refreshAll(pageId)
        }
    }

    /**
     * Past item 0, the header is opaque. Otherwise alpha is |(item 0's top − header height) /
     * (item 0's height + header height)|, capped at 1, and values of 0.1 or less snap to 0. For
     * example, with a 72 px header and a 600 px item, a top of 72 gives 0, so the header is
     * hidden. A top of −228 gives |−300 / 672| ≈ 0.45.
     */
    fun updateHeaderTab() {
        val firstPosition =
            (binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                ?: 0
        if (firstPosition > 0) {
            binding?.vHeader?.alpha = 1f
        } else {
            val firstView = binding?.rvContainer?.layoutManager?.findViewByPosition(0)
            // If item 0 is not laid out, the header is hidden.
            if (firstView == null) {
                binding?.vHeader?.alpha = 0f
                return
            }
            // An item that is not yet measured leaves the current alpha unchanged.
            if (firstView.measuredHeight <= 0) return
            val distance =
                firstView.top.toFloat() - (binding?.vHeader?.measuredHeight ?: 0)
            val total = firstView.measuredHeight + (binding?.vHeader?.measuredHeight ?: 0)
            var alpha = abs(
                distance / total
            )
            if (alpha > 1) {
                alpha = 1.toFloat()
            }
            if (alpha <= 0.1f) {
                binding?.vHeader?.alpha = 0f
            } else {
                binding?.vHeader?.alpha = alpha
            }
        }
    }

    private fun startChangeBanner() {
        // Removing pending messages first keeps at most one queued message, so repeated calls
        // restart the delay instead of stacking ticks.
        mHandler?.removeMessages(MSG_CHANGE_BANNER)
        mHandler?.sendEmptyMessageDelayed(
            MSG_CHANGE_BANNER,
            3500
        )
    }

    private fun stopChangeBanner() {
        mHandler?.removeMessages(MSG_CHANGE_BANNER)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the one
     * running init. Each handled message does one advance and queues the next, so the loop runs
     * until removeMessages is called.
     */
    class BannerHandler(view: CreatorsFragment) : Handler() {
        val viewRef: WeakReference<CreatorsFragment> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the fragment has been collected, no advance runs and nothing is rescheduled,
            // which ends the loop.
            if (viewRef.get() == null) {
                return
            }
            when (msg.what) {
                MSG_CHANGE_BANNER -> {
                    viewRef.get()?.changeBannerNext()
                    removeMessages(MSG_CHANGE_BANNER)
                    sendEmptyMessageDelayed(
                        MSG_CHANGE_BANNER,
                        3500
                    )
                }
            }
        }
    }

    private fun changeBannerNext() {
        val adapter = binding?.rvContainer?.adapter ?: return
        // The adapter is cast to FeaturedAdapter, and an empty list does nothing.
        if ((adapter as FeaturedAdapter).itemCount <= 0) return
        val fvLp: LinearLayoutManager =
            binding?.rvContainer?.layoutManager as? LinearLayoutManager ?: return
        // Only visible banner holders whose pager has more than one page are advanced.
        for (position in fvLp.findFirstVisibleItemPosition()..fvLp.findLastVisibleItemPosition()) {
            (binding?.rvContainer?.findViewHolderForAdapterPosition(position) as? FeaturedTemplateBannerHolder)?.run {
                if (binding.vpBanner.adapter?.itemCount ?: 0 > 1) {
                    changeBannerNext()
                }
            }
        }
    }

    private fun changeUIEmpty(code: Int, message: String, showRefresh: Boolean) {
        mAdapter ?: return
        // An error view is shown only when the adapter holds no data.
        if (mAdapter?.getDataCount() == 0) {
            if (errorBinding != null) {
                ErrorViewHelper.show(this@CreatorsFragment, errorBinding!!, code, message, showRefresh, true)
            } else {
                // ViewStub.inflate can run only once, which is why later failures reuse
                // errorBinding instead of inflating again.
                errorBinding = LayoutDataEmptyBinding.bind(
                    binding?.vsError?.inflate()
                        ?: return
                )
                // The white background is set once, when the stub is first inflated.
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.show(this@CreatorsFragment, errorBinding, code, message, showRefresh, false)
            }
        }
    }

    private fun refreshData() {
        if (isDestroy()) return
        errorBinding?.root?.visibility = View.GONE
        (mAdapter?.itemCount ?: 0).let {
            if (it > 1) {
                binding?.srlContainer?.isRefreshing = true
            } else {
                skeletonScreen?.show()
            }
        }
        vm?.refreshAll(pageId)
    }

    /**
     * Runs for every first-page result, success or failure, and returns the list to the top.
     */
    private fun setUIRefreshComplete() {
        skeletonScreen?.hide()
        binding?.srlContainer?.isRefreshing = false
        binding?.rvContainer?.scrollToPosition(0)
    }

    companion object {
        /**
         * The only message id that BannerHandler handles.
         */
        private const val MSG_CHANGE_BANNER = 0x01
        /**
         * Key for the channel position argument, read in init with 1 as the default.
         */
        const val EXTRAS_CHANNEL_POSITION = "channel_position"
    }
}
