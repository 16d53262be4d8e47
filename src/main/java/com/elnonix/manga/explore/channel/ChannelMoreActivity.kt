/*
 * Shows the full list for one channel plate or customization, loaded page by page through
 * ChannelMoreViewModel into a ChannelMoreAdapter, with pull to refresh and load more. initCustom
 * reads the launch extras and builds the list, subtitle and skeleton. initData then observes the
 * view model and starts the first load, calling the customization load when customizationId is
 * non-zero and the plate load otherwise; refresh and network restore repeat the same choice.
 * Tapping an item logs an event, calls updateByLibraId for the parent page id and jumps through
 * JumpHelper. openChannelMore builds the intent that launches the screen.
 */
package com.elnonix.manga.explore.channel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.util.JumpHelper
import unnamed.AndroidViewUtils
import unnamed.BaseListModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 频道更多页面
 */
class ChannelMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val viewModel by viewModels<ChannelMoreViewModel>()
    /**
     * A non-zero customizationId overrides plateId in every first-page load call below.
     */
    private var plateId = 0
    private var customizationId = 0
    private var title = ""
    var adapter: ChannelMoreAdapter? = null
        private set
    private var sourceType = 0
    private var skeletonHelper: SkeletonScreen? = null
    private var loadingState: LayoutDataEmptyBinding? = null
    private var pageType = 0
    private var mangaId = ""
    private var mangaName = ""
    /**
     * A value of 2 picks the image skeleton layout; the value is also handed to the adapter.
     */
    private var secondaryPageTemplate = 1
    private var tabChannel = "comic"
    /**
     * Id of the page that opened this one; used to read and update its row through eventDao and
     * passed on with each jump.
     */
    private var parentPageId = 0L
    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        // Every extra falls back to a default, so a bare intent still opens with plateId 0 and the
        // comic tab.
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
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        // The skeleton config below takes this adapter, so it is created first.
        adapter = ChannelMoreAdapter(tabChannel, preMdl, preMdlID, secondaryPageTemplate)
        binding.rvContainer.adapter = adapter
        binding.tvSubTitle.run {
            if (mangaName.isNotEmpty()) {
                text = getString(R.string.featured_guess_like_sub_title, mangaName)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // Placeholder rows matching the template stay visible until the first listState answer
        // hides them.
        skeletonHelper = SkeletonScreen(SkeletonConfig(binding.rvContainer).apply {
            adapter = this@ChannelMoreActivity.adapter
            layoutRes = if (secondaryPageTemplate == 2) {
                R.layout.item_featured_template_img_more_skeleton
            } else {
                R.layout.item_featured_template_more_skeleton
            }
        })
    }

    override fun initData() {
        viewModel.customizationsLiveData.observe(this) {
            updateContentInfo(it)
        }
        // Every answer hides the skeleton and ends any pull to refresh. A failure shows the error
        // view only on a first page while the adapter is empty; otherwise the rows already shown
        // stay. The load more state is set in both cases.
        viewModel.listState.observe(this) {
            skeletonHelper?.hide()
            binding.srlContainer.finishRefresh()
            if (it.isSuccessCode) {
                updateListInfo(it)
            } else if (it.firstPage && (adapter?.getDataCount() ?: 0) == 0) {
                // A ViewStub can be inflated only once, so the bound view is kept in loadingState
                // and reused for later errors.
                val error = loadingState ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                    .also { view -> loadingState = view }
                ErrorViewHelper.showError(this, error, it.code, it.errorMsg, it.shouldCheckNetWork, false)
            }
            adapter?.setLoadMode(it.loadMoreStatus)
        }
        // The skeleton is shown before the first load so the loading state appears at once.
        skeletonHelper?.show()
        if (customizationId != 0) {
            viewModel.loadCustomizationsData(customizationId, title)
        } else {
            viewModel.loadData(plateId, pageType, title, mangaId)
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any error view and reloads the first page behind the skeleton, using the same id
        // choice as initData.
        loadingState?.root?.visibility = View.GONE
        skeletonHelper?.show()
        if (customizationId != 0) {
            viewModel.loadCustomizationsData(customizationId, title)
        } else {
            viewModel.loadData(plateId, pageType, title, mangaId)
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            if (customizationId != 0) {
                viewModel.loadCustomizationsData(customizationId, title)
            } else {
                viewModel.loadData(plateId, pageType, title, mangaId)
            }
        }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // Unlike the first-page calls, load more passes both ids instead of choosing
                // between them here.
                viewModel.loadMore(customizationId, plateId, pageType, title, mangaId)
            }
        })
        // pre is the row's module ("2.45.1.n"). The parent page timestamp is updated in
        // lifecycleScope, which is cancelled if the activity is destroyed.
        adapter?.setListener(object : ChannelMoreAdapter.OnItemClickListener {
            override fun onItemClick(item: ModelChannelMore, pre: String, preId: String) {
                // The jump below reuses this log's mdl and et values, so the log must be built
                // first.
                val log = EventLog(1, pre, preMdl, preMdlID, p = preId)
                SideWalkLog.logEvent(log)
                lifecycleScope.launch {
                    AppDatabase.eventDao().updateByLibraId(parentPageId)
                }
                // A blank linkVal falls back to linkContent.
                val value = item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty()
                JumpHelper.jump(
                    this@ChannelMoreActivity, item.type, value, sourceType, log.mdl, log.et,
                    parentPageId, tabChannel, item.secondaryPageTemplate
                )
            }
        })
    }

    private fun updateContentInfo(data: String) {
        // A blank title from the answer keeps the title from the intent.
        if (data.isNotBlank()) {
            toolbar?.title = data
        }
        loadingState?.root?.visibility = View.GONE
    }

    /**
     * The row lookup runs on the IO dispatcher and the list update then continues in
     * lifecycleScope; a missing row becomes 0, which skips the page parameter.
     */
    private fun updateListInfo(data: BaseListModel<ModelChannelMore>) {
        lifecycleScope.launch {
            val libraId = withContext(Dispatchers.IO) {
                AppDatabase.eventDao().loadByLibraId(parentPageId) ?: 0
            }
            if (data.firstPage && libraId > 0) {
                SideWalkLog.addPageUniversalParams(45, Pair("p352", libraId.toString()))
            }
            val channelAdapter = adapter
            // A first page replaces the list and logs the 2.45 page event; later pages append to
            // it.
            if (data.firstPage) {
                SideWalkLog.logEvent(
                    EventLog(2, "2.45", preMdl, preMdlID)
                )
                channelAdapter?.setData(data.list)
            } else {
                channelAdapter?.addData(data.list)
            }
            loadingState?.root?.visibility = View.GONE
        }
    }

    override fun supportToolBar(): Boolean = true

    companion object {
        /**
         * Page type used when none is given, both when reading the intent and as openChannelMore's
         * turnType default.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Opens "see all" of plate [channelId] with [title]; a [turnType] other than 0 asks for
         * the plate as that page type.
         */
        @JvmStatic
        fun openChannelMore(
            context: Context,
            channelId: Int,
            sourceType: Int = 0,
            title: String = "",
            preMdl: String = "",
            preMdlId: String = "",
            secondaryTemplate: Int = 1,
            pageId: Long = 0L,
            tabChannelName: String = "comic",
            turnType: Int = DEFAULT_VALUE
        ) {
            // customizationId is never put here, so screens opened this way always load by
            // plateId; preMdl and preMdlId are stored under extras_mdl and extras_mdl_id.
            context.startActivity(
                Intent(context, ChannelMoreActivity::class.java)
                    .putExtra("plateId", channelId)
                    .putExtra("title", title)
                    .putExtra("source_type", sourceType)
                    .putExtra("pageType", turnType)
                    .putExtra("secondaryPageTemplate", secondaryTemplate)
                    .putExtra("parentPageId", pageId)
                    .putExtra("tabChannel", tabChannelName)
                    .putExtra("extras_mdl", preMdl)
                    .putExtra("extras_mdl_id", preMdlId)
            )
        }
    }
}
