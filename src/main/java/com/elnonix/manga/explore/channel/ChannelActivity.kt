package com.elnonix.manga.explore.channel

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.CoroutineJob
import unnamed.ErrorViewBinding
import unnamed.FloatingCloseRecord
import com.elnonix.manga.R
import unnamed.SkeletonScreen
import unnamed.UiUtils
import unnamed.clicks

/**
 * Channel page: loads `pageId` through `ChannelViewModel`, shows it with `FeaturedAdapter`, and
 * auto-advances visible banners while the screen is resumed.
 */
class ChannelActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private val viewModel by viewModels<ChannelViewModel>()
    private var adapter: FeaturedAdapter? = null
    private var skeleton: SkeletonScreen? = null
    private var pageId = 0L
    private var parentPageId = 0L
    private var isRefreshing = false
    private var emptyLayout: ErrorViewBinding? = null
    private var bannerJob: CoroutineJob? = null
    private var tabChannel = "comic"

    override fun back() {
        finish()
    }

    override fun destroy() {
        emptyLayout = null
        binding.recyclerView.clearOnScrollListeners()
        bannerJob?.cancel()
        // Clears the adapter's list when the screen is torn down.
        adapter?.differ?.submitList(emptyList(), null)
        supportFragmentManager.findFragmentByTag("dialog")?.let { dialog ->
            if (dialog is DialogFragment) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun initCustom() {
        UiUtils.setLightStatusBarIfDark(this, true)
        pageId = intent.getLongExtra("pageId", 0)
        parentPageId = intent.getLongExtra("parentPageId", 0)
        tabChannel = intent.getStringExtra("tabChannel") ?: "comic"
        // A missing or non-positive `pageId` closes the screen before the adapter and skeleton are
        // created, so both stay null.
        if (pageId <= 0) {
            finish()
            return
        }
        binding.apply {
            adapter = FeaturedAdapter(0x6)
            // Without an item animator, replacing the list redraws rows with no change animations.
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(this@ChannelActivity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.recycledViewPool.b()

            skeleton = SkeletonScreen(refreshLayout).build {
                layoutResId = R.layout.activity_feature_custom_skeleton
            }
        }
    }

    override fun initData() {
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        userViewModel.loggedIn.observe(this) {
            reloadData()
        }

        viewModel.pendingState.observe(this) {
            // `isRefreshing` is only ever set to true, so this observer shows the skeleton at most
            // once: on the first false pending state.
            if (!isRefreshing && !it) {
                skeleton?.show()
            }
            isRefreshing = true
        }

        viewModel.data.observe(this) { tr ->
            launch(Dispatchers.Main) {
                val position = viewModel.selectedIndex
                // Once data has loaded, library lookups and click updates use this page's own id
                // instead of the parent id from the intent.
                if (viewModel.isLoaded) {
                    parentPageId = pageId
                }
                val libraId =
                    withContext(Dispatchers.IO) {
                        // A missing library record maps to 0, and only positive ids are added as
                        // the `p352` parameter.
                        AppDatabase.libraDao().loadByLibraId(parentPageId) ?: 0
                    }
                if (libraId > 0) {
                    SideWalkLog.addPageUniversalParams(position, "p352" to libraId.toString())
                }
                // The event id carries the selected index, for example index 1 gives "2.1".
                SideWalkLog.logEvent(EventLog(2, "2.$position", preMdl, preMdlID))

                adapter?.selectedIndex = position
                emptyLayout?.root?.visibility = View.GONE
                adapter?.setData(tr.list)
                // The top padding depends on the layout of the first template
                if (tr.list.isNotEmpty()) {
                    val template = tr.list[0]
                    val discoveryPageTemplate = template.discoveryPageTemplate
                    // "In category" means template 1 or 3 with positive spacing. Every other
                    // template number always gets padding in the `else` branch.
                    val inCategory =
                        template.spacing > 0 && (discoveryPageTemplate == 1 || discoveryPageTemplate == 3)
                    // With a title or entry, only template 5 gets the 16dp top padding. Without
                    // one, the padding is skipped only for template 1 or 3 with no spacing.
                    if (template.plateTitleEnable || template.secondaryPageEntry) {
                        if (discoveryPageTemplate == 5) {
                            binding.recyclerView.setPaddingRelative(
                                0, UiUtils.dp2px(binding.recyclerView.context, 16f), 0, 0
                            )
                        }
                    } else if (inCategory || (discoveryPageTemplate != 1 && discoveryPageTemplate != 3)) {
                        binding.recyclerView.setPaddingRelative(
                            0, UiUtils.dp2px(binding.recyclerView.context, 16f), 0, 0
                        )
                    }
                }
            }
        }

        viewModel.hasData.observe(this) {
            if (it) binding.recyclerView.scrollToPosition(0)
        }

        viewModel.loadState.observe(this) {
            skeleton?.hide()
        }

        skeleton?.show()
        val calendar = Calendar.getInstance()
        // `Calendar.HOUR` is the 12-hour field, so AM/PM, minutes and seconds are kept: 15:45
        // becomes 12:45.
        calendar.set(Calendar.HOUR, 0)
        viewModel.refreshTime = calendar.timeInMillis
        viewModel.loadData(pageId, false)
    }

    override fun onPause() {
        bannerJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Cancels any earlier loop so that two loops never advance banners together.
        bannerJob?.cancel()
        // Moves the visible banners on every 3.5 seconds while the page is shown
        bannerJob = launch(Dispatchers.Main) {
            if (!isActive) return@launch
            delay(3500L)

            while (true) {
                val featureAdapter = binding.recyclerView.adapter as FeaturedAdapter?
                if (featureAdapter != null && featureAdapter.itemCount > 0) {
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        val first = layoutManager.findFirstVisibleItemPosition()
                        val last = layoutManager.findLastVisibleItemPosition()
                        // Only banners on screen with more than one page are advanced. If no rows
                        // are laid out, the positions are -1 and no holder matches.
                        for (i in first..last) {
                            (binding.recyclerView.findViewHolderForAdapterPosition(i) as? FeaturedTemplateBannerHolder)?.let { holder ->
                                if ((holder.binding.banner.adapter?.itemCount ?: 0) > 1) {
                                    holder.autoScrollNext()
                                }
                            }
                        }
                    }
                }
                if (!isActive) break
                delay(3500L)
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        emptyLayout?.root?.visibility = View.GONE
        reloadData()
    }

    override fun setListener() {
        super.setListener()
        binding.refreshLayout.apply {
            W = OnRefreshListener { reloadData() }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the floating recommendation as soon as the user starts dragging.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter?.dismissRecommendFloating()
                }
            }
        })
        adapter?.onRetry = {
            reloadData()
        }
        adapter?.onItemClickListener = object : FeaturedAdapter.OnItemClickListener {
            override fun onItemClick() {
                launch(Dispatchers.IO) {
                    AppDatabase.libraDao().updateByLibraId(parentPageId)
                }
            }
        }
        binding.ivFloating.clicks {
            adapter?.dismissRecommendFloating()
        }
        binding.ivFloatingClose.clicks {
            binding.ivFloating.visibility = View.GONE
            binding.ivFloatingClose.visibility = View.GONE
            viewModel.floating?.let { floating ->
                launch(Dispatchers.IO) {
                    // Stores the floating id with the close time, off the main thread.
                    AppDatabase.floatingDao()
                        .runTransaction(FloatingCloseRecord(null, floating.id, System.currentTimeMillis()))
                }
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    fun reloadData() {
        // Login changes, network restore and retry can still call here after the screen is
        // destroyed.
        if (isDestroy()) {
            return
        }
        emptyLayout?.root?.visibility = View.GONE
        // With more than one item, the pull-to-refresh indicator is used. A list with at most one
        // item gets the skeleton instead.
        if ((adapter?.itemCount ?: 0) > 1) {
            binding.refreshLayout.p()
        } else {
            skeleton?.show()
        }
        viewModel.loadData(pageId, false)
    }
}
