package com.elnonix.manga.explore.channel

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedPageListener
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.explore.featured.showListState
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.BaseListModel
import unnamed.ChannelActivityCallback
import unnamed.UiUtils

/**
 * Channel page: loads `pageId` through `ChannelViewModel`, shows it with `FeaturedAdapter`, and
 * auto-advances visible banners while the screen is resumed.
 */
class ChannelActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    val viewModel by viewModels<ChannelViewModel>()
    var adapter: FeaturedAdapter? = null
        private set
    private var pageId = 0L
    var parentPageId = 0L
        private set
    private var emptyLayout: LayoutDataEmptyBinding? = null
    private var bannerJob: Job? = null
    var tabChannel = "comic"
        private set

    override fun back() {
        finish()
    }

    override fun destroy() {
        emptyLayout = null
        bannerJob?.cancel()
        adapter?.destroy()
    }

    override fun initCustom() {
        pageId = intent.getLongExtra("pageId", 0)
        parentPageId = intent.getLongExtra("parentPageId", 0)
        tabChannel = intent.getStringExtra("tabChannel") ?: "comic"
        // A missing or non-positive `pageId` closes the screen before the adapter is created.
        if (pageId <= 0) {
            finish()
            return
        }
        binding.apply {
            val featuredAdapter = FeaturedAdapter(0x6, tabChannel = tabChannel)
            adapter = featuredAdapter
            // Without an item animator, replacing the list redraws rows with no change animations.
            rvContainer.itemAnimator = null
            rvContainer.layoutManager = LinearLayoutManager(this@ChannelActivity, RecyclerView.VERTICAL, false)
            rvContainer.adapter = featuredAdapter
        }
    }

    override fun initData() {
        if (pageId <= 0) return
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // A login change reloads the page (the first value only marks the start).
        var firstLogin = true
        userViewModel.loggedIn.observe(this) {
            if (firstLogin) firstLogin = false else reloadData()
        }
        viewModel.listLiveData.observe(this) { onListState(it) }
        // The page's floating entry: shown (and its exposure logged) when the page has one.
        viewModel.floatingData.observe(this) { floating -> floating?.let { ChannelActivityCallback(this, 4).invoke(it) } }
        viewModel.refreshFirst(pageId, false)
    }

    /**
     * A first page replaces the rows (and logs the page view with the selected index, "2.0"); a
     * failed first page with nothing shown shows the error layout; later pages are appended.
     */
    private fun onListState(state: BaseListModel<ModelTemplate>) {
        adapter?.showListState(state, binding.srlContainer, binding.rvContainer, emptyLayout, onError = {
            emptyLayout = showListError(emptyLayout, binding.vsError, state, state.shouldCheckNetWork) { reloadData() }
        }) {
            // Once data has loaded, click updates use this page's own id instead of the
            // parent id from the intent.
            if (viewModel.isLoaded) parentPageId = pageId
            SideWalkLog.logEvent(EventLog(2, "2.${viewModel.selectedIndex}", preMdl, preMdlID))
        }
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
            while (isActive) {
                delay(3500L)
                val list = binding.rvContainer
                for (i in 0 until list.childCount) {
                    (list.getChildViewHolder(list.getChildAt(i)) as? FeaturedTemplateBannerHolder)?.changeBannerNext()
                }
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        reloadData()
    }

    override fun setListener() {
        super.setListener()
        val adapter = adapter ?: return
        binding.srlContainer.setOnRefreshListener { reloadData() }
        UiUtils.setClickCallback(binding.floatingImage, ChannelActivityCallback(this, 0))
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        adapter.setListener(object : FeaturedPageListener({ reloadData() }, { viewModel.loadMore() }) {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {
                // "More" of a plate: the same rewrite of the plate's link as on a channel tab.
                if (item.discoveryPageTemplate == 10003) return
                val link = item.moreLink
                val title = item.plateTitle?.firstOrNull().orEmpty()
                val tabs = item.tabList
                if (link != null) {
                    if (link.type == 46 || link.type == 42) {
                        link.linkVal = "${item.plateId}#,#$title"
                    } else if (link.type == 59 && !tabs.isNullOrEmpty() && position < tabs.size) {
                        link.linkVal = "${item.plateId}#,#$title#,#${tabs[position]}"
                    }
                }
                val log = EventLog(1, mdl)
                SideWalkLog.logEvent(log)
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
    }

    override fun supportToolBar(): Boolean = true

    fun reloadData() {
        // Login changes, network restore and retry can still call here after the screen is
        // destroyed.
        if (isDestroy) {
            return
        }
        emptyLayout?.root?.isVisible = false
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
