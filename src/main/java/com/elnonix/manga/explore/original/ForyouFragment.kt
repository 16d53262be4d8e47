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
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.libbase.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.Calendar
import unnamed.AdapterCallback
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.ErrorViewBinding
import unnamed.FloatingCloseRecord
import unnamed.ForyouFragmentActions
import unnamed.ForyouRefreshListener
import unnamed.ForyouScrollListener
import unnamed.FunctionObserver
import unnamed.SkeletonScreen
import unnamed.bindClick
import unnamed.dp2px
import unnamed.getLibraId

class ForyouFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    private var adapter: FeaturedAdapter? = null

    val viewModel: ChannelViewModel by viewModels()

    private val channelId = AppSettings.getForyouChannelId()

    private var skeletonScreen: SkeletonScreen? = null

    private var bannerJob: Job? = null

    var isFloatingClosed = false

    private var emptyViewHolder: ErrorViewBinding? = null

    override fun onActivityResultOk() {
        emptyViewHolder?.containerView?.visibility = View.GONE
        if (isDestroy) {
            return
        }
        emptyViewHolder?.containerView?.visibility = View.GONE
        // With more than one item already shown, the pull-to-refresh header is used; otherwise the
        // skeleton covers the empty list while reloading.
        if ((adapter?.itemCount ?: 0) > 1) {
            binding?.smartRefresh?.o()
        } else {
            skeletonScreen?.show()
        }
        viewModel.refreshFirst(channelId, true)
    }

    override fun onVisibleLoad() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun afterInit() {
        viewModel.refreshState.observe(this, FunctionObserver(ForyouFragmentActions(this, 0), 3))
        viewModel.loading.observe(this, FunctionObserver({ data: BaseListModel<ModelTemplate> ->
            launch(Dispatchers.Main) {
                val pageId = viewModel.pageId
                val libraId = withContext(Dispatchers.IO) {
                    // A missing id maps to 0, and only a positive id is added as the p352 page
                    // parameter.
                    AppDatabase.channelDao().getLibraId(channelId) ?: 0
                }
                if (libraId > 0) {
                    SideWalkLog.addPageUniversalParams(pageId, Pair("p352", libraId.toString()))
                }
                // The page params are set before this event is logged, so the event can carry
                // p352.
                SideWalkLog.logEvent(EventLog(2, "2.$pageId"))
                adapter?.pageId = pageId
                emptyViewHolder?.containerView?.visibility = View.GONE
                afterInitBanner(data.list)
            }
        }, 3))
        viewModel.hasData.observe(this, FunctionObserver(ForyouFragmentActions(this, 1), 3))
        viewModel.loadState.observe(this, FunctionObserver(ForyouFragmentActions(this, 2), 3))
        val model = viewModel
        val instance = Calendar.getInstance()
        // HOUR is the 12-hour field, so minutes and seconds are kept and only the hour within
        // AM/PM is zeroed; 15:42 becomes 12:42.
        instance.set(Calendar.HOUR, 0)
        model.refreshTime = instance.timeInMillis
        model.refreshFirst(channelId, true)
    }

    override fun destroy() {
        emptyViewHolder = null
        binding?.recyclerView?.clearOnScrollListeners()
        bannerJob?.cancel()
        // Submitting an empty list drops the adapter's items when the view goes away.
        adapter?.differ?.submitList(emptyList(), null)
        val fragment = childFragmentManager.findFragmentByTag("dialog")
        if (fragment != null && fragment is DialogFragment) {
            // Allows state loss because destroy can run after the state is saved, when a plain
            // dismiss would throw.
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun init() {
        val context = context ?: return
        binding?.apply {
            adapter = FeaturedAdapter(6)
            // With no item animator, items are not animated when the list is replaced.
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            recyclerView.adapter = adapter
            recyclerView.recycledViewPool.clear()

            val builder = SkeletonScreen(smartRefresh)
            builder.layoutId = R.layout.activity_feature_custom_skeleton
            skeletonScreen = SkeletonScreen(builder).apply {
                show()
            }
        }
    }

    override fun onPause() {
        // Banners stop rotating while the fragment is paused.
        bannerJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Cancel first so only one rotation loop runs after repeated resumes.
        bannerJob?.cancel()
        bannerJob = launch(Dispatchers.Main) {
            startChangeBanner()
        }
    }

    override fun setListener() {
        binding?.smartRefresh?.setOnRefreshListener(ForyouRefreshListener(this, 6))
        binding?.recyclerView?.addOnScrollListener(ForyouScrollListener(this, 6))
        adapter?.onMoreClick = AdapterCallback(this, 15)
        adapter?.listener = ForyouItemListener(this)
        binding?.floatingClose?.bindClick(ForyouFragmentActions(this, 3))
        binding?.floatingCard?.bindClick {
            // Does nothing if no floating item is loaded; otherwise stores a close record with the
            // current time off the main thread.
            val floating = viewModel.floating.value ?: return@bindClick
            launch(Dispatchers.IO) {
                AppDatabase.floatingDao().insert(FloatingCloseRecord(null, floating.id, System.currentTimeMillis()))
            }
        }
    }

    private fun afterInitBanner(
        data: MutableList<ModelTemplate>,
    ) {
        adapter?.updateData(data)
        // Expects a non-empty list, because data[0] throws on an empty one.
        data[0].let { first ->
            // The top padding is only applied for some kinds of first template
            val needPadding = if (first.isGrayEdge || first.isLastLine) {
                first.discoveryPageTemplate == 5
            } else if ((first.spacing > 0) && (first.discoveryPageTemplate == 1 || first.discoveryPageTemplate == 3)) {
                true
            } else {
                !(first.discoveryPageTemplate == 1 || first.discoveryPageTemplate == 3)
            }
            // This code only ever sets the 16dp top padding and never clears it, so it stays after
            // a later refresh whose first template needs none.
            if (needPadding) {
                binding?.recyclerView?.apply {
                    setPaddingRelative(0, dp2px(context, 16f), 0, 0)
                }
            }
        }
    }

    /**
     * Waits 3.5s, then every 3.5s advances each visible banner that has more than one page;
     * off-screen banners are left alone.
     */
    private suspend fun CoroutineScope.startChangeBanner() {
        if (!isActive) {
            return
        }
        delay(3500L)
        do {
            binding?.recyclerView?.adapter?.takeIf {
                it.itemCount > 0
            }?.let {
                (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.let {
                    val first = it.findFirstVisibleItemPosition()
                    val last = it.findLastVisibleItemPosition()
                    for (position in first..last) {
                        val vh = binding?.recyclerView?.findViewHolderForAdapterPosition(position)
                        if (vh is FeaturedTemplateBannerHolder) {
                            if ((vh.binding.banner.adapter?.itemCount ?: 0) > 1) {
                                vh.autoScrollNext()
                            }
                        }
                    }
                }
            }
            // Leaves the loop once the job is cancelled from onPause, onResume or destroy.
            if (!isActive) {
                return
            }
            delay(3500L)
        } while (true)
    }
}
