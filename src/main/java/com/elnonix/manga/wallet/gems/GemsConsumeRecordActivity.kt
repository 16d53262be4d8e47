/*
 * Shows a vertical list of gem consume records inside a pull-to-refresh container. initCustom
 * attaches the shared adapter to the RecyclerView. initData then observes the view model's
 * listData and items, starts the first load and shows skeleton rows. setListener attaches the
 * refresh, load-more and menu listeners. After the network comes back, the activity hides the
 * empty view and reloads, using the refresh animation or the skeleton depending on whether rows
 * are already loaded.
 */
package com.elnonix.manga.wallet.gems

import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ConsumeRecordAdapter
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.RecordDataCallback
import unnamed.RecordListener
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.SkeletonScreen

class GemsConsumeRecordActivity :
        BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    val viewModel by viewModels<GemsRecordViewModel>()

    var skeleton: SkeletonScreen? = null
    var emptyView: ErrorViewBinding? = null
    /**
     * One adapter instance is shared by the RecyclerView and the skeleton config, and its data
     * size later decides which loading indicator a reload uses.
     */
    val adapter = ConsumeRecordAdapter(2)

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)

        toolbar?.title = getString(StringResourceIds.expired_gems)

        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        binding.rvContainer.run {
            layoutManager = manager
            adapter = this@GemsConsumeRecordActivity.adapter
        }
    }

    override fun initData() {
        // Both observers are registered before loadData(true) starts the request: listData
        // receives the pages and errors posted by the load callbacks, and items receives true on
        // an invalid login.
        viewModel.listData.observe(this, RecordDataCallback(this, 0))
        viewModel.items.observe(this, RecordDataCallback(this, 1))
        viewModel.loadData(true)

        // Placeholder rows shown while the first page loads
        SkeletonConfig(binding.rvContainer).apply {
            adapter = this@GemsConsumeRecordActivity.adapter
            layoutId = R.layout.item_gems_consume_record_skeleton
            count = 6
        }.let {
            // The skeleton is kept in a field so refreshAfterNetworkRestore can show it again;
            // until initData runs it is null and that later safe call does nothing.
            skeleton = SkeletonScreen(it)
        }
        skeleton?.show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_help, this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The empty view is hidden only if one exists, so a retry does not leave an old error on
        // screen.
        emptyView?.run {
            root.visibility = View.GONE
        }

        // If rows are already loaded, only the refresh animation plays and the list stays visible;
        // an empty list gets the skeleton rows instead.
        if (adapter.data.size > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeleton?.show()
        }

        viewModel.loadData(true)
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.setOnRefreshListener(RecordListener(this))
        adapter.loadMoreListener = RecordReadMoreAction(this, 1)

        toolbar?.setOnMenuItemClickListener(RecordListener(this))
    }

    companion object {
        const val DEFAULT_RECORD_TYPE = 0
    }
}
