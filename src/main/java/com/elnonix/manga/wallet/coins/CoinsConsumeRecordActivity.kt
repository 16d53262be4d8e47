/*
 * Shows the expired-coins list using the same CoinsRecordViewModel and ConsumeRecordAdapter types
 * as CoinsActivity, but loads with loadData(true) and builds the adapter with 0. initData
 * subscribes two observers through ConsumeRecordActivityCallback, starts the load and then shows a
 * skeleton. Pull-to-refresh and toolbar menu clicks go to ConsumeRecordActivityCallbacks.
 * Load-more requests go to RecordReadMoreAction with index 1.
 */
package com.elnonix.manga.wallet.coins

import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.ConsumeRecordActivityCallback
import unnamed.ConsumeRecordActivityCallbacks
import unnamed.ConsumeRecordAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.setLightStatusBarIfDark

class CoinsConsumeRecordActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    var placeholder: ErrorViewBinding? = null
    var skeleton: SkeletonScreen? = null
    val adapter = ConsumeRecordAdapter(0)
    val viewModel by viewModels<CoinsRecordViewModel>()

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        toolbar?.title = getString(R.string.expired_coins)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        viewModel.listData.observe(this, ConsumeRecordActivityCallback(this, 0))
        viewModel.items.observe(this, ConsumeRecordActivityCallback(this, 1))
        // The skeleton is created and shown right after this call, within the same initData run.
        viewModel.loadData(true)

        // Unlike CoinsActivity, the skeleton is built here rather than in initCustom, and no
        // itemCount is set.
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.itemLayout = R.layout.item_coins_consume_record_skeleton
        skeleton = SkeletonScreen(skeletonConfig)
        skeleton?.show()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener(ConsumeRecordActivityCallbacks(this))
        adapter.loadMoreListener = RecordReadMoreAction(this, 1)

        toolbar?.setOnMenuItemClickListener(ConsumeRecordActivityCallbacks(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_help, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Hides any placeholder view and repeats the initial load with the same true flag. While it
     * loads, either the refresh animation plays over the existing rows or the skeleton appears
     * when the list is empty.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        placeholder?.root?.visibility = View.GONE
        if (adapter.data.size > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeleton?.show()
        }
        viewModel.loadData(true)
    }
}
