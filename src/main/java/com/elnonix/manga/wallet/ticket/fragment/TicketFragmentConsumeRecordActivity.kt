package com.elnonix.manga.wallet.ticket.fragment

import android.support.v4.media.session.g_2
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import databinding.EmptyStateBinding

import skeleton.Skeleton
import unnamed.SkeletonScreen

class TicketFragmentConsumeRecordActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {
    private var skeletonScreen: SkeletonScreen? = null
    private var emptyBinding: EmptyStateBinding? = null
    private val adapter = TicketFragmentConsumeRecordAdapter()
    private val viewModel: TicketFragmentViewModel by viewModels()

    override fun initView() {
        ScreenUtils.setupStatusBar(this)
        toolbar?.run {
            setTitle(getString(R.string.tickets_consumption_history))
        }
        binding.rvContainer.layoutManager = g_2.h(1, 1)
        binding.rvContainer.adapter = adapter
        skeletonScreen = SkeletonScreen(
            Skeleton.bind(binding.rvContainer)
                .adapter(adapter)
                .load(R.layout.layout_recycle_skeleton_general)
        )
    }

    override fun observeData() {
        viewModel.data.observe(this) {
            // Both loading indicators are cleared on every result, since either one may be
            // showing.
            binding.srlContainer.finishRefresh()
            skeletonScreen?.hide()
            adapter.setData(it)
        }
        // The store is app-wide, so every screen observes the same user data.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(
            UserViewModel::class.java
        ).user.observe(this) {
            // Each change to the app-wide user value reloads the list from scratch, and LiveData
            // also delivers an already-held value when observing starts.
            refreshData()
        }
    }

    override fun isLoadMoreEnabled(): Boolean = true

    override fun initListener() {
        binding.srlContainer.setOnRefreshListener {
            viewModel.loadData(true)
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore(true)
            }
        }
    }

    override fun onEmptyAction() {

    }

    override fun onRetry() {
        refreshData()
    }

    override fun closePage() {
        finish()
    }

    fun refreshData() {
        emptyBinding?.clContainer?.visibility = View.GONE
        // With rows on screen, the pull-to-refresh spinner shows the reload; an empty list shows
        // the skeleton placeholders instead.
        if (adapter.data.size > 0) {
            binding.srlContainer.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        viewModel.loadData(true)
    }

    companion object {

    }

}
