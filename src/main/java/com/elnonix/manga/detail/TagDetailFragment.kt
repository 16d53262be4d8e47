package com.elnonix.manga.detail

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import org.greenrobot.eventbus.ThreadMode
import unnamed.BookAdapter
import unnamed.DownloadEventBus
import unnamed.ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import org.greenrobot.eventbus.Subscribe
import unnamed.SubscribeEvent

class TagDetailFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    private val viewModel by viewModels<TagDetailViewModel>()

    private val tagAdapter = BookAdapter()

    private var isTrending = false
    private var skeletonLoader: SkeletonScreen? = null

    private var tagId: Long = 0
    private var filterType: Int = 0
    private var scrollListener: ErrorViewBinding? = null

    /**
     * An OK result reloads the list with the current filter and tag, showing the skeleton again.
     */
    override fun activityResultOk() {
        skeletonLoader?.show()
        viewModel.loadData(filterType, tagId)
    }

    /**
     * This pairs with the register call in afterInit.
     */
    override fun destroy() {
        scrollListener = null
        DownloadEventBus.unregister(this)
        binding?.recyclerView?.clearOnScrollListeners()
    }

    /**
     * Without arguments, tagId stays 0 and no recycler or skeleton is set up.
     */
    override fun init() {
        arguments?.let {
            tagId = it.getLong("tag_id")
            filterType = it.getInt("filter_type")
            isTrending = it.getBoolean("is_trending")

            binding?.let { vb ->
                val rv = vb.recyclerView
                val layoutManager = LinearLayoutManager(vb.root.context)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                rv.layoutManager = layoutManager
                rv.adapter = tagAdapter

                val config = SkeletonConfig(rv)
                config.adapter = tagAdapter
                config.layoutId = R.layout.item_tag_detail_skeleton
                // The skeleton shows at once and is hidden when the first tagList result arrives.
                skeletonLoader = SkeletonScreen(config).apply { show() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 1001 request returning OK is passed on to the host activity as OK, and the host then
        // closes.
        if (requestCode == 1001 &&
            resultCode == Activity.RESULT_OK
        ) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun setListener() {
        binding?.refreshLayout?.refreshListener = OnRefreshListener {
            skeletonLoader?.show()
            viewModel.loadData(filterType, tagId)
        }
        tagAdapter.actionListener = DetailActionHandler(this)
        tagAdapter.loadMoreListener = { viewModel.loadMore(filterType, tagId) }
    }

    override fun afterInit() {
        DownloadEventBus.register(this)
        // On failure, dataList stays null: a toast is shown and the last branch runs.
        viewModel.tagList.observe(this, Observer {
            skeletonLoader?.hide()
            var dataList: List<DetailViewModel.Book>? = null
            if (it.isSuccess) {
                dataList = it.getOrDefault(ArrayList())
            } else {
                it.exceptionOrNull()?.printStackTrace()
                requireContext().showToast(getString(R.string.error_network))
            }
            binding?.refreshLayout?.finishRefresh()
            dataList?.let { list ->
                if (list.isEmpty()) {
                    binding?.stateView?.show(
                        tagAdapter.run {
                            submitList(null)
                            notifyDataSetChanged()
                            return@run false
                        },
                        requireContext().getString(R.string.empty_desc)
                    )
                } else {
                    binding?.stateView?.dismiss(tagAdapter.run {
                        submitList(list)
                        notifyDataSetChanged()
                        return@run false
                    })
                }
            } ?: binding?.stateView?.show(tagAdapter.run {
                // The flag records whether items were showing before the list is cleared on
                // failure.
                val state = itemCount != 0
                submitList(null)
                notifyDataSetChanged()
                return@run state
            })
        })

        viewModel.loadingFlow.observe(this, Observer { loading ->
            scrollListener?.setLoading(loading)
        })
        viewModel.loadData(filterType, tagId)
    }

    /**
     * Runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(event: SubscribeEvent) {
        val mangaId = event.mangaId
        val subscribe = event.isSubscribe
        // A repeated event with an unchanged state skips the full rebind. An unknown mangaId reads
        // null, so it is always stored.
        if (tagAdapter.subscribeStates[mangaId] == subscribe) {
            return
        }
        tagAdapter.subscribeStates[mangaId] = subscribe
        tagAdapter.notifyDataSetChanged()
    }
}
