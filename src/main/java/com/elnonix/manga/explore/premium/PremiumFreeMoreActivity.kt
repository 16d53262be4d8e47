package com.elnonix.manga.explore.premium

import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ErrorViewBinding
import unnamed.FeaturedRankAdapter
import unnamed.LayoutRes
import unnamed.ReaderLauncher
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import unnamed.SwitchCallback

/**
 * Screen listing the free-for-premium books, with a skeleton while loading and an inline error
 * view with retry on failure.
 */
class PremiumFreeMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: PremiumFreeMoreViewModel by viewModels()
    var adapter: FeaturedRankAdapter? = null
    private var pagingAdapter: SkeletonScreen? = null
    private var emptyState: ErrorViewBinding? = null

    override fun back() {
        finish()
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.title = getString(StringResourceIds.free_for_premium)
        val manager = LinearLayoutManager(this)
        binding.rvContainer.layoutManager = manager
        adapter = FeaturedRankAdapter(preMdl, preMdlID)

        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.itemLayoutId = LayoutRes.item_featured_template_more_skeleton
        pagingAdapter = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        viewModel.data.observe(this) {
            refreshComplete()
            it.success {
                binding.srlContainer.setFooterFinish(true)

                emptyState?.root?.visibility = View.GONE

                adapter?.submitList(it.list)
            }.failure {
                // Clears old items so the error view isn't shown over a stale list.
                adapter?.submitList(null)

                binding.srlContainer.setFooterFinish(true)

                // The error view is inflated on the first failure only and reused afterwards; its
                // padding is zeroed when the root is a LinearLayout.
                if (emptyState == null) {
                    val errorViewBinding = binding.vsError.inflate()
                    val errorContainer = errorViewBinding?.root
                    if (errorContainer is LinearLayout) {
                        errorContainer.setPadding(
                            0, 0, 0, 0
                        )
                    }
                    emptyState = errorViewBinding
                }
                // Set again on every failure; retry reloads the whole list.
                emptyState?.btnRetry?.setOnClickListener {
                    loadData()
                }
                emptyState?.root?.visibility = View.VISIBLE

                checkNetWorkStatus(it)
            }
        }
        pagingAdapter?.show()
        loadData()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hide the previous error and show the skeleton before reloading.
        emptyState?.root?.visibility = View.GONE
        pagingAdapter?.show()
        loadData()
    }

    private fun loadData() {
        viewModel.loadData()
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.onRefreshListener = SwitchCallback(this, 6)

        adapter?.let {
            it.listener = PremiumCallbacks(this)
            it.itemListener = PremiumCallbacks(this)
        }
    }

    override fun destroy() {}

    override fun supportToolBar(): Boolean {
        return true
    }

    // Looks up the last read chapter of the book; "0" when there is none.
    private suspend fun chapterId(item: ModelPremiumFree, index: Ref.IntRef): String {
        val history = AppDatabase.INSTANCE.historyDao().findByBookId(item.bookId)?.also {
            // Index changes only when history exists, so the caller's default stays otherwise.
            index.element = it.chapterIndex
        }
        return history?.chapterId ?: "0"
    }

    suspend fun onItemClick(
        item: ModelPremiumFree,
        event: EventLog
    ) {
        // Defaults to index 1 and chapter "0" when the book has no reading history.
        val index = Ref.IntRef().apply { element = 1 }
        // The database lookup runs on the IO dispatcher, off the main thread.
        val chapterId = withContext(Dispatchers.IO) { chapterId(item, index) }
        ReaderLauncher.start(
            this@PremiumFreeMoreActivity,
            item.bookId,
            index.element,
            chapterId,
            0,
            null,
            4,
            0,
            0,
            0L,
            event.mdl,
            event.et,
            false
        )
    }
}
