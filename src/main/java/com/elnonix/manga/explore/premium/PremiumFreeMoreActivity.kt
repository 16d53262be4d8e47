/*
 * Shows a pageable list of premium-free books with pull-to-refresh, a skeleton placeholder and an
 * error view. initData observes the view model's listData, then shows the skeleton and requests
 * the first load. Each result stops the spinner, hides the skeleton and either fills the adapter
 * or reports an error. A failed refresh clears the list and shows the error view, while a failed
 * later page only changes the adapter's load mode. Tapping a book logs an event, reads its history
 * on the IO dispatcher and opens the reader.
 */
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
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListState
import unnamed.AndroidViewUtils
import unnamed.ReaderLauncher
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringResourceIds

class PremiumFreeMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: PremiumFreeMoreViewModel by viewModels()
    var adapter: PremiumFreeMoreAdapter? = null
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
        adapter = PremiumFreeMoreAdapter(preMdl, preMdlID)
        binding.rvContainer.adapter = adapter

        // The skeleton is built over the same RecyclerView and adapter; it is shown before each
        // load and hidden by the observer on any result.
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.itemLayoutRes = R.layout.item_featured_template_more_skeleton
        pagingAdapter = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        viewModel.listData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val state = value as? ListState<ModelPremiumFree> ?: return@observe
            // Every ListState ends the spinner and skeleton, whether it succeeded or failed;
            // values of any other type are dropped by the cast above.
            binding.srlContainer.finishRefresh()
            pagingAdapter?.hide()
            if (state.isSuccess) {
                emptyState?.root?.visibility = View.GONE
                // A first page replaces the list, a later page is appended.
                if (state.isRefresh) adapter?.submitList(state.data) else adapter?.addList(state.data)
                // A loadMode of 1 from the view model enables load-more; any other value switches
                // it off.
                adapter?.setLoadMode(if (state.loadMode == 1) BaseMoreAdapter.LOAD_MODE_MORE else BaseMoreAdapter.LOAD_MODE_NONE)
            } else if (state.isRefresh) {
                adapter?.submitList(null)
                adapter?.setLoadMode(BaseMoreAdapter.LOAD_MODE_NONE)

                // vsError is inflated only on the first failed refresh. Later failures reuse the
                // stored binding and pass true instead of false as the last argument.
                if (emptyState == null) {
                    val errorViewBinding = ErrorViewBinding.bind(binding.vsError.inflate())
                    val errorContainer: View = errorViewBinding.root
                    if (errorContainer is LinearLayout) {
                        errorContainer.setPadding(
                            0, 0, 0, 0
                        )
                    }
                    emptyState = errorViewBinding
                    ErrorViewHelper.showError(this, errorViewBinding, state.code, state.msg, state.shouldCheckNetwork, false)
                } else {
                    ErrorViewHelper.showError(this, emptyState, state.code, state.msg, state.shouldCheckNetwork, true)
                }
                emptyState?.root?.visibility = View.VISIBLE
            } else {
                // A failed later page keeps the rows already shown and only sets the adapter's
                // load mode to failed.
                adapter?.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        }
        // The observer is registered first, so it can hide this skeleton when the result arrives.
        pagingAdapter?.show()
        loadData()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any error view and repeats the start-up load with the skeleton, as initData does.
        emptyState?.root?.visibility = View.GONE
        pagingAdapter?.show()
        loadData()
    }

    private fun loadData() {
        viewModel.loadData()
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.setOnRefreshListener { loadData() }

        // Listeners are attached only if initCustom has already created the adapter; otherwise
        // none are set.
        adapter?.let {
            it.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
                override fun onLoadMore() = viewModel.loadMore()
            })
            it.listener = object : ItemClickListener<ModelPremiumFree> {
                override fun onItemClick(item: ModelPremiumFree, mdl: String, p: String) {
                    // The tap is logged before the reader opens and passed on as its source.
                    val event = EventLog(1, mdl, preMdl, preMdlID, p = p)
                    SideWalkLog.logEvent(event)
                    // A Main coroutine is needed because onItemClick suspends for the database
                    // lookup.
                    launch(Dispatchers.Main) { onItemClick(item, event) }
                }
            }
        }
    }

    override fun destroy() {}

    override fun supportToolBar(): Boolean {
        return true
    }

    // Looks up the last read chapter of the book; "0" when there is none.
    private suspend fun chapterId(item: ModelPremiumFree, index: Ref.IntRef): String {
        // The lookup also writes the saved chapterIndex into index, so one query gives the caller
        // both values.
        val history = AppDatabase.historyDao().findByMangaId(item.bookId)?.also {
            index.element = it.chapterIndex
        }
        return history?.chapterId ?: "0"
    }

    suspend fun onItemClick(
        item: ModelPremiumFree,
        event: EventLog
    ) {
        // index stays at 1 when there is no history. A book read up to chapterIndex 5 opens with
        // index 5 and its saved chapterId; an unread one opens with index 1 and chapterId "0".
        val index = Ref.IntRef().apply { element = 1 }
        val chapterId = withContext(Dispatchers.IO) { chapterId(item, index) }
        // The logged event's mdl and et are passed on to the reader.
        ReaderLauncher.start(this@PremiumFreeMoreActivity, item.bookId, index.element, chapterId, 4, event.mdl, event.et)
    }
}
