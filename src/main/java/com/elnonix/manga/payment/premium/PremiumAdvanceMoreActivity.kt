/*
 * Screen listing premium early-access books with pull-to-refresh and paging. initCustom builds the
 * adapter and skeleton, which setListener then wires to refresh, load-more and item-tap handlers.
 * loadData fetches the first page on the IO dispatcher, and readMore fetches later pages from the
 * same endpoint. Each request hands its result to a callback object that holds this activity. The
 * extension functions in this package share the skeleton, emptyView, adapter and lastTimestamp
 * fields declared here.
 */
package com.elnonix.manga.payment.premium

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.model.pay.ModelPremiumAdvance
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.SkeletonScreen

class PremiumAdvanceMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    /**
     * Read from the intent. It decides whether a successful load is logged and which source value,
     * 4 or 0, is passed to the reader.
     */
    internal var isFromPremium = false
    /**
     * setListener dereferences this, so initCustom must run before it.
     */
    internal lateinit var adapter: PremiumAdvanceMoreAdapter

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.premium_early_access)

        isFromPremium = intent.getBooleanExtra("is_from_premium", false)
        adapter = PremiumAdvanceMoreAdapter()
        binding.rvContainer.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.rvContainer.adapter = adapter
        // The skeleton shares the list adapter and shows the skeleton item layout while the first
        // page loads.
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.itemLayoutRes = R.layout.item_featured_template_more_skeleton
        skeleton = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        binding.srlContainer.finishRefresh()
        loadData()
    }

    // Reloads the list from the first page (timestamp 0).
    fun loadData() {
        // Any earlier first-page job is cancelled first, so repeated refreshes do not stack
        // requests.
        loadJob?.cancel()
        skeleton?.show()
        // Reset before launching, so the request sends timestamp 0 and fetches the first page.
        lastTimestamp = 0L
        loadJob = launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/premiumBook/firstLook")
            request.params["timestamp"] = lastTimestamp
            request.callback = PremiumAdvanceMoreCallback(this@PremiumAdvanceMoreActivity)
            request.post()
        }
    }

    /**
     * The error view is hidden before the reload, so a stale error does not show under the refresh
     * animation.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        binding.srlContainer.autoRefresh()
        loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener { loadData() }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            // readMore sends the current lastTimestamp and does not touch loadJob.
            override fun onLoadMore() = readMore()
        })
        adapter.setOnItemClickListener(object : ItemClickListener<ModelPremiumAdvance> {
            override fun onItemClick(item: ModelPremiumAdvance, mdl: String, p: String) {
                // The tap is logged before the reader opens and passed on as its source.
                val event = EventLog(1, mdl, preMdl, preMdlID, p = p)
                SideWalkLog.logEvent(event)
                // openReader is a suspend function, so it needs a coroutine. It moves its own
                // history lookup to IO and returns to the main thread to start the reader.
                launch(Dispatchers.Main) {
                    openReader(item, event)
                }
            }
        })
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    private var loadJob: Job? = null
    internal var skeleton: SkeletonScreen? = null
    /**
     * Paging cursor sent as the "timestamp" parameter; loadData resets it to 0.
     */
    internal var lastTimestamp = 0L
    internal var emptyView: ErrorViewBinding? = null

    companion object {
        /**
         * Adapter item count that means the list is empty; showLoadFailure compares against it.
         */
        const val DEFAULT_START = 0
    }

}
