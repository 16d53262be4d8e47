package com.elnonix.manga.wallet.ticket

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ErrorViewBinding
import unnamed.GlobalViewModelStore
import unnamed.RecordListAdapter
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.UiUtils
import unnamed.ViewModelFactoryUtils
import unnamed.ViewUtils

/**
 * Lists the records for one manga id. The id comes from the "manga_id" extra and is passed to
 * every loadData call.
 */
class TicketDetailActivity : BaseActivity<ActivityTicketDetailBinding>(ActivityTicketDetailBinding::inflate) {

    private val detailViewModel by viewModels<TicketDetailViewModel>()

    private var skeletonScreen: SkeletonScreen? = null
    private var emptyState: ErrorViewBinding? = null

    val adapter = RecordListAdapter(4)

    private var mangaId: String = ""

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        UiUtils.setLightStatusBarIfDark(this, true)

        toolbar?.setTitle(R.string.reading_ticket_details)

        LinearLayoutManager(this).run {
            this.orientation = LinearLayoutManager.VERTICAL
            binding.rvContainer.layoutManager = this
        }
        binding.rvContainer.adapter = adapter

        // A missing extra becomes an empty string, which is passed unchanged to every load.
        mangaId = intent.getStringExtra("manga_id") ?: ""

        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.count = 4
        skeletonConfig.layoutRes = R.layout.item_ticket_detail_skeleton
        skeletonScreen = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        detailViewModel.listData.observe(this) {
            if (it == null) {
                return@observe
            }
            skeletonScreen?.hide()
            binding.srlContainer.o()

            if (it.state == Status.STATE_FAILURE && adapter.items.isEmpty()) {
                if (emptyState == null) {
                    emptyState = ErrorViewBinding.inflate(layoutInflater, binding.srlContainer, true)
                }
                emptyState?.run {
                    rootView?.visibility = View.VISIBLE

                    ViewUtils.setThrottleClick(btnLoadAgain) {
                        reloadData()
                    }
                }
            } else {
                val isLoadMore = it.offset != 0

                // An empty list on the first page leaves the adapter untouched. A null list shows
                // the no-record state instead.
                it.dataList?.run {
                    if (isEmpty()) {
                        if (isLoadMore) {
                            adapter.loadEnd()
                        }
                        return@observe
                    }

                    adapter.append(this)
                    if (it.hasMore == 0) {
                        adapter.loadEnd()
                    }
                } ?: run {
                    adapter.setAppendState(StateItem(state = Status.STATE_NO_RECORD))
                }
            }
        }

        // listState sets the adapter's append state separately from listData. Every non-null state
        // is forwarded as a StateItem.
        detailViewModel.listState.observe(this) {
            if (it == null) {
                return@observe
            }
            if (it == Status.STATE_SUCCESS || it == Status.STATE_FAILURE) {
                binding.srlContainer.o()
            }
            adapter.setAppendState(StateItem(state = it))
        }

        ViewModelProvider(
            GlobalViewModelStore.store,
            ViewModelFactoryUtils.getFactory(BaseApp.instance)
        )[UserViewModel::class.java]
            .loggedIn.observe(this) {
                if (it == null) {
                    return@observe
                }

                // The head item is read before clearItems, because nothing is left to read after
                // clearing. A head that is still loading becomes no-data. Anything else gets a
                // loading state.
                val state = adapter.items.firstOrNull()
                if (state is StateItem && state.state == Status.STATE_LOADING) {
                    adapter.setAppendState(StateItem(state = Status.STATE_NO_DATA))
                } else {
                    adapter.setAppendState(StateItem(state = Status.STATE_LOADING))
                }

                adapter.clearItems()
                detailViewModel.loadData(mangaId)
            }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        reloadData()
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.W = {
            reloadData()
        }

        adapter.loadMoreListener = {
            if (it) {
                // Loading the next page makes the same call as a full reload, with no flag to tell
                // them apart.
                detailViewModel.loadData(mangaId)
            } else {
                adapter.loadEnd()
            }
        }
    }

    /**
     * Hides the error view before reloading. The skeleton is shown only when the list has no rows.
     */
    private fun reloadData() {
        emptyState?.rootView?.visibility = View.GONE

        if (adapter.items.size > 0) {
            binding.srlContainer.o()
        } else {
            skeletonScreen?.show()
        }
        detailViewModel.loadData(mangaId)
    }
}
