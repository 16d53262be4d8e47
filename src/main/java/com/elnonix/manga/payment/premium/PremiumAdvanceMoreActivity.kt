package com.elnonix.manga.payment.premium

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.AndroidViewUtils
import unnamed.BookAdapter
import unnamed.ErrorViewBinding
import unnamed.LayoutRes
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.SkeletonScreen

/**
 * Lists premium early-access books. Pages are fetched by timestamp, starting from 0.
 */
class PremiumAdvanceMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    internal var isFromPremium = false
    internal lateinit var adapter: BookAdapter

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.premium_early_access)

        isFromPremium = intent.getBooleanExtra("is_from_premium", false)
        adapter = BookAdapter(preMdl, preMdlID)
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.recyclerView.adapter = adapter
        val skeletonConfig = SkeletonConfig(binding.recyclerView)
        skeletonConfig.adapter = adapter
        skeletonConfig.itemLayoutRes = LayoutRes.item_featured_template_more_skeleton
        skeleton = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        // The skeleton, not the pull-to-refresh spinner, marks the first load.
        binding.refreshLayout.stopRefreshing()
        loadData()
    }

    // Reloads the list from the first page (timestamp 0).
    fun loadData() {
        // Any first-page load still running is cancelled, so two reloads don't run side by side.
        loadJob?.cancel()
        skeleton?.show()
        // readMore sends whatever lastTimestamp holds. Zero here asks for the first page again.
        lastTimestamp = 0L
        loadJob = launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/premiumBook/firstLook")
            request.params["timestamp"] = lastTimestamp
            request.callback = PremiumAdvanceMoreCallback(this@PremiumAdvanceMoreActivity)
            request.post()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides the error view so the refresh spinner and list are visible during the retry.
        emptyView?.rootView?.visibility = View.GONE
        binding.refreshLayout.startRefreshing()
        loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.refreshLayout.onRefreshListener = { loadData() }
        adapter.loadMoreListener = { readMore() }
        adapter.itemClickListener = { item, event ->
            launch(Dispatchers.Main) {
                openReader(item, event)
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    private var loadJob: Job? = null
    internal var skeleton: SkeletonScreen? = null
    internal var lastTimestamp = 0L
    internal var emptyView: ErrorViewBinding? = null

    companion object {
        /**
         * Compared with the adapter's item count to tell an empty list.
         */
        const val DEFAULT_START = 0
    }

}
