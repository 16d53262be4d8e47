package com.elnonix.manga.explore.channel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.util.JumpHelper
import unnamed.BaseListModel

/**
 * 频道更多页面: all books of one plate (plateId) or one customization list (customizationId),
 * with pull-to-refresh and paging. A book opens what its link names.
 */
class ChannelMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val viewModel by viewModels<ChannelMoreViewModel>()
    private var plateId = 0
    private var customizationId = 0
    private var title = ""
    var adapter: ChannelMoreAdapter? = null
        private set
    private var sourceType = 0
    private var loadingState: LayoutDataEmptyBinding? = null
    private var pageType = 0
    private var mangaId = ""
    private var mangaName = ""
    /**
     * 2 selects the image rows; any other value uses the plain list rows.
     */
    private var secondaryPageTemplate = 1
    private var tabChannel = "comic"
    /**
     * 0 when the intent carries no parent page.
     */
    private var parentPageId = 0L

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        // With no intent, every extra falls back to its default.
        title = intent?.getStringExtra("title") ?: ""
        plateId = intent?.getIntExtra("plateId", 0) ?: 0
        customizationId = intent?.getIntExtra("customizationId", 0) ?: 0
        sourceType = intent?.getIntExtra("source_type", 0) ?: 0
        pageType = intent?.getIntExtra("pageType", DEFAULT_VALUE) ?: DEFAULT_VALUE
        secondaryPageTemplate = intent?.getIntExtra("secondaryPageTemplate", 1) ?: 1
        mangaId = intent?.getStringExtra("mangaId") ?: ""
        mangaName = intent?.getStringExtra("mangaName") ?: ""
        tabChannel = intent?.getStringExtra("tabChannel") ?: "comic"
        parentPageId = intent?.getLongExtra("parentPageId", 0L) ?: 0L
        toolbar?.title = title
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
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
    }

    /**
     * A non-zero customizationId loads customization data; otherwise the plate list is loaded. The
     * same choice is repeated for reload and pull-to-refresh.
     */
    override fun initData() {
        viewModel.titleLiveData.observe(this) {
            // A title from the answer replaces the toolbar's only when it is not blank.
            if (it.isNotBlank()) toolbar?.title = it
        }
        viewModel.listState.observe(this) { onListState(it) }
        load()
    }

    private fun load() {
        loadingState?.root?.isVisible = false
        if (customizationId != 0) {
            viewModel.loadCustomizationsData(customizationId, title)
        } else {
            viewModel.loadData(plateId, pageType, title, mangaId)
        }
    }

    /**
     * A first page replaces the list (and logs the page, "2.45"); a failed first page with
     * nothing shown shows the error layout; later pages are appended.
     */
    private fun onListState(state: BaseListModel<ModelChannelMore>) {
        val adapter = adapter ?: return
        if (state.firstPage) {
            binding.srlContainer.finishRefresh()
            if (state.isSuccessCode) {
                SideWalkLog.logEvent(EventLog(2, "2.45", preMdl, preMdlID))
                loadingState?.root?.isVisible = false
                adapter.setData(state.list)
            } else if (adapter.getDataCount() == 0) {
                val error = loadingState ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                    .also { loadingState = it }
                error.root.isVisible = true
                error.tvNoNetwork.isVisible = state.shouldCheckNetWork
                error.tvError.text = state.errorMsg.orEmpty()
                error.tvError.isVisible = !state.errorMsg.isNullOrBlank()
                error.tvCheck.isVisible = false
                error.tvRefresh.isVisible = true
                error.tvRefresh.setOnClickListener { load() }
            }
        } else if (state.isSuccessCode) {
            adapter.addData(state.list)
        }
        adapter.setLoadMode(state.loadMoreStatus)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        load()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener { load() }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore(customizationId, plateId, pageType, title, mangaId)
            }
        })
        adapter?.setListener(object : ChannelMoreAdapter.OnItemClickListener {
            override fun onItemClick(item: ModelChannelMore, pre: String, preId: String) {
                // pre is the row's module ("2.45.1.n") and preId its parameters.
                val log = EventLog(1, pre, preMdl, preMdlID, p = preId)
                SideWalkLog.logEvent(log)
                // A blank linkVal falls back to linkContent.
                val value = item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty()
                JumpHelper.jump(
                    this@ChannelMoreActivity, item.type, value, sourceType, log.mdl, log.et,
                    parentPageId, tabChannel, item.secondaryPageTemplate
                )
            }
        })
    }

    override fun supportToolBar(): Boolean = true

    companion object {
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
