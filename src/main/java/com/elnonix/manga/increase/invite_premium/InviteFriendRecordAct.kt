package com.elnonix.manga.increase.invite_premium

import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.databinding.LayoutErrorBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ActivityUtil

import skeleton.Skeleton
import unnamed.SkeletonScreen

class InviteFriendRecordAct :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    /**
     * This is the placeholder shown while the list loads, and it is hidden on every data emission.
     */
    private var listHelper: SkeletonScreen? = null
    var emptyView: LayoutErrorBinding? = null
    private val viewModel by viewModels<InviteFriendRecordViewModel>()
    private val adapter = InviteFriendRecordAdapter()

    override fun onBackClick() {
        finish()
    }

    override fun onRetry() {

    }

    override fun initView() {
        ActivityUtil.setupWindow(this)

        toolbar?.setTitle(R.string.invite_record)
        binding.apply {
            rvContainer.layoutManager = LinearLayoutManager(this@InviteFriendRecordAct)
            rvContainer.adapter = adapter
        }
    }

    override fun initData() {
        // Each emission ends both the skeleton and any pull-to-refresh in progress, then hands the
        // records to the adapter.
        viewModel.data.observe(this) {
            listHelper?.hide()
            binding.srlContainer.finishRefresh()
            adapter.setData(it)
        }

        viewModel.loadData()
        // The skeleton is bound to the same adapter as the list and uses the load-more footer
        // layout as its placeholder row.
        val builder = Skeleton.bind(binding.rvContainer)
        builder.adapter = adapter
        builder.itemLayout = R.layout.include_load_more_default_footer
        listHelper = SkeletonScreen(builder)
        listHelper?.show()
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun onDataLoaded() {
        // Any error view is hidden before the reload starts.
        emptyView?.container?.visibility = View.GONE
        // With records already shown, refresh in place; otherwise show the loading skeleton
        if (adapter.dataList.size > 0) {
            binding.srlContainer.autoRefresh()
        } else {
            listHelper?.show()
        }
        viewModel.loadData()
    }

    override fun initListener() {
        // Pull-to-refresh is handled by a separate listener that holds this activity.
        binding.srlContainer.onRefreshListener = InviteFriendRecordRefreshListener(this)
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Paging is left to the view model.
                viewModel.loadMore()
            }

        }
    }
}
