package com.elnonix.manga.explore.channel

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.BaseListModel
import com.elnonix.manga.explore.channel.ChannelMoreAdapter
import unnamed.LayoutRes
import unnamed.LoadingState
import unnamed.PageDaoHelper
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseModel

/**
 * 频道更多页面
 */
class ChannelMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val viewModel by viewModels<ChannelMoreViewModel>()
    private var plateId = 0
    private var customizationId = 0
    private var title = ""
    private var adapter: ChannelMoreAdapter? = null
    private var sourceType = 0
    private var skeletonHelper: SkeletonScreen? = null
    private var loadingState: LoadingState? = null
    private var pageType = 0
    private var mangaId = ""
    private var mangaName = ""
    /**
     * 2 selects the image skeleton layout; any other value uses the plain one.
     */
    private var secondaryPageTemplate = 1
    private var tabChannel = "comic"
    /**
     * 0 when the intent carries no parent page; it is the key for the page timestamp and lookup
     * below.
     */
    private var parentPageId = 0L
    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        // With no intent, every extra falls back to its default.
        title = intent?.getStringExtra("title") ?: ""
        plateId = intent?.getIntExtra("plateId", 0) ?: 0
        customizationId = intent?.getIntExtra("customizationId", 0) ?: 0
        intent?.getStringExtra("content")
        sourceType = intent?.getIntExtra("source_type", 0) ?: 0
        pageType = intent?.getIntExtra("pageType", DEFAULT_VALUE) ?: DEFAULT_VALUE
        secondaryPageTemplate =
            intent?.getIntExtra("secondaryPageTemplate", 1) ?: 1
        mangaId = intent?.getStringExtra("mangaId") ?: ""
        mangaName = intent?.getStringExtra("mangaName") ?: ""
        tabChannel = intent?.getStringExtra("tabChannel")?: "comic"
        parentPageId = intent?.getLongExtra("parentPageId", 0L)?: 0L
        toolbar?.title = title
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Created before the skeleton, because the skeleton config takes this adapter.
        adapter = ChannelMoreAdapter(tabChannel, preMdl, preMdlID)
        binding.tvSubTitle.run {
            if (mangaName.isNotEmpty()) {
                text = getString(StringResourceIds.featured_guess_like_sub_title, mangaName)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        skeletonHelper = SkeletonScreen(SkeletonConfig(binding.recyclerView).apply {
            adapter = this@ChannelMoreActivity.adapter
            layoutRes = if (secondaryPageTemplate == 2) {
                LayoutRes.item_featured_template_img_more_skeleton
            } else {
                LayoutRes.item_featured_template_more_skeleton
            }
        })
    }

    /**
     * A non-zero customizationId loads customization data; otherwise the plate list is loaded. The
     * same choice is repeated for reload and pull-to-refresh.
     */
    override fun initData() {
        viewModel.customizationsLiveData.observe(this) {
            it.doIfSuccess(callback = ::updateContentInfo)
        }
        viewModel.listData.observe(this) {
            it.doIfSuccess(
                loading = {
                    skeletonHelper?.show()
                },
                onError = {
                    loadingState?.show(clickListener = {
                        refreshAfterNetworkRestore()
                    })
                },
                callback = ::updateListInfo
            )
        }
        skeletonHelper?.show()
        if (customizationId != 0) {
            viewModel.loadCustomizationsData(customizationId, title)
        } else {
            viewModel.loadData(plateId, pageType, title, mangaId)
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before the skeleton reappears for the retry.
        loadingState?.rootView?.visibility = View.GONE
        skeletonHelper?.show()
        if (customizationId != 0) {
            viewModel.loadCustomizationsData(customizationId, title)
        } else {
            viewModel.loadData(plateId, pageType, title, mangaId)
        }
    }

    override fun setListener() {
        super.setListener()
        binding.refreshLayout.setOnRefreshListener {
            if (customizationId != 0) {
                viewModel.loadCustomizationsData(customizationId, title)
            } else {
                viewModel.loadData(plateId, pageType, title, mangaId)
            }
        }
        // pos is zero-based, so the first item logs "2.45.1". The parent page timestamp is updated
        // in lifecycleScope, which is cancelled if the activity is destroyed.
        adapter?.onPlateClickListener =
            Event.OnPlateClickListener { pos, item, plate ->
                logEvent(
                    2,
                    "2.45.${pos + 1}",
                    item.modelType,
                    item.modelId.toString(),
                    item.contentType,
                    item.content_id,
                )
                lifecycleScope.launch {
                    PageDaoHelper.updateWithCurrentTime(AppDatabase.INSTANCE.pageDao(), parentPageId)
                }
            }
        // Logs the same event as a plate click and also updates the parent page timestamp.
        adapter?.onMoreClickListener =
            Event.OnPlateClickListener { pos, item, plate ->
                logEvent(
                    2,
                    "2.45.${pos + 1}",
                    item.modelType,
                    item.modelId.toString(),
                    item.contentType,
                    item.content_id,
                )
                lifecycleScope.launch {
                    PageDaoHelper.updateWithCurrentTime(AppDatabase.INSTANCE.pageDao(), parentPageId)
                }
            }
    }

    private fun updateContentInfo(data: Customizations) {
        // New-style channels keep the title from the intent.
        if (!ChannelFragment.isNewStyleChannel(secondaryPageTemplate)) {
            toolbar?.title = data.title
        }
        val channelAdapter = adapter ?: return
        channelAdapter.loadingMore = false
        channelAdapter.dataList.clear()
        // A null metas leaves the list empty instead of failing.
        channelAdapter.dataList.addAll(data.metas ?: mutableListOf())
        channelAdapter.footerList.clear()
        channelAdapter.footerList.addAll(data.footerList)
        channelAdapter.notifyDataSetChanged()
        loadingState?.rootView?.visibility = View.GONE
    }

    private fun updateListInfo(data: BaseListModel<BaseModel>) {
        lifecycleScope.launch {
            // The page lookup runs off the main thread; a missing result becomes 0.
            val libraId = withContext(Dispatchers.IO) {
                PageDaoHelper.runWithLongArg(AppDatabase.INSTANCE.pageDao(), parentPageId) ?: 0
            }
            // p352 is added only for a positive id, and before the "2.45" page event is logged.
            if (libraId > 0) {
                SideWalkLog.addPageUniversalParams(45, Pair("p352", libraId.toString()))
            }
            SideWalkLog.logEvent(
                EventLog(2, "2.45", preMdl, preMdlID)
            )
            val channelAdapter = adapter
            if (channelAdapter != null) {
                channelAdapter.loadingMore = false
                channelAdapter.dataList.clear()
                channelAdapter.dataList.addAll(data.list)
                // Plate lists have no footer, so any footer from customization data is dropped.
                channelAdapter.footerList.clear()
                // The whole list was replaced, so the full data set is refreshed.
                channelAdapter.notifyDataSetChanged()
            }
            loadingState?.rootView?.visibility = View.GONE
        }
    }

    override fun supportToolBar(): Boolean = true

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
