/*
 * Shows the user's free-code records in a pull-to-refresh list, with skeleton rows while loading.
 * The first load, reload and swipe-to-refresh each show the placeholder and ask the view model for
 * records. The records observer then hides the placeholder, stops the refresh spinner and replaces
 * the adapter's list. Tapping a record shows progress and requests that code's detail, and the
 * progress is hidden when comics data arrives.
 */
package com.elnonix.manga.profile.free_code

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.ErrorLayoutBinding
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import listener.OnItemClickListener
import skeleton.RecyclerPlaceholder
import util.StatusBarUtils

class FreeCodeRecordAct : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {

    var emptyView: ErrorLayoutBinding? = null
    var pager: RecyclerPlaceholder? = null
    val viewModel by viewModels<FreeCodeViewModel>()
    var adapter = FreeCodeRecordAdapter()

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this@FreeCodeRecordAct)
        toolbar?.title = getString(R.string.profile_free_code_record)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        // Six copies of the skeleton layout stand in for the list until hide() is called in the
        // records observer.
        val builder = RecyclerPlaceholder.Builder(binding.rvContainer).apply {
            this.adapter = this@FreeCodeRecordAct.adapter
            emptyLayoutId = R.layout.item_free_code_record_skeleton
            loadCount = 6
        }
        pager = RecyclerPlaceholder(builder)
    }

    override fun initData() {
        viewModel.codeRecordData.observe(this@FreeCodeRecordAct) {
            pager?.hide()
            binding.srlRefresher.isRefreshing = false
            // Clearing loaded lets the adapter show its single empty-state row when the returned
            // list is empty.
            adapter.loaded = false
            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
        }
        // Dismisses the progress shown by a record tap, whatever the comics data holds.
        viewModel.comicsData.observe(this@FreeCodeRecordAct) {
            hideProgress()
        }
        pager?.show()
        viewModel.fetchCodeRecords()
    }

    override fun reloadData() {
        emptyView?.root?.visibility = View.GONE
        pager?.show()
        viewModel.fetchCodeRecords()
    }

    override fun initListener() {
        binding.srlRefresher.setOnRefreshListener {
            pager?.show()
            viewModel.fetchCodeRecords()
        }
        adapter.itemClickListener = object : OnItemClickListener<String> {
            override fun onClick(item: String) {
                showProgress()
                viewModel.fetchCodeDetail(item, false)
            }
        }
    }

    override fun hasBackButton() = true

    companion object {
    }

    override fun onBackClick() {
        finish()
    }

    override fun onRightClick() {

    }

}
