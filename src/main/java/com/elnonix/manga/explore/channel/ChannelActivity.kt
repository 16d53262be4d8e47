/*
 * Shows one channel page of featured plates in a vertical pull-to-refresh list, fed by the
 * LiveData of ChannelViewModel. initCustom reads the page id, parent id and channel from the
 * intent and finishes at once when the page id is not positive; otherwise it builds the adapter
 * and the skeleton. initData subscribes to the view model and requests the first page, and
 * setListener wires refresh, load-more, item, banner and floating-entry clicks; setListener does
 * nothing unless initCustom has created the adapter. A successful first page replaces the list,
 * later pages are appended, and a failure with nothing shown brings up an error layout whose retry
 * reloads. While the activity is resumed, a coroutine advances the visible multi-page banners
 * every 3.5 seconds.
 */
package com.elnonix.manga.explore.channel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedPageListener
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.AndroidViewUtils
import unnamed.ChannelActivityCallback
import unnamed.FloatingCloseRecord
import unnamed.SkeletonScreen
import unnamed.UiUtils
import unnamed.ViewUtils
import unnamed.bindClick as clicks

class ChannelActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    val viewModel by viewModels<ChannelViewModel>()
    /**
     * Stays null when the page id is invalid, which is why every use goes through a safe call.
     */
    var adapter: FeaturedAdapter? = null
        private set
    private var skeleton: SkeletonScreen? = null
    private var pageId = 0L
    /**
     * Starts as the "parentPageId" extra and becomes pageId once the view model reports isLoaded;
     * it is the key for the event table and is passed to every jump.
     */
    var parentPageId = 0L
        private set
    /**
     * Set by the first pendingState value and never cleared, so that observer can show the
     * skeleton at most once.
     */
    private var isRefreshing = false
    /**
     * Returned by showListError and handed back to it on the next error; hidden on reload, on
     * network restore and on a successful first page.
     */
    private var emptyLayout: ErrorViewBinding? = null
    private var bannerJob: CoroutineJob? = null
    var tabChannel = "comic"
        private set

    override fun back() {
        finish()
    }

    /**
     * Stops the banner loop and empties the adapter before destroying it, then closes any fragment
     * tagged "dialog".
     */
    override fun destroy() {
        emptyLayout = null
        binding.rvContainer.clearOnScrollListeners()
        bannerJob?.cancel()
        adapter?.setData(emptyList(), null)
        adapter?.destroy()
        supportFragmentManager.findFragmentByTag("dialog")?.let { dialog ->
            if (dialog is DialogFragment) {
                // Dismissing with state loss avoids the exception a plain dismiss throws once the
                // state has been saved.
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        pageId = intent.getLongExtra("pageId", 0)
        parentPageId = intent.getLongExtra("parentPageId", 0)
        tabChannel = intent.getStringExtra("tabChannel") ?: "comic"
        // Returning here leaves adapter and skeleton null, so the later setup steps skip
        // themselves.
        if (pageId <= 0) {
            finish()
            return
        }
        binding.apply {
            adapter = FeaturedAdapter(0x6, tabChannel = tabChannel)
            // Without an item animator, replacing the list does not run change animations.
            rvContainer.itemAnimator = null
            rvContainer.layoutManager = LinearLayoutManager(this@ChannelActivity, RecyclerView.VERTICAL, false)
            rvContainer.adapter = adapter
            rvContainer.recycledViewPool.clear()

            skeleton = SkeletonScreen(srlContainer).apply {
                layoutResId = R.layout.activity_feature_custom_skeleton
            }
        }
    }

    override fun initData() {
        if (pageId <= 0) return
        // Taken from the app-wide store, so the login state is the one shared with other screens.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // A login change reloads the page (the first value only marks the start).
        var firstLogin = true
        userViewModel.loggedIn.observe(this) {
            if (firstLogin) firstLogin = false else reloadData()
        }

        viewModel.pendingState.observe(this) {
            if (!isRefreshing && !it) {
                skeleton?.show()
            }
            isRefreshing = true
        }

        viewModel.listLiveData.observe(this) { tr ->
            // A failed first page with nothing shown shows the error layout; later pages are appended.
            if (!tr.firstPage || !tr.isSuccessCode) {
                binding.srlContainer.finishRefresh()
                // With a failed first page and no data, the error layout shows; with a failed
                // first page while data is shown, the list is left as is; a successful later page
                // with items is appended.
                if (tr.firstPage && (adapter?.getDataCount() ?: 0) == 0) {
                    emptyLayout = showListError(emptyLayout, binding.vsError, tr, tr.shouldCheckNetWork) { reloadData() }
                } else if (tr.isSuccessCode && tr.list.isNotEmpty()) {
                    adapter?.addData(tr.list)
                }
                adapter?.setLoadMode(tr.loadMoreStatus)
                return@observe
            }
            // Runs on the main thread; only the database lookup moves to IO.
            launch(Dispatchers.Main) {
                val position = viewModel.selectedIndex
                if (viewModel.isLoaded) {
                    parentPageId = pageId
                }
                val libraId =
                    withContext(Dispatchers.IO) {
                        AppDatabase.eventDao().loadByLibraId(parentPageId) ?: 0
                    }
                // A stored id of 0 or a missing row adds no "p352" parameter.
                if (libraId > 0) {
                    SideWalkLog.addPageUniversalParams(position, "p352" to libraId.toString())
                }
                // With selectedIndex 3 the page event is logged as "2.3".
                SideWalkLog.logEvent(EventLog(2, "2.$position", preMdl, preMdlID))

                binding.srlContainer.finishRefresh()
                emptyLayout?.root?.visibility = View.GONE
                adapter?.setData(tr.list)
                adapter?.setLoadMode(tr.loadMoreStatus)
                // The top padding depends on the layout of the first template
                if (tr.list.isNotEmpty()) {
                    val template = tr.list[0]
                    val discoveryPageTemplate = template.discoveryPageTemplate
                    val inCategory =
                        template.spacing > 0 && (discoveryPageTemplate == 1 || discoveryPageTemplate == 3)
                    if (template.plateTitleEnable || template.secondaryPageEntry) {
                        if (discoveryPageTemplate == 5) {
                            binding.rvContainer.setPaddingRelative(
                                0, ViewUtils.dp2px(binding.rvContainer.context, 16f), 0, 0
                            )
                        }
                    } else if (inCategory || (discoveryPageTemplate != 1 && discoveryPageTemplate != 3)) {
                        binding.rvContainer.setPaddingRelative(
                            0, ViewUtils.dp2px(binding.rvContainer.context, 16f), 0, 0
                        )
                    }
                }
            }
        }

        // A true value jumps back to the top of the list.
        viewModel.hasData.observe(this) {
            if (it) binding.rvContainer.scrollToPosition(0)
        }

        // Any load-state value hides the skeleton, whatever it holds.
        viewModel.loadState.observe(this) {
            skeleton?.hide()
        }
        // The page's floating entry: shown (and its exposure logged) when the page has one.
        viewModel.floatingData.observe(this) { floating -> floating?.let { ChannelActivityCallback(this, 4).invoke(it) } }

        skeleton?.show()
        val calendar = Calendar.getInstance()
        // The reference time is the start of the current day.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // At 14:37 local time this stores today's 00:00:00.000.
        viewModel.refreshTime = calendar.timeInMillis
        viewModel.refreshFirst(pageId, false)
    }

    override fun onPause() {
        // Cancelled here so banners stop turning while the page is not in front.
        bannerJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first keeps a second resume from starting a second loop.
        bannerJob?.cancel()
        // Moves the visible banners on every 3.5 seconds while the page is shown
        bannerJob = launch(Dispatchers.Main) {
            if (!isActive) return@launch
            delay(3500L)

            while (true) {
                // Each pass re-reads the adapter and layout manager, so the loop skips passes
                // while they are missing or empty.
                val featureAdapter = binding.rvContainer.adapter as? FeaturedAdapter
                if (featureAdapter != null && featureAdapter.itemCount > 0) {
                    val layoutManager = binding.rvContainer.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        val first = layoutManager.findFirstVisibleItemPosition()
                        val last = layoutManager.findLastVisibleItemPosition()
                        for (i in first..last) {
                            (binding.rvContainer.findViewHolderForAdapterPosition(i) as? FeaturedTemplateBannerHolder)?.let { holder ->
                                if ((holder.binding.vpBanner.adapter?.itemCount ?: 0) > 1) {
                                    holder.changeBannerNext()
                                }
                            }
                        }
                    }
                }
                // The loop ends when the job is cancelled, either here or by delay throwing on
                // cancellation.
                if (!isActive) break
                delay(3500L)
            }
        }
    }

    /**
     * Hides the error layout before reloading so the skeleton or refresh animation shows instead.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        emptyLayout?.root?.visibility = View.GONE
        reloadData()
    }

    override fun setListener() {
        super.setListener()
        // Null when initCustom finished early; no listener is then set.
        val adapter = adapter ?: return
        binding.srlContainer.setOnRefreshListener { reloadData() }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        // The two lambdas give the shared listener its retry and load-more actions.
        adapter.setListener(object : FeaturedPageListener({ reloadData() }, { viewModel.loadMore() }) {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {
                // The event row update runs on IO and is not awaited before the jump.
                launch(Dispatchers.IO) {
                    AppDatabase.eventDao().updateByLibraId(parentPageId)
                }
                // "More" of a plate: the same rewrite of the plate's link as on a channel tab.
                if (item.discoveryPageTemplate == 10003) return
                val link = item.moreLink
                val title = item.plateTitle?.firstOrNull().orEmpty()
                val tabs = item.tabList
                if (link != null) {
                    // With plateId 12 and title "Top", types 46 and 42 give "12#,#Top"; type 59
                    // with tabs ["A","B"] and position 1 gives "12#,#Top#,#B"; a position past the
                    // tabs keeps the old value. The link object of the item is changed in place.
                    if (link.type == 46 || link.type == 42) {
                        link.linkVal = "${item.plateId}#,#$title"
                    } else if (link.type == 59 && !tabs.isNullOrEmpty() && position < tabs.size) {
                        link.linkVal = "${item.plateId}#,#$title#,#${tabs[position]}"
                    }
                }
                val log = EventLog(1, mdl)
                SideWalkLog.logEvent(log)
                // A missing link jumps with type 0 and an empty value.
                JumpHelper.jump(
                    this@ChannelActivity, link?.type ?: 0, link?.linkVal.orEmpty(), item.sourceType,
                    log.mdl, log.et, parentPageId, tabChannel, item.secondaryPageTemplate
                )
            }

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                val log = EventLog(1, mdl, preMdl, preMdlID, p = p)
                SideWalkLog.logEvent(log)
                // A blank linkVal falls back to linkContent.
                val value = item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty()
                JumpHelper.jump(this@ChannelActivity, item.type, value, 0, log.mdl, log.et, parentPageId, tabChannel)
            }
        })
        UiUtils.setClickCallback(binding.floatingImage, ChannelActivityCallback(this, 0))
        // Closing hides the image and its close button and, when floating data is present, stores
        // its id with the close time on IO.
        binding.ivFloatingClose.clicks {
            binding.floatingImage.visibility = View.GONE
            binding.ivFloatingClose.visibility = View.GONE
            viewModel.floatingData.value?.let { floating ->
                launch(Dispatchers.IO) {
                    AppDatabase.instance.floatingCloseDao()
                        .insert(FloatingCloseRecord(null, floating.id, System.currentTimeMillis()))
                }
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Callbacks can arrive after destruction, so this returns once the activity is destroyed.
     */
    fun reloadData() {
        if (isDestroy) {
            return
        }
        emptyLayout?.root?.visibility = View.GONE
        // With more than one item only the refresh animation runs; with one or none the skeleton
        // covers the list.
        if ((adapter?.itemCount ?: 0) > 1) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeleton?.show()
        }
        viewModel.refreshFirst(pageId, false)
    }

    companion object {
        /** Opens the channel page [pageId] under [parentId] in the "comic" or "novel" channel. */
        @JvmStatic
        fun openChannel(
            context: Context,
            pageId: Long,
            preMdl: String = "",
            preMdlID: String = "",
            parentId: Long = 0L,
            tabChannelName: String = "comic"
        ) {
            // The first three extras are read back in initCustom; defaults give "comic" and a
            // parent id of 0.
            context.startActivity(
                Intent(context, ChannelActivity::class.java)
                    .putExtra("pageId", pageId)
                    .putExtra("parentPageId", parentId)
                    .putExtra("tabChannel", tabChannelName)
                    .putExtra("extras_mdl", preMdl)
                    .putExtra("extras_mdl_id", preMdlID)
            )
        }
    }
}
