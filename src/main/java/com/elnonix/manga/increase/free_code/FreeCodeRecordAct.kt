package com.elnonix.manga.increase.free_code

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.model.toJson
import kotlinx.coroutines.launch
import unnamed.AndroidViewUtils
import unnamed.ErrorViewBinding
import unnamed.LayoutRes
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringResourceIds

/**
 * Lists the user's exchanged code records. Tapping a row requests that code's detail, and the
 * reply opens the detail screen.
 */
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

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Placeholder rows shown while the records are loading
        val config = SkeletonConfig(binding.recyclerView)
        config.adapter = adapter
        config.layout = LayoutRes.item_free_code_record_skeleton
        // Six placeholder rows stand in for the list until the first result arrives.
        config.count = 6
        skeletonScreen = SkeletonScreen(config)
    }

    override fun initData() {
        viewModel.exchangeResult.observe(this) {
            // Every result ends both the pull-to-refresh spinner and the skeleton, so the first
            // load and later refreshes share one path.
            binding.refreshLayout.finishRefresh()
            skeletonScreen?.hide()
            adapter.setData(it)
        }

        viewModel.codeDetailResult.observe(this) { data ->
            lifecycleScope.launch {
                // The detail is passed as a JSON string in the third argument, next to an empty
                // second argument.
                FreeCodeDetailAct.start(
                    this@FreeCodeRecordAct, "", data.toJson(), preMdl, preMdlID
                )
            }
        }

        // The skeleton is shown before the request so the placeholders cover the whole wait.
        skeletonScreen?.show()

        viewModel.getCodeRecord()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The empty view is hidden first so it does not stay over the skeleton while reloading.
        emptyLayout?.rootView?.visibility = View.GONE
        skeletonScreen?.show()
        viewModel.getCodeRecord()
    }

    override fun setListener() {
        super.setListener()
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getCodeRecord()
        }
        adapter.setItemListener { item ->
            viewModel.queryCodeDetail(item)
        }
    }

    override fun destroy() {

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
