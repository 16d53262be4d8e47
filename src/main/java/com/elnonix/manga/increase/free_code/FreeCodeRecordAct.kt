/*
 * Shows the user's code records in a pull-to-refresh list and opens a detail screen when a record
 * is tapped. initCustom sets up the list, its adapter and the placeholder skeleton. initData
 * registers observers on the view model's two results, then shows the skeleton and requests
 * records. Each load (on start, pull or network restore) calls getCodeRecord, and the records
 * observer ends the refresh and replaces the adapter's rows.
 */
package com.elnonix.manga.increase.free_code

import android.content.Intent
import android.view.View
import com.elnonix.manga.R
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.model.GsonUtil
import unnamed.ActivityNavigator
import kotlinx.coroutines.launch
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringResourceIds

class FreeCodeRecordAct :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private val viewModel by viewModels<FreeCodeViewModel>()
    private val adapter = FreeCodeRecordAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    private var emptyLayout: ErrorViewBinding? = null

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.title = getString(StringResourceIds.code_history)

        binding.rvContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvContainer.adapter = adapter
        // Placeholder rows shown while the records are loading
        val config = SkeletonConfig(binding.rvContainer)
        config.adapter = adapter
        config.layout = R.layout.item_free_code_record_skeleton
        // Six placeholder rows are shown until the first records arrive.
        config.count = 6
        skeletonScreen = SkeletonScreen(config)
    }

    override fun initData() {
        viewModel.codeRecords.observe(this) {
            binding.srlContainer.finishRefresh()
            skeletonScreen?.hide()
            adapter.loading = false
            // The whole list is replaced rather than appended, so repeated refreshes never
            // duplicate records, and notifyDataSetChanged redraws every row.
            adapter.items.clear()
            adapter.items.addAll(it.list)
            adapter.notifyDataSetChanged()
        }

        viewModel.codeDetailResult.observe(this) { data ->
            if (data.data == null) return@observe
            lifecycleScope.launch {
                // The detail goes to the detail screen as JSON, as the success dialog passes it.
                val intent = Intent().setClassName(this@FreeCodeRecordAct, CODE_DETAIL)
                    .putExtra("response", GsonUtil.toJson(data.data))
                ActivityNavigator.startActivity(this@FreeCodeRecordAct, intent, preMdl, preMdlID)
            }
        }

        // Placeholders are shown before the request is sent and stay until the records observer
        // hides them.
        skeletonScreen?.show()

        viewModel.getCodeRecord()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyLayout?.root?.visibility = View.GONE
        // Placeholders come back while the records are requested again.
        skeletonScreen?.show()
        viewModel.getCodeRecord()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            viewModel.getCodeRecord()
        }
        // A tapped record's code goes to getCodeDetail; the answer comes back through the
        // codeDetailResult observer set in initData.
        adapter.callback = { code ->
            viewModel.getCodeDetail(code, true)
        }
    }

    override fun destroy() {

    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The code's detail page. */
        private val CODE_DETAIL: String = FreeCodeDetailAct::class.java.name
    }
}
